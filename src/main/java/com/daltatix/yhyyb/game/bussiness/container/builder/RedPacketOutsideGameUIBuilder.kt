/*
 * Drives a red-packet card shown outside the game. It inflates a layout with a floating progress
 * view, a props package and a "more" button, then picks one of five red-packet dialogs whenever
 * the card is bound or a task sync returns. The state lives in `currentResponse`, `progress` and
 * `dialogCallback`: `onBind` seeds them from the card config, `onSyncTaskSuccess` replaces them,
 * and the dialogs read them. When a dialog closes it redraws the floating view and most paths then
 * call `flushEventQueue`. All view work goes through the nullable `binding`, so nothing is drawn
 * until `onCreateView` has run. Results leave through the two LiveData objects and
 * `OutsideGameListener`, while a props scene manager looked up by `containerId` drives the props
 * dialogs.
 */
package com.daltatix.yhyyb.game.bussiness.container.builder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.GameRedPacketProcess1Dialog
import com.daltatix.yhyyb.game.bussiness.container.GameRedPacketProcess2Dialog
import com.daltatix.yhyyb.game.bussiness.container.GameRedPacketProcess3Dialog
import com.daltatix.yhyyb.game.bussiness.container.GameRedPacketProcess4Dialog
import com.daltatix.yhyyb.game.bussiness.container.GameRedPacketProcess5Dialog
import com.daltatix.yhyyb.game.bussiness.container.props.GamePropsPackageDialog
import com.daltatix.yhyyb.game.bussiness.container.props.GamePropsScene1Dialog
import com.daltatix.yhyyb.game.bussiness.container.props.GamePropsScene2Dialog
import com.daltatix.yhyyb.game.bussiness.container.props.GamePropsScene3Dialog
import com.daltatix.yhyyb.game.bussiness.container.props.GamePropsSceneDialog
import com.daltatix.yhyyb.game.bussiness.container.props.GamePropsUseDialog
import com.daltatix.yhyyb.game.bussiness.container.props.PropsSceneManager
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameCustomOutsideRedpacketBinding
import com.daltatix.yhyyb.game.bussiness.widget.RedPacketProcessProgressView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AdCallback
import unnamed.BaseCallback
import unnamed.CardBuilder
import unnamed.CardInfo
import unnamed.DialogTranslateData
import unnamed.EventTracker
import unnamed.GameApi
import unnamed.GameBusinessPrefs
import unnamed.GameLog
import unnamed.GearState
import unnamed.PropsItem
import unnamed.RedBagResponse
import unnamed.ShopItem
import unnamed.ShowItem
import unnamed.StringDecryptor
import unnamed.SyncTaskBeginInfo
import unnamed.TaskRewardInfo
import unnamed.UiState

/**
 * `containerId` goes to `CardBuilder` and is also the key for every `getPropsSceneManager` lookup
 * in this class.
 */
