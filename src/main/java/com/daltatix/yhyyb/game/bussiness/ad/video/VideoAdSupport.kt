/*
 * Loads and shows video and interaction ads for a game container. loadAd and showAd run their work
 * on a main-thread coroutine scope. loadAdInternal reuses or builds one AdInstance per position id
 * and attaches a listener that reports each lifecycle step to the game's AdCallback, always
 * through the same JSONObject carrying a numeric status. Three maps keyed by position id hold the
 * shared state: the instance, whether it finished loading, and whether a load is in flight.
 * Subclasses supply the ad-source binding, the ECPM text and the close handling through the hooks,
 * and destroy clears every map and cancels the scope.
 */
package com.daltatix.yhyyb.game.bussiness.ad.video

import android.app.Activity
import androidx.annotation.MainThread
import com.blankj.utilcode.util.ToastUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.event.GameEventQueue
import com.daltatix.yhyyb.game.bussiness.container.event.ShowInteractionAdEvent
import com.daltatix.yhyyb.game.bussiness.container.event.getGameEventQueue
import com.daltatix.yhyyb.game.bussiness.widget.AdBigTipsView
import com.daltatix.yhyyb.game.bussiness.widget.AdTipsView
import com.daltatix.yhyyb.game.bussiness.widget.AdVipCover
import com.daltatix.yhyyb.game.bussiness.widget.EcpmTipsView
import com.yao.guang.adcore.global.AdSourceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.AdCallback
import unnamed.AdError
import unnamed.AdEventCallback
import unnamed.AdInfo2
import unnamed.AdInstance
import unnamed.AdLogger
import unnamed.AdManager
import unnamed.AdPlacement
import unnamed.AdRequestInfo
import unnamed.AdShowError
import unnamed.EmptyAdListener
import unnamed.EventLogger
import unnamed.PageTrackerRegistry
import unnamed.StringDecoder

