/*
 * Connects a game's web page to the bound GameBridgeService. Page calls arrive at the
 * JavascriptInterface methods, which log the JSON argument and then either handle it in this
 * process or send its string form, tagged with gameId, through the IGameBridge proxy. setGameId
 * starts the binding. onServiceConnected stores the proxy and registers the game, and
 * onServiceDisconnected clears it; until a proxy exists, forwarded calls are dropped, synchronous
 * ones return their fallbacks and asynchronous callbacks are never invoked. Clipboard, toast,
 * vibration, dp/sp conversion and a key-value store named by setSpNames are served locally, and
 * release tears down both the binding and the coroutine scope used for delayed screen checks.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ToastUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessGameProcessSdk
import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeCallback
import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeInterface
import com.daltatix.yhyyb.game.bussiness.dualprocess.main.GameBridgeService
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.JsCallback
import com.yao.guang.adsource.mediatomsource.GameLogger
import com.yao.guang.adsource.mediatomsource.ResultCallback
import com.yao.guang.adsource.mediatomsource.SpManager
import com.yao.guang.adsource.mediatomsource.IRemoteResultCallback
import com.yao.guang.adsource.mediatomsource.ScreenCheckRecorder
import com.yao.guang.adsource.mediatomsource.IGameBridge
import com.yao.guang.adsource.mediatomsource.ScreenChecker
import com.yao.guang.adsource.mediatomsource.GameConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 网页桥接层 [IBridgeInterface] 的具体实现类。
 * <p>
 * 负责 JS 方法的转发与 SP (SharedPreferences) 操作的实现。
 */
class WebBridgeInterfaceImp(private val context: Context, private val bridgeCallback: IBridgeCallback) : IBridgeInterface, ServiceConnection {
    /**
     * Tag used by the per-call info logs of the bridge methods below; the service-lifecycle and
     * registration logs use their own tags instead.
     */
    private val logTag = StringResolver.decode("")

    /**
     * Launch settings read by finishGameLaunch. It starts as the shared default instance and
     * changes only through setGameConfig, so finishGameLaunch always reads the most recently set
     * value.
     */
    private var gameConfig: GameConfig = GameConfig.Default.instance

    /**
     * Identifies this game to the service. It is the first argument of invokeAsync, invokeSync,
     * canRegister, register, gameStarted and gameClosed, and it appears in the binder-death log.
     * It stays empty until setGameId runs, and registration in onServiceConnected uses whatever
     * value it holds at that moment.
     */
    private var gameId = ""

    /**
     * Proxy to the bound service. It is null before the first connection and after
     * onServiceDisconnected. Every use goes through a safe call, so a null proxy turns the call
     * into a no-op instead of a crash.
     */
    private var gameService: IGameBridge? = null

    /**
     * Name of the key-value file used by saveSpData, getSpData, removeSpData and clearSpData.
     * setSpNames must run before those calls for them to address the intended file.
     */
    private var spFileName = ""

    private var spExtra = ""

    /**
     * Set by the first onServiceConnected and cleared in onServiceDisconnected. While it is true,
     * a repeated connect callback returns early, so the proxy is not replaced, no second death
     * link is added and the game is not registered twice.
     */
    private var serviceConnected = false

    /**
     * Main-thread scope that runs the delayed screen check. release cancels it, which also cancels
     * a check still waiting in its delay; after that, new launches in this scope never run their
     * body.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Gate for handleScreenCheck: while it is false, that method returns without parsing its
     * input. It changes only through setScreenCheckEnabled.
     */
    private var screenCheckEnabled = false

    /**
     * Combined with the recorder's check count to form the boolean that is passed to
     * ScreenChecker.check. It changes only through setFullScreen.
     */
    private var fullScreen = false

    /**
     * Linked to the service binder in onServiceConnected. When the process hosting that binder
     * dies, it logs with the current gameId and detaches itself. It leaves gameService and
     * serviceConnected unchanged; only onServiceDisconnected resets them.
     */
    private val deathRecipient = object : IBinder.DeathRecipient {

        override fun binderDied() {
            /**
             * 记录 Binder 死亡日志
             */
            GameLogger.instance.error(StringResolver.decode("") + gameId)
            /**
             * 移除 Binder 死亡监听
             */
            gameService?.asBinder()?.unlinkToDeath(this, 0)
        }
    }

