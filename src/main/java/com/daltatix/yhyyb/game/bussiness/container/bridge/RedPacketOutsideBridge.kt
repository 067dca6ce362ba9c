/*
 * Bridges a red-packet game card to ad loading, stage sync and reward reporting for the outside
 * game container. On start, unless the card config is locked, it runs a reward-video path and an
 * interaction path against the top activity. Each path sets its own finished flag, and
 * notifyIfBothFinished calls GameBusinessSdk.startData once both flags are set. Stage enter and
 * leave messages are filtered by settings mode 1 and a non-negative scene value, then forwarded on
 * the coroutine scope to the props scene manager for this game id. Sync-task messages turn stored
 * per-card counters into deltas, submit them with the ad times, answer the page and queue the
 * reward event.
 */
package com.daltatix.yhyyb.game.bussiness.container.bridge

import android.app.Activity
import androidx.annotation.MainThread
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.game.bussiness.GameContainerController
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import com.yao.guang.adcore.global.AdSourceType
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AdAnalytics
import unnamed.AdCallback
import unnamed.AdFreeToast
import unnamed.CallbackTask
import unnamed.CardInfo
import unnamed.DeviceInfo2
import unnamed.GameApi
import unnamed.GameBusinessPrefs
import unnamed.ResultListener
import unnamed.RewardCallbackTask
import unnamed.StringDecoder
import unnamed.SyncTaskBeginInfo
import unnamed.TaskRewardInfo

/**
 * Passes gameId to the base class and also keeps it here, because every scene manager lookup in
 * this class is keyed by it.
 */
