/*
 * Implements the JS bridge calls for an externally hosted game. Most query, navigation and task
 * calls are empty; ad display, login and action dispatch do real work. The video and banner
 * helpers are created on the first requestAd or requestBannerAd and reused, so playAd,
 * showBannerAd and hideBannerAd do nothing before those calls. Each shown ad's ecpm/1000 is added
 * to a float stored per game id, and that running total goes into the strings the helpers ask for.
 * The canFree* and displayVideoAd paths run in a main-thread coroutine and consult
 * isFreeAdAvailable, and onDestroy releases the helpers and the loader and cancels that scope.
 */
package com.daltatix.yhyyb.game.bussiness.container.bridge

import android.app.Activity
import android.view.ViewGroup

import androidx.annotation.MainThread

import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.daltatix.yhyyb.game.bussiness.ad.feed.BannerAdDisplaySupport
import com.daltatix.yhyyb.game.bussiness.ad.video.VideoAdSupport
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import com.yao.guang.adcore.global.AdSourceType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.json.JSONObject

import unnamed.ActionDispatcher
import unnamed.AdCloseRecorder
import unnamed.AdError
import unnamed.AdRequestInfo
import unnamed.AdManager
import unnamed.AdInfo2
import unnamed.AdShowRecorder
import unnamed.BaseGameBridge
import unnamed.GameLog
import unnamed.GameDataBridge
import unnamed.EventBus
import unnamed.CardInfo
import unnamed.PageTracker
import unnamed.PageTrackerRegistry
import unnamed.EventTracker
import unnamed.GameStorage
import unnamed.AdCallback
import unnamed.AdManager2
import unnamed.ResultListener
import unnamed.SdkOutsideBridge
import unnamed.StringDecoder
import unnamed.SyncTaskBeginInfo
import unnamed.TaskRewardInfo
import unnamed.TaskValue
import unnamed.showToast
import unnamed.UserInfo
import unnamed.UserInfoCallback
import unnamed.VideoAdResultEvent
import unnamed.VideoAdReward

/**
 * 外部游戏 Bridge
 *
 * 外部游戏的 JS Bridge 实现类，
 * 持有视频、Banner 广告支持，事件通过回调传递给上层处理。
 */