    /**
     * Sends a request whose answer comes back later through callback, a Binder stub that the
     * service can call from its side. The answer never arrives as a return value. With no proxy,
     * the request is only logged and the callback is never called.
     */
    private fun invokeAsync(methodName: String, dataPara: String, callback: IRemoteResultCallback) {
        /**
         * 记录异步调用日志
         */
        GameLogger.instance.log(StringResolver.decode("") + methodName + StringResolver.decode("") + dataPara)
        gameService?.invokeAsync(gameId, methodName, dataPara, callback)
    }

    /**
     * Sends a request and waits for the service's string reply; a plain AIDL call like this blocks
     * the calling thread until the remote side returns. It returns null when no proxy is bound.
     * Callers that return values turn that null into their own defaults, such as an empty string,
     * 0 or false.
     */
    private fun invokeSync(methodName: String, dataPara: String): String? {
        /**
         * 记录同步调用日志
         */
        GameLogger.instance.log(StringResolver.decode("") + methodName + StringResolver.decode("") + dataPara)
        return gameService?.invokeSync(gameId, methodName, dataPara)
    }

    /**
     * Runs from onServiceConnected right after the proxy is stored. It asks the service whether
     * gameId may be registered and calls register only on a true answer. setGameId assigns gameId
     * before it binds, so the id is in place when this runs.
     */
    private fun registerGame() {
        GameLogger.instance.debug(StringResolver.decode(""), StringResolver.decode("") + gameId + StringResolver.decode(""))
        // Used only for logging. If the context instance is null, Kotlin's nullable toString
        // yields the text null instead of throwing.
        val contextInstanceString = bridgeCallback.getContextInstance().toString()
        // Comparing with true treats both a false answer and a null proxy as refusal, so either
        // one sends control to the else branch.
        if (gameService?.canRegister(gameId) == true) {
            GameLogger.instance.info(
                StringResolver.decode(""), StringResolver.decode("") + gameId + StringResolver.decode("") + contextInstanceString
            )
            gameService?.register(gameId)
        } else {
            GameLogger.instance.info(StringResolver.decode(""), StringResolver.decode("") + gameId + StringResolver.decode(""))
        }
    }

    /**
     * Bundles this bridge and the parsed request JSON into the object that is handed to
     * ScreenChecker.check as its last argument.
     */
    private class ScreenCheckCallback(val bridge: WebBridgeInterfaceImp, private val json: JSONObject)

