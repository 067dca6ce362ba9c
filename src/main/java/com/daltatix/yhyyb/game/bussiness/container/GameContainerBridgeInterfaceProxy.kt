/*
 * Implements the game container's bridge interface: it fetches a game's config, can show a reset
 * prompt, builds a per-game bridge and relays web-side calls to that bridge or to the host
 * callback. dispatch is the entry point; requestGame fetches the config, then
 * showResetTipsThenStart either shows GameResetTipsDialog, whose ConfirmListener may call back
 * into loadGame, or goes straight to loadGame, which creates the bridge and starts the download
 * controller. The loading flag and currentGame together block a second dispatch while a request is
 * pending or once a game is set. Most interface methods forward to bridgeImpl and fall back to an
 * empty, zero or false result while it is null; calls that touch the UI are posted through a
 * main-thread scope that release cancels.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.app.Activity
import android.content.Context
import androidx.annotation.MainThread
import com.blankj.utilcode.util.ToastUtils
import com.daltatix.yhyyb.game.bussiness.activity.reset.GameResetTipsDialog
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeCallback
import com.daltatix.yhyyb.game.bussiness.bridge.IBridgeInterface
import com.daltatix.yhyyb.game.bussiness.container.bridge.OutsideGameBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AdCallback
import unnamed.AdManager2
import unnamed.BaseCallback
import unnamed.CardInfo
import unnamed.CardResetEvent
import unnamed.DeviceInfo2
import unnamed.EventTracker
import unnamed.GameAdBridge
import unnamed.GameApi
import unnamed.GameBridgeImpl
import unnamed.GameLog
import unnamed.InterstitialAd
import unnamed.PageTracker
import unnamed.PageTrackerRegistry
import unnamed.PrefsProvider
import unnamed.SettingPageNavigator
import unnamed.StringDecoder
import unnamed.SyncTaskBeginInfo
import unnamed.TaskRewardInfo
import unnamed.TaskValue
import unnamed.VideoAdReward
import unnamed.WebRequestCall
import unnamed.resolve

class GameContainerBridgeInterfaceProxy constructor(val callback: IBridgeCallback) :
    IBridgeInterface {
    /**
     * Created by createBridgeImpl once a game is loaded; until then every method that forwards to
     * it drops the call or returns its default.
     */
    private var bridgeImpl: GameBridgeImpl? = null

    /**
     * Lazily created on first use in loadGame or release, so calling release on a proxy that never
     * loaded a game creates it only to cancel it.
     */
    val gameProxyController by lazy { GameProxyController() }


    /**
     * True only while requestGame waits for its config response; dispatch refuses new requests
     * while it is set.
     */
    private var loading = false
    /**
     * Epoch millis set by markStartTime; 0 means no start was marked, and reportPlayDuration then
     * reports nothing.
     */
    private var startTime: Long = 0
    /**
     * Main-thread scope for calls that must reach the UI thread; after release cancels it,
     * coroutines launched into it never run their bodies.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Set once the config is fetched in requestGame, or directly in onGameLoaded; this class never
     * clears it, so after a game is set every later dispatch is rejected.
     */
    var currentGame: CardInfo? = null


    /**
     * Both are read from the callback on each call rather than cached, and either may be null;
     * callers below skip their work when they get null.
     */
    private fun currentActivity(): Activity? = callback.activityInstance
    private fun currentContext(): Context? = callback.contextInstance

    /**
     * Posted rather than called inline, so gameBegin runs on the main thread after this call
     * returns.
     */
    override fun onGameBegin(jsonObject: JSONObject) {
        scope.launch(Dispatchers.Main) { callback.gameBegin() }
    }

    override fun registerPublicProperties(jsonObject: JSONObject) {
        bridgeImpl?.registerPublicProperties(jsonObject)
    }

    // 标记游戏时长的起始时间
    fun markStartTime() {
        this.startTime = System.currentTimeMillis()
    }

    // 上报游戏时长
    private fun reportPlayDuration() {
        if (startTime > 0) {
            val end = System.currentTimeMillis()
            // Converts elapsed millis to fractional minutes, e.g. 90,000 ms gives 1.5; the value
            // is sent as a float together with the current game's name and tag, or empty strings
            // when there is no game.
            val duration = (end - startTime) / 60000.0f // 单位：分钟

            val param = JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(
                    StringDecoder.decode(""),
                    duration
                )
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), currentGame?.name ?: "")
                put(StringDecoder.decode(""), currentGame?.tag ?: "")
            }


            EventTracker.report(StringDecoder.decode(""), param)
        }
    }

    // 请求游戏
    fun dispatch(action: String, cardInfo: CardInfo) {
        // Rejects overlapping requests: a request still waiting for its config, or a game already
        // set, makes this a logged no-op.
        if (loading || currentGame != null) {
            GameLog.warn(StringDecoder.decode(""))
            return
        }
        // An empty name fails fast without touching loading, and the failure callback is made only
        // while the activity is running.
        if (cardInfo.name.isEmpty()) {
            if (callback.isActivityRunning) {
                callback.onRequestGameFailed(StringDecoder.decode(""))
            }
            return
        }

        GameLog.info(StringDecoder.decode("") + action, cardInfo.name, cardInfo.tag)
        // The branch keys are decoded at runtime and compared in order: two actions share the
        // network path through requestGame, one skips the fetch through onGameLoaded, and any
        // other action is only logged.
        when (action) {
            StringDecoder.decode(""),
            StringDecoder.decode("") -> {
                requestGame(cardInfo)
            }

            StringDecoder.decode("") -> {
                onGameLoaded(cardInfo)
            }

            else -> {
                GameLog.debug(StringDecoder.decode("") + action)
            }
        }
    }

    private fun showResetTipsThenStart(cardInfo: CardInfo, configEntity: CardInfo.Config) {
        // Trackers are looked up by the string form of the current context, the same key used when
        // binding the game in requestGame; a null context yields the string "null".
        val pageTracker1 = PageTrackerRegistry.find("${currentContext()}")
        // The return inside let leaves the whole method, so loadGame is skipped while the dialog
        // is up and ConfirmListener decides what follows; with no context, or a config that is not
        // highlighted, the game loads at once.
        currentContext()?.let { ctx ->
            if (configEntity.isHighlighted()) {
                pageTracker1?.mark(StringDecoder.decode(""))
                GameResetTipsDialog.show(ctx, ConfirmListener(pageTracker1, cardInfo, this, configEntity))
                return
            }
        }
        loadGame(cardInfo, configEntity)
    }

    private fun requestGame(cardInfo: CardInfo) {
        // Set before the async call, so a second dispatch that arrives meanwhile is rejected.
        loading = true
        val lat = DeviceInfo2.latitude
        val lng = DeviceInfo2.longitude
        // The user counts as returning when the prefs query for this game name yields at least one
        // entry.
        val isOldUser =
            PrefsProvider.query(GameBusinessSdk.application, cardInfo.name, StringDecoder.decode(""))
                .count() > 0
        GameApi.fetchCoinInfo(
            cardInfo.name,
            lat,
            lng,
            isOldUser,
            object : GameApi.Callback<CardInfo.Config> {
                override fun onResult(
                    success: Boolean,
                    data: CardInfo.Config?,
                    code: String?,
                    msg: String?
                ) {
                    // Cleared before the activity check, so a response that arrives after the
                    // activity stopped still unblocks later dispatches.
                    loading = false
                    if (!callback.isActivityRunning) return
                    if (success && data != null) {
                        cardInfo.config = data
                        // currentGame is set before the prompt or the load begins, so dispatch
                        // rejects further requests from this point even if loading never
                        // completes.
                        currentGame = cardInfo
                        val pageTracker = PageTrackerRegistry.find("${currentContext()}")
                        pageTracker?.bindGame(cardInfo)
                        showResetTipsThenStart(cardInfo, data)
                    } else {
                        GameLog.info(
                            StringDecoder.decode("") + msg,
                            cardInfo.name,
                            cardInfo.tag
                        )
                        // The server's msg is appended as is; a null msg shows as "null".
                        callback.onRequestGameFailed(StringDecoder.decode("") + msg)
                    }
                }
            }
        )
    }

    /**
     * The ad bridge receives the VIP info and bridgeImpl is created before onRequestGameSuccess,
     * so calls the host makes in response already have a bridge; only after that is the download
     * controller started.
     */
    private fun loadGame(cardInfo: CardInfo, configEntity: CardInfo.Config) {
        InterstitialAd.track(StringDecoder.decode(""), cardInfo.name)
        // resolve is keyed by the context's string form, like the tracker lookup; with no context
        // there is no ad bridge and setVipInfo is skipped.
        val adBridge = currentContext()?.let { resolve("$it") }
        adBridge?.setVipInfo(cardInfo.getVipInfo())
        createBridgeImpl(cardInfo)
        callback.onRequestGameSuccess(cardInfo)


        gameProxyController.requestGameSuccess(cardInfo, object :
            GameProxyController.DownloadListener {
            // Every callback in this listener is dropped once the activity stops; this one and
            // onFinished pass currentGame rather than cardInfo, and do nothing while it is null.
            override fun onDownloadRequired(b: Boolean) {
                if (!callback.isActivityRunning) return
                currentGame?.let { callback.onLoadingBegin(it, b) }
            }

            override fun onDownloadOfflinePackageProgress(progress: Float) {
                if (!callback.isActivityRunning) return
                callback.onDownloadOfflinePackageProgress(progress)
            }

            override fun onCreateWebRequestCall(call: WebRequestCall?) {
                if (!callback.isActivityRunning) return
                callback.onCreateWebRequestCall(call)
            }

            override fun onFinished() {
                if (!callback.isActivityRunning) return
                currentGame?.let { callback.onLoadGame(it) }
            }
        })
        GameApi.postStringLogged(configEntity.icon)
    }

    /**
     * Path for a game the caller reports as already loaded: no config fetch, reset prompt or
     * download controller runs, only bridge creation and the success callback.
     */
    private fun onGameLoaded(cardInfo: CardInfo) {
        loading = false
        if (!callback.isActivityRunning) return
        currentGame = cardInfo
        InterstitialAd.track(StringDecoder.decode(""), cardInfo.name)
        createBridgeImpl(cardInfo)
        callback.onRequestGameSuccess(cardInfo)
    }

    private fun createBridgeImpl(cardInfo: CardInfo) {
        val context = "${currentContext()}"

        // GameAdBridge is chosen only when isLevelOne() returns true; false or a null config
        // selects OutsideGameBridge. Both receive the context's string form and a listener that
        // forwards events only while the activity runs.
        bridgeImpl = if (cardInfo.config?.isLevelOne() == true) {
            GameAdBridge.create(
                cardInfo,
                context,
                object : GameAdBridge.ArpuThresholdListener {
                    override fun onArpuThresholdReached(isReached: Boolean) {
                        if (!callback.isActivityRunning) return
                        callback.onArpuThresholdReached(isReached)
                    }
                })
        } else {
            OutsideGameBridge.create(
                cardInfo,
                context,
                object : OutsideGameBridge.Listener {
                    override fun onSyncTaskBegin(taskInfo: SyncTaskBeginInfo) {
                        if (!callback.isActivityRunning) return
                        callback.onSyncTaskBegin(taskInfo)
                    }

                    override fun onSyncTaskEnd(taskValue: TaskValue) {
                        if (!callback.isActivityRunning) return
                        callback.onSyncTaskEnd(taskValue)
                    }

                    override fun onSyncTaskSuccess(taskRewardInfo: TaskRewardInfo) {
                        if (!callback.isActivityRunning) return
                        callback.onSyncTaskSuccess(taskRewardInfo)
                    }

                    override fun onVideoAdGetReward(videoReward: VideoAdReward) {
                        if (!callback.isActivityRunning) return
                        callback.onVideoAdGetReward(videoReward)
                    }
                })
        }
        GameLog.debug(StringDecoder.decode("") + bridgeImpl + StringDecoder.decode("") + context)
        bridgeImpl?.start()
    }

    /**
     * These lifecycle passthroughs do nothing until a game has created bridgeImpl.
     */
    fun pauseBridge() {
        bridgeImpl?.pause()
    }

    fun resumeBridge() {
        bridgeImpl?.resume()
    }

    fun destroyBridge() {
        bridgeImpl?.destroy()
    }

    /**
     * Reports play time first, while currentGame is still available for the event, then releases
     * the bridge and cancels the download controller and the scope; posted callbacks that have not
     * started yet never run.
     */
    @MainThread
    fun release() {
        // 上报游戏时长
        reportPlayDuration()

        val game = currentGame
        if (game != null) {
            GameLog.info(StringDecoder.decode(""), game.name, game.tag)
        }
        bridgeImpl?.release()
        gameProxyController.cancel()
        scope.cancel()
    }

    /**
     * Like most overrides below, this delegates to bridgeImpl and returns "" while no bridge
     * exists.
     */
    override fun getDeviceId(jsonObject: JSONObject): String {
        return bridgeImpl?.fetchDeviceId() ?: ""
    }

    override fun bindWechat(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.bindWechat(jsonObject, adCallback)
    }

    override fun reportAnswer(data: JSONObject) {
        // The int field is read with optInt, so it is 0 when absent, and it is reported on the
        // main thread.
        scope.launch(Dispatchers.Main) { callback.reportAnswer(data.optInt(StringDecoder.decode(""))) }
    }

    override fun configPush(data: JSONObject) {

    }

    override fun getCpBallAction(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.getCpBallAction(jsonObject, adCallback)
    }

    override fun getCpBallIndex(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.getCpBallIndex(jsonObject, adCallback)
    }

    override fun uploadGameAction(data: JSONObject) {
        bridgeImpl?.uploadGameAction(data)
    }

    override fun setH5Version(data: JSONObject) {
        bridgeImpl?.setH5Version(data)
    }

    override fun getAchievementTask(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.getAchievementTask(jsonObject, adCallback)
    }

    override fun saveSpData(jsonObject: JSONObject) {
        bridgeImpl?.saveSpData(jsonObject)
    }

    override fun getSpData(data: JSONObject): String {
        return bridgeImpl?.getSpData(data) ?: ""
    }

    override fun removeSpData(jsonObject: JSONObject) {
        bridgeImpl?.removeSpData(jsonObject)
    }

    override fun track(jsonObject: JSONObject) {
        bridgeImpl?.track(jsonObject)
    }

    override fun openWanzhuanWithdraw(data: JSONObject) {
        bridgeImpl?.openWanzhuanWithdraw()
    }

    override fun copyToClipboard(jsonObject: JSONObject) {
        bridgeImpl?.copyToClipboard(jsonObject)
    }

    override fun getClipboardText(jsonObject: JSONObject): String {
        return bridgeImpl?.getClipboardText(jsonObject) ?: ""
    }

    override fun getWithdrawRecord(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.getWithdrawRecord(jsonObject, adCallback)
    }

    override fun getWithdrawHomeInfo(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.getWithdrawHomeInfo(jsonObject, adCallback)
    }

    override fun logcat(jsonObject: JSONObject) {
        bridgeImpl?.logcat(jsonObject)
    }

    override fun getUserCoin(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.getUserCoin(jsonObject, adCallback)
    }

    override fun ingotWithdraw(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.ingotWithdraw(jsonObject, adCallback)
    }

    override fun getIngotWithdrawHomeInfo(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.getIngotWithdrawHomeInfo(jsonObject, adCallback)
    }

    /**
     * Answers at once with a fixed 0 value without consulting the bridge or the request.
     */
    override fun checkAntiAddictionPage(jsonObject: JSONObject, adCallback: AdCallback) {
        adCallback.callback(JSONObject().apply { put(StringDecoder.decode(""), 0) })
    }

    override fun modifyUserCoin(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.modifyUserCoin(jsonObject, adCallback)
    }

    override fun getUserInfo(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.getUserInfo(jsonObject, adCallback)
    }

    override fun setUserGenderVideoType(jsonObject: JSONObject) {
        // optString yields an empty string for a missing key, and that empty value is still passed
        // on.
        val gender = jsonObject.optString(StringDecoder.decode(""))
        callback.setUserGenderVideoType(gender)
    }

    override fun setUserAgeVideoType(jsonObject: JSONObject) {
        val age = jsonObject.optString(StringDecoder.decode(""))
        callback.setUserAgeVideoType(age)
    }

    override fun getStatusBarHeight(jsonObject: JSONObject): Int {
        return bridgeImpl?.getStatusBarHeight() ?: 0
    }

    override fun getHost(jsonObject: JSONObject): String {
        return bridgeImpl?.getHost(jsonObject) ?: ""
    }

    override fun showAdView(jsonObject: JSONObject) {
        bridgeImpl?.showAdView(jsonObject)
    }

    override fun hideAdView(jsonObject: JSONObject) {
        bridgeImpl?.hideAdView(jsonObject)
    }

    override fun getSystemConfig(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.getSystemConfig(jsonObject, adCallback)
    }

    override fun getCommonFilter(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.getCommonFilter(jsonObject, adCallback)
    }

    override fun getProductConfig(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.getProductConfig(jsonObject, adCallback)
    }

    override fun getDailyTask(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.getDailyTask(jsonObject, adCallback)
    }

    override fun syncStageEnter(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.syncStageEnter(jsonObject, adCallback)
    }

    override fun syncStageLeave(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.syncStageLeave(jsonObject, adCallback)
    }

    override fun syncTask(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.syncTask(jsonObject, adCallback)
    }

    override fun syncTaskBegin(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.syncTaskBegin(jsonObject, adCallback)
    }

    override fun getLotteryWithdrawInfo(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.getLotteryWithdrawInfo(jsonObject, adCallback)
    }

    override fun getReward(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.getReward(jsonObject, adCallback)
    }

    /**
     * Hands the web callback to the host rather than to the bridge; jsonObject is not read.
     */
    override fun setVideoQuestionListener(jsonObject: JSONObject, adCallback: AdCallback) {
        callback.setVideoQuestionListener(adCallback)
    }

    override fun downloadApp(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun getGameHomeInfo(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.getGameHomeInfo(jsonObject, adCallback)
    }

    override fun spToPx(jsonObject: JSONObject): Int {
        return bridgeImpl?.spToPx(jsonObject) ?: 0
    }

    override fun dpToPx(jsonObject: JSONObject): Int {
        return bridgeImpl?.dpToPx(jsonObject) ?: 0
    }

    override fun getNotchHeight(jsonObject: JSONObject): Int {
        // Notch height needs an Activity; without one, or without a bridge, this returns 0.
        return currentActivity()?.let { bridgeImpl?.getNotchHeight(it) } ?: 0
    }

    override fun isTest(data: JSONObject): Boolean {
        return bridgeImpl?.isTest() ?: false
    }

    override fun clearSpData(jsonObject: JSONObject) {
        bridgeImpl?.clearSpData(jsonObject)
    }

    override fun showAd(jsonObject: JSONObject) {
        bridgeImpl?.showAd(jsonObject)
    }

    override fun logout(jsonObject: JSONObject) {
    }

    override fun finishGameLaunch(data: JSONObject) {
        // The host's finishGameLaunch runs before bridgeImpl.finish, both on the main thread;
        // bridgeImpl is read when the coroutine runs, not when this call arrives.
        scope.launch(Dispatchers.Main) {
            callback.finishGameLaunch()
            bridgeImpl?.finish()
        }
    }

    override fun showNoNetworkDialog(data: JSONObject) {
    }

    override fun getPheadString(data: JSONObject): String {
        // With no current game this returns the decoded default before touching the bridge; the
        // same default covers a missing bridge.
        val gameName = currentGame?.name ?: return StringDecoder.decode("")
        return bridgeImpl?.getPheadString(gameName, data) ?: StringDecoder.decode("")
    }

    override fun backupUserData(data: JSONObject) {
        bridgeImpl?.backupUserData(data)
    }

    override fun queryBackupData(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.queryBackupData(jsonObject, adCallback)
    }

    override fun toast(jsonObject: JSONObject) {
        scope.launch(Dispatchers.Main) {
            // The activity state is checked when the coroutine actually runs, not when the call
            // arrived.
            if (!callback.isActivityRunning) return@launch
            bridgeImpl?.toast(jsonObject)
        }
    }

    override fun exitPage(data: JSONObject) {
        scope.launch(Dispatchers.Main) {
            if (!callback.isActivityRunning) return@launch
            callback.exitPage()
        }
    }

    override fun reload(data: JSONObject) {
        scope.launch(Dispatchers.Main) { callback.reload() }
    }

    override fun pauseVideo(data: JSONObject) {
        scope.launch(Dispatchers.Main) { callback.pauseVideo() }
    }

    override fun showVideoView(data: JSONObject) {
        scope.launch(Dispatchers.Main) { callback.showVideoView() }
    }

    override fun hideVideoView(data: JSONObject) {
        scope.launch(Dispatchers.Main) { callback.hideVideoView() }
    }

    override fun playLastVideo(data: JSONObject) {
        scope.launch(Dispatchers.Main) { callback.playLastVideo() }
    }

    override fun playNextVideo(data: JSONObject) {
        scope.launch(Dispatchers.Main) { callback.playNextVideo() }
    }

    override fun resumeVideo(data: JSONObject) {
        scope.launch(Dispatchers.Main) { callback.resumeVideo() }
    }

    /**
     * This overload calls openAdClick, while the overload with a callback calls loadRewardAd; both
     * defer to the main thread and need an activity that is present and running.
     */
    override fun preloadAd(jsonObject: JSONObject) {
        scope.launch(Dispatchers.Main) {
            val activity = currentActivity() ?: return@launch
            if (!callback.isActivityRunning) return@launch
            bridgeImpl?.openAdClick(activity, jsonObject)
        }
    }

    override fun preloadBidAd(data: JSONObject) {
    }

    override fun preloadAd(jsonObject: JSONObject, adCallback: AdCallback) {
        scope.launch(Dispatchers.Main) {
            val activity = currentActivity() ?: return@launch
            if (!callback.isActivityRunning) return@launch
            bridgeImpl?.loadRewardAd(activity, jsonObject, adCallback)
        }
    }

    /**
     * Unlike the preload methods, loadAd, displayVideoAd and loadAdView call the bridge inline on
     * the caller's thread, and each returns without invoking adCallback when there is no activity
     * or it is not running.
     */
    override fun loadAd(jsonObject: JSONObject, adCallback: AdCallback) {
        val activity = currentActivity() ?: return
        if (!callback.isActivityRunning) return
        bridgeImpl?.showVideoAd(activity, jsonObject, adCallback)
    }

    override fun displayVideoAd(jsonObject: JSONObject, adCallback: AdCallback) {
        val activity = currentActivity() ?: return
        if (!callback.isActivityRunning) return
        bridgeImpl?.displayVideoAd(activity, jsonObject, adCallback)
    }

    override fun loadBidAd(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun loadAdView(jsonObject: JSONObject, adCallback: AdCallback) {
        val activity = currentActivity() ?: return
        // Feed ads also need the host's container view; a null container drops the request without
        // invoking adCallback.
        val adContainer = callback.feedAdContainer ?: return
        if (!callback.isActivityRunning) return
        bridgeImpl?.showFeedAd(activity, adContainer, jsonObject, adCallback)
    }

    override fun canFreeBannerAd(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.canFreeBannerAd(jsonObject, adCallback)
    }

    override fun canFreeInsertAd(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.canFreeInsertAd(jsonObject, adCallback)
    }

    override fun canFreeVideoAd(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.canFreeVideoAd(jsonObject, adCallback)
    }

    override fun downloadFile(jsonObject: JSONObject, adCallback: AdCallback) {

    }

    override fun triggerBehavior(data: JSONObject) {
    }

    override fun vibrator(jsonObject: JSONObject) {
        // Needs a context; the call is dropped when there is none.
        currentContext()?.let { bridgeImpl?.vibrator(it, jsonObject) }
    }

    override fun isDebug(data: JSONObject): Boolean {
        return bridgeImpl?.isDebug() ?: false
    }

    override fun getCourtyardBuildInfo(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.getCourtyardBuildInfo(jsonObject, adCallback)
    }

    override fun getNetworkState(data: JSONObject): String {
        return bridgeImpl?.fetchNetworkState() ?: ""
    }

    override fun handleEvent(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun showDaoliangPage(data: JSONObject) {
    }

    override fun launchUserProtocol(data: JSONObject) {
        // Each settings page opens on the main thread only if the activity is still running and a
        // context exists.
        scope.launch(Dispatchers.Main) {
            if (!callback.isActivityRunning) return@launch
            currentContext()?.let { SettingPageNavigator.openUserProtocol(it) }
        }
    }

    override fun launchPrivacyPolicy(data: JSONObject) {
        scope.launch(Dispatchers.Main) {
            if (!callback.isActivityRunning) return@launch
            currentContext()?.let { SettingPageNavigator.openPrivacyPolicy(it) }
        }
    }

    override fun launchFeedbackPage(data: JSONObject) {
        scope.launch(Dispatchers.Main) {
            if (!callback.isActivityRunning) return@launch
            currentContext()?.let { SettingPageNavigator.openFeedbackPage(it) }
        }
    }

    override fun launchSdkSettingPage(data: JSONObject) {
        scope.launch(Dispatchers.Main) {
            if (!callback.isActivityRunning) return@launch
            currentContext()?.let { SettingPageNavigator.openSdkSettingPage(it) }
        }
    }

    override fun launchH5Page(data: JSONObject) {
    }

    override fun isPrivacyAgree(data: JSONObject): Boolean {
        return bridgeImpl?.isPrivacyAgree(data) ?: false
    }

    override fun isAdShield(data: JSONObject): Boolean {
        return bridgeImpl?.isAdShield() ?: false
    }

    override fun isWechatBind(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.isWechatBind(jsonObject, adCallback)
    }

    override fun isWechatInstall(jsonObject: JSONObject): Boolean {
        return bridgeImpl?.isWechatInstall() ?: false
    }

    override fun bindAliPay(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.bindAliPay(jsonObject, adCallback)
    }

    override fun isAliPayBind(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.isAliPayBind(jsonObject, adCallback)
    }

    override fun isAliPayInstall(data: JSONObject): Boolean {
        return bridgeImpl?.isAliPayInstall() ?: false
    }

    override fun withdraw(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.withdraw(jsonObject, adCallback)
    }

    override fun withdrawAll(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.withdrawAll(jsonObject, adCallback)
    }

    override fun getHttp(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.getHttp(jsonObject, adCallback)
    }

    override fun postHttp(jsonObject: JSONObject, adCallback: AdCallback) {
        bridgeImpl?.postHttp(jsonObject, adCallback)
    }

    override fun getScreenResolution(data: JSONObject): String {
        // Needs the host's root view; without one, this returns the decoded default.
        val rootView = callback.rootView ?: return StringDecoder.decode("")
        return bridgeImpl?.getScreenResolution(rootView) ?: StringDecoder.decode("")
    }

    override fun takeOverBackpressed(jsonObject: JSONObject) {
        scope.launch(Dispatchers.Main) {
            if (!callback.isActivityRunning) return@launch
            // A missing flag defaults to false.
            callback.takeOverBackPressed(jsonObject.optBoolean(StringDecoder.decode(""), false))
        }
    }

    /**
     * Handles the result of the reset prompt: cancel goes on to load the game, while confirm posts
     * a reset request and, on success, clears this game's stored prefs and posts a CardResetEvent
     * on the default EventBus. The confirm path does not call loadGame.
     */
    class ConfirmListener(private val pageTracker: PageTracker?, private val cardInfo: CardInfo, private val proxy: GameContainerBridgeInterfaceProxy, private val config: CardInfo.Config,) : BaseCallback {
        // Set once either cancel or the confirm result has been handled.
        private var handled = false

        override fun onCancel() {
            super.onCancel()
            // handled makes the cancel action and the confirm result mutually exclusive: whichever
            // runs first acts, and the later one returns.
            if (handled) return
            handled = true
            pageTracker?.report(StringDecoder.decode(""))
            proxy.loadGame(cardInfo, config)
        }

        override fun onDismiss() {}

        override fun onConfirm() {
            pageTracker?.report(StringDecoder.decode(""))
            // The loading indicator shown here is dismissed only inside the result callback, and
            // only when handled was still false.
            AdManager2.showLoading()
            GameApi.postStringListFlag(
                listOf(cardInfo.name),
                true,
                object: GameApi.Callback<Boolean> {
                    override fun onResult(
                        success: Boolean,
                        postStatusCode: Boolean,
                        msg: String?,
                        stringResult: String?
                    ) {
                        if (handled) return
                        handled = true
                        AdManager2.dismissLoading()
                        if (success) {
                            // Prefs for this game name are cleared before the event is posted, so
                            // CardResetEvent subscribers already see the emptied prefs.
                            PrefsProvider.getPrefs(
                                GameBusinessSdk.application,
                                cardInfo.name,
                                StringDecoder.decode("")
                            ).clear()
                            EventBus.getDefault()
                                .post(
                                    CardResetEvent(
                                        cardInfo.name,
                                        cardInfo.tag
                                    )
                                )
                            ToastUtils.showShort(StringDecoder.decode(""))
                            pageTracker?.report(StringDecoder.decode(""))
                        } else {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            // The failure report appends msg and stringResult, each printed as
                            // "null" when absent.
                            pageTracker?.report(StringDecoder.decode("") + msg + " " + stringResult)
                        }
                    }
                })
            // This tracking event is sent right after the request is posted, before its result is
            // known.
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""))
            jsonObject.put(StringDecoder.decode(""), cardInfo.name)
            jsonObject.put(StringDecoder.decode(""), cardInfo.tag)
            EventTracker.track(
                StringDecoder.decode(""),
                jsonObject
            )
        }

    }
}
