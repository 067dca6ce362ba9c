/*
 * Drives the overlay drawn outside a game for the enhanced red packet flow: a piggy view that adds
 * money on timer reports, a sidebar entry, a "more" button and a chain of reward dialogs. inflate
 * creates the view binding and registers on EventBus. bind runs once to load task progress from
 * the card, decide whether the piggy shows and start its timer. onTaskUpdated is the main entry
 * after each level: it stops the timer, stores the new progress and picks one dialog path, and
 * most paths end in tryShowDialog and then refreshState, which restarts the timer and pushes
 * progress to the props scene manager. Shared state is curGameTaskReward, the timer fields and the
 * base event queue, which is cleared at game start, at game end and on each refresh; release must
 * run to cancel the scope, dispose the sidebar and unregister.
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
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhanceRedPacketSidebarGuideDialog
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketDailyCashDialog
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketProcess1Dialog
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketProcess2Dialog
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketProcess3Dialog
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketProcess4Dialog
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketProcess5Dialog
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketSidebar
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketVipRewardDialog
import com.daltatix.yhyyb.game.bussiness.container.props.GameEnhancedRedPacketScene4Dialog
import com.daltatix.yhyyb.game.bussiness.container.props.GamePropsScene4EnhancedRedPacket1Dialog
import com.daltatix.yhyyb.game.bussiness.container.props.GamePropsScene4EnhancedRedPacket2Dialog
import com.daltatix.yhyyb.game.bussiness.container.props.GamePropsScene4EnhancedRedPacket3Dialog
import com.daltatix.yhyyb.game.bussiness.container.props.GamePropsScene4EnhancedRedPacketDialog
import com.daltatix.yhyyb.game.bussiness.container.props.GamePropsUseDialog
import com.daltatix.yhyyb.game.bussiness.container.props.PropsSceneManager
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameCustomOutsideEnhancedRedpacketBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import unnamed.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AdAnalytics
import unnamed.AdCallback
import unnamed.BaseCallback
import unnamed.BaseOutsideGameUIBuilder
import unnamed.CardInfo
import unnamed.DialogTranslateData
import unnamed.EventTracker
import unnamed.GameBusinessPrefs
import unnamed.GameTimeReport
import unnamed.ProductInfo2
import unnamed.PropsItem
import unnamed.RewardInfo
import unnamed.ShopItem
import unnamed.ShowItem
import unnamed.StringDecoder
import unnamed.SyncTaskBeginInfo
import unnamed.TaskProgress
import unnamed.TaskRewardInfo
import unnamed.TaskValue
import unnamed.VideoAdReward
import unnamed.VipChangeEvent
import unnamed.resolve

/**
 * 对接进阶红包事件
 */
