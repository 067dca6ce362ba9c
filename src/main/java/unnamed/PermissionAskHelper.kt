/*
 * Keeps one pending request in process-wide fields. prepare, callable only within the module,
 * replaces both the list and the event, and the dialog reads them back through the getters.
 */
package unnamed

/** The permissions the permission dialog (PermissionAsKDialog) is to ask, one after another, and whom to tell. */
object PermissionAskHelper {

    interface PermissionAskEvent {
        fun onGranted()
        fun onDenied()
        /**
         * Optional to implement; the default does nothing.
         */
        fun onCancel() {}
    }

    private var permissionList: List<String> = emptyList()
    private var askEvent: PermissionAskEvent? = null

    fun getPermissionList(): List<String> = permissionList

    fun getAskEvent(): PermissionAskEvent? = askEvent

    internal fun prepare(permissions: List<String>, event: PermissionAskEvent?) {
        permissionList = permissions
        askEvent = event
    }
}
