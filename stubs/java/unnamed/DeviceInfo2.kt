// Stand-in for the ad SDK's device profile (unnamed.DeviceInfo2, part of the ad SDK that cannot be had):
// the figures the SDK computes from the ads it served (ecpm, scores, user type) are 0 here, as the ad
// stand-in serves no ad; the location is the device's last known one when the app may read it, else 0.
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import com.blankj.utilcode.util.Utils

object DeviceInfo2 {
    @JvmStatic
    val latitude: Double get() = lastLocation()?.latitude ?: 0.0

    @JvmStatic
    val longitude: Double get() = lastLocation()?.longitude ?: 0.0

    @JvmStatic
    val scoreA: Double get() = 0.0

    @JvmStatic
    val scoreB: Double get() = 0.0

    @JvmStatic
    fun score(): Double = 0.0

    @JvmStatic
    fun getEcpm(): Double = 0.0

    @JvmStatic
    fun getUserType(context: Context): Int = 0

    private fun lastLocation(): Location? {
        val context = Utils.getApp()
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return manager.getProviders(true).asSequence().mapNotNull {
            try {
                manager.getLastKnownLocation(it)
            } catch (e: SecurityException) {
                null
            }
        }.firstOrNull()
    }
}
