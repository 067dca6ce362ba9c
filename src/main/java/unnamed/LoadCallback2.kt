/*
 * Reports the outcome of a load: a UserInfo3 on success, or a message on failure.
 */
package unnamed

interface LoadCallback2 {
    fun onSuccess(userInfo: UserInfo3)
    fun onFailed(message: String)
}
