/*
 * Builds and sends a device indicator report to the indicator collection service. Each indicator
 * is compared with the value cached in SpStore under its own key. Only changed values go into the
 * JSON parameters, unless force is set, which sends every flag plus location and operator name.
 * New values are cached as they are added, before the request is sent, and the parameters are then
 * logged and posted with the caller's optional callbacks.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.NetworkUtils
import org.json.JSONObject

class UploadIndicatorRequest (private val context: Context) : BaseRequest(context) {
    /**
     * When true, extraParam1 and extraParam3 add fixed "1" entries; extraParam2 is sent as "1"/"0"
     * only when non-null; extraParam4 adds the location flag without force.
     */
    fun uploadIndicator(force: Boolean = false, json: String? = null, extraParam1: Boolean = false, extraParam2: Boolean? = null, extraParam3: Boolean = false, extraParam4: Boolean = false, successCallback: HttpCallback.Success<JSONObject>? = null, errorCallback: HttpCallback.Error?=null) {
        val params = JSONObject()
        val sp = SpStore(context, "")
        try {
            if (extraParam1) params.put("00000", "1")
            val oldJson = sp.getString("ext_shumeng_json")
            // Parsed as (json non-empty and (force or nothing cached)) or json differs from the
            // cache. For example, cached "a" with json "a" is skipped when force is false and sent
            // again when force is true.
            if (!TextUtils.isEmpty(json) && (force || TextUtils.isEmpty(oldJson)) || oldJson != json) {
                params.put("11001", json)
                sp.putString("ext_shumeng_json", json)
            }
            if (extraParam2 != null) params.put("11002", if (extraParam2) "1" else "0")
            // Each flag block follows one pattern: read the cached value and the live one, and on
            // force or a change put "1"/"0" and cache the live value, so unchanged flags are left
            // out.
            val oldProxy = sp.getBoolean("")
            val nowProxy = DeviceInfoHelper.isProxyEnabled()
            if (force || oldProxy != nowProxy) {
                params.put("11003", if (nowProxy) "1" else "0")
                sp.putBoolean("", nowProxy)
            }
            val oldAccessibility = sp.getBoolean("ext_is_accessibility_enabled")
            val nowAccessibility = DeviceInfoHelper.isAccessibilityEnabled(context)
            if (force || oldAccessibility != nowAccessibility) {
                params.put("11004", if (nowAccessibility) "1" else "0")
                sp.putBoolean("ext_is_accessibility_enabled", nowAccessibility)
            }
            val oldDebug = sp.getBoolean("ext_is_usb_debug_setting")
            val nowDebug = DeviceInfoHelper.isUsbDebugEnabled(context)
            if (force || oldDebug != nowDebug) {
                params.put("11005", if (nowDebug) "1" else "0")
                sp.putBoolean("ext_is_usb_debug_setting", nowDebug)
            }
            val oldCard = sp.getBoolean("ext_is_sim_card_ready")
            val nowCard = DeviceInfoHelper.isSimCardReady()
            if (force || oldCard != nowCard) {
                params.put("11006", if (nowCard) "1" else "0")
                sp.putBoolean("ext_is_sim_card_ready", nowCard)
            }
            val oldXposed = sp.getBoolean("ext_is_xposed_exist")
            val nowXposed = DeviceInfoHelper.isXposedExist()
            if (force || oldXposed != nowXposed) {
                params.put("11007", if (nowXposed) "1" else "0")
                sp.putBoolean("ext_is_xposed_exist", nowXposed)
            }
            val oldWifi = sp.getBoolean("")
            val nowWifi = NetworkUtils.isWifiConnected()
            if (force || oldWifi != nowWifi) {
                params.put("11008", if (nowWifi) "1" else "0")
                sp.putBoolean("", nowWifi)
            }
            val oldVpn = sp.getBoolean("ext_is_vpn_connected")
            val nowVpn = DeviceInfoHelper.isVpnConnected(context)
            if (force || oldVpn != nowVpn) {
                params.put("11020", if (nowVpn) "1" else "0")
                sp.putBoolean("ext_is_vpn_connected", nowVpn)
            }
            if (extraParam3) params.put("11023", "1")
            // Location is never cached, so it is sent on every forced call or whenever extraParam4
            // is true.
            if (force || extraParam4) params.put("11024", if (DeviceInfoHelper.isLocationEnabled(context)) "1" else "0")
            if (force) params.put("11010", NetworkUtils.getNetworkOperatorName())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ReportLogger.log("", "$params")
        // baseUrl is re-evaluated on each call and joined with the service name and path
        // constants.
        val url = UrlBuilder.build(baseUrl, publish_indicator_collect_service, uploadIndicatorPath)
        HttpRequest.create(ActivityHelper.topActivity())
                .url(url)
                .params(params)
                .callback(successCallback)
                .errorCallback(errorCallback)
                .method(1).build().send()
    }

    private val baseUrl: String
        get() {
            val configService = ServiceLocator.get(ConfigService::class.java)
            // Environment 0 on a registered ConfigService selects the test host; no ConfigService
            // or any other environment takes the second branch.
            return if (configService != null && configService.environment == 0) "http://commerce-test.example/" else ""
        }

    override fun getTag(): String? {
        return null
    }

    companion object {
        private const val publish_indicator_collect_service = "publish_indicator_collect_service"
        private const val uploadIndicatorPath = "/api/indicator/collect/uploadIndicator"
    }
}
