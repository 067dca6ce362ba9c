/*
 * Bridges a web game's JavaScript calls to speed-pass task logic. Stage enter and leave messages
 * feed a level statistician. syncGameTask sends play-duration and play-count deltas from
 * SpeedPassStore to SpeedPassApi and answers the page. displayVideoAd plays a capped rewarded
 * video through an inner listener. SpeedPassStore holds the shared state: reported totals advance
 * only after a successful sync, and the per-task video count rises only when a video completes.
 * The hasSynced flag links syncGameTask to reportPlayTime, which reports the current task as
 * unfinished until a sync returns a non-zero finish state.
 */
package com.daltatix.yhyyb.game.bussiness.container.bridge

import android.app.Activity
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.yao.guang.adsource.mediatomsource.AdError
import com.yao.guang.adsource.mediatomsource.AdItem
import com.yao.guang.adsource.mediatomsource.EventReporter
import com.yao.guang.adsource.mediatomsource.GameContainer
import com.yao.guang.adsource.mediatomsource.JsCallback
import com.yao.guang.adsource.mediatomsource.LoadingHelper
import com.yao.guang.adsource.mediatomsource.SpeedPassApi
import com.yao.guang.adsource.mediatomsource.SpeedPassStore
import com.yao.guang.adsource.mediatomsource.StatisticianRegistry
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.SyncSuccessEvent
import com.yao.guang.adsource.mediatomsource.SyncTaskResult
import com.yao.guang.adsource.mediatomsource.ToastHelper
import com.yao.guang.adsource.mediatomsource.VideoAdInfo
import kotlinx.coroutines.launch
import org.json.JSONObject

