/*
 * Only a contract: it keeps no state, and every behaviour lives in the implementation. Calls that
 * open a screen get an Activity, while ads, shortcuts, widgets and reward reports need only a
 * Context. loadAd and loadUserInfo answer through UserInfoCallback rather than a return value.
 */
package unnamed

import android.app.Activity
import android.content.Context

/**
 * The host app's handler for the game SDK (GameBusinessSdk.bridgeHandler, set through GameConfig):
 * what the game pages ask of the app (its switches, its pages, sign-in, shortcuts, reward reports).
 */
interface AdConfig {
    /**
     * Nullable, so callers must handle the case of no user info.
     */
    val userInfo: UserVipInfo?

    fun start()
    fun exit()
    fun isSplashEnabled(): Boolean
    fun isAppropriateAge(): Boolean
    fun isEnabled(): Boolean
    fun isEnabled(key: String, value: String): Boolean
    fun isInsertShowForceQueue(key: String, value: String): Boolean
    fun openPage(activity: Activity, page: String)
    fun showVideoAd(context: Context, position: String)
    fun showBannerAd(context: Context, position: String)
    fun loadAd(callback: UserInfoCallback)
    fun loadUserInfo(callback: UserInfoCallback)
    fun leaveGame(gameName: String, gameTag: String)
    fun notifyCard(gameName: String, gameTag: String)
    fun notifyGame(type: String, gameId: String)
    fun addShortcut(context: Context, key: String, title: String, icon: String)
    fun requestPinWidget(context: Context, key: String, title: String, icon: String, router: String)
    fun reportTaskReward(context: Context, gameName: String, gameTag: String, firstReward: Boolean, from: String, flag: String)
    fun reportRedPacket(
        context: Context, gameName: String, gameTag: String, rewarded: Boolean, amount: Double, source: String, flag: String
    )
    /**
     * The limits, rank and progress are untyped, so implementations must check what they receive.
     */
    fun reportEnhancedReward(
        context: Context, id: Int, gameName: String, gameTag: String, goldLimit: Any?, gemLimit: Any?, rankInfo: Any?,
        progress: Any?, finished: Boolean, tagText: String, nameText: String, flag: String
    )
}
