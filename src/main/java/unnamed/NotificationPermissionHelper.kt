/*
 * Checks through NotificationManagerCompat whether the app's notifications are on. If they are
 * not, it opens the system settings page where the user can turn them on, choosing the page by
 * Android version.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.blankj.utilcode.util.Utils

/**
 * 通知权限：查询是否打开，跳到系统设置让用户打开
 */
object NotificationPermissionHelper {

    /** 应用的通知是否打开 */
    fun hasPermission(): Boolean = NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled()

    /** 打开本应用的通知设置页；打不开时返回 false */
    fun openSettings(activity: Activity): Boolean {
        // From Android O the per-app notification settings screen exists and takes the package as
        // an extra. Older versions fall back to the app details screen, addressed by a package:
        // URI.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        }
        // When no activity can handle the intent, startActivity throws; that case is reported as
        // false instead of crashing.
        return try {
            activity.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }

    /** 通知没打开时去设置页授权；已打开或跳转失败时返回 false */
    fun jumpToAuthorize(activity: Activity): Boolean {
        if (hasPermission()) return false
        return openSettings(activity)
    }
}