abstract class VideoAdSupport(
    private val activity: Activity,
    private val adManager: AdManager
) {
    private val tag = VideoAdSupport::class.java.simpleName
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Holds an instance from the start of its load until dismissal, close, failure, removeAd,
     * destroy or a failed isAdReady check drops it.
     */
    private val adViewMap = mutableMapOf<String, AdInstance>()
    /**
     * Set to true only by onAdLoaded; isAdReady requires true, so an instance that reports loaded
     * without this flag is never shown.
     */
    private val pendingMap = mutableMapOf<String, Boolean>()
    /**
     * True while a load is in flight; loadAdInternal returns early while it holds, and show, load,
     * failure, close and dismiss reset it.
     */
    private val resultSentMap = mutableMapOf<String, Boolean>()
    private var destroyed = false
    private var tipsView: AdTipsView? = null
    private var bigTipsView: AdBigTipsView? = null
    private var ecpmTipsView: EcpmTipsView? = null
    private var vipCover: AdVipCover? = null
    /**
     * Computed on the first isForceQueue call and kept; with no bridge handler the value is false.
     */
    private val isInsertShowForceQueueB = lazy {
        GameBusinessSdk.bridgeHandler?.isInsertShowForceQueue(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        ) ?: false
    }

    /**
     * Called from onAdShow after bindAdSource, once request info has been built from the shown ad.
     */
    @MainThread
    open fun onAdInfoReady(requestInfo: AdRequestInfo) {}

    @MainThread
    open fun onAdClickReport(requestInfo: AdRequestInfo?) {}

    /**
     * Runs at the end of the close path, after the game callback has received status 6, with the
     * values read back from the result object.
     */
    @MainThread
    abstract fun onAdCloseComplete(
        requestInfo: AdRequestInfo?,
        closeReason: Int,
        closeResultDesc: String,
        resultCode: Int,
        isShortDramaReward: Boolean?
    )

    /**
     * Runs before the game callback on close; isRewarded is true when the instance has no info.
     */
    @MainThread
    open fun onAdCloseReport(
        isShortDramaAd: AdRequestInfo?,
        isRewarded: Boolean,
        closeReason: Int,
        closeResultDesc: String,
        resultCode: Int,
        isShortDramaReward: Boolean?
    ) {  }
    @MainThread
    open fun onAdCleared(adInfo: AdInfo2?) {}

    @MainThread
    abstract fun bindAdSource(adInfo: AdInfo2)

    @MainThread
    abstract fun formatEcpm(adInfo: AdInfo2): String

    /**
     * When true, a shown reward video also gets the VIP cover, whose tap opens a page through the
     * bridge handler.
     */
    @MainThread
    open fun shouldShowVipCover(): Boolean {
        return false
    }

    /**
     * Interaction ads become queue events whose action calls showAdView with the queue's finish
     * lambda as onUnavailable, so the queue can move on if the ad is gone when its turn comes;
     * other types show at once.
     */
    private fun showAdViewWithQueue(activity: Activity, positionId: String, queue: GameEventQueue) {
        if (adViewMap.isEmpty()) {
            AdLogger.log(StringDecoder.decode(""))
            return
        }

        val adInstance = adViewMap[positionId]
        if (adInstance != null && isAdReady(positionId)) {
            // Interaction ads are queued so they do not overlap other game events
            if (adInstance.getInfo()?.getAdSourceType() == AdSourceType.INTERACTION) {
                val event = ShowInteractionAdEvent(activity, positionId) { eventActivity, eventPositionId, onFinish ->
                    showAdView(eventActivity, eventPositionId, onFinish)
                }
                EventLogger.log(StringDecoder.decode(""))
                queue.addEvent(event)
            } else {
                showAdView(activity, positionId)
            }
        } else {
            AdLogger.log(StringDecoder.decode(""))
        }
    }

    /**
     * onUnavailable runs only when nothing can be shown; after a successful show the queue is
     * released by the timeout check instead.
     */
    private fun showAdView(
        mContext: Activity,
        positionId: String,
        onUnavailable: (() -> Unit)? = null
    ) {
        // Tracking comes before the availability checks, so attempts that show nothing are tracked
        // too.
        PageTrackerRegistry.getTracker(mContext.toString())
            ?.trackPage(positionId + StringDecoder.decode(""))

        if (adViewMap.isEmpty()) {
            AdLogger.log(StringDecoder.decode(""))
            onUnavailable?.invoke()
            return
        }

        val adInstance = adViewMap[positionId]
        if (adInstance != null && isAdReady(positionId)) {
            if (isForceQueue()) {
                // Release the event queue if the ad does not report back in time
                scope.launch {
                    // 10 * 1000L is 10,000 ms; cancelling the scope in destroy drops this check
                    // before it runs.
                    delay(10 * 1000L)
                    getGameEventQueue(mContext.toString())?.checkShowInteractionTimeout()
                }
            }
            adInstance.show(mContext)
        } else {
            AdLogger.log(StringDecoder.decode(""))
            onUnavailable?.invoke()
        }
    }

    private fun isForceQueue(): Boolean {
        return isInsertShowForceQueueB.value
    }

    /**
     * Every callback gets the same resultMap, so values put in earlier steps, such as the game
     * position id, title, type and ECPM, stay in later reports.
     */
    private fun loadAdInternal(
        activity: Activity,
        positionId: String,
        gamePositionId: String,
        appId: String,
        appName: String,
        callback: AdCallback
    ) {
        var adInstance = adViewMap[positionId]
        val resultMap = JSONObject()
        resultMap.put(StringDecoder.decode(""), gamePositionId)

        // A load already in flight will answer through its own listener.
        if (isResultSent(positionId)) {
            return
        }

        // Already loaded, so status 1 and the ECPM go out at once instead of a new load; an ECPM
        // of 12.7 is reported as 12.
        if (isAdReady(positionId)) {
            try {
                val displayedEcpm = adInstance?.getInfo()?.getEcpm()?.toInt() ?: 0
                resultMap.put(StringDecoder.decode(""), 1)
                resultMap.put(StringDecoder.decode(""), displayedEcpm)
                AdLogger.log(StringDecoder.decode("") + displayedEcpm)
                callback.callback(resultMap)
                adInstance?.refresh()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return
        }

        AdLogger.log(positionId + StringDecoder.decode(""))
        // Marked in flight before loading starts, so repeat calls stop at the check above until a
        // callback resets it.
        resultSentMap.put(positionId, true)
        pendingMap.put(positionId, false)

        val listener = object : EmptyAdListener() {
            // Set in onAdShow; stays null for later clicks and closes if the shown instance had no
            // info.
            private var requestInfo: AdRequestInfo? = null

            override fun onAdShow() {
                resultSentMap.put(positionId, false)
                AdLogger.log(positionId + StringDecoder.decode(""))

                val videoDuration = adViewMap[positionId]?.getInfo()?.getVideoComplete()
                if (videoDuration != null) {
                    resultMap.put(StringDecoder.decode(""), videoDuration)
                }

                resultMap.put(StringDecoder.decode(""), 4)
                callback.callback(resultMap)

                // Local copy of the captured var so the smart casts below hold; by the time a show
                // fires it holds the instance assigned near the end of loadAdInternal.
                val adInstance = adInstance
                if (adInstance?.getInfo()?.getAdSourceType() == AdSourceType.REWARD_VIDEO) {
                    // Tip views are created once and reused for later shows; close hides but keeps
                    // them.
                    tipsView = tipsView ?: AdTipsView(activity)
                    tipsView?.show()

                    bigTipsView = bigTipsView ?: AdBigTipsView(activity)
                    bigTipsView?.show()

                    if (shouldShowVipCover()) {
                        vipCover = vipCover ?: AdVipCover(activity)
                        vipCover?.show {
                            GameBusinessSdk.bridgeHandler?.openPage(
                                activity,
                                StringDecoder.decode("")
                            )
                        }
                    }
                }

                val adInfo = adInstance?.getInfo() ?: return
                val materialId = adInstance.getMaterial()?.getCreativeId() ?: ""
                requestInfo =
                    AdRequestInfo.create(adInfo, positionId, gamePositionId, materialId)

                bindAdSource(adInfo)
                requestInfo?.let { onAdInfoReady(it) }

                // The ECPM tip is shown only while ads are enabled, matching the hide in
                // onAdClosed.
                if (!GameBusinessSdk.isAdEnabled()) {
                    return
                }
                val info = adInstance.getInfo() ?: return
                ecpmTipsView = ecpmTipsView ?: EcpmTipsView(activity)
                ecpmTipsView?.show(formatEcpm(info), info.getAdSourceType())
            }

            override fun onAdComplete() {
                resultMap.put(StringDecoder.decode(""), 8)
                callback.callback(resultMap)
                AdLogger.log(positionId + StringDecoder.decode(""))
            }

            override fun onAdVideoStart() {
                resultMap.put(StringDecoder.decode(""), 7)
                callback.callback(resultMap)
            }

            override fun onAdPlayError() {
                resultMap.put(StringDecoder.decode(""), 9)
                callback.callback(resultMap)
                AdLogger.log(positionId + StringDecoder.decode(""))
            }

            // Dismissal resets both flags and destroys the instance before reporting status 5, so
            // a later loadAd starts a fresh load.
            override fun onAdDismiss() {
                onAdCleared(adViewMap[positionId]?.getInfo())
                pendingMap.put(positionId, false)
                resultSentMap.put(positionId, false)
                removeAd(positionId)
                resultMap.put(StringDecoder.decode(""), 5)
                callback.callback(resultMap)
                adManager.clearAd(positionId)
                AdLogger.log(positionId + StringDecoder.decode(""))
            }

            override fun onAdClicked() {
                resultMap.put(StringDecoder.decode(""), 3)
                callback.callback(resultMap)

                onAdClickReport(requestInfo)
                AdLogger.log(positionId + StringDecoder.decode(""))
            }

            // Order matters: the flags reset first, status 6 is put, stored values are read back,
            // the hooks and game callback run, and only then is the instance destroyed and the
            // views hidden.
            override fun onAdClosed() {
                pendingMap.put(positionId, false)
                resultSentMap.put(positionId, false)

                resultMap.put(StringDecoder.decode(""), 6)

                // Missing keys read as 0 and an empty string, and isShortDramaReward is null when
                // its key is absent.
                val errCode = resultMap.optInt(StringDecoder.decode(""), 0)
                val errDesc = resultMap.optString(StringDecoder.decode(""))
                val resultCode = resultMap.optInt(StringDecoder.decode(""))
                val isShortDramaReward =
                    if (resultMap.has(StringDecoder.decode(""))) resultMap.optBoolean(
                        StringDecoder.decode("")
                    ) else null

                // Read before removeAd below destroys the instance.
                val isRewarded = adViewMap[positionId]?.getInfo()?.isRewarded() ?: true
                resultMap.put(StringDecoder.decode(""), isRewarded)

                onAdCloseReport(requestInfo, isRewarded, errCode, errDesc, resultCode, isShortDramaReward)

                callback.callback(resultMap)
                onAdCloseComplete(requestInfo, errCode, errDesc, resultCode, isShortDramaReward)

                removeAd(positionId)
                tipsView?.hide()
                bigTipsView?.hide()
                vipCover?.hide()
                if (GameBusinessSdk.isAdEnabled()) {
                    ecpmTipsView?.hide()
                    // The toast appears only for reward videos, picking one of two texts by
                    // isRewarded.
                    if (adInstance?.getInfo()?.getAdSourceType() == AdSourceType.REWARD_VIDEO) {
                        val desc = if (isRewarded) StringDecoder.decode("") else StringDecoder.decode("")
                        ToastUtils.showLong(StringDecoder.decode("") + desc)
                    }
                }
                adManager.clearAd(positionId)
                AdLogger.log(positionId + StringDecoder.decode(""))
            }

            // Status 2; both flags are reset and the instance removed, so the game can call loadAd
            // again to retry.
            override fun onAdFailed(msg: String?) {
                pendingMap.put(positionId, false)
                resultSentMap.put(positionId, false)
                removeAd(positionId)
                resultMap.put(StringDecoder.decode(""), 2)
                callback.callback(resultMap)
                AdLogger.log(positionId + StringDecoder.decode(""))
            }

            // Status 1; setting the flag here is what lets isAdReady and showAd go ahead for this
            // position.
            override fun onAdLoaded() {
                pendingMap.put(positionId, true)
                resultSentMap.put(positionId, false)

                val displayedEcpm = adViewMap[positionId]?.getInfo()?.getEcpm()?.toInt() ?: 0
                adViewMap[positionId]?.getInfo()?.let { info ->
                    val title = adViewMap[positionId]?.getMaterial()?.getTitle() ?: StringDecoder.decode("")
                    // A missing source type is reported as -1.
                    val type = info.getAdSourceType()?.getType() ?: -1
                    resultMap.put(StringDecoder.decode(""), title)
                    resultMap.put(StringDecoder.decode(""), type)
                    resultMap.put(StringDecoder.decode(""), displayedEcpm)
                    AdLogger.log(StringDecoder.decode("") + displayedEcpm)
                }

                resultMap.put(StringDecoder.decode(""), 1)
                callback.callback(resultMap)
                AdLogger.log(positionId + StringDecoder.decode(""))
            }

            override fun onSkippedVideo() {
                AdLogger.log(positionId + StringDecoder.decode(""))
            }

            override fun onAdShowFailed(error: AdShowError?) {}
            override fun onAdLoadFailed(error: AdError?) {}
        }

        // An instance the manager already holds is reused and its listener replaced; otherwise a
        // new AdInstance is built with the app id, app name and auto-load set.
        if (adManager.hasAd(positionId)) {
            adInstance = adManager.getAd(positionId)
            adViewMap.put(positionId, adInstance)
            adManager.setListener(positionId, listener)
            adManager.loadAd(positionId, activity, appId, appName)
        } else {
            val adEventCallback = AdEventCallback()
            val params = JSONObject()
            params.put(StringDecoder.decode(""), appId)
            params.put(StringDecoder.decode(""), appName)
            adEventCallback.setParams(params)
            adEventCallback.setAutoLoad(true)
            adInstance =
                AdInstance(activity, AdPlacement(positionId), adEventCallback, listener)
            adViewMap.put(positionId, adInstance)
            adInstance.load()
        }

        // Refresh runs on whichever instance was chosen above.
        adInstance?.refresh()
    }

    /**
     * Runs on the main scope so the maps are only touched on the main thread; an empty position id
     * finds no instance and only logs.
     */
    fun showAd(config: JSONObject, gameEventQueue: GameEventQueue? = null) {
        val position = config.optString(StringDecoder.decode(""))
        scope.launch {
            if (gameEventQueue != null) {
                showAdViewWithQueue(activity, position, gameEventQueue)
            } else {
                showAdView(activity, position)
            }
        }
    }

    /**
     * Destroys the instance before dropping it; an unknown id does nothing.
     */
    fun removeAd(positionId: String) {
        adViewMap[positionId]?.destroy()
        adViewMap.remove(positionId)
    }

    /**
     * Every instance is destroyed and the scope cancelled, so pending timeout checks and launched
     * loads and shows do not run.
     */
    fun destroy() {
        destroyed = true
        for (positionId in adViewMap.keys) {
            adViewMap[positionId]?.destroy()
        }
        adViewMap.clear()
        resultSentMap.clear()
        pendingMap.clear()
        scope.cancel()
    }

    /**
     * Has a side effect: if the instance is missing or not loaded and no load is in flight, its
     * entries are dropped. For example, after a load fails, the next call clears the position, so
     * loadAd starts over.
     */
    fun isAdReady(positionId: String): Boolean {
        val adInstance = adViewMap[positionId]
        if (adInstance == null || !adInstance.isLoaded()) {
            // an ad still loading stays: its load answers the game later
            if (isResultSent(positionId)) return false
            pendingMap.remove(positionId)
            adViewMap.remove(positionId)
            return false
        }
        return pendingMap.containsKey(positionId) && pendingMap[positionId] == true
    }

    /**
     * An absent key counts as false.
     */
    fun isResultSent(positionId: String): Boolean {
        return resultSentMap.containsKey(positionId) && resultSentMap[positionId] == true
    }

    /**
     * The keys are read inside the coroutine; optString gives an empty string when a key is
     * missing.
     */
    fun loadAd(
        jsonObject: JSONObject,
        gameAppId: String,
        gameAppName: String,
        handler: AdCallback
    ) {
        scope.launch {
            val positionId = jsonObject.optString(StringDecoder.decode(""))
            val gamePositionId =
                jsonObject.optString(StringDecoder.decode(""), "")
            loadAdInternal(activity, positionId, gamePositionId, gameAppId, gameAppName, handler)
        }
    }
}