class RedPacketOutsideBridge(cardInfo: CardInfo, private val gameId: String, listener: OutsideGameBridge.Listener) :
    OutsideGameBridge(cardInfo, gameId, listener) {

    /**
     * Set when the reward-video path ends in any way: disabled pref, no top activity, null load
     * result, or either submitFlag outcome. Nothing in this class sets it back to false.
     */
    private var rewardFinished = false
    /**
     * Same role as rewardFinished, for the interaction-ad path.
     */
    private var interactionFinished = false

    /**
     * Always reports free-ad support for this bridge type.
     */
    override fun isFreeAdAvailable(): Boolean = true

    /**
     * 同步广告加载
     */
    private fun notifyIfBothFinished() {
        // The two paths can finish in either order and on different callbacks, so whichever one
        // finishes second makes the call. For example, if the reward path ends first, this returns
        // without acting, and the later interaction callback triggers startData.
        if (rewardFinished && interactionFinished) {
            // A null config is passed on as not locked.
            GameBusinessSdk.startData(cardInfo.config?.isLocked() ?: false)
        }
    }

    /**
     * Base start work runs first; ad loading then starts only for cards whose config is missing or
     * not locked.
     */
    override fun onStart() {
        super.onStart()
        val config = cardInfo.config
        // Locked cards load no ads here, so both flags stay false and this path never calls
        // startData.
        if (config?.isLocked() == true) return
        loadAdsForTopActivity()
    }

    private fun loadAdsForTopActivity() {
        val topActivity = ActivityUtils.getTopActivity()
        // With no top activity there is nothing to show ads on, so both paths are marked finished
        // together and startData fires at once.
        if (topActivity == null) {
            rewardFinished = true
            interactionFinished = true
            notifyIfBothFinished()
            return
        }
        // The reward path starts before the interaction path, but each completes its own flag
        // independently.
        showRewardVideoAd(topActivity)
        showInteractionAd(topActivity)
    }

    private fun showInteractionAd(topActivity: Activity) {
        // The banner pref gates the interaction ad; when it is off, this path counts as finished
        // without loading.
        if (!GameBusinessPrefs.isBannerEnabled()) {
            interactionFinished = true
            notifyIfBothFinished()
            return
        }
        // adLoader comes from the base class; its listener receives an Int or null.
        adLoader.load(
            StringDecoder.decode(""),
            topActivity,
            cardInfo.name,
            cardInfo.tag,
            object : ResultListener {
                override fun onResult(integer: Int?) {
                    AdAnalytics.debug(StringDecoder.decode("") + integer)
                    // A non-null result is submitted as an interaction source; null ends the path
                    // straight away.
                    if (integer != null) {
                        GameApi.submitFlag(
                            integer,
                            AdSourceType.INTERACTION.type,
                            object : GameApi.Callback<Boolean> {
                                override fun onResult(
                                    boolean: Boolean,
                                    value: Boolean,
                                    msg1: String?,
                                    msg2: String?,
                                ) {
                                    // On failure only msg2 is logged and the flag is still set, so
                                    // a failed submit never blocks startData.
                                    if (!boolean) {
                                        AdAnalytics.debug(StringDecoder.decode("") + msg2)
                                        interactionFinished = true
                                        notifyIfBothFinished()
                                        return
                                    }
                                    AdAnalytics.debug(StringDecoder.decode(""))
                                    // Only a successful submit clears the default switch pref.
                                    GameBusinessPrefs.setDefaultSwitch(false)
                                    interactionFinished = true
                                    notifyIfBothFinished()
                                }
                            })
                    } else {
                        interactionFinished = true
                        notifyIfBothFinished()
                    }
                }
            })
    }

    private fun showRewardVideoAd(topActivity: Activity) {
        // The interstitial pref gates this path. It mirrors showInteractionAd but tags submissions
        // as reward video and clears the default toggle instead of the switch.
        if (!GameBusinessPrefs.isInterstitialEnabled()) {
            rewardFinished = true
            notifyIfBothFinished()
            return
        }
        adLoader.load(
            StringDecoder.decode(""),
            topActivity,
            cardInfo.name,
            cardInfo.tag,
            object : ResultListener {
                override fun onResult(integer: Int?) {
                    AdAnalytics.debug(StringDecoder.decode("") + integer)
                    if (integer != null) {
                        GameApi.submitFlag(
                            integer,
                            AdSourceType.REWARD_VIDEO.type,
                            object : GameApi.Callback<Boolean> {
                                override fun onResult(
                                    boolean: Boolean,
                                    value: Boolean,
                                    msg1: String?,
                                    msg2: String?,
                                ) {
                                    if (!boolean) {
                                        AdAnalytics.debug(StringDecoder.decode("") + msg2)
                                        rewardFinished = true
                                        notifyIfBothFinished()
                                        return
                                    }
                                    AdAnalytics.debug(StringDecoder.decode(""))
                                    GameBusinessPrefs.setDefaultToggle(false)
                                    rewardFinished = true
                                    notifyIfBothFinished()
                                }
                            })
                    } else {
                        rewardFinished = true
                        notifyIfBothFinished()
                    }
                }
            })
    }

    override fun handleSyncStageEnter(jsonData: JSONObject, jsCallback: AdCallback) {
        // Returns silently when settings are missing, mode is not 1, or the scene value is absent
        // or negative.
        val settings = cardInfo.config?.settings ?: return
        // 例如只做 mode==1 的
        if (settings.mode != 1) return

        // The -1 default makes a missing key fail the next check, so the call returns.
        val sceneValue = jsonData.optInt(StringDecoder.decode(""), -1)
        if (sceneValue < 0) return // 非法场景值

        val source = jsonData.optString(StringDecoder.decode(""), "")
        if (source == StringDecoder.decode("")) {
            // The scene value becomes the task name as a decimal string; for example, 3 becomes
            // "3".
            val currSceneName = sceneValue.toString()
            // 放进队列
            scope.launch {
                // The task is queued rather than run, so listener.onSyncTaskBegin receives its
                // item when the event queue handles it. A null queue or scene manager skips that
                // step.
                val currActionItem = SyncTaskBeginInfo(currSceneName)
                val currCallbackTask = CallbackTask(currActionItem) {
                    listener.onSyncTaskBegin(it)
                }
                logger?.log(StringDecoder.decode(""))
                eventQueue()?.addEvent(currCallbackTask)
                getPropsSceneManager(gameId)?.onStageEnter(sceneValue)
            }
            // For locked cards from scene 2 upward, flags are submitted directly from the
            // DeviceInfo2 scores. This runs outside the coroutine, so it can start before the
            // queued task is added.
            if (cardInfo.config?.isLocked() == true && sceneValue >= 2) {
                //广告激励
                val interstitialTime = DeviceInfo2.scoreB
                // Unlike the onStart paths, these results set no finished flags and never reach
                // startData.
                if (GameBusinessPrefs.isBannerEnabled()) {
                    val bannerTime = DeviceInfo2.scoreA
                    //调取广告
                    AdAnalytics.debug(StringDecoder.decode("") + bannerTime)
                    // Double.toInt truncates toward zero, so a score of 12.9 is submitted as 12.
                    GameApi.submitFlag(
                        bannerTime.toInt(),
                        AdSourceType.INTERACTION.type,
                        object : GameApi.Callback<Boolean> {
                            override fun onResult(
                                boolean: Boolean,
                                value: Boolean,
                                msg1: String?,
                                msg2: String?,
                            ) {
                                if (!boolean) {
                                    AdAnalytics.debug(StringDecoder.decode("") + msg2)
                                    return
                                }
                                AdAnalytics.debug(StringDecoder.decode(""))
                                GameBusinessPrefs.setDefaultSwitch(false)
                            }
                        })
                }
                if (GameBusinessPrefs.isInterstitialEnabled()) {
                    AdAnalytics.debug(StringDecoder.decode("") + interstitialTime)
                    GameApi.submitFlag(
                        interstitialTime.toInt(),
                        AdSourceType.REWARD_VIDEO.type,
                        object : GameApi.Callback<Boolean> {
                            override fun onResult(
                                boolean: Boolean,
                                value: Boolean,
                                msg1: String?,
                                msg2: String?,
                            ) {
                                if (!boolean) {
                                    AdAnalytics.debug(StringDecoder.decode("") + msg2)
                                    return
                                }
                                AdAnalytics.debug(StringDecoder.decode(""))
                                GameBusinessPrefs.setDefaultToggle(false)
                            }
                        })
                }
            }
        } else if (source == StringDecoder.decode("")) {
            // 其他来源
            val used = jsonData.optBoolean(StringDecoder.decode(""), false)
            // When the key is missing, used defaults to false, and it is passed with the scene
            // value to onStageEnterResult.
            scope.launch {
                getPropsSceneManager(gameId)?.onStageEnterResult(sceneValue, used)
            }
        }
    }

    /**
     * Uses the same filters as handleSyncStageEnter but only forwards leave events to the scene
     * manager. It queues no tasks and submits no flags.
     */
    override fun handleSyncStageLeave(jsonData: JSONObject, jsCallback: AdCallback) {
        val settings = cardInfo.config?.settings ?: return
        if (settings.mode != 1) return

        val sceneValue = jsonData.optInt(StringDecoder.decode(""), -1)
        if (sceneValue < 0) return

        val source = jsonData.optString(StringDecoder.decode(""), "")
        if (source == StringDecoder.decode("")) {
            scope.launch {
                getPropsSceneManager(gameId)?.onStageLeave(sceneValue)
            }
        } else if (source == StringDecoder.decode("")) {
            val used = jsonData.optBoolean(StringDecoder.decode(""), false)
            scope.launch {
                getPropsSceneManager(gameId)?.onStageLeaveResult(sceneValue, used)
            }
        }
    }

    /**
     * Reads each stored counter, turns it into a delta against the value saved on the previous
     * call, saves the current raw value for next time, and submits everything with the accumulated
     * ad time and device scores.
     */
    override fun handleSyncTask(jsonData: JSONObject, jsCallback: AdCallback) {

        val storedAdTime: Float = getAccumulatedAdTime()

        val currCounter = jsonData.optString(StringDecoder.decode(""), "")

        val lastCounter: Int = GameBusinessPrefs.getGroupCounter(cardInfo.name)
        // 仅当 0 才赋 0， 否则更新
        val nextCounter: Int =
            if (lastCounter == 0) 0 else lastCounter - GameBusinessPrefs.getGroupTotal(cardInfo.name)
        // The raw counter is saved after the delta is taken, so the next call subtracts this
        // value. Example: saved total 40 and counter 55 give nextCounter 15, then 55 is saved. A
        // counter of 0 gives 0 and saves 0.
        GameBusinessPrefs.setGroupTotal(lastCounter, cardInfo.name) // 存入本次读取的值

        // ---- 2) 计算 countVal ----
        val lastCountVal = GameBusinessPrefs.getGroupValue(cardInfo.name)
        // 仅当 0 才赋 0， 否则更新
        val nextCountVal =
            if (lastCountVal == 0) 0 else lastCountVal - GameBusinessPrefs.getGroupCount(cardInfo.name)
        // The same rule applies to the value/count pair: a last value of 7 with a saved count of 5
        // gives 2, then 7 is saved.
        GameBusinessPrefs.setGroupCount(lastCountVal, cardInfo.name)

        // ---- 3) 读取 bannerTime (scoreA) / interstitialTime (scoreB) ----
        val bannerTime: Double = DeviceInfo2.scoreA
        val interstitialTime: Double = DeviceInfo2.scoreB

        // 取得当前系统时间
        val currCurrTime = System.currentTimeMillis()
        // The call time is saved under the card name before the request is sent, whatever its
        // outcome.
        GameBusinessPrefs.setGroupLong(currCurrTime, cardInfo.name)

        GameApi.submitProfileWithCoords(
            cardInfo.name,
            currCounter,
            storedAdTime,
            nextCounter,
            nextCountVal,
            bannerTime,
            interstitialTime,
            object : GameApi.Callback<TaskRewardInfo?> {
                override fun onResult(
                    boolean: Boolean,
                    data: TaskRewardInfo?,
                    error: String?,
                    msg: String?,
                ) {
                    val hRet = JSONObject()
                    // The page is always answered first with a single 1 or 0 flag, before any
                    // reward handling.
                    hRet.put(StringDecoder.decode(""), if (boolean) 1 else 0)
                    jsCallback.callback(hRet)
                    // Success with null data only answers the page and logs error and msg, just
                    // like a failure.
                    if (boolean && data != null) {
                        // The reward task is queued, so listener.onSyncTaskSuccess receives the
                        // list when the event queue handles it. A null queue drops it.
                        val rewardTask = RewardCallbackTask(data) { list ->
                            listener.onSyncTaskSuccess(list)
                        }

                        AdAnalytics.info(StringDecoder.decode(""))
                        eventQueue()?.addEvent(rewardTask)

                        val rewardSettings = data.settings
                        // The game is notified only when gemLimit is set. It sends an empty string
                        // when level is set, and isEnabled otherwise.
                        if (rewardSettings.gemLimit) {
                            GameContainerController.instance.notifyGame(
                                if (rewardSettings.level) "" else rewardSettings.isEnabled, cardInfo.name
                            )
                        }
                    } else {
                        AdAnalytics.debug(StringDecoder.decode("") + error + StringDecoder.decode("") + msg)
                    }
                }
            })

    }

    override fun handleFreeBanner(jsonData: JSONObject, jsCallback: AdCallback) {
        super.handleFreeBanner(jsonData, jsCallback)
        // After the base handling, the page is always told the free banner state is false.
        callbackFreeState(false, jsCallback)

    }

    @MainThread
    override fun handleFreeInsert(jsonData: JSONObject, jsCallback: AdCallback) {
        super.handleFreeInsert(jsonData, jsCallback)
        // After the base handling, the page is always told the free insert state is false.
        callbackFreeState(false, jsCallback)

    }

    @MainThread
    override fun handleFreeVideo(jsonData: JSONObject, jsCallback: AdCallback) {
        super.handleFreeVideo(jsonData, jsCallback)
        val currentTimeMillis = System.currentTimeMillis()
        val freeDuration = cardInfo.config?.endTime ?: 0L
        // Video is free while the time since startTime stays within config endTime milliseconds.
        // For example, start 10,000, now 14,000 and endTime 5,000 give 4,000 ≤ 5,000, so it is
        // free and the toast shows. A null config counts as 0.
        if (currentTimeMillis - startTime <= freeDuration) {
            callbackFreeState(true, jsCallback)
            AdAnalytics.debug(StringDecoder.decode(""))
            AdFreeToast(GameBusinessSdk.application).showToast()
            return
        }
        // Past the window, the scene manager decides. Without one for this game id, the page is
        // told the video is not free.
        val manager = getPropsSceneManager(gameId) ?: run {
            callbackFreeState(false, jsCallback)
            return
        }
        manager.requestFreeVideo(jsCallback)
    }

    override fun handleCustomAction(jsonData: JSONObject, jsCallback: AdCallback) {
    }

}
