/*
 * Draggable piggy-bank overlay that keeps a per-game red-packet amount in GameBusinessPrefs,
 * grouped under gameAppId, and animates changes to it. Call initial first to bind the game and
 * reset the views. autoAddMoney then grows the stored amount from task progress and plays a
 * fly-then-text animation, while updateTaskRewardOnFinishTask plays a fly-then-break animation and
 * resets the amount to 1. Only the latest AnimatorSet is held in runningUpgradeAnimatorSet, and
 * GameLifecycleEvent messages received between show and hide pause or resume it. Touches go to
 * DragViewHelper, whose pig bounds onLayout keeps in sync.
 */
package com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutEnhancedRedpacketPiggyBankBinding

import kotlin.jvm.JvmOverloads
import kotlin.math.ceil

import unnamed.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CardInfo
import unnamed.DragViewHelper
import unnamed.GameBusinessPrefs
import unnamed.GameLifecycleEvent
import unnamed.KoinLookup
import unnamed.StringDecoder
import unnamed.TaskProgress

class EnhancedRedPacketPiggyBankView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Drag helper whose relocate re-applies layout params built from this view's current size; the
     * drag start, end and params hooks do nothing here.
     */
    private val dragViewHelper = object : DragViewHelper(context, listOf(StringDecoder.decode("")),
        false) {
        override fun onDragStart() {

        }

        override fun onDragEnd() {

        }

        override fun relocate() {
            // When buildLayoutParams returns null, the current layout params are kept.
            buildLayoutParams(
                this@EnhancedRedPacketPiggyBankView.width,
                this@EnhancedRedPacketPiggyBankView.height,
                this@EnhancedRedPacketPiggyBankView.layoutParams
            )?.let { layoutParams -> this@EnhancedRedPacketPiggyBankView.setLayoutParams(layoutParams) }
        }

        override fun onDragParams(params: FrameLayout.LayoutParams) {
        }
    }

    private val binding: WanGameBusinessLayoutEnhancedRedpacketPiggyBankBinding
    private var runningUpgradeAnimatorSet: AnimatorSet? = null // 当前执行的动画
    /**
     * While true, newly built sets are stored but not started; animationStart starts them once the
     * game returns to the foreground.
     */
    private var isGameLifecycleAndAdShowShowing = false // 为 true 时不启动动画
    /**
     * Set by initial and used as the prefs group key for the stored amount, so initial must run
     * before any amount is read or written.
     */
    private var gameAppId: String = ""

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.wan_game_business_layout_enhanced_redpacket_piggy_bank, this)
        binding = WanGameBusinessLayoutEnhancedRedpacketPiggyBankBinding.bind(this)
    }

    /**
     * The isRegistered guard makes repeated show calls register only once, since EventBus rejects
     * a second registration of the same subscriber.
     */
    fun show() {
        if (!EventBus.getDefault()
                .isRegistered(this)
        ) {
            EventBus.getDefault()
                .register(this)
        }
    }

    fun hide() {
        EventBus.getDefault()
            .unregister(this)
    }

    fun locate() {
        // Posted so that it runs after the view is attached and has layout params; nothing changes
        // unless the parent gives FrameLayout params. The top is a fixed fraction of screen
        // height, e.g. 1000 px gives 458.
        post {
            (layoutParams as? FrameLayout.LayoutParams)?.apply {
                leftMargin = dragViewHelper.screenWidth() - context.resources.getDimensionPixelSize(R.dimen.wan_dp_91)
                topMargin = (dragViewHelper.screenHeight() * 0.45897436f).toInt()
                setLayoutParams(this@apply)
            }
        }
    }

    /**
     * The amount is stored as a float, but every label shows it truncated with toInt.
     */
    private fun getCurrentRedPacket(): Float {
        return GameBusinessPrefs.getGroupFloat(gameAppId)
    }

    private fun setCurrentRedPacket(value: Float) {
        GameBusinessPrefs.setGroupFloat(value, gameAppId)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Copies laPiggy's bounds, in this view's coordinates, into the helper after every layout
        // pass, so the helper always sees where the pig currently sits.
        dragViewHelper.pigBounds()
            .set(
                binding.laPiggy.left,
                binding.laPiggy.top,
                binding.laPiggy.right,
                binding.laPiggy.bottom
            )
    }

    /**
     * Delivered on the main thread, so the animator calls below run where the views live.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(d: GameLifecycleEvent) {
        // The flag is set before starting or pausing, so sets built while in the background stay
        // unstarted.
        isGameLifecycleAndAdShowShowing = !d.isForeground
        if (d.isForeground) {
            animationStart()
        } else {
            animationStop()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Non-null events skip the default dispatch; the helper handles them and its return value
        // becomes the result.
        if (ev == null) { return super.dispatchTouchEvent(ev) }
        return dragViewHelper.handleTouch(ev)
    }

    private fun animationStart() {
        // Resumes a paused set, starts one that was stored but never started, and does nothing
        // when no set is held.
        runningUpgradeAnimatorSet?.also { runningUpgradeAnimatorSet ->
            if (runningUpgradeAnimatorSet.isPaused) {
                runningUpgradeAnimatorSet.resume()
            } else if (!runningUpgradeAnimatorSet.isStarted) {
                runningUpgradeAnimatorSet.start()
            }
        }
    }

    private fun animationStop() {
        // Only a started set is paused; an unstarted one simply stays unstarted.
        runningUpgradeAnimatorSet?.also { runningUpgradeAnimatorSet ->
            if (runningUpgradeAnimatorSet.isStarted) {
                runningUpgradeAnimatorSet.pause()
            }
        }
    }

    /**
     * Returns the amount to add before rounding; 0 means nothing to add, which is also the result
     * when the task has no checkpoint or an unknown task id.
     */
    private fun calculateAutoAddMoney(jy: TaskProgress): Float {

        val currentTask = jy.checkpoint ?: return 0f

        // 在 multip / 20 附近取随机金额, 最低为 1
        fun randomMoney(multip: Float): Float {
            val center = multip / 20f
            val low = center - 1
            // Math.random is in [0, 1) and the span is always 3, so money lies in [center - 1,
            // center + 2). For example, multip 0.5 gives center 0.025 and money in [-0.975,
            // 2.025), and anything below 1 becomes 1.
            val money = (low + Math.random() * (center + 1 - low + 1)).toFloat()
            if (money < 1f) {
                return 1f
            }
            return money
        }

        when(jy.taskId) {
            1 -> {
                // The task's reward is the target, but never less than 200.
                val dailyTaskCheckpoint = if (currentTask.taskReward >= 200) currentTask.taskReward.toFloat() else 200f
                val checkpointCount = currentTask.checkpoint - jy.maxProgress
                val progressLast = jy.progress - jy.maxProgress + 1
                val former = getCurrentRedPacket()
                // Target share reached at this progress. For example, taskReward 300, checkpoint
                // 10, maxProgress 4 and progress 6 give checkpointCount 6, progressLast 3 and need
                // 3 * 50 = 150.
                val need = progressLast * (dailyTaskCheckpoint / checkpointCount)
                // Once the stored amount reaches the share for this progress, nothing more is
                // added.
                if (former >= need) {
                    return 0.0f
                }
                val multip = former / need
                // Ratios below 0.7 both draw a random amount; 0.7 or above adds exactly 1, and a
                // negative ratio falls through to 0.
                if (multip >= 0f && multip < 0.3f) {
                    return randomMoney(multip)
                } else if (multip >= 0.3f && multip < 0.7f) {
                    return randomMoney(multip)
                } else if (multip >= 0.7f) {
                    return 1.0f
                }
            }
            2 -> {
                // Task 2 uses the whole target as need, with no split by progress; e.g. taskReward
                // 150 gives need 200, and a stored 100 gives multip 0.5.
                val dailyTaskCheckpoint = (if (currentTask.taskReward >= 200) currentTask.taskReward.toFloat() else 200f) * 1.0f
                val need = dailyTaskCheckpoint
                val former = getCurrentRedPacket()
                if (former >= need) {
                    return 0.0f
                }
                val multip = former / need
                if (multip >= 0f && multip < 0.3f) {
                    return randomMoney(multip)
                } else if (multip >= 0.3f && multip < 0.7f) {
                    return randomMoney(multip)
                } else if (multip >= 0.7f) {
                    return 1.0f
                }
            }
            else -> {
                return 0.0f
            }
        }
        return 0.0f
    }

    /**
     * 更新任务奖励, 完成任务, 碎小猪爆出红包
     *
     * @param jy 当前任务 [TaskProgress]
     */
    fun updateTaskRewardOnFinishTask(jy: TaskProgress, tl: () -> Unit) {
        // The amount is reset to 1 synchronously, before the break animation ends, so the break
        // end listener shows 1.
        updateTaskReward(jy)
        breakPiggy(jy, tl)

        // 存钱罐金额重置为 1
        setCurrentRedPacket(1f)
    }
    /**
     * Same bookkeeping without animation; tvRedPacket is not refreshed here.
     */
    fun updateTaskRewardOnFinishTaskNoAnim(jy: TaskProgress) {
        updateTaskReward(jy)

        // 存钱罐金额重置为 1
        setCurrentRedPacket(1f)
    }

    /**
     * 碎猪
     *
     * @param jy 当前任务 [TaskProgress]
     */
    private fun breakPiggy(jy: TaskProgress, b: () -> Unit) {
        // The fly animation plays first and then the pig breaks; the callback runs only when the
        // whole set ends.
        val flyAnim = createRedPacketFlyAnim()
        val breakAnim = createBreakPiggyAnim()

        val animatorSet = AnimatorSet().apply {
            // 注册监听
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(p0: Animator) {
                    // Cleared before the callback so the callback can build and store a new set;
                    // onAnimationEnd also fires after a cancel.
                    runningUpgradeAnimatorSet = null
                    b()
                }
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
                override fun onAnimationStart(p0: Animator) {}
            })
            playSequentially(flyAnim, breakAnim)
        }
        // In the background the set is only stored, and the next foreground event starts it.
        if (isGameLifecycleAndAdShowShowing.not()) {
            animatorSet.start()
        }
        // Replaces any earlier held set without cancelling it, so pause and resume affect only
        // this one.
        runningUpgradeAnimatorSet = animatorSet
    }

    /**
     * 更新任务检查点代表的奖励
     *
     * @param jy 当前任务检查点 [TaskProgress]
     */
    fun updateTaskReward(jy: TaskProgress) {
        // Only refreshes the bottom tips; the stored amount is untouched.
        val info = getBottomTips(jy)
        binding.tvBottomTips.text = info
    }

    fun autoAddMoney(jy: TaskProgress, b: () -> Unit) {

        val autoAddMoney = calculateAutoAddMoney(jy)
        // A zero or negative amount runs the callback at once, with no animation and no stored
        // change.
        if (autoAddMoney <= 0) {
            b()
            return
        }
        // The increment is rounded up before storing; e.g. 1.3 adds 2.
        val autoAddMoneyCeil = ceil(autoAddMoney)
        setCurrentRedPacket(getCurrentRedPacket() + autoAddMoneyCeil)

        val flyAnim = createRedPacketFlyAnim()
        val textAnim = createAutoAddMoneyTextAnim(autoAddMoneyCeil.toInt())

        val animatorSet = AnimatorSet().apply {
            // 注册监听
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(p0: Animator) {
                    runningUpgradeAnimatorSet = null
                    b()
                }
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
                override fun onAnimationStart(p0: Animator) {}
            })
            playSequentially(flyAnim, textAnim)
        }
        if (isGameLifecycleAndAdShowShowing.not()) {
            animatorSet.start()
        }
        runningUpgradeAnimatorSet = animatorSet
    }

    /**
     * 初始化小猪状态显示
     *
     * @param dy 当前卡片 [CardInfo]
     * @param jy 当前任务检查点 [TaskProgress]
     */
    fun initial(dy: CardInfo, jy: TaskProgress) {
        // gameAppId must be assigned before reset, because reset reads the stored amount for this
        // game.
        gameAppId = dy.name
        reset()
        val bottomTips = getBottomTips(jy)
        binding.tvBottomTips.text = bottomTips
    }

    /**
     * 获取底部提示文字
     *
     * @param jy 当前任务检查点  [TaskProgress]
     * @return 底部提示文字
     */
    private fun getBottomTips(jy: TaskProgress): String {

        // Without a checkpoint, no tips are shown.
        val currentTask = jy.checkpoint ?: return ""

        val taskId = jy.taskId

        var bottomTips = ""
        when (taskId) {
            1 -> {
                val rightProgress = jy.maxProgress
                val leftProgress = jy.progress
                val hundredPercent = currentTask.checkpoint
                val today = jy.day
                // Task 1 has three cases: one step before the checkpoint shows fixed text;
                // progress equal to maxProgress appends checkpoint - day; otherwise it appends
                // checkpoint - progress - day, e.g. 10 - 4 - 2 = 4.
                if (leftProgress == hundredPercent - 1) {
                    bottomTips = StringDecoder.decode("")
                } else if (leftProgress == rightProgress) {
                    bottomTips += StringDecoder.decode("")
                    bottomTips += (hundredPercent - today)
                } else {
                    bottomTips += StringDecoder.decode("")
                    bottomTips += (hundredPercent - leftProgress - today)
                }
            }
            2 -> {
                // Task 2 shows the checkpoint's task name as is.
                bottomTips = currentTask.taskName
            }
            else -> {}
        }
        return bottomTips
    }

    private fun createRedPacketFlyAnim(): Animator {
        // Drives laRedPacketFly through 0..1 over that view's own duration; at start it calls play
        // on whatever KoinLookup finds for this context's string, if anything, and at the end it
        // returns the view to its first frame.
        return ValueAnimator.ofFloat(0f, 1f).apply {
            setDuration(binding.laRedPacketFly.getDuration())
            addUpdateListener { animation ->
                val progress = (animation.animatedValue as? Float) ?: 0f
                binding.laRedPacketFly.setProgress(progress)
            }
            /* 监听: 开始动画 */
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    KoinLookup.findScope(context.toString())?.play()
                }
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
            })
            /* 监听: 结束动画 */
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(p0: Animator) {
                    binding.laRedPacketFly.setProgress(0f)
                }
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
                override fun onAnimationStart(p0: Animator) {}
            })
        }
    }

    private fun createBreakPiggyAnim(): Animator {
        // Drives laPiggy through 0..1 over its own duration; the amount label is cleared while the
        // pig breaks and refilled from prefs once it ends.
        return ValueAnimator.ofFloat(0f, 1f).apply {
            setDuration(binding.laPiggy.getDuration())
            addUpdateListener { animation ->
                val progress = (animation.animatedValue as? Float) ?: 0f
                binding.laPiggy.setProgress(progress)
            }
            /* 监听: 开始动画 */
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                    binding.tvRedPacket.text = ""
                }
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
            })
            /* 监听: 结束动画 */
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(p0: Animator) {
                    binding.laPiggy.setProgress(0f)
                    binding.tvRedPacket.text = "${getCurrentRedPacket().toInt()}"
                }
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
                override fun onAnimationStart(p0: Animator) {}
            })
        }
    }

    private fun createAutoAddMoneyTextAnim(b: Int): Animator {
        val fontMetrics = binding.tvAddMoney.paint.fontMetrics // 文字尺寸
        // textHalfHeight holds bottom minus top of the font metrics, and the text rises by the
        // container height minus that; e.g. a 120 px container and 40 px text give -80. Both
        // heights are 0 before layout.
        val textHalfHeight = (fontMetrics.bottom - fontMetrics.top)
        // 文字上移的距离
        val aHeight: Float = - (binding.flAddMoney.height - textHalfHeight) * 1.0f

        val textUpAnim = ObjectAnimator.ofFloat(binding.tvAddMoney, StringDecoder.decode(""), 0f, aHeight).apply {
            setDuration(300L)
        }
        return AnimatorSet().apply {
            // This interpolator is applied to the child animators of the set.
            interpolator = AccelerateDecelerateInterpolator()
            // The text rises over 300 ms and is then held for 300 ms by an animator that goes from
            // 0 to 0.
            playSequentially(
                textUpAnim,
                ValueAnimator.ofFloat(0f, 0f).apply {
                    duration = 300L
                }
            )
            play(textUpAnim)
            /* 监听: 开始动画 */
            addListener(object : Animator.AnimatorListener {
                // autoAddMoney stores the new total before building this animation, so the label
                // already shows the increased amount when the "+b" appears.
                override fun onAnimationStart(p0: Animator) {
                    binding.tvAddMoney.text = "+$b"
                    binding.tvAddMoney.visibility = View.VISIBLE
                    binding.tvRedPacket.text = "${getCurrentRedPacket().toInt()}"
                }
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
            })
            /* 监听: 结束动画 */
            addListener(object : Animator.AnimatorListener {
                // Hides the text and puts translationY back to 0 so the next run starts from the
                // original position.
                override fun onAnimationEnd(p0: Animator) {
                    binding.tvAddMoney.text = ""
                    binding.tvAddMoney.visibility = View.INVISIBLE
                    binding.tvAddMoney.translationY = 0f
                }
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
                override fun onAnimationStart(p0: Animator) {}
            })
        }
    }

    /**
     * 初始化状态及文案
     */
    private fun reset() {
        // Shows the first frame of both animations and the stored amount, and clears the tips,
        // which initial refills right after.
        binding.laPiggy.setProgress(0f)
        binding.laRedPacketFly.setProgress(0f)
        binding.tvRedPacket.text = "${getCurrentRedPacket().toInt()}"
        binding.tvBottomTips.text = ""
    }
}
