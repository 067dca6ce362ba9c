/*
 * Stage messages from the game page are parsed for a non-negative stage number. An enter queues a
 * begin callback on the game's event queue, while a leave stops the props scene and then tells the
 * listener directly. A synced task is submitted through GameApi: the page's callback gets 1 or 0,
 * and a successful result with data is queued as a reward. Free-video requests go to the props
 * scene manager for this containerTag, or are refused when there is none.
 */
package com.daltatix.yhyyb.game.bussiness.container.bridge

import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AdCallback
import unnamed.CallbackTask
import unnamed.CardInfo
import unnamed.DeviceInfo2
import unnamed.GameApi
import unnamed.GameLog
import unnamed.RewardCallbackTask
import unnamed.StringDecoder
import unnamed.SyncTaskBeginInfo
import unnamed.TaskRewardInfo
import unnamed.TaskValue

/**
 * Bridge of the enhanced red-packet outside games (OutsideGameBridge.create): a stage's begin and end
 * and each synced task's reward go to the UI builder through the game's event queue; free videos are
 * paid with the user's props.
 */
class EnhancedRedPacketOutsideBridge(cardInfo: CardInfo, private val containerTag: String, listener: OutsideGameBridge.Listener) :
    OutsideGameBridge(cardInfo, containerTag, listener) {

    /**
     * Always reports free ads as available; whether a video is actually free is decided in
     * handleFreeVideo.
     */
    override fun isFreeAdAvailable(): Boolean = true

    override fun handleSyncStageEnter(jsonData: JSONObject, jsCallback: AdCallback) {
        // A missing stage defaults to -1 and is dropped without answering jsCallback; stage 2
        // would be queued as the string "2".
        val stage = jsonData.optInt(StringDecoder.decode(""), -1)
        if (stage < 0) return
        // When eventQueue returns null, nothing is queued and the listener is not called.
        scope.launch {
            eventQueue()?.addEvent(CallbackTask(SyncTaskBeginInfo(stage.toString())) { listener.onSyncTaskBegin(it) })
        }
    }

    override fun handleSyncStageLeave(jsonData: JSONObject, jsCallback: AdCallback) {
        val stage = jsonData.optInt(StringDecoder.decode(""), -1)
        if (stage < 0) return
        scope.launch {
            // The props scene is stopped before the listener hears of the stage end.
            getPropsSceneManager(containerTag)?.onStop()
            listener.onSyncTaskEnd(TaskValue(stage.toString()))
        }
    }

    override fun handleSyncTask(jsonData: JSONObject, jsCallback: AdCallback) {
        // Sends the card name, a string from the JSON (empty if absent), the accumulated ad time,
        // two zeros and the two device scores.
        GameApi.submitProfileWithCoords(
            cardInfo.name,
            jsonData.optString(StringDecoder.decode(""), ""),
            getAccumulatedAdTime(),
            0,
            0,
            DeviceInfo2.scoreA,
            DeviceInfo2.scoreB,
            object : GameApi.Callback<TaskRewardInfo?> {
                override fun onResult(success: Boolean, data: TaskRewardInfo?, code: String?, msg: String?) {
                    // The page always gets its status before any reward is queued; success with
                    // null data still sends 1.
                    jsCallback.callback(JSONObject().put(StringDecoder.decode(""), if (success) 1 else 0))
                    if (success && data != null) {
                        eventQueue()?.addEvent(RewardCallbackTask(data) { listener.onSyncTaskSuccess(it) })
                    } else {
                        // On failure, or on success with null data, only a debug log with code and
                        // msg is written.
                        GameLog.debug(StringDecoder.decode("") + code + StringDecoder.decode("") + msg)
                    }
                }
            })
    }

    override fun handleFreeVideo(jsonObject: JSONObject, job: AdCallback) {
        // With no props manager for this containerTag, the free state is reported as false and the
        // method returns.
        val manager = getPropsSceneManager(containerTag) ?: run {
            callbackFreeState(false, job)
            return
        }
        manager.requestFreeVideo(job)
    }
}
