/*
 * Default behaviour for every JS bridge entry point of one game in one container. Device, screen
 * and clipboard queries and toasts are answered directly through the utility libraries. The
 * stored-data calls use a SharedPreferences file owned by this game. Lifecycle, ad, account and
 * withdraw calls do nothing and never answer their callbacks, and subclasses override the calls
 * they support.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.VibrateUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.event.GameEventQueue
import com.daltatix.yhyyb.game.bussiness.container.event.getGameEventQueue
import org.json.JSONObject

/**
 * The game's JS bridge implementation behind GameContainerBridgeInterfaceProxy: one per running game
 * (its CardInfo) and game container (the container's tag). Calls the subclasses don't handle do nothing.
 */
abstract class GameBridgeImpl(val cardInfo: CardInfo, private val containerTag: String) {

    /**
     * Marker type with no members; subclasses extend it.
     */
    interface Listener

    /**
     * Reads the card on each call: the id is the card's name and the game name is its tag.
     */
    class GameInfo(private val card: CardInfo) {
        fun gameId(): String = card.name
        fun gameName(): String = card.tag
    }

    fun container(): String = containerTag

    fun gameInfo(): GameInfo = GameInfo(cardInfo)

    /**
     * The lookup uses the container's tag each time and can give null, so callers check before
     * use.
     */
    fun eventQueue(): GameEventQueue? = getGameEventQueue(containerTag)

    /** The app's ad position for the position the game names. */
    fun resolveAdId(position: String): String = position

    /** The ad parameters of a JS call. */
    fun parseAdParams(json: JSONObject): JSONObject = json

    /** Whether the user can sign in from the game (WeChat binding). */
    fun canLogin(): Boolean = GameBusinessSdk.isLoginEnabled()

    /**
     * The file name joins a fixed prefix with the card's name, so each game gets its own store.
     * The store is opened anew on each call.
     */
    private fun gamePrefs() = GameBusinessSdk.getApplication()
        .getSharedPreferences(StringDecoder.decode("") + cardInfo.name, Context.MODE_PRIVATE)

    /**
     * Lifecycle hooks are empty here; GameBridgeBase maps them to its own hooks.
     */
    open fun start() {}
    open fun pause() {}
    open fun resume() {}
    open fun destroy() {}
    open fun release() {}
    open fun finish() {}

    open fun registerPublicProperties(json: JSONObject) {}
    /**
     * Only the default logging; GameBridgeBase routes logcat elsewhere.
     */
    open fun logcat(json: JSONObject) {
        GameLog.debug(json.toString())
    }
    open fun getStatusBarHeight(): Int = BarUtils.getStatusBarHeight()
    /**
     * The host comes from AdConfigConstants.selectHost, as it does for GameApi's requests.
     */
    open fun getHost(json: JSONObject): String = AdConfigConstants.selectHost()
    open fun getPheadString(name: String, json: JSONObject): String = ""
    /**
     * A missing size reads as 0.0 and so gives 0 px.
     */
    open fun spToPx(json: JSONObject): Int = ConvertUtils.sp2px(json.optDouble(StringDecoder.decode(""), 0.0).toFloat())
    open fun dpToPx(json: JSONObject): Int = ConvertUtils.dp2px(json.optDouble(StringDecoder.decode(""), 0.0).toFloat())
    /**
     * Any missing link in the chain gives 0, for example insets read before the view is attached.
     */
    open fun getNotchHeight(activity: Activity): Int =
        activity.window?.decorView?.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0
    /**
     * Width by height in pixels, for example "1080*2340"; before layout both are 0.
     */
    open fun getScreenResolution(rootView: View): String = "${rootView.width}*${rootView.height}"
    open fun fetchDeviceId(): String = GameBusinessSdk.getDeviceId()
    /**
     * The name of the NetworkUtils enum constant.
     */
    open fun fetchNetworkState(): String = NetworkUtils.getNetworkType().name
    open fun isTest(): Boolean = GameBusinessSdk.isDebugMode()
    open fun isDebug(): Boolean = AppUtils.isAppDebug()
    /**
     * Privacy counts as agreed and ads as never shielded unless a subclass overrides these.
     */
    open fun isPrivacyAgree(json: JSONObject): Boolean = true
    open fun isAdShield(): Boolean = false
    /**
     * Checks a fixed package name through AppUtils.
     */
    open fun isWechatInstall(): Boolean = AppUtils.isAppInstalled("com.tencent.mm")
    open fun isAliPayInstall(): Boolean = AppUtils.isAppInstalled("com.eg.android.AlipayGphone")
    open fun toast(json: JSONObject) {
        ToastUtils.showShort(json.optString(StringDecoder.decode("")))
    }
    open fun vibrator(context: Context, json: JSONObject) {
        // Vibrates for 50 ms when the duration field is missing.
        VibrateUtils.vibrate(json.optLong(StringDecoder.decode(""), 50L))
    }
    open fun copyToClipboard(json: JSONObject) {
        ClipboardUtils.copyText(json.optString(StringDecoder.decode("")))
    }
    /**
     * A null clipboard gives an empty string.
     */
    open fun getClipboardText(json: JSONObject): String = ClipboardUtils.getText()?.toString() ?: ""
    open fun saveSpData(json: JSONObject) {
        // Key and value each come from their own field, and a missing field becomes "" through
        // optString. apply writes in the background.
        gamePrefs().edit().putString(json.optString(StringDecoder.decode("")), json.optString(StringDecoder.decode(""))).apply()
    }
    open fun getSpData(json: JSONObject): String =
        gamePrefs().getString(json.optString(StringDecoder.decode("")), "") ?: ""
    open fun removeSpData(json: JSONObject) {
        gamePrefs().edit().remove(json.optString(StringDecoder.decode(""))).apply()
    }
    /**
     * Clears every key in this game's file, whatever the json holds.
     */
    open fun clearSpData(json: JSONObject) {
        gamePrefs().edit().clear().apply()
    }