class EnhancedRedPacketOutsideGameUIBuilder(
    context: Context,
    gameContainerTag: String,
    private val listener: Callback,
) : BaseOutsideGameUIBuilder(context, gameContainerTag) {

    /**
     * Host-side hooks; the sidebar and the "more" button forward user actions here and do no
     * navigation or purchase handling themselves.
     */
    interface Callback {
        fun onInviteClick()
        fun onTaskRewardClick(currentTaskIndex: Int)
        fun onTaskClick()
        fun onExitGameClick()
        fun onProductBoughtClick(product: ProductInfo2)
    }

    /**
     * For card names in skipGameIds, the taskId 1 timer starts in onGameStart and stops in
     * onGameEnd; for other games it starts in bind or refreshState and stops in onTaskUpdated.
     */
    companion object {
        // 这些游戏在开始/结束时启停计时
        private val skipGameIds =
            listOf(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
            )
    }

    /**
     * Value posted on rewardLiveData: the sidebar's earn-more action posts a non-first state with
     * 0.0 rewards, and confirming the first-reward dialog posts isFirstReward = true with the
     * other fields at their defaults.
     */
    data class RewardState(
        val isFirstReward: Boolean = false,
        val rewards: Double = 0.0,
        val from: String = ""
    )

    /**
     * Null until inflate; every view access goes through ?. so a call that arrives before inflate
     * changes no view.
     */
    private var binding: WanGameCustomOutsideEnhancedRedpacketBinding? = null
    /**
     * Current task progress, set once in bind from the card extras and replaced in onTaskUpdated;
     * taskId 1 or 2 enables the piggy, and a null checkpoint hides it and stops timer accrual.
     */
    private var curGameTaskReward: TaskProgress? = null
    /**
     * Copied from result.rewardCount in onTaskUpdated for non-VIP users; tryShowDialog shows the
     * sidebar guide only when it equals 4.
     */
    private var gameStatus = 0

    /**
     * Main-thread scope, cancelled in release, so the delayed sidebar refresh launched in bind
     * does not run after release.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Read by onTimeTickerEvent; startPiggyTimer sets it and stopPiggyTimer clears it.
     */
    private var isTimerActive = false  // 计时模式标记
    /**
     * Set to true when onTaskUpdated starts a reward dialog and reset to false in refreshState.
     */
    private var rewardPending = false  // 等待结果
    /**
     * Public so observers can react to the earn-more action and to the first cash reward being
     * confirmed.
     */
    val rewardLiveData = MutableLiveData<RewardState>()
    /**
     * Time in milliseconds of the last accrual or timer start, and 0 after a stop;
     * onTimeTickerEvent compares it with each report.
     */
    private var lastTickTime: Long = 0

    /**
     * Built on first access, which happens in inflate when the game fields are copied in; its
     * callback forwards sidebar actions to listener, the container state or the binding.
     */
    private val sidebar: GameEnhancedRedPacketSidebar by lazy {
        return@lazy GameEnhancedRedPacketSidebar(context, object : GameEnhancedRedPacketSidebar.Callback {
            override fun onEarnMore() {
                // Tells observers that the user asked to earn more; no first-reward flag and no
                // amount.
                rewardLiveData.value = RewardState(false, 0.0, StringDecoder.decode(""))
            }

            override fun onInvite() {
                listener.onInviteClick()
            }

            override fun onTaskClick() {
                listener.onTaskClick()
            }

            override fun onPropUsed(remainingTime: Long) {
                // Passes the remaining time from a used prop to the container state resolved by
                // the tag; nothing happens if none resolves.
                resolve(gameContainerTag)?.setRemainingTime(remainingTime)
            }

            override fun onProductBought(product: ProductInfo2) {
                listener.onProductBoughtClick(product)
            }

            override fun onExitGame() {
                listener.onExitGameClick()
            }

            override fun onAdRewardReady() {
                // Makes the sidebar entry show its daily cash tips once an ad reward is ready.
                binding?.sidebarEnter?.showDailyCashTips = true
            }
        })
    }

    /**
     * Adds money to the piggy on main-thread timer reports, at most once per 3 seconds, and only
     * while a checkpoint exists, the timer is active and the piggy is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeTickerEvent(e: GameTimeReport) {
        val cur = curGameTaskReward ?: return
        // 无 checkpoint 时不处理
        if (cur.checkpoint == null) return
        if (!isTimerActive) return
        // 存钱罐不可见时不处理
        if (binding?.piggyView?.visibility != View.VISIBLE) return
        // Example: lastTickTime 10,000 and game start 9,000; a report at 12,500 is skipped (gap
        // 2,500), one at 13,100 passes both 3,000 ms checks. abs lets a gap in either direction
        // count.
        if (abs(e.currentTime - lastTickTime) >= 3000L && abs(e.currentTime - e.gameStartTime) >= 3000L) {
            // The next gap is measured from the current time, not from e.currentTime.
            lastTickTime = System.currentTimeMillis()
            binding?.piggyView?.autoAddMoney(cur) {}
        }
    }

    /**
     * Any nonzero adFreeState counts as active, and an unresolved state counts as inactive; the
     * dialogs receive this through isAdAllowed, isActive or isVideoAdBlocked.
     */
    private fun isAdFreeActive(): Boolean {
        val state = resolve(containerTag) ?: return false
        return state.adFreeState() != 0
    }

    /**
     * An unresolved container state counts as not VIP, so the overlay then takes the non-VIP
     * paths.
     */
    private fun isVip(): Boolean {
        return resolve(containerTag)?.isVip() ?: false
    }

    private fun isVipExpiringSoon(): Boolean {
        return resolve(containerTag)?.isVipExpiringSoon() ?: false
    }

    /**
     * Decides whether the remaining ad-free time tips are shown for VIP users.
     */
    private fun hasAdFreeTime(): Boolean {
        return resolve(containerTag)?.hasAdFreeTime() ?: false
    }

    /**
     * On a VIP change, VIP users lose the piggy and props scenes and see ad-free tips if time
     * remains; otherwise the props scenes show again and the piggy is shown or hidden by the check
     * below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVipStatusChange(event: VipChangeEvent) {
        if (isVip()) {
            pageTracker()?.trackPage(StringDecoder.decode(""))
            binding?.piggyView?.visibility = View.GONE
            if (hasAdFreeTime()) {
                resolve(containerTag)?.getVipInfo()?.let {
                    binding?.adFreeTimeTips?.show(it.remainFreeAdTime)
                }
            }
            getPropsSceneManager(containerTag)?.setVisible(false)
        } else {
            val pt = pageTracker()
            val card = pt?.currentCard()
            val ext = card?.config?.extras
            // The piggy shows only when the page tracker's current card has extras with taskId 1
            // or 2 and the stored task has a checkpoint; any missing link hides it.
            if (pt == null || card == null || ext == null || (ext.taskId != 1 && ext.taskId != 2) || curGameTaskReward?.checkpoint == null) {
                binding?.piggyView?.visibility = View.GONE
            } else {
                binding?.piggyView?.visibility = View.VISIBLE
            }
            getPropsSceneManager(containerTag)?.setVisible(true)
        }
    }

    /**
     * Attaches the layout to parent, copies the card's name, tag and payload into the sidebar,
     * positions the views, wires the clicks and the props listener, and registers on EventBus
     * last, after the binding exists for the subscribers.
     */
    override fun inflate(parent: ViewGroup, card: CardInfo) {
        this.binding = WanGameCustomOutsideEnhancedRedpacketBinding.inflate(
            LayoutInflater.from(context), parent, true
        )
        sidebar.gameAppId = card.name
        sidebar.gameAppName = card.tag
        // A null payload becomes an empty link.
        sidebar.redeemQqDeeplink = card.config?.payload ?: ""

        this.binding?.piggyView?.locate()
        this.binding?.sidebarEnter?.locate()
        this.binding?.adFreeTimeTips?.locate()

        this.binding?.ivMore?.run {
            setImageResource(R.mipmap.wan_game_business_img_more)
            // Debounced so a quick second tap does nothing; the host gets the current task index,
            // which is -1 unless the task has taskId 1.
            ClickUtils.applySingleDebouncing(this) {
                val curTaskIndex = getCurrentTaskIndex()
                listener.onTaskRewardClick(curTaskIndex)
                EventTracker.track(
                    StringDecoder.decode(""),
                    JSONObject().apply {
                        put(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                        put(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                        // The index goes into the tracking event only when it is 0 or more, so a
                        // -1 is never sent.
                        if (curTaskIndex >= 0) {
                            put(StringDecoder.decode(""), curTaskIndex)
                        }
                        put(StringDecoder.decode(""), card.name)
                        put(StringDecoder.decode(""), card.tag)
                    }
                )
            }
        }

        // Opens the sidebar built by the lazy property.
        this.binding?.sidebarEnter?.onClick = View.OnClickListener {
            GameEnhancedRedPacketSidebar.show(context, sidebar)
        }

        registerPropsListener()

        EventBus.getDefault().register(this)
    }

    /**
     * Cancels pending coroutines, disposes the sidebar and unregisters from EventBus; binding is
     * kept.
     */
    override fun release() {
        scope.cancel()
        sidebar.dispose()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 获取当前进度，taskId 不为 1 时返回 -1
     */
    fun getCurrentTaskIndex(): Int {
        // Example: taskId 1 with progress 3 gives 3; no stored task gives -1.
        return if (curGameTaskReward == null) {
            -1
        } else {
            if (curGameTaskReward?.taskId == 1) {
                curGameTaskReward?.progress ?: -1
            } else {
                -1
            }
        }
    }

    /**
     * Only the first bind does work; the flag is cleared before the extras check, so a first card
     * without extras leaves curGameTaskReward null for good unless onTaskUpdated fills it.
     */
    private var firstBind = true
    override fun bind(card: CardInfo) {
        if (!firstBind) return
        firstBind = false
        val taskRewardInfo = card.config?.extras ?: return
        curGameTaskReward = taskRewardInfo
        // For VIP users the piggy is hidden and no timer starts; the props scenes are hidden only
        // when ad-free time remains.
        if (isVip()) {
            binding?.piggyView?.visibility = View.GONE
            if (hasAdFreeTime()) {
                resolve(containerTag)?.getVipInfo()?.let {
                    binding?.adFreeTimeTips?.show(it.remainFreeAdTime)
                }
                getPropsSceneManager(containerTag)?.setVisible(false)
            }
        } else {
            when (taskRewardInfo.taskId) {
                // Tasks 1 and 2 use the piggy when a checkpoint exists; without one it is hidden
                // and no timer starts.
                1, 2 -> {
                    if (taskRewardInfo.checkpoint == null) {
                        AdAnalytics.log(StringDecoder.decode(""))
                        binding?.piggyView?.visibility = View.GONE
                    } else {
                        when (taskRewardInfo.taskId) {
                            // taskId 2 starts accruing right away.
                            2 -> {
                                binding?.piggyView?.show()
                                binding?.piggyView?.initial(card, taskRewardInfo)
                                AdAnalytics.log(StringDecoder.decode(""))
                                startPiggyTimer()
                            }

                            else -> {
                                binding?.piggyView?.show()
                                binding?.piggyView?.initial(card, taskRewardInfo)
                                // taskId 1 starts accruing now unless the game is in skipGameIds,
                                // whose timer follows game start and end.
                                if (!skipGameIds.contains(card.name)) {
                                    AdAnalytics.log(StringDecoder.decode("")
                                        + card.tag
                                        + StringDecoder.decode(""))
                                    startPiggyTimer()
                                }
                                // On the first checkpoint, while the group flag for this card name
                                // is on, the intro dialog shows, and the flag is cleared right
                                // after show so later binds skip it.
                                if (taskRewardInfo.checkpoint?.isFirst == true) {
                                    if (GameBusinessPrefs.isGroupEnabled(card.name)) {
                                        AdAnalytics.log(StringDecoder.decode(""))
                                        GameEnhancedRedPacketProcess1Dialog.show(
                                            context, card,
                                            GameEnhancedRedPacketProcess1Dialog.PopType.TypeTwo,
                                            taskRewardInfo,
                                            object : BaseCallback {
                                                override fun onConfirm() {
                                                }

                                                override fun onDismiss() {
                                                }

                                                override fun onCancel() {
                                                    super.onCancel()
                                                }
                                            })

                                        GameBusinessPrefs.setGroupFlag(false, card.name)
                                    }
                                }
                            }
                        }
                    }
                }

                else -> {
                    binding?.piggyView?.visibility = View.GONE
                }
            }
        }
        // Progress goes to the props manager for every task type and for VIP users too.
        getPropsSceneManager(containerTag)
            ?.setCurrentProgress(taskRewardInfo.progress)

        // The sidebar's first refresh waits 500 ms; release before then cancels it.
        scope.launch {
            delay(500L)
            sidebar.initialRefresh()
        }
    }

    override fun refresh() {
        super.refresh()
        // Without a bridge handler or user info the sidebar keeps its old user info.
        val curUserInfo = GameBusinessSdk.getBridgeHandler()?.userInfo ?: return
        sidebar.updateUserInfo(curUserInfo)
    }

    override fun onGameStart(card: CardInfo, info: SyncTaskBeginInfo) {
        super.onGameStart(card, info)
        // Only taskId 1 games in skipGameIds start the timer here; every game start clears the
        // event queue.
        if (curGameTaskReward?.taskId == 1 && skipGameIds.contains(card.name)) {
            AdAnalytics.log(StringDecoder.decode(""))
            startPiggyTimer()
        }
        clearEventQueue()
    }

    override fun onGameEnd(card: CardInfo, info: TaskValue) {
        super.onGameEnd(card, info)
        // Mirror of onGameStart: stops the timer for skip-list games and clears the queue.
        if (curGameTaskReward?.taskId == 1 && skipGameIds.contains(card.name)) {
            AdAnalytics.log(StringDecoder.decode(""))
            stopPiggyTimer()
        }
        clearEventQueue()
    }

    /**
     * Back is blocked for every non-VIP user, including when isVip cannot resolve a state.
     */
    override fun shouldBlockBack(): Boolean {
        return !isVip()
    }

    /**
     * Resetting lastTickTime makes the first accrual wait at least 3 seconds after the start.
     */
    private fun startPiggyTimer() {
        isTimerActive = true
        lastTickTime = System.currentTimeMillis()
    }

    private fun stopPiggyTimer() {
        isTimerActive = false
        lastTickTime = 0L
    }

    /**
     * No queue from the base means nothing to clear.
     */
    private fun clearEventQueue() {
        eventQueue()?.clear()
    }

    /**
     * Common tail of the reward flows. VIP users go straight to refreshState; non-VIP users may
     * first see the sidebar guide (gameStatus 4, flag unset) or, for VIP-linked rewards on taskId
     * 1 with a checkpoint, the TypeTwo progress dialog, and each of these reaches refreshState
     * when dismissed.
     */
    private fun tryShowDialog(card: CardInfo, isVipReward: Boolean = false) {
        AdAnalytics.log(StringDecoder.decode(""))
        if (isVip()) {
            refreshState(card)
        } else { // 非VIP场景下显示弹窗
            if (gameStatus == 4 && !GameBusinessPrefs.isDefaultStateSet()) {
                AdAnalytics.log(StringDecoder.decode(""))
                GameEnhanceRedPacketSidebarGuideDialog.show(
                    context,
                    binding?.sidebarEnter?.getEnterLocationOnScreen() ?: IntArray(0),
                    object : BaseCallback {
                        override fun onConfirm() {
                        }

                        override fun onDismiss() {
                            refreshState(card)
                        }

                        override fun onCancel() {
                            super.onCancel()
                        }
                    }
                )
            } else {
                val cur = curGameTaskReward
                if (cur?.taskId == 1 && isVipReward && cur.checkpoint != null) {
                    AdAnalytics.log(StringDecoder.decode(""))
                    GameEnhancedRedPacketProcess1Dialog.show(
                        context,
                        card,
                        GameEnhancedRedPacketProcess1Dialog.PopType.TypeTwo,
                        cur,
                        object : BaseCallback {
                            override fun onConfirm() {
                            }

                            override fun onDismiss() {
                                refreshState(card)
                            }

                            override fun onCancel() {
                                super.onCancel()
                            }
                        })
                } else {
                    refreshState(card)
                }
            }
        }
    }

    /**
     * Clears the queue, restarts the timer by the same task rules as bind, hides the piggy when
     * there is no checkpoint, clears rewardPending and sends progress to the props manager (0 when
     * there is no task). Task types other than 1 and 2 leave the timer as it is.
     */
    private fun refreshState(card: CardInfo) {
        clearEventQueue()
        when (curGameTaskReward?.taskId) {
            2 -> {
                AdAnalytics.log(StringDecoder.decode(""))
                startPiggyTimer()
            }

            1 -> {
                if (!skipGameIds.contains(card.name)) {
                    AdAnalytics.log(StringDecoder.decode("") + card.tag + StringDecoder.decode(""))
                    startPiggyTimer()
                }
            }
        }
        if (curGameTaskReward?.checkpoint == null) {
            AdAnalytics.log(StringDecoder.decode(""))
            binding?.piggyView?.visibility = View.GONE
        }
        rewardPending = false
        getPropsSceneManager(containerTag)?.setCurrentProgress(curGameTaskReward?.progress ?: 0)
    }

    /**
     * 进度到达最后一关时展示
     */
    private fun showFinalRewardDialog(
        gameRequest: CardInfo,
        preTaskVal: TaskProgress,
        curTaskVal: TaskProgress
    ) {
        // Shows TypeOne with the new progress; on dismiss the piggy takes curTaskVal through
        // updateTaskReward, then the tryShowDialog chain runs without the VIP-reward flag.
        GameEnhancedRedPacketProcess1Dialog.show(
            context,
            gameRequest,
            GameEnhancedRedPacketProcess1Dialog.PopType.TypeOne,
            curTaskVal,
            object : BaseCallback {
                override fun onConfirm() {
                }

                override fun onDismiss() {
                    binding?.piggyView?.updateTaskReward(curTaskVal)
                    tryShowDialog(gameRequest)
                }

                override fun onCancel() {
                    super.onCancel()
                }
            }
        )
    }

    /**
     * Wraps a bonus amount as one integer item for the reward animation.
     */
    private fun showJustReceiveReward(bonus: RewardInfo.Bonus) {
        val items: MutableList<GameEnhancedRedPacketProcess5Dialog.ItemType> =
            mutableListOf<GameEnhancedRedPacketProcess5Dialog.ItemType>()
        items.add(GameEnhancedRedPacketProcess5Dialog.ItemType.IntItem(bonus.amount))
        showRewardProcess(items) {}
    }

    /**
     * Adds an integer item for a red bag and a decimal item for cash; when both are null an empty
     * list is still passed on.
     */
    private fun showVideoAdReward(red: RewardInfo.RedBag?, cash: RewardInfo.CashAmount?) {
        val items = mutableListOf<GameEnhancedRedPacketProcess5Dialog.ItemType>()
        red?.apply {
            items.add(GameEnhancedRedPacketProcess5Dialog.ItemType.IntItem(this.amount))
        }
        cash?.apply {
            items.add(GameEnhancedRedPacketProcess5Dialog.ItemType.DecimalItem(this.amount))
        }
        showRewardProcess(items) {}
    }

    /**
     * Runs the lucky-user dialog only for a VIP-linked reward whose current task has a cash
     * reward; every other case, including a null card or no stored task, just clears the event
     * queue.
     */
    fun tryShowLuckyUser(gameRequest: CardInfo?, isVipReward: Boolean) {
        gameRequest ?: run {
            clearEventQueue()
            return
        }
        val cur = curGameTaskReward ?: run {
            clearEventQueue()
            return
        }
        if (isVipReward && cur.reward?.cash != null) {
            showLuckyUserProcess(gameRequest, cur)
        } else {
            clearEventQueue()
        }
    }

    private fun showRewardProcess(
        items: List<GameEnhancedRedPacketProcess5Dialog.ItemType>,
        onFinish: () -> Unit
    ) {
        // The animation uses translation data from the sidebar entry, or all zeros before inflate.
        val data = binding?.sidebarEnter?.getDialogTranslateData() ?: DialogTranslateData(0, 0, 0, 0)
        GameEnhancedRedPacketProcess5Dialog.show17(
            context, items, data, onFinish
        )
    }

    private fun showLuckyUserProcess(gameRequest: CardInfo, task: TaskProgress) {
        // rewardObtained makes the chain continue only once: after the cash animation if cash was
        // granted, or else on dismiss. A null cash grant returns before setting the flag, so
        // dismiss still continues.
        GameEnhancedRedPacketProcess3Dialog.show(
            context, gameRequest, task,
            object : GameEnhancedRedPacketProcess3Dialog.Callback {
                override fun isAdAllowed(): Boolean = isAdFreeActive()

                private var rewardObtained: Boolean = false
                override fun onRewardGranted(cash: RewardInfo.CashAmount?) {
                    cash ?: return
                    rewardObtained = true
                    // Queued interaction ad events are dropped before the cash animation plays.
                    eventQueue()?.clearAllShowInteractionAdEventInQueue()
                    val items: MutableList<GameEnhancedRedPacketProcess5Dialog.ItemType> =
                        mutableListOf<GameEnhancedRedPacketProcess5Dialog.ItemType>()
                    items.add(GameEnhancedRedPacketProcess5Dialog.ItemType.DecimalItem(cash.amount))
                    showRewardProcess(items) {
                        tryShowDialog(gameRequest, true)
                    }
                }

                override fun onConfirm() {
                }

                override fun onDismiss() {
                    if (!rewardObtained) {
                        tryShowDialog(gameRequest, true)
                    }
                }

                override fun onCancel() {
                    super.onCancel()
                }
            })
    }

    /**
     * 非首次奖励：存钱罐动画结束后弹出领奖弹窗
     */
    private fun showNormalRewardPiggyDialog(
        gameRequest: CardInfo,
        preTaskVal: TaskProgress,
        curTaskVal: TaskProgress,
        title: String
    ) {
        // After the piggy's finish animation the claim dialog opens; anyRewardGranted decides
        // whether dismiss continues the chain or whether a reward callback does, and both reward
        // callbacks end in showVipRewardDialogFor.
        binding?.piggyView?.updateTaskRewardOnFinishTask(curTaskVal) {
            GameEnhancedRedPacketProcess4Dialog.show16(
                context, gameRequest, curTaskVal,
                object : GameEnhancedRedPacketProcess4Dialog.RewardCallback {
                    override fun isActive(): Boolean {
                        return isAdFreeActive()
                    }

                    private var anyRewardGranted = false
                    override fun onRewardGranted(
                        gold: RewardInfo.Bonus?,
                        vip: RewardInfo.Reward?
                    ) {
                        anyRewardGranted = true
                        // With no gold the animation is skipped and the VIP step follows at once.
                        if (gold == null) {
                            showVipRewardDialogFor(gameRequest, curTaskVal, vip)
                        } else {
                            val items: MutableList<GameEnhancedRedPacketProcess5Dialog.ItemType> =
                                mutableListOf<GameEnhancedRedPacketProcess5Dialog.ItemType>()
                            items.add(
                                GameEnhancedRedPacketProcess5Dialog.ItemType.IntItem(gold.amount)
                            )
                            showRewardProcess(items) {
                                showVipRewardDialogFor(gameRequest, curTaskVal, vip)
                            }
                        }
                    }

                    override fun onExtraRewardGranted(
                        red: RewardInfo.RedBag?,
                        cash: RewardInfo.CashAmount?,
                        vip: RewardInfo.Reward?
                    ) {
                        anyRewardGranted = true
                        // Both red and cash are needed for the two-item animation; if either is
                        // missing the VIP step follows at once.
                        if (red == null || cash == null) {
                            showVipRewardDialogFor(gameRequest, curTaskVal, vip)
                        } else {
                            eventQueue()?.clearAllShowInteractionAdEventInQueue()
                            val items = mutableListOf<GameEnhancedRedPacketProcess5Dialog.ItemType>()
                            items.add(
                                GameEnhancedRedPacketProcess5Dialog.ItemType.IntItem(red.amount)
                            )
                            items.add(
                                GameEnhancedRedPacketProcess5Dialog.ItemType.DecimalItem(cash.amount)
                            )
                            showRewardProcess(items) {
                                showVipRewardDialogFor(gameRequest, curTaskVal, vip)
                            }
                        }
                    }

                    override fun onConfirm() {
                    }

                    override fun onDismiss() {
                        if (!anyRewardGranted) {
                            tryShowDialog(gameRequest, true)
                        }
                    }

                    override fun onCancel() {
                        super.onCancel()
                    }
                }
            )
        }
    }

    /**
     * With a VIP reward, its dialog shows and the chain continues when it closes; without one, the
     * chain continues at once. Both pass isVipReward = true.
     */
    private fun showVipRewardDialogFor(gameRequest: CardInfo, task: TaskProgress, vip: RewardInfo.Reward?) {
        vip?.let {
            GameEnhancedRedPacketVipRewardDialog.show20(
                context, gameRequest, task, it
            ) {
                tryShowDialog(gameRequest, true)
            }
        } ?: tryShowDialog(gameRequest, true)
    }

    private fun registerPropsListener() {
        // Installs one listener on the props manager for this tag: scenes 1 to 3 share
        // createPropsListener, and scene 4 gets its own dialog.
        getPropsSceneManager(containerTag)?.setListener(object :
            PropsSceneManager.Listener {
            override fun onRequestProps(curScene: Int, card: CardInfo, props: List<PropsItem>, result: AdCallback) {
                GamePropsUseDialog.showDialog(
                    context, card, curScene, props, object : BaseCallback {
                        override fun onConfirm() {
                            val json = JSONObject().apply {
                                // The requester gets true on confirm and false on cancel under the
                                // same key; a dismiss with neither sends no answer.
                                put(StringDecoder.decode(""), true)
                            }
                            result.callback(json)
                        }

                        override fun onDismiss() {
                        }

                        override fun onCancel() {
                            super.onCancel()
                            val json = JSONObject().apply {
                                put(StringDecoder.decode(""), false)
                                }
                            result.callback(json)
                        }
                    })
            }

            override fun onPropsChanged(shouldPush: Boolean, props: List<PropsItem>) {
                if (shouldPush) {
                    // The red point is only turned on here, when the manager asks for a push.
                    binding?.sidebarEnter?.showRedPoint = true
                }
            }


            override fun onSceneType4(curScene: Int, card: CardInfo, entry: ShowItem, data: ShopItem?) {
                // The base handling runs first; without shop data no dialog opens.
                super.onSceneType4(curScene, card, entry, data)
                data ?: return
                GameEnhancedRedPacketScene4Dialog.show(
                    context, card, curScene, entry, data,
                    object : GameEnhancedRedPacketScene4Dialog.Callback {
                        override fun isAdAllowed(): Boolean {
                            return isAdFreeActive()
                        }

                        override fun onJustRewardReceived(gold: RewardInfo.Bonus?) {
                            gold ?: return
                            showJustReceiveReward(gold)
                        }

                        override fun onVideoRewardReceived(
                            red: RewardInfo.RedBag?,
                            cash: RewardInfo.CashAmount?
                        ) {
                            showVideoAdReward(red, cash)
                        }

                        override fun onConfirm() {
                        }

                        override fun onDismiss() {
                            // Closing the scene 4 dialog in any way closes scene 4 in the manager.
                            getPropsSceneManager(containerTag)
                                ?.closeScene(4)
                        }

                        override fun onCancel() {
                            super.onCancel()
                        }
                    })
            }

            override fun onSceneType2(curScene: Int, card: CardInfo, entry: ShowItem, data: ShopItem?) {
                // Scenes 1 to 3 need shop data too; a null returns before any dialog.
                data ?: return
                GamePropsScene4EnhancedRedPacket2Dialog.show(
                    context, card, curScene, entry, data,
                    createPropsListener(2)
                )
            }

            override fun onSceneType1(curScene: Int, card: CardInfo, entry: ShowItem, data: ShopItem?) {
                data ?: return
                GamePropsScene4EnhancedRedPacket1Dialog.show(
                    context, card, curScene, entry, data,
                    createPropsListener(1)
                )
            }

            override fun onSceneType3(curScene: Int, card: CardInfo, entry: ShowItem, data: ShopItem?) {
                data ?: return
                GamePropsScene4EnhancedRedPacket3Dialog.show(
                    context, card, curScene, entry, data,
                    createPropsListener(3)
                )
            }
        })
    }

    /**
     * curScene is captured so that consuming props and closing the scene act on the scene that
     * opened the dialog.
     */
    private fun createPropsListener(curScene: Int): GamePropsScene4EnhancedRedPacketDialog.RedPacketDialogCallback {
        return object : GamePropsScene4EnhancedRedPacketDialog.RedPacketDialogCallback {

            override fun isVideoAdBlocked(): Boolean {
                // Returns true when ad-free is active, so the dialog treats video ads as blocked
                // then.
                return isAdFreeActive()
            }

            override fun onCancel() {
                super.onCancel()
            }

            override fun onConfirm() {
            }

            override fun onRedPacketReward(bonus: RewardInfo.Bonus?) {
                bonus ?: return
                showJustReceiveReward(bonus)
            }

            override fun onPropsReceived(props: RewardInfo.UserProps?) {
                props ?: return
                // Received props are consumed against this scene; a null grant does nothing.
                getPropsSceneManager(containerTag)?.consumeProps(curScene, props)
            }

            override fun onDismiss() {
                getPropsSceneManager(containerTag)?.closeScene(curScene)
            }
        }
    }

    /**
     * Cash-reward path: after the piggy's finish animation, a dialog shows the old and new
     * progress with the result title. It never calls tryShowDialog, so rewardPending stays set
     * until refreshState runs from another path.
     */
    private fun updateFirstRewardPiggy(
        gameRequest: CardInfo,
        preTaskVal: TaskProgress,
        curTaskVal: TaskProgress,
        title: String
    ) {
        binding?.piggyView?.updateTaskRewardOnFinishTask(curTaskVal) {
            GameEnhancedRedPacketProcess2Dialog.show14(
                context, gameRequest, curTaskVal, preTaskVal, title,
                object : BaseCallback {
                    override fun onConfirm() {
                        // Confirming posts a first-reward state; the other fields keep their
                        // defaults.
                        rewardLiveData.value = RewardState(isFirstReward = true)
                    }

                    override fun onDismiss() {
                    }

                    override fun onCancel() {
                        super.onCancel()
                    }
                })
        }
    }

    /**
     * Only positive amounts become items; example: amount 0 and cashAmount 0.5 give one decimal
     * item.
     */
    override fun onVideoAdRewardGranted(rewardInfo: VideoAdReward) {
        super.onVideoAdRewardGranted(rewardInfo)
        val items = mutableListOf<GameEnhancedRedPacketProcess5Dialog.ItemType>()
        if (rewardInfo.amount > 0) {
            items.add(GameEnhancedRedPacketProcess5Dialog.ItemType.IntItem(rewardInfo.amount))
        }
        if (rewardInfo.cashAmount > 0.0) {
            items.add(GameEnhancedRedPacketProcess5Dialog.ItemType.DecimalItem(rewardInfo.cashAmount))
        }
        showRewardProcess(items) {}
    }

    override fun onTaskUpdated(gameRequest: CardInfo, result: TaskRewardInfo) {
        super.onTaskUpdated(gameRequest, result)
        // Props scenes reset on every task update, before any early return.
        getPropsSceneManager(containerTag)?.reset()
        val data = result.config
        // With no stored task the new result is not stored; only the dialog chain runs.
        val curTaskVal = curGameTaskReward ?: run {
            tryShowDialog(gameRequest)
            return
        }
        when (data.taskId) {
            1 -> {
                // taskId 1 stops the timer unless the game is on the skip list, whose timer
                // onGameEnd stops.
                if (!skipGameIds.contains(gameRequest.name)) {
                    AdAnalytics.log(StringDecoder.decode("") + gameRequest.tag + StringDecoder.decode(""))
                    stopPiggyTimer()
                }
                // Unchanged progress, for example 4 before and 4 after, means no advance, so the
                // old task stays and only the chain runs.
                if (data.progress == curTaskVal.progress) {
                    AdAnalytics.log(StringDecoder.decode("") + data.progress)
                    tryShowDialog(gameRequest)
                    return
                }
            }

            // taskId 2 always stops the timer; refreshState starts it again.
            2 -> {
                AdAnalytics.log(StringDecoder.decode(""))
                stopPiggyTimer()
            }
        }

        curGameTaskReward = data
        // VIP users get a piggy update without animation when there is a reward, then the chain;
        // gameStatus is not updated for them.
        if (isVip()) {
            AdAnalytics.log(StringDecoder.decode(""))
            data.reward?.run {
                binding?.piggyView?.updateTaskRewardOnFinishTaskNoAnim(data)
            }
            tryShowDialog(gameRequest)
            return
        }

        gameStatus = result.rewardCount
        // Order of choice: a reward first, then the daily cash dialog for goldLimit, then sign-in
        // for gemLimit (each only while its pref is unset), then the final-level check, then a
        // plain piggy update.
        if (data.reward != null) {
            rewardPending = true
            // A cash reward takes the first-reward path; any other reward takes the claim dialog
            // path.
            if (data.reward!!.isCash) {
                AdAnalytics.log(StringDecoder.decode(""))
                updateFirstRewardPiggy(gameRequest, curTaskVal, data, result.title)
            } else {
                AdAnalytics.log(StringDecoder.decode(""))
                showNormalRewardPiggyDialog(gameRequest, curTaskVal, data, result.title)
            }
        } else if (result.goldLimit != null && !GameBusinessPrefs.isDefaultMarkSet()) {
            AdAnalytics.log(StringDecoder.decode(""))
            GameEnhancedRedPacketDailyCashDialog.showDailyCash(
                context, gameRequest, result.goldLimit!!,
                object : BaseCallback {
                    override fun onConfirm() {
                        // Confirming the daily cash dialog opens the host's task entry; dismissing
                        // continues the chain.
                        listener.onTaskClick()
                    }

                    override fun onDismiss() {
                        tryShowDialog(gameRequest)
                    }

                    override fun onCancel() {
                        super.onCancel()
                    }
                })
        } else if (result.gemLimit != null && !GameBusinessPrefs.isDefaultOptionSet()) {
            AdAnalytics.log(StringDecoder.decode(""))
            GameEnhancedRedPacketDailyCashDialog.showSignIn(
                context, gameRequest, result.gemLimit!!,
                object : BaseCallback {
                    override fun onConfirm() {
                        // Confirming sign-in goes to the host's invite action; dismissing
                        // continues the chain.
                        listener.onInviteClick()
                    }

                    override fun onDismiss() {
                        tryShowDialog(gameRequest)
                    }

                    override fun onCancel() {
                        super.onCancel()
                    }
                })
        } else {
            if (data.taskId == 1) {
                // Example: checkpoint 10 and progress 9 open the final dialog; a null checkpoint
                // compares against -1, so progress 0 or more never matches.
                if (data.progress == (data.checkpoint?.checkpoint ?: 0) - 1) {
                    AdAnalytics.log(
                        StringDecoder.decode("") + data.progress + StringDecoder.decode("") + (data.checkpoint?.checkpoint ?: 0)
                    )
                    showFinalRewardDialog(gameRequest, curTaskVal, data)
                    return
                }
            }
            AdAnalytics.log(StringDecoder.decode(""))
            binding?.piggyView?.updateTaskReward(data)
            tryShowDialog(gameRequest)
        }
    }
}
