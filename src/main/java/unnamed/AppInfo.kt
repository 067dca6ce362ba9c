/*
 * getInstallerPackage yields null for a null context, for an unknown package, or when the system
 * records no installer.
 */
package unnamed

import android.content.Context

/** Facts about this app's installation. */
object AppInfo {
    /** The package of the store that installed the app, or null. */
    @JvmStatic
    fun getInstallerPackage(context: Context?): String? {
        context ?: return null
        return try {
            @Suppress("DEPRECATION")
            context.packageManager.getInstallerPackageName(context.packageName)
        } catch (e: IllegalArgumentException) {
            // Thrown when the package is not installed, and reported as null.
            null
        }
    }
}
