/*
 * Two calls: whether the service is on, and a sign-in that answers through UserInfoCallback.
 */
package unnamed

/** An outside ad/sign-in service the host app may hand the game SDK in GameConfig (none in this app). */
interface HuaweiAds {
    fun isEnabled(): Boolean
    fun login(callback: UserInfoCallback)
}