class RedPacketOutsideGameUIBuilder(
    context: Context,
    private val containerId: String,
    private val listener: OutsideGameListener,
) : CardBuilder(context, containerId) {

    /**
     * Null until `onCreateView` inflates the layout; every use is a safe call, so view updates
     * before that are skipped.
     */
    private var binding: WanGameCustomOutsideRedpacketBinding? = null
    /**
     * Only `notifyTaskComplete` writes this, and only in newbie mode, posting a hidden popup with
     * an empty message.
     */
    private val popupLiveData = MutableLiveData<UiState.Popup>()
    /**
     * Written by `notifyTaskComplete` (default state) and by the Process4 dialog's withdraw
     * callback (reward granted).
     */
    private val rewardLiveData = MutableLiveData<RewardState>()
    /**
     * Balance passed as `realRedBagBalance` to each floating-view update; set by `setProgress`,
     * `onBind` and `onSyncTaskSuccess`.
     */
    private var progress = 0.0
    /**
     * Filled asynchronously by `syncTaskState`, so a dialog shown before the fetch returns
     * receives the previous value.
     */
    private var isNewbieMode = false
    /**
     * Only updated when one of the withdraw-page flags is on; otherwise it stays 0.
     */
    private var currentStep = 0
    /**
     * Null until `onBind` finds settings; `getRewardCount`, `showNextPopup` and
     * `notifyTaskComplete` treat null as no task.
     */
    private var currentResponse: RedBagResponse? = null
    /**
     * Task item handed to dialogs 1, 3 and 4; taken from the card config at bind and replaced
     * after a reward dialog is shown.
     */
    private var dialogCallback: TaskRewardInfo.TaskItem? = null
    /**
     * Cancelled in `onRecycle` and never recreated, so launches after recycling, including the
     * delayed float update, do not run.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Makes the body of `onBind` run once per builder instance.
     */
    private var isFirstShow = true

    /**
     * Each flag is read from the bridge handler on first access and then fixed; a missing handler
     * gives false.
     */
    private val isWithdrawPageLogicB by lazy {
        GameBusinessSdk.bridgeHandler?.isEnabled(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")) ?: false
    }

    private val isWithdrawPageLogicV2B by lazy {
        GameBusinessSdk.bridgeHandler?.isEnabled(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")) ?: false
    }

    /**
     * Switches the "more" icon and whether clicking it writes the default and group flags.
     */
    private val isExitGameStyleButtonB by lazy {
        GameBusinessSdk.bridgeHandler?.isEnabled(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")) ?: false
    }

    interface OutsideGameListener {
        fun onTaskAction(sourceName: String, rewardCount: Int)
        fun onClose()
    }

    /**
     * Stores the balance and, once a response exists, redraws the float without animation; before
     * `onBind` the value is only kept.
     */
    fun setProgress(progress: Double) {
        this.progress = progress
        currentResponse?.also {
            binding?.vRedPacketFloat?.update2(it, null, RedPacketProcessProgressView.RedPacketUpdate(needAnim = false, realRedBagBalance = progress))
        }
    }

    /**
     * The step is used only for type 1 responses. For example, type 1 with step 3 gives 3, type 2
     * gives -1, and no response gives -1.
     */
    fun getRewardCount(): Int {
        return currentResponse?.let {
            if (it.type != 1) -1 else it.step
        } ?: -1
    }

    fun getPopupLiveData(): MutableLiveData<UiState.Popup> = popupLiveData

    fun getRewardLiveData(): MutableLiveData<RewardState> = rewardLiveData

    /**
     * With a card and `showNext`, the Process3 dialog releases the event queue itself; otherwise
     * it is released here.
     */
    fun refreshCard(card: CardInfo?, showNext: Boolean) {
        syncTaskState()
        if (card != null && showNext) {
            showNextPopup(card)
        } else {
            flushEventQueue()
        }
    }

    fun refreshAll() {
        syncTaskState()
        flushEventQueue()
    }

    /**
     * The all-default instance stands for "no reward"; `notifyTaskComplete` posts it.
     */
    data class RewardState(
        val isGetRewards: Boolean = false,
        val rewards: Double = 0.0,
        val from: String = ""
    )

    override fun onCreateView(rootView: ViewGroup, card: CardInfo) {
        /**
         * Inflated with attach-to-root, so the layout becomes part of `rootView` immediately.
         */
        binding = WanGameCustomOutsideRedpacketBinding.inflate(LayoutInflater.from(context), rootView,true)
        binding?.apply {
            vRedPacketFloat.locate2()
            gamePropsPackage.initView()
            // Read once at view creation; the click handler keeps this captured value rather than
            // rereading the prefs.
            val isOff = GameBusinessPrefs.isDefaultFlagOff()
            ivMore.apply {
                if (isExitGameStyleButtonB) setImageResource(R.mipmap.wan_game_business_img_more_2) else setImageResource(R.mipmap.wan_game_business_img_more)
                // Debounced so a fast double tap does not fire the listener and tracking twice.
                ClickUtils.applySingleDebouncing(ivMore) {
                        if (isExitGameStyleButtonB && !isOff) GameBusinessPrefs.setDefaultFlagOn()
                        if (isExitGameStyleButtonB) GameBusinessPrefs.setGroupFlagTrue(card.name)
                        val rewardCount = getRewardCount()
                        // The source name is empty when there is no response or all steps are
                        // finished.
                        listener.onTaskAction(currentResponse?.let { if (it.isAllFinished) "" else it.sourceName } ?: "", rewardCount)
                        EventTracker.track(StringDecryptor.decrypt(""), JSONObject().apply {
                            put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                            put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                            // The reward count field is left out when `getRewardCount` gives -1.
                            if (rewardCount >= 0) put(StringDecryptor.decrypt(""), rewardCount)
                            put(StringDecryptor.decrypt(""), card.name)
                            put(StringDecryptor.decrypt(""), card.tag)
                        })
                    }
            }


            bindPropsScene()
            // Falls back to 0 when the card has no config.
            adFreeTimeTips.show(card.config?.endTime ?: 0L)
        }
    }

    override fun onRecycle() {
        scope.cancel()
    }

    override fun onBind(card: CardInfo) {
        // The flag is cleared before any early return below, so a card without settings never gets
        // a second attempt.
        if (!isFirstShow) return
        isFirstShow = false

        syncTaskState()

        // The float stays hidden until one branch below calls `updateFloatEnter` or a dialog's
        // dismiss does.
        binding?.vRedPacketFloat?.hide2()

        // With no settings the method ends here, leaving the float hidden and no response stored.
        val response = card.config?.settings ?: return
        currentResponse = response
        dialogCallback = card.config?.range
        progress = response.progress
        val now = System.currentTimeMillis()

        // Newbie with the group flag on shows dialog 1. Newbie otherwise shows the return-back
        // dialog or just the float. Non-newbie shows only the float.
        if (response.isNewbie) {
            GameLog.info(StringDecryptor.decrypt(""))
            if (GameBusinessPrefs.isGroupFlagOn(card.name)){
                GameLog.info(StringDecryptor.decrypt(""))
                newbieProcess2ReceivePopupWindow(card, response)
            }else{
                GameLog.info(StringDecryptor.decrypt(""))
                if (!showReturnBackDialog(now, card, response)) {
                    updateFloatEnter(response, false)
                }
            }
        } else {
            GameLog.info(StringDecryptor.decrypt(""))
            updateFloatEnter(response, false)
        }
        // Written after `showReturnBackDialog` has read the previous time; writing it first would
        // make the measured gap zero.
        GameBusinessPrefs.setGroupLong(now, card.name)
    }

    override fun onEvent(card: CardInfo, event: SyncTaskBeginInfo) {
        super.onEvent(card, event)
        flushEventQueue()
    }

    /**
     * Without a previous response it returns here without flushing the event queue.
     */
    override fun onSyncTaskSuccess(card: CardInfo, data: TaskRewardInfo) {
        super.onSyncTaskSuccess(card, data)

        val newResponse = data.settings
        val oldResponse = currentResponse ?: return
        // A type 1 sync that reports the same step changed nothing, so only the queue is released.
        // For example, old step 2 and new step 2 end here.
        if (newResponse.type == 1 && newResponse.step == oldResponse.step) {
            GameLog.info(StringDecryptor.decrypt("") + newResponse.step)
            flushEventQueue()
            return
        }

        val rewarded = newResponse.isRewardPending
        currentResponse = newResponse
        progress = newResponse.progress

        // A pending reward opens the Process4 dialog with the old and new responses, which handles
        // its own follow-up.
        if (rewarded) {
            GameLog.info(StringDecryptor.decrypt("") + newResponse.step + StringDecryptor.decrypt("") + oldResponse.totalSteps)
            finishTaskPopupWindow(card, oldResponse, newResponse, data.title, data.level)
            // Assigned after the dialog call, so the Process4 dialog receives the item held before
            // this sync.
            dialogCallback = data.extraItem

        } else if (newResponse.type == 1 && newResponse.step == newResponse.totalSteps - 1) {
            GameLog.info(StringDecryptor.decrypt("") + newResponse.step + StringDecryptor.decrypt("") + newResponse.totalSteps)
            justOne2FinishTaskPopupWindow(oldResponse, newResponse)

        } else {
            GameLog.info(StringDecryptor.decrypt(""))
            // Animates from the old to the new response without adding a reward and releases the
            // queue when the animation callback fires.
            binding?.vRedPacketFloat?.update2(newResponse, oldResponse, RedPacketProcessProgressView.RedPacketUpdate(needAnim = true, shouldAddReward = false, realRedBagBalance = progress)) {
                flushEventQueue()
            }
        }
    }

    /**
     * With either withdraw flag on, it fetches on every call and stores both fields. Otherwise it
     * fetches only until `showCursor` has come back true, after which it skips.
     */
    private fun syncTaskState() {
        if (isWithdrawPageLogicB || isWithdrawPageLogicV2B) {
            GameApi.fetchStats(object : GameApi.Callback<GearState> {
                override fun onResult(
                    success: Boolean,
                    data: GearState?,
                    msg: String?,
                    flag: String?
                ) {
                    if (success && data != null) {
                        isNewbieMode = data.showCursor
                        currentStep = data.gearOneWithdrawCount
                    }
                    GameLog.error(StringDecryptor.decrypt("") + isNewbieMode + "" + currentStep)
                }
            })
        } else {
            if (isNewbieMode) return
            GameApi.fetchStats(object : GameApi.Callback<GearState> {
                override fun onResult(
                    success: Boolean,
                    data: GearState?,
                    msg: String?,
                    flag: String?
                ) {
                    if (success && data != null) {
                        isNewbieMode = data.showCursor
                    }
                    GameLog.error(StringDecryptor.decrypt("") + isNewbieMode)
                }
            })
        }
    }

    /**
     * `eventQueue()` comes from `CardBuilder` and may be null; every sync and popup path ends
     * here, either directly or from a dismiss or animation callback.
     */
    private fun flushEventQueue() {
        eventQueue()?.eventCompleted()
    }

    private fun finishTaskPopupWindow(
        card: CardInfo,
        preResponse: RedBagResponse,
        curResponse: RedBagResponse,
        activityTitle: String,
        day: Int
    ) {
        // Ensures the float is visible in its pre-reward state before the reward dialog opens over
        // it.
        binding?.vRedPacketFloat?.let {
            if (!it.isShowing) {
                updateFloatEnter(preResponse, false)
            }
        }

        GameRedPacketProcess4Dialog.show(
            context, card, preResponse, curResponse, isNewbieMode, currentStep, dialogCallback,
            isWithdrawPageLogicB, isWithdrawPageLogicV2B, activityTitle, day, object : GameRedPacketProcess4Dialog.ResultCallback {
                override fun onOpenWithdraw() {
                    // Redraws with the new response and reports a reward equal to the old
                    // response's progress.
                    scope.launch {
                        binding?.vRedPacketFloat?.update2(curResponse, preResponse, RedPacketProcessProgressView.RedPacketUpdate(needAnim = false, realRedBagBalance = progress))
                        rewardLiveData.value = RewardState(isGetRewards = true, rewards = preResponse.progress)
                    }
                }

                override fun onClose() {
                    scope.launch {
                        // The 300 ms delay only postpones the float animation; `showNextPopup`
                        // below runs right away.
                        delay(300)
                        binding?.vRedPacketFloat?.update2(curResponse, null, RedPacketProcessProgressView.RedPacketUpdate(needAnim = true, forceStartText = true, rewardAmount = curResponse.bonusRatio, realRedBagBalance = progress))
                    }
                    showNextPopup(card)
                }
            })
    }

    // 再完成一次任务领取现金红包
    private fun justOne2FinishTaskPopupWindow(preResponse: RedBagResponse, curResponse: RedBagResponse) {
        // On dismiss the float is updated from old to new with the default update options, then
        // the queue is released.
        GameRedPacketProcess2Dialog.show(context, curResponse, object : GameRedPacketProcess2Dialog.Callback {
                override fun onDismiss() {
                    binding?.vRedPacketFloat?.update2(curResponse, preResponse, RedPacketProcessProgressView.RedPacketUpdate(realRedBagBalance = progress)) {
                        flushEventQueue()
                    }
                }
            })
    }

    /**
     * `onDone` runs after the float is shown in withdraw mode; callers that omit it get a no-op.
     */
    private fun newbieProcess2ReceivePopupWindow(card: CardInfo, response: RedBagResponse, onDone: () -> Unit = {}) {
        // Positions come from the float view, or all zeros when the layout is not inflated.
        val data = binding?.vRedPacketFloat?.getDialogTranslateData() ?: DialogTranslateData(0, 0, 0, 0)
        GameRedPacketProcess1Dialog.show(context, card, data, response, dialogCallback, object : GameRedPacketProcess1Dialog.Callback {
                override fun onDismiss() {
                    updateFloatEnter(response, true)
                    onDone()
                }

            })
        // Runs as soon as the dialog is requested, not when it is dismissed.
        GameBusinessPrefs.setGroupSwitch(false, card.name)
    }

    private fun showNextPopup(card: CardInfo) {
        val cur = currentResponse
        // No response or all steps finished means there is nothing to announce, so the queue is
        // released at once.
        if (cur == null || cur.isAllFinished) {
            flushEventQueue()
            return
        }
        val data = binding?.vRedPacketFloat?.getDialogTranslateData() ?: DialogTranslateData(0, 0, 0, 0)
        GameRedPacketProcess3Dialog.show(context, card,cur, data,dialogCallback, object : GameRedPacketProcess3Dialog.DismissCallback {
                override fun onDismiss() {
                    // Shows the swipe hint for the same response the dialog displayed, then
                    // releases the queue.
                    binding?.vRedPacketFloat?.showSwipeLeftTips2(cur)
                    flushEventQueue()
                }
            })
    }

    private fun showReturnBackDialog(time:Long ,card: CardInfo, response: RedBagResponse): Boolean {
        val saved = GameBusinessPrefs.getGroupLong(card.name)
        // Requires a recorded time and a gap over 1,800,000 ms. Saved = now − 1,860,000 shows the
        // dialog; saved = 0 never does.
        if (saved > 0 && time - saved > 30 * 60 * 1000) {
            GameLog.error(StringDecryptor.decrypt(""))
            val translateData = binding?.vRedPacketFloat?.getDialogTranslateData() ?: DialogTranslateData(0, 0, 0, 0)
            GameRedPacketProcess5Dialog.show(context, translateData, response, object : GameRedPacketProcess5Dialog.DismissCallback {
                    override fun onDismiss() {
                        updateFloatEnter(response, false)
                    }
                })
            // True tells `onBind` that the float will be shown from this dialog's dismiss instead.
            return true
        }
        return false
    }

    private fun notifyTaskComplete() {
        val cur = currentResponse ?: return
        // Nothing is posted until at least one task is completed.
        if (cur.completedCount >= 1) {
            if (isNewbieMode) popupLiveData.value = UiState.Popup(showPopup = false, popupMessage = "")
            else rewardLiveData.value = RewardState()

        }
    }

    private fun bindPropsScene() {
        // Without a manager for this container no listener is set, so the props package never gets
        // its click handler.
        val manager = getPropsSceneManager(containerId) ?: return

        manager.setListener(object : PropsSceneManager.Listener {
                // Confirm reports true and cancel reports false under the same key; a plain
                // dismiss sends nothing back to the callback.
                override fun onRequestProps(animeTime: Int, card: CardInfo, props: List<PropsItem>, callback: AdCallback) {
                    GamePropsUseDialog.showDialog(context, card, animeTime, props, object : BaseCallback {
                            override fun onConfirm() {
                                callback.callback(JSONObject().apply {
                                    put(StringDecryptor.decrypt(""), true)
                                })
                            }

                            override fun onCancel() {
                                super.onCancel()
                                callback.callback(
                                    JSONObject().apply {
                                    put(StringDecryptor.decrypt(""), false)
                                })
                            }

                            override fun onDismiss() {}
                        })
                }

                override fun onPropsChanged(initAni: Boolean, props: List<PropsItem>) {
                    // Visible with no props hides the package, and gone with props attaches the
                    // click. An invisible package matches neither branch.
                    if (binding?.gamePropsPackage?.visibility == View.VISIBLE && props.isEmpty()) {
                        hidePropsPackage()
                    } else if (binding?.gamePropsPackage?.visibility == View.GONE && props.isNotEmpty()){
                        // This only attaches the click; the package is shown solely when `initAni`
                        // is true.
                        bindPropsPackageClick()
                    }
                    if (initAni) {
                        binding?.gamePropsPackage?.show()
                    }
                }

                override fun onSceneType1(animeTime: Int, card: CardInfo, sceneItem: ShowItem, shopItem: ShopItem?) {
                    GamePropsScene1Dialog.show(context, card, animeTime, sceneItem,  object : GamePropsSceneDialog.Callback {
                            override fun onReceive() {
                                // The manager is looked up again when the callback fires; the
                                // number passed matches the scene type, as in the two handlers
                                // below.
                                getPropsSceneManager(containerId)?.selectScene(1)
                            }
                            override fun onDismiss() {
                                getPropsSceneManager(containerId)?.closeScene(1)
                            }
                            override fun onConfirm() {}
                    })
                }

                override fun onSceneType2(animeTime: Int, card: CardInfo, sceneItem: ShowItem, shopItem: ShopItem?) {
                    GamePropsScene2Dialog.show(context, card, animeTime, sceneItem, object : GamePropsSceneDialog.Callback {
                            override fun onReceive() {
                                getPropsSceneManager(containerId)?.selectScene(2)
                            }
                            override fun onDismiss() {
                                getPropsSceneManager(containerId)?.closeScene(2)
                            }
                            override fun onConfirm() {}
                    })
                }

                override fun onSceneType3(animeTime: Int, card: CardInfo, sceneItem: ShowItem, shopItem: ShopItem?) {
                    GamePropsScene3Dialog.show(context, card, animeTime, sceneItem, object : GamePropsSceneDialog.Callback {
                            override fun onReceive() {
                                getPropsSceneManager(containerId)?.selectScene(3)
                            }
                            override fun onDismiss() {
                                getPropsSceneManager(containerId)?.closeScene(3)
                            }
                            override fun onConfirm() {}
                    })
                }
            })
    }

    private fun bindPropsPackageClick() {
        binding?.gamePropsPackage?.setOnPackageClickListener {
            // Props are reloaded on every click; a missing manager opens the dialog with an empty
            // list.
            val props = getPropsSceneManager(containerId)?.loadProps() ?: emptyList()
            GamePropsPackageDialog.show(context, props)
        }
    }

    private fun hidePropsPackage() {
        binding?.gamePropsPackage?.hide()
    }

    /**
     * `isWithdraw` is true only from dialog 1's dismissal and becomes `shouldAddReward` in the
     * final update.
     */
    private fun updateFloatEnter(response: RedBagResponse, isWithdraw: Boolean) {
        binding?.vRedPacketFloat?.let {
            it.initialize(response, progress)
            // `notifyTaskComplete` runs when the float's `show30` callback fires, not immediately.
            it.show30 {
                notifyTaskComplete()
            }
        }
        // Applied after `initialize` without animation, so the float matches the current balance.
        binding?.vRedPacketFloat?.update2(response, null, RedPacketProcessProgressView.RedPacketUpdate(needAnim = false, shouldAddReward = isWithdraw, realRedBagBalance = progress))
    }
}
