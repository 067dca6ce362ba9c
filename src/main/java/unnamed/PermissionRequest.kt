/*
 * The Builder collects the permissions and callback. show hands them to PermissionAskHelper before
 * creating and showing PermissionAsKDialog. Without a callback() call the helper gets null, and a
 * later show replaces the shared list and callback.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.daltatix.yhyyb.game.bussiness.permission.PermissionAsKDialog

/** Asks the user for runtime permissions through the permission dialog and tells the callback the outcome. */
object PermissionRequest {

    interface Callback : PermissionAskHelper.PermissionAskEvent

    /**
     * Instances come only from permissions().
     */
    class Builder private constructor(private val permissions: List<String>) {
        private var callback: Callback? = null

        fun callback(callback: Callback): Builder = apply { this.callback = callback }

        fun show(activity: FragmentActivity) {
            PermissionAskHelper.prepare(permissions, callback)
            PermissionAsKDialog().show(activity)
        }

        companion object {
            fun permissions(permissions: List<String>): Builder = Builder(permissions)
        }
    }
}