    /**
     * From here down every call is empty in this class. Those taking an AdCallback never invoke
     * it, so the JS caller waits unless a subclass answers.
     */
    open fun showAd(json: JSONObject) {}
    open fun showAdView(json: JSONObject) {}
    open fun hideAdView(json: JSONObject) {}
    open fun openAdClick(activity: Activity, params: JSONObject) {}
    open fun loadRewardAd(activity: Activity, params: JSONObject, callback: AdCallback) {}
    open fun showVideoAd(activity: Activity, info: JSONObject, callback: AdCallback) {}
    open fun displayVideoAd(activity: Activity, json: JSONObject, callback: AdCallback) {}
    open fun showFeedAd(activity: Activity, container: ViewGroup, info: JSONObject, callback: AdCallback) {}
    open fun canFreeBannerAd(json: JSONObject, callback: AdCallback) {}
    open fun canFreeInsertAd(json: JSONObject, callback: AdCallback) {}
    open fun canFreeVideoAd(json: JSONObject, callback: AdCallback) {}

    open fun track(json: JSONObject) {}
    open fun uploadGameAction(json: JSONObject) {}
    open fun setH5Version(json: JSONObject) {}
    open fun backupUserData(json: JSONObject) {}
    open fun openWanzhuanWithdraw() {}
    open fun queryBackupData(json: JSONObject, callback: AdCallback) {}
    open fun getWithdrawHomeInfo(json: JSONObject, callback: AdCallback) {}
    open fun getUserCoin(json: JSONObject, callback: AdCallback) {}
    open fun ingotWithdraw(json: JSONObject, callback: AdCallback) {}
    open fun getIngotWithdrawHomeInfo(json: JSONObject, callback: AdCallback) {}
    open fun modifyUserCoin(json: JSONObject, callback: AdCallback) {}
    open fun getUserInfo(json: JSONObject, callback: AdCallback) {}
    open fun getSystemConfig(json: JSONObject, callback: AdCallback) {}
    open fun getCommonFilter(json: JSONObject, callback: AdCallback) {}
    open fun getProductConfig(json: JSONObject, callback: AdCallback) {}
    open fun getDailyTask(json: JSONObject, callback: AdCallback) {}
    open fun syncStageEnter(json: JSONObject, callback: AdCallback) {}
    open fun syncStageLeave(json: JSONObject, callback: AdCallback) {}
    open fun syncTask(json: JSONObject, callback: AdCallback) {}
    open fun syncTaskBegin(json: JSONObject, callback: AdCallback) {}
    open fun getLotteryWithdrawInfo(json: JSONObject, callback: AdCallback) {}
    open fun getReward(json: JSONObject, callback: AdCallback) {}
    open fun getGameHomeInfo(json: JSONObject, callback: AdCallback) {}
    open fun getCourtyardBuildInfo(json: JSONObject, callback: AdCallback) {}
    open fun isWechatBind(json: JSONObject, callback: AdCallback) {}
    open fun bindWechat(json: JSONObject, callback: AdCallback) {}
    open fun bindAliPay(json: JSONObject, callback: AdCallback) {}
    open fun isAliPayBind(json: JSONObject, callback: AdCallback) {}
    open fun withdraw(json: JSONObject, callback: AdCallback) {}
    open fun withdrawAll(json: JSONObject, callback: AdCallback) {}
    open fun getHttp(json: JSONObject, callback: AdCallback) {}
    open fun postHttp(json: JSONObject, callback: AdCallback) {}
    open fun getCpBallAction(json: JSONObject, callback: AdCallback) {}
    open fun getCpBallIndex(json: JSONObject, callback: AdCallback) {}
    open fun getAchievementTask(json: JSONObject, callback: AdCallback) {}
    open fun getWithdrawRecord(json: JSONObject, callback: AdCallback) {}
}