abstract class OutsideGameBridge(host: CardInfo, bridgeVersion: String, val listener: Listener) :
    BaseGameBridge(host, bridgeVersion) {

    /** 外部游戏回调接口 */
    interface Listener : BaseGameBridge.Listener {

        fun onSyncTaskBegin(task: SyncTaskBeginInfo)

        fun onSyncTaskEnd(task: TaskValue)

        /**
         * None of the sync-task or reward callbacks is invoked by this class itself; the listener
         * only reaches the base class through bridgeListener.
         */
        fun onSyncTaskSuccess(profile: TaskRewardInfo)

        /**
         * 视频广告奖励发放回调
         */
        fun onVideoAdGetReward(reward: VideoAdReward)
    }

    /** 视频广告支持，懒加载 */
    var videoAdSupport: VideoAdSupport? = null

    /** Banner 广告支持，懒加载 */
    var bannerAdSupport: BannerAdDisplaySupport? = null

    /** 广告加载器 */
    val adLoader = AdManager()

    /**
     * 启动时间戳
     */
    var startTime: Long = 0L

    val scope = CoroutineScope(Dispatchers.Main)

    /** 当前日志实例，每次访问时重新获取 */
    val logger: PageTracker? get() = PageTrackerRegistry.get(container())

    override fun getExtParams(json: JSONObject): String {
        return ""
    }
    override fun setGlobalProperties(json: JSONObject) {

    }

    /**
     * 是否禁用广告，默认不禁用
     */
    open fun isAdDisabled(): Boolean = false

    /**
     * 免广告时长免费横幅广告
     */
    @MainThread
    open fun handleFreeBanner(jsonObject: JSONObject, job: AdCallback) {

    }

    /**
     * 免广告时长免费插全广告
     */
    @MainThread
    open fun handleFreeInsert(jsonObject: JSONObject, job: AdCallback) {

    }

    /**
     * 免广告时长免费视频广告
     */
    @MainThread
    open fun handleFreeVideo(jsonObject: JSONObject, job: AdCallback) {
    }

    /**
     * 是否可以免广告时长
     */
    abstract fun isFreeAdAvailable(): Boolean

    override fun getUserInfo(json: JSONObject, callback: AdCallback) {

    }

    /**
     * The video helper is null until requestAd has run, and then both branches do nothing. When an
     * event queue exists, it is passed along with the parsed parameters.
     */
    override fun playAd(json: JSONObject) {
        val adSourceParams = parseAdParams(json)

        val queue = eventQueue()
        if (queue != null && videoAdSupport != null) {
            videoAdSupport?.showAd(adSourceParams, queue)
        } else {
            videoAdSupport?.showAd(adSourceParams)
        }
    }

    override fun getDeviceInfo(json: JSONObject, callback: AdCallback) {

    }

    /**
     * Has no effect until requestBannerAd has created the banner helper.
     */
    override fun hideBannerAd(json: JSONObject) {
        val adSourceParams = parseAdParams(json)
        bannerAdSupport?.hideAd(adSourceParams)
    }

    override fun registerAd(json: JSONObject, callback: AdCallback) {

    }

    override fun reportGameStart(name: String, json: JSONObject): String {

        return ""
    }

    override fun getSystemInfo(json: JSONObject, callback: AdCallback) {
    }

    override fun getRewardInfo(json: JSONObject, callback: AdCallback) {

    }

    /**
     * Needs both a non-blank action and a user-info object. If either is missing, the call returns
     * before ActionDispatcher is reached. The game id and name are forwarded with the action.
     */
    override fun dispatchAction(json: JSONObject) {
        val action = json.optString(StringDecoder.decode(""))
        val userInfo = json.optJSONObject(StringDecoder.decode("")) ?: return
        if (action.isNullOrBlank()) {
            return
        }
        ActionDispatcher.dispatch(action, userInfo, gameInfo().gameId(), gameInfo().gameName())
    }

    override fun reportEvent(json: JSONObject) {
    }

    override fun getGameConfig(json: JSONObject, callback: AdCallback) {

    }

    override fun getBottomHeight(json: JSONObject, callback: AdCallback) {

    }

    override fun loadResourceGroup(json: JSONObject, callback: AdCallback) {

    }

    override fun openWithdraw(json: JSONObject, callback: AdCallback) {

    }

    override fun openSettings(json: JSONObject, callback: AdCallback) {

    }

    override fun openTaskCenter(json: JSONObject, callback: AdCallback) {

    }

    /**
     * This version ignores the watched flag. It records the closed request and then reports it
     * under the game id, and subclasses can override it to use the flag.
     */
    open fun reportAdClose(value: Boolean, adItem: AdRequestInfo) {
        AdCloseRecorder.record(adItem)
        AdCloseRecorder.report(gameInfo().gameId(), adItem)
    }

    override fun openRank(json: JSONObject, callback: AdCallback) {

    }

    /**
     * Like hideBannerAd, this does nothing while bannerAdSupport is still null.
     */
    override fun showBannerAd(json: JSONObject) {
        val bannerParams = parseAdParams(json)
        bannerAdSupport?.showAd(bannerParams)
    }

    override fun getBalance(json: JSONObject, callback: AdCallback) {

    }

    /**
     * Reads the running total that accumulateAdTime writes to storage opened for this game id. An
     * empty game id returns 0 without opening storage, and a game with no ads shown yet also reads
     * the 0 default.
     */
    fun getAccumulatedAdTime(): Float {
        val activity = gameInfo().gameId()
        if (activity.isEmpty()) {
            return 0f
        }
        val recordKey = "${adTimeKeyPrefix}${activity}"
        val initialAdStartTime = GameStorage.open(GameBusinessSdk.getApplication(), gameInfo().gameId()).getFloat(recordKey, 0f)
        GameLog.log(StringDecoder.decode("") + activity + StringDecoder.decode("") + initialAdStartTime)
        return initialAdStartTime
    }

    override fun track(json: JSONObject) {
    }

    override fun share(json: JSONObject, callback: AdCallback) {

    }

    /**
     * Reports the attempt first. If canLogin is false, the callback is answered at once with
     * status 0 and a failed result is reported. Otherwise the callback goes to the SDK login
     * wrapped in SdkCallback. When the SDK service is null, the callback is never answered.
     */
    override fun login(json: JSONObject, callback: AdCallback) {
        EventTracker.report(StringDecoder.decode(""), gameInfo().gameId(), gameInfo().gameName())
        if (!canLogin()) {
            val result = JSONObject()
            result.put(StringDecoder.decode(""), 0)
            callback.callback(result)
            EventTracker.report(StringDecoder.decode(""), gameInfo().gameId(), gameInfo().gameName())
            reportResult(false, StringDecoder.decode(""))
            return
        }
        GameBusinessSdk.getHuaweiAds()?.login(SdkCallback(callback, this))
    }

    /**
     * 创建外部游戏Bridge工厂方法
     */
    companion object Factory {

        /** 广告累计记录 key 前缀 */
        private val adTimeKeyPrefix = StringDecoder.decode("")

        /**
         * 创建外部游戏 Bridge
         *
         * 按优先级创建不同类型的 Bridge：
         * 1. getHuaweiAds() 已启用 → SdkOutsideBridge
         * 2. 增强红包 → EnhancedRedPacketOutsideBridge
         * 3. 红包开关 → RedPacketOutsideBridge
         * 4. 默认 → DefaultOutsideBridge
         *
         * @param listener 回调接口
         * @return 对应类型的 OutsideGameBridge 实例
         */
        fun create(host: CardInfo, bridgeVersion: String, listener: Listener): OutsideGameBridge {
            // The first matching case wins: an enabled SDK service beats any host config, and
            // isAutoPlay beats isMuted. A null config fails both config checks and falls through
            // to GameDataBridge.
            val hwAd = GameBusinessSdk.getHuaweiAds()
            return when {
                hwAd != null && hwAd.isEnabled() -> {
                    SdkOutsideBridge(host, bridgeVersion, listener)
                }

                host.config?.isAutoPlay() == true -> {
                    EnhancedRedPacketOutsideBridge(host, bridgeVersion, listener)
                }

                host.config?.isMuted() == true -> {
                    RedPacketOutsideBridge(host, bridgeVersion, listener)
                }

                else -> {
                    GameDataBridge(host, bridgeVersion, listener)
                }
            }
        }
    }

    /**
     * Runs the base version first; the decision then happens in a later main-thread coroutine, so
     * the answer is asynchronous. When free ads are unavailable, the callback receives false.
     * Otherwise answering is left entirely to handleFreeBanner.
     */
    override fun canFreeBannerAd(json: JSONObject, callback: AdCallback) {
        super.canFreeBannerAd(json, callback)
        scope.launch {
            if (isFreeAdAvailable()) {
                handleFreeBanner(json, callback)
            }else{
                callbackFreeState(false,callback)
            }
        }
    }

     /**
      * Wraps the flag in a one-field JSON object and sends it. The three canFree* checks use it
      * for their negative answers.
      */
     fun callbackFreeState(isFree:Boolean,job:AdCallback){
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoder.decode(""),isFree)
        job.callback(jsonObject)
     }

    /**
     * Same flow as canFreeBannerAd, but the positive case goes to handleFreeInsert.
     */
    override fun canFreeInsertAd(json: JSONObject, callback: AdCallback) {
        super.canFreeInsertAd(json, callback)
        scope.launch {
            if (isFreeAdAvailable()) {
                handleFreeInsert(json, callback)
            }else{
                callbackFreeState(false,callback)
            }
        }
    }

    /**
     * Same flow again, with handleFreeVideo answering the positive case.
     */
    override fun canFreeVideoAd(json: JSONObject, callback: AdCallback) {
        super.canFreeVideoAd(json, callback)
        scope.launch {
            if (isFreeAdAvailable()) {
                handleFreeVideo(json, callback)
            }else{
                callbackFreeState(false,callback)
            }
        }
    }

    /**
     * The helper is built once, with the activity from the first call, and is reused even if later
     * calls pass a different activity. Every call then loads with its own parsed parameters, game
     * id, game name and callback.
     */
    override fun requestAd(activity: Activity, json: JSONObject, job: AdCallback) {
        if (videoAdSupport == null) {
            videoAdSupport = object : VideoAdSupport(activity, adLoader) {
                override fun onAdCloseReport(
                    rankingResultReq: AdRequestInfo?,
                    watchEnough: Boolean,
                    currentScene: Int,
                    errorMsg: String,
                    useType: Int,
                    isRefreshEnable: Boolean?
                ) {
                    super.onAdCloseReport(
                        rankingResultReq,
                        watchEnough,
                        currentScene,
                        errorMsg,
                        useType,
                        isRefreshEnable
                    )
                    // A close report without request info stops after the base handling, so no
                    // close is recorded.
                    if (rankingResultReq == null) {
                        return
                    }
                    // An interaction close notifies the event queue, and a reward-video close
                    // refreshes the props scene. Both then go through reportAdClose with the
                    // watched flag.
                    if (rankingResultReq.adSourceType == AdSourceType.INTERACTION.type) {
                        val queue = eventQueue()
                        queue?.showInteractionAdCompleted()
                    } else if (rankingResultReq.adSourceType == AdSourceType.REWARD_VIDEO.type) {
                        getPropsSceneManager(container())?.refresh()
                    }
                    reportAdClose(watchEnough, rankingResultReq)
                }

                // A cleared interaction ad completes the event queue just as a close does, so the
                // game is not left waiting.
                override fun onAdCleared(ad: AdInfo2?) {
                    super.onAdCleared(ad)
                    if (ad == null) {
                        return
                    }
                    if (ad.sourceType == AdSourceType.INTERACTION) {
                        val queue = eventQueue()
                        queue?.showInteractionAdCompleted()
                    }
                }

                // Posts a true VideoAdResultEvent and adds the ad's ecpm/1000 to the stored total.
                // It counts a show only for reward-video or interaction sources; other types are
                // only accumulated.
                override fun bindAdSource(source: AdInfo2) {
                    EventBus.getDefault().post(VideoAdResultEvent(true))
                    accumulateAdTime(source)
                    if (source.sourceType == AdSourceType.REWARD_VIDEO) {
                        AdShowRecorder.recordRewardVideo(gameInfo().gameId())
                    } else if (source.sourceType == AdSourceType.INTERACTION) {
                        AdShowRecorder.recordInteraction(gameInfo().gameId())
                    }
                }

                // The cover is shown unless the subclass reports ads as disabled.
                override fun shouldShowVipCover(): Boolean {
                    return !isAdDisabled()
                }

                // Builds a string from the ad's ecpm and the stored running total with fixed text
                // around them. For example, ecpm 1500 and a stored total of 3.2 put 1500 and 3.2
                // into the string.
                override fun formatEcpm(ecpmInfo: AdInfo2): String {
                    val floatInt = getAccumulatedAdTime()
                    val ecpm = ecpmInfo.ecpm
                    return StringDecoder.decode("") + ecpm + StringDecoder.decode("") + floatInt
                }

                override fun onAdClickReport(rankingResultReq: AdRequestInfo?) {
                    super.onAdClickReport(rankingResultReq)
                }

                override fun onAdCloseComplete(
                    rankingResultReq: AdRequestInfo?,
                    type: Int,
                    errorMsg: String,
                    useType: Int,
                    isRefreshEnable: Boolean?
                ) {
                    // Logs the position id and request, then posts a false VideoAdResultEvent, the
                    // opposite value to the one posted in bindAdSource.
                    logger?.log(StringDecoder.decode("") + (rankingResultReq?.positionId ?: "") + StringDecoder.decode("") + rankingResultReq)
                    EventBus.getDefault().post(VideoAdResultEvent(false))
                }
            }
        }
        videoAdSupport?.loadAd(
            parseAdParams(json),
            gameInfo().gameId(),
            gameInfo().gameName(),
            job
        )

    }

    /**
     * Created once, bound to the first call's activity and container; later calls reuse it and
     * only load again.
     */
    override fun requestBannerAd(activity: Activity, adContainer: ViewGroup, json: JSONObject, job: AdCallback) {
        if (bannerAdSupport == null) {
            bannerAdSupport = object : BannerAdDisplaySupport(activity, adContainer) {
                // Uses the same ecpm-plus-running-total format as formatEcpm on the video helper.
                override fun getAdKey(ecpmInfo: AdInfo2): String {
                    val floatInt = getAccumulatedAdTime()
                    val ecpm = ecpmInfo.ecpm
                    return StringDecoder.decode("") + ecpm + StringDecoder.decode("") + floatInt
                }

                // A banner adds its ecpm to the stored total, but unlike the video path it records
                // no show count and posts no event.
                override fun onAdCreated(source: AdInfo2) {
                    accumulateAdTime(source)
                }

                override fun onAdClosed2() {
                }
            }
        }
        bannerAdSupport?.loadAd(
            parseAdParams(json),
            gameInfo().gameId(),
            gameInfo().gameName(),
            job
        )
    }

    /**
     * Reads the stored total, adds this ad's contribution and writes the sum back under the
     * prefixed game-id key. An empty game id stores nothing.
     */
    fun accumulateAdTime(ad: AdInfo2) {
        val activity = gameInfo().gameId()
        if (activity.isEmpty()) {
            return
        }
        val recordKey = "${adTimeKeyPrefix}${gameInfo().gameId()}"
        val initialAdStartTime = GameStorage.open(
            GameBusinessSdk.getApplication(),
            gameInfo().gameId()
        ).getFloat(recordKey, 0f)
        // For example, a stored 2.5 and an ad ecpm of 1200 give 1200/1000 + 2.5 = 3.7, which is
        // written back.
        val curAdStartTime = ad.ecpm.toFloat() / 1000f + initialAdStartTime
        GameLog.log(StringDecoder.decode("") + activity + StringDecoder.decode("") + initialAdStartTime
                + StringDecoder.decode("") + curAdStartTime)
        GameStorage.open(GameBusinessSdk.getApplication(), gameInfo().gameId())
            .putFloat(recordKey, curAdStartTime)
    }

    /**
     * After the base call, a main-thread coroutine picks the path. With free ad time,
     * handleFreeVideo receives a VideoAdCallback that later either plays the ad or answers status
     * 100. Otherwise playVideoAd runs directly.
     */
    override fun displayVideoAd(activity: Activity, json: JSONObject, job: AdCallback) {
        super.displayVideoAd(activity, json, job)
        scope.launch {
            if (isFreeAdAvailable()) {
                handleFreeVideo(json, VideoAdCallback(this@OutsideGameBridge, activity, json, job))
            }else{
                playVideoAd(activity,json,job)
            }
        }

    }

    /**
     * Builds a new one-shot helper on each call, constructed with 10000L, and shows a loading
     * indicator before loading. Every stage writes into the same callbackResult, so later
     * callbacks also carry fields set by earlier ones. Statuses sent: 1 from onLoadedInfo, 4 from
     * onAdPrepared, 6 from onClosed, 2 from onLoadFailed, 5 from onAdError and 101 from
     * onDelayTimeout.
     */
    @MainThread
    private fun playVideoAd(activity: Activity, jsonObject: JSONObject, job: AdCallback) {
        // The raw value named threshold is echoed in the result. Only its resolved form from
        // resolveAdId is used to load.
        val threshold = jsonObject.optString(StringDecoder.decode(""), "")
        val touchID = resolveAdId(threshold)
        logger?.log(StringDecoder.decode("") + threshold)

        val callbackResult = JSONObject()
        callbackResult.put(StringDecoder.decode(""), threshold)

        val adSupport = object : OnceVideoAdSupport(
            10000L,
        ) {
            override fun onLoaded() {}

            // Answers the game with id, type, ecpm and status 1, then shows the ad right away. A
            // successful flow therefore invokes the same callback several times.
            override fun onLoadedInfo(adId: String, adType: Int, ecpm: Double) {
                super.onLoadedInfo(adId, adType, ecpm)
                logger?.log(StringDecoder.decode("") + threshold + StringDecoder.decode(""))
                callbackResult.put(StringDecoder.decode(""), adId)
                callbackResult.put(StringDecoder.decode(""), adType)
                callbackResult.put(StringDecoder.decode(""), ecpm)
                callbackResult.put(StringDecoder.decode(""), 1)
                job.callback(callbackResult)
                showAd(activity, threshold)
            }

            // A null request only logs. Otherwise the props scene is refreshed, a toast appears
            // when the ad was not watched enough, and the close is reported. In both cases the
            // game receives watchEnough with status 6.
            override fun onClosed(rankingResultReq: AdRequestInfo?, watchEnough: Boolean) {
                if (rankingResultReq != null) {
                    getPropsSceneManager(container())?.refresh()
                    if (!watchEnough) {
                        activity.showToast(StringDecoder.decode(""))
                    }
                    reportAdClose(watchEnough, rankingResultReq)
                } else {
                    logger?.log(StringDecoder.decode("") + threshold + StringDecoder.decode(""))
                }
                callbackResult.put(StringDecoder.decode(""), watchEnough)
                callbackResult.put(StringDecoder.decode(""), 6)
                job.callback(callbackResult)
                logger?.log(StringDecoder.decode("") + (rankingResultReq?.positionId ?: "") + StringDecoder.decode("") + rankingResultReq)
            }

            // Dismisses the loading indicator shown before loadAdView and sends the error text
            // with status 2.
            override fun onLoadFailed(errorMsg: String?) {
                logger?.log(StringDecoder.decode("") + threshold + StringDecoder.decode("") + (errorMsg ?: ""))
                AdManager2.dismissLoading()
                activity.showToast(StringDecoder.decode(""))
                callbackResult.put(StringDecoder.decode(""), errorMsg ?: "")
                callbackResult.put(StringDecoder.decode(""), 2)
                job.callback(callbackResult)
            }

            // The timeout also dismisses the loading indicator and toasts, then sends status 101
            // without an error text.
            override fun onDelayTimeout() {
                super.onDelayTimeout()
                logger?.log(StringDecoder.decode("") + threshold + StringDecoder.decode(""))
                AdManager2.dismissLoading()
                activity.showToast(StringDecoder.decode(""))
                callbackResult.put(StringDecoder.decode(""), 101)
                job.callback(callbackResult)
            }

            // Logs the error code and message, dismisses loading and sends the message with status
            // 5; a null error sends an empty message.
            override fun onAdError(requestId: AdInfo2?, ecpmInfo: AdError?) {
                super.onAdError(requestId, ecpmInfo)
                logger?.log(
                    "${StringDecoder.decode("")}$threshold${StringDecoder.decode("")}${ecpmInfo?.code} ${
                        ecpmInfo?.message
                    }"
                )
                AdManager2.dismissLoading()
                activity.showToast(StringDecoder.decode(""))
                callbackResult.put(StringDecoder.decode(""), ecpmInfo?.message ?: "")
                callbackResult.put(StringDecoder.decode(""), 5)
                job.callback(callbackResult)
            }

            // The reward field is added only when the ad carries one. This path also adds the ecpm
            // to the stored total and counts a reward-video show itself, because it does not go
            // through videoAdSupport's bindAdSource.
            override fun onAdPrepared(ecpmInfo: AdInfo2) {
                GameLog.log(StringDecoder.decode("") + threshold + StringDecoder.decode(""))
                AdManager2.dismissLoading()

                ecpmInfo.rewarded?.let {
                    callbackResult.put(StringDecoder.decode(""), it)
                }
                callbackResult.put(StringDecoder.decode(""), 4)
                job.callback(callbackResult)
                accumulateAdTime(ecpmInfo)
                AdShowRecorder.recordRewardVideo(gameInfo().gameId())
            }

            override fun shouldShowVipCover(): Boolean {
                return !isAdDisabled()
            }

            override fun onClicked(requestInfo: AdRequestInfo?) {

            }

        }
        // Every outcome except onLoadedInfo and onClosed dismisses this indicator.
        AdManager2.showLoading()
        adSupport.loadAdView(activity, touchID, gameInfo().gameId(), gameInfo().gameName())
    }

    override fun vibrate(json: JSONObject, callback: AdCallback) {

    }

    /**
     * Records the wall-clock start in milliseconds.
     */
    override fun onStart() {
        startTime = System.currentTimeMillis()
    }

    override fun copyText(json: JSONObject, callback: AdCallback) {

    }

    /**
     * Destroys both helpers and clears the shared preload loader. Cancelling the scope last stops
     * any pending canFree* or displayVideoAd coroutines.
     */
    override fun onDestroy() {
        bannerAdSupport?.destroy()
        videoAdSupport?.destroy()
        adLoader.clear()
        scope.cancel()
    }

    override fun bridgeListener(): BaseGameBridge.Listener {
        return listener
    }

    override fun onPause() {

    }

    override fun getSignInInfo(json: JSONObject, callback: AdCallback) {

    }

    override fun signIn(json: JSONObject, callback: AdCallback) {

    }

    override fun onResume() {

    }

    override fun getTaskList(json: JSONObject, callback: AdCallback) {

    }

    override fun finishTask(json: JSONObject, callback: AdCallback) {

    }

    override fun receiveTaskReward(json: JSONObject, callback: AdCallback) {

    }

    /**
     * An id that resolves to empty is skipped. Otherwise the ad is loaded into the shared adLoader
     * without a result callback.
     */
    override fun preloadAd(activity: Activity, json: JSONObject) {
        val adPosId = json.optString(StringDecoder.decode(""))
        val realAdId = resolveAdId(adPosId)
        if (realAdId.isEmpty()) {
            return
        }
        adLoader.load(realAdId, activity, gameInfo().gameId(), gameInfo().gameName())
    }

    override fun openWebPage(json: JSONObject, callback: AdCallback) {

    }

    /**
     * Same resolution as preloadAd, but the result goes back through ResultCallback. When the
     * resolved id is empty, the callback is never invoked.
     */
    override fun loadAd(activity: Activity, json: JSONObject, job: AdCallback) {
        val adPosId = json.optString(StringDecoder.decode(""))
        val realAdId = resolveAdId(adPosId)
        if (realAdId.isEmpty()) {
            return
        }
        adLoader.load(
            realAdId, activity, gameInfo().gameId(), gameInfo().gameName(),
            ResultCallback(job)
        )

    }

    override fun saveGameData(json: JSONObject, callback: AdCallback) {

    }

    override fun updateScore(json: JSONObject) {

    }

    override fun loadGameData(json: JSONObject, callback: AdCallback) {

    }

    /**
     * Receives the answer from handleFreeVideo. A false or missing flag plays the ad normally
     * through playVideoAd with the original json and callback. A true flag answers the game with
     * status 100 instead of playing.
     */
    class VideoAdCallback(
        private val bridge: OutsideGameBridge, private val activity: Activity,
        private val json: JSONObject, private val callback: AdCallback,
    ) : AdCallback {
        override fun callback(jsonObject: JSONObject) {
            val needSync = jsonObject.optBoolean(StringDecoder.decode(""), false)
            if (!needSync) {
                bridge.playVideoAd(activity, json, callback)
            } else {
                val result = JSONObject()
                result.put(StringDecoder.decode(""), 100)
                callback.callback(result)
            }
        }
    }


    /**
     * 广告回调类
     */
    class ResultCallback(private val callback: AdCallback) : ResultListener {

        /**
         * A null result is sent as -1, so the game always gets a number.
         */
        override fun onResult(value: Int?) {
            val result = JSONObject()
            result.put(StringDecoder.decode(""), value ?: -1)
            callback.callback(result)
        }
    }

    /**
     * 用于外部游戏的回调类，处理游戏登录
     */
    class SdkCallback(private val callback: AdCallback, private val bridge: OutsideGameBridge) :
        UserInfoCallback {
        /**
         * Sends the user's JSON with status 1, then emits the tracking event and reports a
         * successful login.
         */
        override fun onSuccess(userInfo: UserInfo) {
            val result = userInfo.toJson()
            result.put(StringDecoder.decode(""), 1)
            callback.callback(result)
            EventTracker.report(StringDecoder.decode(""), bridge.gameInfo().gameId(), bridge.gameInfo().gameName())
            bridge.reportResult(true)
        }

        /**
         * Sends status 0, appends the failure message to the tracked event name and reports the
         * failure with that message.
         */
        override fun onFailed(message: String) {
            val result = JSONObject()
            result.put(StringDecoder.decode(""), 0)
            callback.callback(result)
            EventTracker.report(
                "${StringDecoder.decode("")}${message}",
                bridge.gameInfo().gameId(), bridge.gameInfo().gameName()
            )
            bridge.reportResult(false, message)
        }
    }

    /**
     * 上报登录结果
     */
    private fun reportResult(value: Boolean, errorMsg: String = "") {
        // The error message is attached only for failures; successful calls rely on the default
        // argument.
        val reportParams = JSONObject()
        reportParams.put(StringDecoder.decode(""), StringDecoder.decode(if (value) "" else ""))
        if (!value) {
            reportParams.put(StringDecoder.decode(""), errorMsg)
        }
        EventTracker.report(StringDecoder.decode(""), reportParams)
    }
}