    /**
     * Schedules a screen check of the activity window. Nothing happens unless screenCheckEnabled
     * is true and the parsed integer field equals 6. A missing field reads as -1 and so never
     * matches. Malformed JSON throws inside the try and is dropped, so bad input simply skips the
     * check.
     */
    private fun handleScreenCheck(dataPara: String) {
        if (screenCheckEnabled) {
            try {
                val json = JSONObject(dataPara)
                val whichSearch = json.optInt(StringResolver.decode(""), -1)
                if (whichSearch == 6) {
                    // The check runs two seconds later on the main thread. By then the activity
                    // may be gone, which is why the window is fetched after the delay and
                    // null-checked.
                    coroutineScope.launch {
                        delay(2000L)
                        val window = bridgeCallback.getActivityInstance()?.window
                        if (window != null) {
                            // Worked example for the flag below: with fullScreen true, a count of
                            // 4 passes true and a count of 5 passes false; with fullScreen false,
                            // false is passed whatever the count. The count is read once per
                            // scheduled check, just before the call.
                            val checkCount = ScreenCheckRecorder.instance.getCheckCount()
                            // 全屏且检测次数少于 5 次时传 true
                            ScreenChecker.instance.check(
                                window, 1f,
                                fullScreen && checkCount < 5,
                                ScreenCheckCallback(this@WebBridgeInterfaceImp, json)
                            )
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Forwards the backup payload synchronously. The reply is discarded, but the call still waits
     * for the service to return.
     */
    @JavascriptInterface
    override fun backupUserData(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    /**
     * Asynchronous forward: the page's JsCallback is wrapped in a Binder stub so the service can
     * answer across the binder later, and the answer arrives through that stub rather than as a
     * return value.
     */
    @JavascriptInterface
    fun bindAliPay(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            BindAliPayCallback(iResultCallback)
        )
    }

    /**
     * Follows the same pattern as bindAliPay, but with its own stub type, so each request keeps a
     * distinct callback class.
     */
    @JavascriptInterface
    fun bindWechat(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            BindWechatCallback(iResultCallback)
        )
    }

    /**
     * The three canFree*Ad methods differ only in the stub type that carries the answer back; each
     * forwards the request JSON unchanged as a string.
     */
    @JavascriptInterface
    fun canFreeBannerAd(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            CanFreeBannerAdCallback(iResultCallback)
        )
    }

    @JavascriptInterface
    fun canFreeInsertAd(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            CanFreeInsertAdCallback(iResultCallback)
        )
    }

    @JavascriptInterface
    fun canFreeVideoAd(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            CanFreeVideoAdCallback(iResultCallback)
        )
    }

    /**
     * Forwarded asynchronously; the reply reaches the page side through
     * CheckAntiAddictionPageCallback.
     */
    @JavascriptInterface
    fun checkAntiAddictionPage(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            CheckAntiAddictionPageCallback(iResultCallback)
        )
    }

    /**
     * Runs in this process without the service, against the store selected by spFileName and a
     * fixed second name argument.
     */
    @JavascriptInterface
    override fun clearSpData(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        SpManager.instance.getSp(
            GameBusinessGameProcessSdk.instance.getApplication(),
            spFileName,
            StringResolver.decode("")
        ).clear()
    }

    /**
     * Synchronous forward; it blocks until the service returns and ignores the reply.
     */
    @JavascriptInterface
    override fun configPush(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    /**
     * Copies the named string field. If the field is missing, optString returns an empty string,
     * and that empty text is copied, replacing the clipboard contents.
     */
    @JavascriptInterface
    override fun copyToClipboard(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        ClipboardUtils.copyText(jsonObject.optString(StringResolver.decode("")))
    }

    /**
     * Unlike most asynchronous forwards, this stub also receives this bridge, so its holder keeps
     * a reference to the bridge that created it.
     */
    @JavascriptInterface
    fun displayVideoAd(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            DisplayVideoAdCallback(iResultCallback, this)
        )
    }

    @JavascriptInterface
    fun downloadApp(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
    }

    @JavascriptInterface
    fun downloadFile(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
    }

    /**
     * Converts the numeric field from dp to pixels using the display density. A missing or
     * non-numeric field reads as 0 and gives 0. Example: 16 at density 2.0 gives 32.
     */
    @JavascriptInterface
    override fun dpToPx(jsonObject: JSONObject): Int {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        return ConvertUtils.dp2px(jsonObject.optInt(StringResolver.decode("")).toFloat())
    }

    /**
     * Sent synchronously, so the exit request has reached the service and returned before this
     * method returns.
     */
    @JavascriptInterface
    override fun exitPage(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    /**
     * Adds the launch type and launch extra from gameConfig to the caller's JSON before forwarding
     * it. put overwrites any existing values under those keys and changes the very object the
     * caller passed in.
     */
    @JavascriptInterface
    override fun finishGameLaunch(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        jsonObject.put(StringResolver.decode(""), gameConfig.getLaunchType())
        jsonObject.put(StringResolver.decode(""), gameConfig.getLaunchExtra())
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    /**
     * Returns the service's reply, or a fixed fallback string when no proxy is bound or the
     * service returns null.
     */
    @JavascriptInterface
    override fun gameDetailInfo(jsonObject: JSONObject): String {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        return invokeSync(
            StringResolver.decode(""),
            jsonObject.toString()
        ) ?: StringResolver.decode("")
    }

    @JavascriptInterface
    fun getAchievementTask(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            GetAchievementTaskCallback(iResultCallback)
        )
    }

    /**
     * Read locally. toString turns the clipboard's CharSequence into a plain String for the
     * caller.
     */
    @JavascriptInterface
    override fun getClipboardText(jsonObject: JSONObject): String {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        return ClipboardUtils.getText().toString()
    }

    /**
     * The answer is routed through the shared JsonBoolResultCallback rather than a stub specific
     * to this method.
     */
    @JavascriptInterface
    fun getCommonFilter(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            JsonBoolResultCallback(iResultCallback)
        )
    }

    @JavascriptInterface
    fun getCourtyardBuildInfo(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            GetCourtyardBuildInfoCallback(iResultCallback)
        )
    }

