/*
 * isInstalled delegates to AppProcessUtil; launch starts the app's launcher activity and does
 * nothing if the app has none.
 */
package unnamed

import android.content.Intent

/** Whether an app is installed, and opening it by its launcher entry. */
object AppLauncher {
    @JvmStatic
    fun isInstalled(packageName: String): Boolean =
        AppProcessUtil.isAppInstalled(AppContextProvider.getContext(), packageName)

    @JvmStatic
    fun launch(packageName: String) {
        val context = AppContextProvider.getContext()
        val intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return
        // Needed because the context is the Application, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
