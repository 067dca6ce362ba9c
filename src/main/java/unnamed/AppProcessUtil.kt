/*
 * Stateless checks over PackageManager and ActivityManager; each returns false or null instead of
 * throwing when the context, name or service is missing.
 */
package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process

/** Installed apps and running processes. */
object AppProcessUtil {
    @JvmStatic
    fun isAppInstalled(context: Context?, packageName: String?): Boolean {
        if (context == null || packageName.isNullOrEmpty()) return false
        return try {
            // Only the lookup's success matters; a missing package throws NameNotFoundException,
            // which is read as false.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun isInstalled(context: Context?, packageName: String?): Boolean = isAppInstalled(context, packageName)

    @JvmStatic
    fun isAppRunning(context: Context?, packageName: String?): Boolean {
        val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        // Exact match only: a child process named "pkg:push" does not count for "pkg".
        return manager.runningAppProcesses.orEmpty().any { it.processName == packageName }
    }

    @JvmStatic
    fun getProcessName(context: Context?): String? {
        // From Android P the name comes without a context; on earlier versions this process's pid
        // is matched in the running list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
        val manager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        return manager.runningAppProcesses.orEmpty().firstOrNull { it.pid == Process.myPid() }?.processName
    }
}