    @JavascriptInterface
    fun getCpBallAction(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            GetCpBallActionCallback(iResultCallback)
        )
    }

    @JavascriptInterface
    fun getCpBallIndex(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            GetCpBallIndexCallback(iResultCallback)
        )
    }

    @JavascriptInterface
    fun getDailyTask(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            GetDailyTaskCallback(iResultCallback)
        )
    }

    /**
     * A null reply, which includes the no-proxy case, becomes an empty string, so the caller never
     * receives null.
     */
    @JavascriptInterface
    override fun getDeviceId(jsonObject: JSONObject): String {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        var deviceId = invokeSync(StringResolver.decode(""), jsonObject.toString())
        if (deviceId == null) {
            deviceId = ""
        }
        return deviceId
    }

    @JavascriptInterface
    fun getGameHomeInfo(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            GetGameHomeInfoCallback(iResultCallback)
        )
    }

    /**
     * Uses the same null-to-empty rule as getDeviceId.
     */
    @JavascriptInterface
    override fun getHost(jsonObject: JSONObject): String {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        var host = invokeSync(StringResolver.decode(""), jsonObject.toString())
        if (host == null) {
            host = ""
        }
        return host
    }

    /**
     * The request description is forwarded as-is; the reply comes back through GetHttpCallback.
     */
    @JavascriptInterface
    fun getHttp(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(StringResolver.decode(""), jsonObject.toString(), GetHttpCallback(iResultCallback))
    }

    @JavascriptInterface
    fun getIngotWithdrawHomeInfo(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            GetIngotWithdrawHomeInfoCallback(iResultCallback)
        )
    }

    @JavascriptInterface
    fun getLotteryWithdrawInfo(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            GetLotteryWithdrawInfoCallback(iResultCallback)
        )
    }

    /**
     * When the service gives nothing, the fallback is a fixed string, not null.
     */
    @JavascriptInterface
    override fun getNetworkState(jsonObject: JSONObject): String {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        return invokeSync(StringResolver.decode(""), jsonObject.toString()) ?: StringResolver.decode("")
    }

    /**
     * Parses the service's text reply as an integer. "24" gives 24, while "24.5" or any other
     * non-integer text gives 0. A null reply also gives 0.
     */
    @JavascriptInterface
    override fun getNotchHeight(jsonObject: JSONObject): Int {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        val value = invokeSync(StringResolver.decode(""), jsonObject.toString())
        var heightPx = 0
        if (value != null) {
            heightPx = value.toIntOrNull() ?: 0
        }
        return heightPx
    }

    /**
     * Reply or fixed fallback string; never null.
     */
    @JavascriptInterface
    override fun getPheadString(jsonObject: JSONObject): String {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        return invokeSync(StringResolver.decode(""), jsonObject.toString()) ?: StringResolver.decode("")
    }

    @JavascriptInterface
    fun getProductConfig(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            GetProductConfigCallback(iResultCallback)
        )
    }

    @JavascriptInterface
    fun getReward(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(StringResolver.decode(""), jsonObject.toString(), GetRewardCallback(iResultCallback))
    }

    /**
     * Same reply-or-fallback rule as getNetworkState.
     */
    @JavascriptInterface
    override fun getScreenResolution(jsonObject: JSONObject): String {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        return invokeSync(StringResolver.decode(""), jsonObject.toString()) ?: StringResolver.decode("")
    }

    /**
     * Looks up the value stored under the key field. A missing key field reads as an empty key,
     * and an absent value comes back as an empty string both through the read's default and
     * through the final null fallback.
     */
    @JavascriptInterface
    override fun getSpData(jsonObject: JSONObject): String {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        val dataDecode = jsonObject.optString(StringResolver.decode(""))
        return SpManager.instance.getSp(
            GameBusinessGameProcessSdk.instance.getApplication(),
            spFileName,
            StringResolver.decode("")
        ).getString(dataDecode, "") ?: ""
    }

    /**
     * Uses the same parsing as getNotchHeight. A reply of "-1" passes through as -1, because only
     * non-integer text and null map to 0.
     */
    @JavascriptInterface
    override fun getStatusBarHeight(jsonObject: JSONObject): Int {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        val value = invokeSync(StringResolver.decode(""), jsonObject.toString())
        var heightPx = 0
        if (value != null) {
            heightPx = value.toIntOrNull() ?: 0
        }
        return heightPx
    }

    @JavascriptInterface
    fun getSystemConfig(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
    }

    /**
     * Asynchronous; the coin figure returns through GetUserCoinCallback.
     */
    @JavascriptInterface
    fun getUserCoin(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            GetUserCoinCallback(iResultCallback)
        )
    }

    @JavascriptInterface
    fun getUserInfo(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(StringResolver.decode(""), jsonObject.toString(), GetUserInfoCallback(iResultCallback))
    }

    @JavascriptInterface
    fun getWithdrawHomeInfo(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            GetWithdrawHomeInfoCallback(iResultCallback)
        )
    }

    @JavascriptInterface
    fun getWithdrawRecord(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            GetWithdrawRecordCallback(iResultCallback)
        )
    }

    @JavascriptInterface
    fun handleEvent(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
    }

    /**
     * hideAdView and hideVideoView each forward synchronously and discard the reply.
     */
    @JavascriptInterface
    override fun hideAdView(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun hideVideoView(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    /**
     * Unbinds through the context instance, but only when a proxy was obtained, then cancels the
     * scope. unbindService throws when the connection is not registered with that context, and the
     * catch keeps release from propagating it.
     */
    fun release() {
        try {
            if (gameService != null) {
                bridgeCallback.getContextInstance()?.unbindService(this)
            }
            coroutineScope.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun ingotWithdraw(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            IngotWithdrawCallback(iResultCallback)
        )
    }

    /**
     * Answered locally and always false, whatever the JSON holds; the service is not asked.
     */
    @JavascriptInterface
    override fun isAdShield(jsonObject: JSONObject): Boolean {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        return false
    }

    /**
     * The answer travels back through the shared StringResultCallback.
     */
    @JavascriptInterface
    fun isAliPayBind(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            StringResultCallback(iResultCallback)
        )
    }

    /**
     * Returns true only when the reply equals a fixed marker string. A null reply is first
     * replaced by a fallback string, so the no-proxy case yields whatever that fallback compares
     * to.
     */
    @JavascriptInterface
    override fun isAliPayInstall(jsonObject: JSONObject): Boolean {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        val ret = invokeSync(StringResolver.decode(""), jsonObject.toString())
        return (ret ?: StringResolver.decode("")) == StringResolver.decode("")
    }

    /**
     * Uses the same reply-versus-marker comparison as isAliPayInstall.
     */
    @JavascriptInterface
    override fun isDebug(jsonObject: JSONObject): Boolean {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        val ret = invokeSync(StringResolver.decode(""), jsonObject.toString())
        return (ret ?: StringResolver.decode("")) == StringResolver.decode("")
    }

    /**
     * Uses the same comparison as isAliPayInstall.
     */
    @JavascriptInterface
    override fun isPrivacyAgree(jsonObject: JSONObject): Boolean {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        val ret = invokeSync(StringResolver.decode(""), jsonObject.toString())
        return (ret ?: StringResolver.decode("")) == StringResolver.decode("")
    }

    /**
     * Uses the same comparison as isAliPayInstall.
     */
    @JavascriptInterface
    override fun isTest(jsonObject: JSONObject): Boolean {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        val ret = invokeSync(StringResolver.decode(""), jsonObject.toString())
        return (ret ?: StringResolver.decode("")) == StringResolver.decode("")
    }

    /**
     * The answer travels back through the shared ObjectResultCallback.
     */
    @JavascriptInterface
    fun isWechatBind(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            ObjectResultCallback(iResultCallback)
        )
    }

    /**
     * Uses the same comparison as isAliPayInstall.
     */
    @JavascriptInterface
    override fun isWechatInstall(jsonObject: JSONObject): Boolean {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        val ret = invokeSync(StringResolver.decode(""), jsonObject.toString())
        return (ret ?: StringResolver.decode("")) == StringResolver.decode("")
    }

    /**
     * Current id, empty before setGameId runs.
     */
    public fun getGameId(): String {
        return gameId
    }

    fun getScreenCheckEnabled(): Boolean {
        return screenCheckEnabled
    }

    fun getFullScreen(): Boolean {
        return fullScreen
    }

    /**
     * The launch* methods below each forward synchronously, block until the service returns and
     * discard the reply.
     */
    @JavascriptInterface
    override fun launchFeedbackPage(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun launchH5Page(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun launchPrivacyPolicy(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun launchSdkSettingPage(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun launchUserProtocol(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    /**
     * Like displayVideoAd, its stub also holds this bridge.
     */
    @JavascriptInterface
    fun loadAd(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            LoadAdCallback(iResultCallback, this)
        )
    }

    /**
     * Asynchronous; the reply returns through LoadAdViewCallback.
     */
    @JavascriptInterface
    fun loadAdView(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            LoadAdViewCallback(iResultCallback)
        )
    }

    @JavascriptInterface
    fun loadBidAd(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
    }

    /**
     * Besides the usual call log, this writes the page's string field under a second, fixed tag; a
     * missing field logs an empty string.
     */
    @JavascriptInterface
    override fun logcat(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        val str = jsonObject.optString(StringResolver.decode(""))
        GameLogger.instance.info(StringResolver.decode(""), str)
    }

    /**
     * Synchronous forward with the reply discarded.
     */
    @JavascriptInterface
    override fun logout(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    public fun getGameConfig(): GameConfig {
        return gameConfig
    }

    /**
     * Asynchronous; the reply returns through ModifyUserCoinCallback.
     */
    @JavascriptInterface
    fun modifyUserCoin(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            ModifyUserCoinCallback(iResultCallback)
        )
    }

    /**
     * A no-op when no proxy is bound; the notice is not queued for a later connection.
     */
    fun notifyGameClosed() {
        gameService?.gameClosed(gameId)
    }

    /**
     * Stores the id first, then binds only if no proxy exists yet. A later call made while a proxy
     * is bound just changes the id used by later calls and does not register again. Binding goes
     * through the activity instance: with no activity, no binding starts and forwards stay no-ops.
     * BIND_AUTO_CREATE creates the service if it is not running.
     */
    public fun setGameId(value: String) {
        gameId = value
        if (gameService == null) {
            GameLogger.instance.debug(StringResolver.decode(""), StringResolver.decode(""))
            bridgeCallback.getActivityInstance()?.apply {
                val gameBlockServiceIntent = Intent(this, GameBridgeService::class.java)
                bindService(gameBlockServiceIntent, this@WebBridgeInterfaceImp, Context.BIND_AUTO_CREATE)
            }
        }
    }

    /**
     * Synchronous forward with the reply discarded.
     */
    @JavascriptInterface
    override fun onGameBegin(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    /**
     * Binding callbacks arrive on the main thread. The order matters: the proxy is stored and the
     * flag is set before registerGame runs, because registerGame talks through gameService.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        if (serviceConnected) {
            GameLogger.instance.log(StringResolver.decode(""))
            return
        }
        GameLogger.instance.log(StringResolver.decode(""))
        gameService = IGameBridge.Stub.asInterface(service)
        serviceConnected = true
        // Links deathRecipient so that the service process dying is logged with gameId.
        service?.linkToDeath(deathRecipient, 0)
        registerGame()
    }

    /**
     * Clearing both fields makes later forwards no-ops and lets a later onServiceConnected store a
     * new proxy and register again.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        GameLogger.instance.log(StringResolver.decode(""))
        gameService = null
        serviceConnected = false
    }

    /**
     * Synchronous forward with the reply discarded.
     */
    @JavascriptInterface
    override fun openWanzhuanWithdraw(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    /**
     * pauseVideo, playLastVideo, playNextVideo and resumeVideo each forward synchronously and
     * ignore the reply.
     */
    @JavascriptInterface
    override fun pauseVideo(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun playLastVideo(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun playNextVideo(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    /**
     * Asynchronous; the reply returns through PostHttpCallback.
     */
    @JavascriptInterface
    fun postHttp(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            PostHttpCallback(iResultCallback)
        )
    }

    /**
     * There are two preloadAd overloads. This one, from IBridgeInterface, forwards synchronously
     * and gives the caller no answer. The two-argument overload below forwards asynchronously with
     * a PreloadAdCallback.
     */
    @JavascriptInterface
    override fun preloadAd(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    fun preloadAd(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            PreloadAdCallback(iResultCallback)
        )
    }

    @JavascriptInterface
    override fun preloadBidAd(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
    }

    /**
     * Read by handleScreenCheck on each call.
     */
    public fun setScreenCheckEnabled(value: Boolean) {
        screenCheckEnabled = value
    }

    /**
     * Must run before the sp methods. They read spFileName on every call, so calling this again
     * redirects later reads and writes.
     */
    public fun setSpNames(spFileName1: String, spExtra1: String) {
        this.spFileName = spFileName1
        this.spExtra = spExtra1
    }

    /**
     * Asynchronous; the reply returns through QueryBackupDataCallback.
     */
    @JavascriptInterface
    fun queryBackupData(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            QueryBackupDataCallback(iResultCallback)
        )
    }

    /**
     * Read when each screen check is scheduled.
     */
    public fun setFullScreen(value: Boolean) {
        fullScreen = value
    }

    /**
     * Synchronous forward with the reply discarded.
     */
    @JavascriptInterface
    override fun registerPublicProperties(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun reload(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    /**
     * Removes the value under the key field. Without a key field, the empty key is removed, which
     * changes nothing unless a value was stored under an empty key.
     */
    @JavascriptInterface
    override fun removeSpData(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        val dataDecode = jsonObject.optString(StringResolver.decode(""))
        SpManager.instance.getSp(
            GameBusinessGameProcessSdk.instance.getApplication(),
            spFileName,
            StringResolver.decode("")
        ).remove(dataDecode)
    }

    @JavascriptInterface
    override fun reportAnswer(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun resumeVideo(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    /**
     * Read by finishGameLaunch on its next call.
     */
    public fun setGameConfig(value: GameConfig) {
        gameConfig = value
    }

    /**
     * Both fields default to empty strings through optString, so a request without data stores an
     * empty value under its key instead of failing.
     */
    @JavascriptInterface
    override fun saveSpData(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        val key = jsonObject.optString(StringResolver.decode(""))
        val data = jsonObject.optString(StringResolver.decode(""))
        SpManager.instance.getSp(
            GameBusinessGameProcessSdk.instance.getApplication(),
            spFileName,
            StringResolver.decode("")
        ).putString(key, data)
    }

    /**
     * setH5Version and the two setUser*VideoType methods forward synchronously and discard the
     * reply.
     */
    @JavascriptInterface
    override fun setH5Version(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun setUserAgeVideoType(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun setUserGenderVideoType(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    /**
     * Asynchronous; the reply returns through SetVideoQuestionListenerCallback.
     */
    @JavascriptInterface
    fun setVideoQuestionListener(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            SetVideoQuestionListenerCallback(iResultCallback)
        )
    }

    /**
     * showAd, showAdView, showDaoliangPage, showNoNetworkDialog and showVideoView each forward
     * synchronously and discard the reply.
     */
    @JavascriptInterface
    override fun showAd(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun showAdView(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun showDaoliangPage(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun showNoNetworkDialog(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun showVideoView(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    /**
     * Works like dpToPx, but scales by the font-scaled density, so the result follows the user's
     * text size setting. A missing field gives 0.
     */
    @JavascriptInterface
    override fun spToPx(jsonObject: JSONObject): Int {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        return ConvertUtils.sp2px(jsonObject.optInt(StringResolver.decode("")).toFloat())
    }

    /**
     * Synchronous forward with the reply discarded.
     */
    @JavascriptInterface
    override fun speedPassRecordFinish(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    /**
     * syncStageEnter and syncStageLeave forward asynchronously, each with its own stub.
     */
    @JavascriptInterface
    fun syncStageEnter(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            SyncStageEnterCallback(iResultCallback)
        )
    }

    @JavascriptInterface
    fun syncStageLeave(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            SyncStageLeaveCallback(iResultCallback)
        )
    }

    /**
     * Asynchronous; the reply returns through SyncTaskCallback.
     */
    @JavascriptInterface
    fun syncTask(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(StringResolver.decode(""), jsonObject.toString(), SyncTaskCallback(iResultCallback))
    }

    @JavascriptInterface
    fun syncTaskBegin(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            SyncTaskBeginCallback(iResultCallback)
        )
    }

    /**
     * Calls the proxy directly rather than through invokeSync, so it is neither logged nor given a
     * method name. It is dropped when no proxy is bound.
     */
    public fun notifyGameStarted() {
        gameService?.gameStarted(gameId)
    }

    /**
     * Synchronous forward with the reply discarded.
     */
    @JavascriptInterface
    override fun takeOverBackpressed(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    /**
     * Shows a short toast only for non-empty text. A missing field falls back to the empty
     * default, and nothing is shown.
     */
    @JavascriptInterface
    override fun toast(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        val content = jsonObject.optString(StringResolver.decode(""), "")
        if (content.isNotEmpty()) {
            ToastUtils.showShort(content)
        }
    }

    /**
     * track, triggerBehavior and uploadGameAction each forward synchronously and discard the
     * reply.
     */
    @JavascriptInterface
    override fun track(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun triggerBehavior(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    @JavascriptInterface
    override fun uploadGameAction(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeSync(StringResolver.decode(""), jsonObject.toString())
    }

    /**
     * Vibrates once for the requested number of milliseconds. The pattern waits 0 ms and then
     * vibrates for the duration, and repeat index -1 stops after one pass. Example: 150 gives off
     * 0 ms, then on 150 ms. Android 8.0 and later take the pattern as a VibrationEffect; older
     * releases use the long-array overload with the same meaning.
     */
    @JavascriptInterface
    override fun vibrator(jsonObject: JSONObject) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        val vibrator = context.getSystemService(StringResolver.decode("")) as Vibrator
        val duration = jsonObject.optLong(StringResolver.decode("")).toLong()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, duration), -1))
        } else {
            vibrator.vibrate(longArrayOf(0, duration), -1)
        }
    }

    /**
     * Asynchronous; the reply returns through WithdrawCallback.
     */
    @JavascriptInterface
    fun withdraw(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(StringResolver.decode(""), jsonObject.toString(), WithdrawCallback(iResultCallback))
    }

    /**
     * Asynchronous; the reply returns through WithdrawAllCallback.
     */
    @JavascriptInterface
    fun withdrawAll(jsonObject: JSONObject, iResultCallback: JsCallback) {
        GameLogger.instance.info(logTag, StringResolver.decode("") + jsonObject)
        invokeAsync(
            StringResolver.decode(""),
            jsonObject.toString(),
            WithdrawAllCallback(iResultCallback)
        )
    }

    override fun bindAliPay(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun bindWechat(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun canFreeBannerAd(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun canFreeInsertAd(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun canFreeVideoAd(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun checkAntiAddictionPage(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun displayVideoAd(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun downloadApp(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun downloadFile(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun getAchievementTask(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun getCommonFilter(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun getCourtyardBuildInfo(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun getCpBallAction(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun getCpBallIndex(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun getDailyTask(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun getGameHomeInfo(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun getHttp(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun getIngotWithdrawHomeInfo(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun getLotteryWithdrawInfo(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun getProductConfig(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun getReward(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun getSystemConfig(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun getUserCoin(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun getUserInfo(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun getWithdrawHomeInfo(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun getWithdrawRecord(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun handleEvent(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun ingotWithdraw(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun isAliPayBind(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun isWechatBind(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun loadAd(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun loadAdView(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun loadBidAd(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun modifyUserCoin(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun postHttp(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun preloadAd(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun queryBackupData(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun setVideoQuestionListener(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun syncStageEnter(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun syncStageLeave(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun syncTask(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun syncTaskBegin(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }

    override fun webScreenCheckUpload(jsonObject: JSONObject) {
    }

    override fun withdraw(jsonObject: JSONObject, iResultCallback: ResultCallback) {
    }

    override fun withdrawAll(
        jsonObject: JSONObject,
        iResultCallback: ResultCallback
    ) {
    }
    /**
     * Each nested *Callback class below extends IRemoteResultCallback.Stub, which makes it a
     * Binder object that invokeAsync can hand across to the service. Each keeps the page's
     * JsCallback from the bridge method that created it.
     */
    class BindAliPayCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {
    }

    class BindWechatCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {

    }

    class ObjectResultCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {

    }

    class CanFreeBannerAdCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {

    }

    class CanFreeInsertAdCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {


    }

    class CanFreeVideoAdCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {


    }

    class CheckAntiAddictionPageCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {


    }

    /**
     * Besides the JsCallback, this stub keeps a reference to the bridge that created it.
     */
    class DisplayVideoAdCallback(private val resultCallback: JsCallback, private val bridge: WebBridgeInterfaceImp) : IRemoteResultCallback.Stub() {


    }

    class GetAchievementTaskCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {


    }

    class JsonBoolResultCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {

    }

    class GetCourtyardBuildInfoCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {


    }

    class GetCpBallActionCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {


    }

    class GetCpBallIndexCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {


    }

    class GetDailyTaskCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {

    }

    class GetGameHomeInfoCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {
    }

    class GetHttpCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {


    }

    class GetIngotWithdrawHomeInfoCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {


    }

    class GetLotteryWithdrawInfoCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {

    }

    class GetProductConfigCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {

    }

    class GetRewardCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {

    }

    class GetUserCoinCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {

    }

    class GetUserInfoCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {

    }

    class GetWithdrawHomeInfoCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {


    }

    class GetWithdrawRecordCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {


    }

    class IngotWithdrawCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {


    }

    class StringResultCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {}

    /**
     * Like DisplayVideoAdCallback, this stub also keeps a reference to the bridge that created it.
     */
    class LoadAdCallback(private val resultCallback: JsCallback, private val bridge: WebBridgeInterfaceImp) : IRemoteResultCallback.Stub() {


    }

    class LoadAdViewCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {

    }

    class ModifyUserCoinCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {

    }

    class PostHttpCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {

    }

    class PreloadAdCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {

    }

    class QueryBackupDataCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {

    }

    class SetVideoQuestionListenerCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {


    }

    class SyncStageEnterCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {


    }

    class SyncStageLeaveCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {


    }

    class SyncTaskCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {


    }

    class SyncTaskBeginCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {


    }

    class WithdrawCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {

    }

    class WithdrawAllCallback(private val resultCallback: JsCallback) : IRemoteResultCallback.Stub() {

    }


}
