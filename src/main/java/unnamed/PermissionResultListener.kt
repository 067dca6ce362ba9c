/*
 * Has one method for each outcome of the request.
 */
package unnamed

/** Told whether the permissions the game page asked for were granted. */
interface PermissionResultListener {
    fun onSuccess()
    fun onFailure()
}