class SpeedPassOutsideBridge(
    container: GameContainer, name: String,
    listener: OutsideGameBridge.BridgeListener
) : OutsideGameBridge(container, name, listener) {

    /**
     * Starts false for each bridge instance and is set only in the sync callback; once true,
     * reportPlayTime stops reporting the task as unfinished.
     */
    private var hasSynced = false

    override fun isSupported(): Boolean = false

    override fun onStageEnter(data: JSONObject, callback: JsCallback) {
        val level = data.optInt(StringResolver.decode(""), -1)
        // A missing or non-integer level yields the default -1, so the call ends here without
        // recording anything and without invoking the callback.
        if (level < 0) return
        val scene = data.optString(StringResolver.decode(""), "")
        // Only one scene value reaches the statistician; any other scene is ignored and the
        // callback is not invoked.
        if (scene == StringResolver.decode("")) {
            // The lookup and notification run in a coroutine on the bridge scope, so this method
            // returns before the level is recorded; if no statistician is registered under the
            // key, nothing is recorded.
            getScope().launch {
                getLogger()?.debug(StringResolver.decode("") + level)
                val statistician = StatisticianRegistry.find(getStatisticianKey())
                statistician?.onLevelEnter(level)
            }
        }
    }

    /**
     * Uses the same level check and scene filter as onStageEnter but calls onLevelLeave; the
     * callback is never invoked here either.
     */
    override fun onStageLeave(data: JSONObject, callback: JsCallback) {
        val level = data.optInt(StringResolver.decode(""), -1)
        if (level < 0) return
        val scene = data.optString(StringResolver.decode(""), "")
        if (scene == StringResolver.decode("")) {
            getScope().launch {
                getLogger()?.debug(StringResolver.decode("") + level)
                val statistician = StatisticianRegistry.find(getStatisticianKey())
                statistician?.onLevelLeave(level)
            }
        }
    }

    override fun onIgnoredEvent(data: JSONObject, callback: JsCallback) {
        // speedpass 不处理
    }

    override fun syncGameTask(data: JSONObject, callback: JsCallback) {
        // Read before the network call and sent as the call id, so each request carries the
        // progress value current at send time.
        val callId = getProgress()
        val scene = data.optString(StringResolver.decode(""), "")

        // 只上报与上次同步之间的增量
        val playDuration = SpeedPassStore.getPlayDuration(getContainer().getGameId())
        // A stored duration of zero reports zero; otherwise, for example, 5000 stored with 3000
        // already reported gives 2000.
        val accumulateMillis = if (playDuration == 0) 0
        else playDuration - SpeedPassStore.getReportedPlayDuration(getContainer().getGameId())
        val playCount = SpeedPassStore.getPlayCount(getContainer().getGameId())
        // Play count uses the same delta scheme: 7 plays with 4 reported gives 3, which is passed
        // as the thisRoundMillis argument.
        val thisRoundMillis = if (playCount != 0)
            playCount - SpeedPassStore.getReportedPlayCount(getContainer().getGameId())
        else 0
        val finishAt = System.currentTimeMillis()
        // The sync time is stamped before the request is sent, so it is recorded even when the
        // sync fails.
        SpeedPassStore.setLastSyncTime(finishAt, getContainer().getGameId())

        // With no current task the id falls back to -1, and syncTask below receives the same
        // fallback.
        val cycleId = SpeedPassStore.getCycleId(
            getContainer().getGameId(),
            getContainer().getGameDetail()?.getSpeedPassConfig()?.getCurrentTask()?.getId() ?: -1L
        )

        SpeedPassApi.syncTask(
            getContainer().getGameId(),
            getContainer().getGameDetail()?.getSpeedPassConfig()?.getCurrentTask()?.getId() ?: -1L,
            scene, cycleId, callId,
            accumulateMillis, thisRoundMillis,
            object : SpeedPassApi.Callback<SyncTaskResult> {
                override fun onResult(
                    success: Boolean, output: SyncTaskResult?,
                    code: String?, reason: String?
                ) {
                    val json = JSONObject()
                    json.put(StringResolver.decode(""), if (success) 1 else 0)
                    // The page is answered with 1 or 0 before any store update or queued event.
                    callback.callback(json)
                    // Success with a null output takes the failure branch: reported totals stay
                    // unchanged, so the next sync resends these deltas plus any new ones.
                    if (success && output != null) {
                        // These are the totals captured before the request was sent, so play added
                        // while the request was in flight is still counted in the next delta.
                        SpeedPassStore.setReportedPlayDuration(playDuration, getContainer().getGameId())
                        SpeedPassStore.setReportedPlayCount(playCount, getContainer().getGameId())
                        // A non-zero finish state fires an event report, sets hasSynced and marks
                        // the statistician's task finished, which also stops later unfinished-task
                        // reports.
                        if (output.getFinishState() != 0) {
                            EventReporter.report(StringResolver.decode(""))
                            hasSynced = true
                            StatisticianRegistry.find(getStatisticianKey())?.setTaskFinished(true)
                        }
                        // The result is queued rather than delivered directly; the bridge listener
                        // gets it only when the queue runs the event, and nothing is queued if
                        // getEventQueue returns null.
                        val event = SyncSuccessEvent(output) { result -> getBridgeListener().onSyncTaskSuccess(result) }
                        getLogger()?.debug(StringResolver.decode(""))
                        getEventQueue()?.enqueue(event)
                    } else {
                        getLogger()?.debug(StringResolver.decode("") + code + StringResolver.decode("") + reason)
                    }
                }
            })
    }

    override fun reportVideoAd(forOut: Boolean, adDetail: VideoAdInfo) {
        // Without a current task the report is skipped; forOut is not used.
        val extId = getContainer().getGameDetail()?.getSpeedPassConfig()?.getCurrentTask()?.getId() ?: return
        SpeedPassApi.reportVideoAd(getContainer().getGameId(), adDetail, extId)
    }

    override fun displayVideoAd(activity: Activity, data: JSONObject, callback: JsCallback) {
        getScope().launch {
            val slot = data.optString(StringResolver.decode(""), "")
            val limit = getContainer().getGameDetail()?.getSpeedPassConfig()?.getVideoLimit()
            val appId = getContainer().getGameId()
            val curId = getContainer().getGameDetail()?.getSpeedPassConfig()?.getCurrentTask()?.getId()
            // Views are counted per game and task, with -1 as the task key when there is no
            // current task.
            val count = SpeedPassStore.getVideoCount(appId, curId ?: -1L)
            // A null limit means no cap; otherwise a video is shown only while the count is below
            // the limit, so a count of 3 with a limit of 3 takes the failure branch.
            if (limit == null || count < limit) {
                val sceneId = StringResolver.decode("")
                getLogger()?.debug(StringResolver.decode("") + sceneId)
                val json = JSONObject()
                json.put(StringResolver.decode(""), slot)
                // The listener shares json and callback, so every outcome it reports goes through
                // this one object.
                val listener = SpeedPassVideoAdListener(
                    sceneId, json, callback, activity, 10_000L
                )
                // The listener's error, failure, reward and download-failure handlers dismiss this
                // indicator.
                LoadingHelper.show()
                listener.show(
                    activity, sceneId,
                    getContainer().getGameId(), getContainer().getGameName()
                )
            } else {
                val fail = JSONObject()
                fail.put(StringResolver.decode(""), slot)
                fail.put(StringResolver.decode(""), StringResolver.decode("") + limit + "")
                // Status 2 is also what onShowFailed sends, so the page sees the limit case as a
                // show failure that carries extra message fields.
                fail.put(StringResolver.decode(""), 2)
                callback.callback(fail)
                ToastHelper.show(activity, StringResolver.decode(""))
            }
        }
    }

    override fun reportPlayTime() {
        super.reportPlayTime()
        // Runs after the parent report, only while no sync has returned a finished state and a
        // current task exists.
        if (!hasSynced) {
            getContainer().getGameDetail()?.getSpeedPassConfig()?.getCurrentTask()?.let { pkg ->
                val cycle = SpeedPassStore.getCycleId(getContainer().getGameId(), pkg.getId())
                SpeedPassApi.reportUnfinishedTask(pkg.getId(), cycle)
            }
        }
    }

    override fun handleAction(activity: Activity, data: JSONObject) {
        val scene = data.optString(StringResolver.decode(""), "")
        // Actions whose scene does not resolve to this value are dropped without a callback.
        if (resolveAction(scene) == StringResolver.decode("")) {
            super.handleAction(activity, data)
        }
    }

    override fun handleActionWithCallback(
        activity: Activity, data: JSONObject, callback: JsCallback
    ) {
        val scene = data.optString(StringResolver.decode(""), "")
        if (resolveAction(scene) == StringResolver.decode("")) {
            super.handleActionWithCallback(activity, data, callback)
        }
    }

    /**
     * Each outcome writes a status number into the shared json and sends it; because the same
     * object is reused, keys set by an earlier outcome stay in later callbacks.
     */
    private inner class SpeedPassVideoAdListener(
        private val slot: String,
        private val json: JSONObject,
        private val callback: JsCallback,
        private val activity: Activity,
        durationMs: Long
    ) : OnceVideoAdSupport(
        durationMs,
        StringResolver.decode("")
    ) {
        /**
         * Retries are not automatic; onShowError calls retryShow itself.
         */
        override fun isAutoRetry() = false

        override fun onAdLoaded() {}

        /**
         * Status 6 is sent before the ad report and the store update, even when adDetail is null.
         */
        override fun onVideoComplete(adDetail: VideoAdInfo?, isEarly: Boolean) {
            json.put(StringResolver.decode(""), true)
            json.put(StringResolver.decode(""), 6)
            callback.callback(json)
            if (adDetail == null) {
                getLogger()?.debug(StringResolver.decode("") + slot + StringResolver.decode(""))
            } else {
                reportVideoAd(isEarly, adDetail)
            }
            getLogger()?.debug(
                StringResolver.decode("") + (adDetail?.getAdId() ?: "") +
                        StringResolver.decode("") + adDetail
            )
            // The count rises on every completion, whatever isEarly is and even with a null
            // adDetail; displayVideoAd checks this count against the limit.
            SpeedPassStore.increaseVideoCount(
                getContainer().getGameId(),
                getContainer().getGameDetail()?.getSpeedPassConfig()?.getCurrentTask()?.getId() ?: -1L
            )
        }

        /**
         * Sends status 1 and then requests another show for the same slot, so the page may receive
         * later statuses for the same request.
         */
        override fun onShowError(message: String, code: Int, cost: Double) {
            super.onShowError(message, code, cost)
            getLogger()?.debug(StringResolver.decode("") + slot + StringResolver.decode(""))
            json.put(StringResolver.decode(""), message)
            json.put(StringResolver.decode(""), code)
            json.put(StringResolver.decode(""), cost)
            json.put(StringResolver.decode(""), 1)
            callback.callback(json)
            LoadingHelper.dismiss()
            retryShow(activity, slot)
        }

        /**
         * Status 2 carries the reason, or an empty string when the reason is null.
         */
        override fun onShowFailed(reason: String?) {
            getLogger()?.debug(
                StringResolver.decode("") + slot + StringResolver.decode("") + (reason ?: "")
            )
            LoadingHelper.dismiss()
            ToastHelper.show(activity, StringResolver.decode(""))
            json.put(StringResolver.decode(""), reason ?: "")
            json.put(StringResolver.decode(""), 2)
            callback.callback(json)
        }

        /**
         * Status 101 is sent after the parent's reward handling, into the same json that may later
         * carry close status 4.
         */
        override fun onRewarded() {
            super.onRewarded()
            getLogger()?.debug(StringResolver.decode("") + slot + StringResolver.decode(""))
            LoadingHelper.dismiss()
            ToastHelper.show(activity, StringResolver.decode(""))
            json.put(StringResolver.decode(""), 101)
            callback.callback(json)
        }

        /**
         * Status 5 carries the error message, or an empty string when there is none.
         */
        override fun onDownloadFailed(adDetail: AdItem?, vidErr: AdError?) {
            super.onDownloadFailed(adDetail, vidErr)
            getLogger()?.debug(
                StringResolver.decode("") + slot + StringResolver.decode("") +
                        vidErr?.getCode() + " " + vidErr?.getMessage()
            )
            LoadingHelper.dismiss()
            ToastHelper.show(activity, StringResolver.decode(""))
            json.put(StringResolver.decode(""), vidErr?.getMessage() ?: "")
            json.put(StringResolver.decode(""), 5)
            callback.callback(json)
        }

        /**
         * Status 4; the clicked flag is added only when isClicked is non-null, and the parent's
         * close handling runs after the page callback.
         */
        override fun onVideoClose(adDetail: AdItem) {
            getLogger()?.debug(StringResolver.decode("") + slot + StringResolver.decode(""))
            adDetail.isClicked()?.let { json.put(StringResolver.decode(""), it) }
            json.put(StringResolver.decode(""), 4)
            callback.callback(json)
            onVideoAdClosed(adDetail)
            // Records the closed video for the game only, with no task id.
            SpeedPassStore.markVideoClosed(getContainer().getGameId())
        }
    }
}
