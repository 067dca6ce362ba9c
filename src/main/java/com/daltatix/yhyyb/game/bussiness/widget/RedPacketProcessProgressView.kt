/*
 * Floating, draggable red-packet progress widget whose update() refreshes the balance text, then
 * animates or directly sets the bottom tip texts and the level progress bar, and finally calls the
 * caller's callback. showSwipeLeftTips() widens the view leftward to reveal a styled tip, holds
 * it, and shrinks back. A pending upgrade animation is kept in runningUpgradeAnimatorSet, so
 * activity pause/resume (through a lifecycle observer) and InsertEvent messages from EventBus can
 * pause, resume or start it later. All touches are consumed in dispatchTouchEvent, either to drag
 * the view vertically inside a FrameLayout parent or to report a click through onClick. show() and
 * hide() register and unregister the EventBus subscription that delivers InsertEvent.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MarginLayoutParamsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.blankj.utilcode.util.SpanUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutRedpacketProcessProgressBinding

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.ceil

import unnamed.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.GameLog
import unnamed.HiddenColor
import unnamed.InsertEvent
import unnamed.RedBagResponse
import unnamed.StringDecryptor

class RedPacketProcessProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Options for one update() call: needAnim picks animated versus immediate refresh,
     * forceStartText forces the first status-1 tip branch, shouldAddReward with rewardAmount adds
     * the "+amount" step, and realRedBagBalance feeds the balance text.
     */
    data class RedPacketUpdate(
        val needAnim: Boolean = true,
        val forceStartText: Boolean = false,
        val shouldAddReward: Boolean = false,
        val rewardAmount: Double = 0.0,
        val realRedBagBalance: Double
    )

    private val binding: WanGameBusinessLayoutRedpacketProcessProgressBinding

    /**
     * System touch slop in pixels, used both to detect a drag during MOVE and to decide whether UP
     * counts as a click.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var mTouchSlop = touchSlop
    /**
     * Raw screen coordinates of the previous DOWN or MOVE event; each MOVE overwrites them, so the
     * UP click test measures distance from the last MOVE rather than from DOWN.
     */
    private var mLastX = 0
    private var mLastY = 0
    /**
     * Touch offset inside the view, captured only on DOWN, so the view keeps the same grab point
     * under the finger while dragged.
     */
    private var xInView = 0f
    private var yInView = 0f
    private var xInScreen = 0f
    private var yInScreen = 0f
    /**
     * Set once any MOVE step exceeds the slop; it suppresses the click on the next UP and is reset
     * there.
     */
    private var isDrag = false

    /**
     * Screen size is read once at construction and used for right-edge alignment and vertical
     * clamping.
     */
    private val mScreenWidth = context.resources.displayMetrics.widthPixels
    private val mScreenHeight = context.resources.displayMetrics.heightPixels

    /**
     * Animation built by update() that is waiting to run or running; it is cleared when it ends,
     * and the pause/resume helpers act on it.
     */
    private var runningUpgradeAnimatorSet: AnimatorSet? = null

    /**
     * The two flags record why the upgrade animation must wait; update() starts its set only when
     * both are false.
     */
    private var isInsertShowing = false
    private var isActivityPause = false
    var onClick: OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(
            R.layout.wan_game_business_layout_redpacket_process_progress,
            this
        )

        binding = WanGameBusinessLayoutRedpacketProcessProgressBinding.bind(this)


        // Pause/resume tracking and the EventBus cleanup on destroy exist only when the host
        // context is a FragmentActivity.
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                fun onPause(owner: LifecycleOwner) {
                    isActivityPause = true
                    animationStop()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume(owner: LifecycleOwner) {
                    isActivityPause = false
                    animationStart()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(owner: LifecycleOwner) {
                    // Unregistering here mirrors show(), so the subscriber is dropped when the
                    // activity is destroyed even if hide() was never called.
                    EventBus.getDefault().unregister(this@RedPacketProcessProgressView)
                }


            })
        }

    }

    /**
     * Pauses rather than cancels, so the set keeps its position and its end listener still runs
     * after a later resume.
     */
    private fun animationStop() {
        runningUpgradeAnimatorSet?.let {
            if (it.isStarted) {
                GameLog.log(StringDecryptor.decrypt(""))
                it.pause()
            }
        }
    }

    /**
     * A paused set is resumed; a set stored by update() but never started, because an insert was
     * showing or the activity was paused, is started here for the first time.
     */
    private fun animationStart() {
        runningUpgradeAnimatorSet?.let {
            if (it.isPaused) {
                GameLog.log(StringDecryptor.decrypt(""))
                it.resume()
            } else if (!it.isStarted) {
                GameLog.log(StringDecryptor.decrypt(""))
                it.start()
            }
        }
    }


    /**
     * Sets the width and moves the left margin to match, keeping the right edge on the screen's
     * right edge, e.g. screen 1080 and width 200 give leftMargin 880; nothing happens unless the
     * parent uses FrameLayout.LayoutParams.
     */
    private fun animChange2Width(newWidth: Int) {
        this.layoutParams.let {
            (it as? FrameLayout.LayoutParams)?.let { lp ->
                lp.width = newWidth
                lp.leftMargin = mScreenWidth - newWidth
                this.layoutParams = lp
            }
        }
    }


    /**
     * Percentage of the current range that has been passed, e.g. levelStart 2, currentLevel 5,
     * totalTasks 12, completedCount 1 give passed 2 over range 9, about 22.2; a negative passed
     * value returns 0.
     */
    private fun getToProgress(levelStart: Int, currentLevel: Int, totalTasks: Int, completedCount: Int): Float {
        val passed = currentLevel - levelStart - completedCount.toFloat()
        if (passed < 0) return 0f else {
            val range = totalTasks - levelStart - completedCount.toFloat()
            return passed / range * 100
        }
    }

    /**
     * Delivered on the main thread while registered through show(); it records whether an insert
     * is showing and pauses or resumes the upgrade animation to match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: InsertEvent) {
        isInsertShowing = event.isShowing
        if (event.isShowing) {
            animationStop()
        } else {
            animationStart()
        }
    }

    /**
     * Returns null when no reward should be shown; otherwise a 2000 ms 0-to-1 animator used only
     * as a timer that shows "+rewardAmount" at its start and hides the label at its end.
     */
    private fun getAddRewardAnim(updateInfo: RedPacketUpdate): ValueAnimator? {
        if (!updateInfo.shouldAddReward) return null
        return ValueAnimator.ofInt(0, 1).apply {
            duration = 2000
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {
                    binding.tvUpgradeAddReward.visibility = View.VISIBLE
                    binding.tvUpgradeAddReward.text = "+${updateInfo.rewardAmount}"
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    binding.tvUpgradeAddReward.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {

                }

            })
        }
    }

    /**
     * Builds the pair of texts for tvBottomTips and tvBottomTips2; for a status other than 1, 2 or
     * 3 both stay empty.
     */
    private fun getBottomTips(response: RedBagResponse, updateInfo: RedPacketUpdate): Pair<String, String> {
        val prefix = response.title
        var suffix1 = ""
        var suffix2 = ""

        when (response.status) {
            1 -> {
                // Status 1 branches, checked in order: forced start text and currentLevel equal to
                // levelStart both show totalTasks minus completedCount; the second-to-last level
                // (totalTasks - 1) gets a fixed text; otherwise the count is totalTasks -
                // currentLevel - completedCount, e.g. 10 - 4 - 2 = 4.
                if (updateInfo.forceStartText) {
                    suffix1 = "${StringDecryptor.decrypt("")}${response.totalTasks - response.completedCount}"
                    suffix2 = "$prefix${StringDecryptor.decrypt("")}"
                } else {
                    if (response.currentLevel == response.totalTasks - 1) {
                        suffix1 = StringDecryptor.decrypt("")
                        suffix2 = "$prefix${StringDecryptor.decrypt("")}"
                    } else {
                        if (response.currentLevel == response.levelStart) {
                            suffix1 = "${StringDecryptor.decrypt("")}${(response.totalTasks - response.completedCount)}"
                            suffix2 = "$prefix${StringDecryptor.decrypt("")}"
                        } else {
                            suffix1 = "${StringDecryptor.decrypt("")}${response.totalTasks - response.currentLevel - response.completedCount}"
                            suffix2 = "$prefix${StringDecryptor.decrypt("")}"
                        }
                    }

                }

            }

            // Statuses 2 and 3 both show the server-provided tipText as the first text.
            2 -> {
                suffix1 = response.tipText
                suffix2 = "$prefix${StringDecryptor.decrypt("")}"
            }

            3 -> {
                suffix1 = response.tipText
                suffix2 = "$prefix${StringDecryptor.decrypt("")}"
            }
        }


        return suffix1 to suffix2
    }

    /**
     * The first tip text goes to tvBottomTips and the second to tvBottomTips2.
     */
    private fun getBottomTipsAndProgressRefreshAnim(response: RedBagResponse, updateInfo: RedPacketUpdate): AnimatorSet {
        val (currentText, lastText) = getBottomTips(response, updateInfo)
        var lastProgress = 0f
        var currentProgress = 0f
        // Only status 1 moves the bar from its present value to the computed percentage; for any
        // other status both ends stay 0, so the animation drives the bar to 0.
        if (response.status == 1) {
            val lastLevelStart = response.levelStart
            val lastCurrentLevel = response.currentLevel
            val lastTotalLevel = response.totalTasks
            lastProgress = binding.pbLevel.progress
            currentProgress = getToProgress(lastLevelStart, lastCurrentLevel, lastTotalLevel, response.completedCount)
        }
        val progressAnim = ValueAnimator.ofFloat(lastProgress, currentProgress).apply {
            duration = 800
            addUpdateListener { valueAnimator ->
                val p = valueAnimator.animatedValue as? Float ?: 0f
                binding.pbLevel.progress = p
            }
        }

        val shrinkAnim: ValueAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 200
            addUpdateListener { valueAnimator ->
                val scaleX = valueAnimator.animatedValue as? Float ?: 1f
                binding.llBottomTips.scaleX = scaleX
                binding.llBottomTips.scaleY = scaleX
            }
        }

        // The grow half swaps in the new texts at its start, while the tips are scaled to 0, so
        // the text change is never seen at full size.
        val growAnim: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            addUpdateListener { valueAnimator ->
                val scaleX = valueAnimator.animatedValue as? Float ?: 0f
                binding.llBottomTips.scaleX = scaleX
                binding.llBottomTips.scaleY = scaleX
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.tvBottomTips.text = currentText
                    binding.tvBottomTips2.text = lastText
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        }



        // Shrink (200 ms) runs together with the 800 ms progress animation, and grow starts after
        // shrink, so the whole set lasts 800 ms, with the tips back at full scale at 400 ms.
        return AnimatorSet().apply {
            play(shrinkAnim).with(progressAnim)
            play(shrinkAnim).before(growAnim)
        }
    }

    /**
     * Returns, without starting, a sequence that widens the view from its collapsed width to fit
     * the tip text, holds for 4000 ms, then collapses it again.
     */
    private fun getSwipeLeftAnim(response: RedBagResponse): AnimatorSet {
        val lastMessage = response.tipText + response.title + StringDecryptor.decrypt("")

        // 计算变化的文本宽度
        val tipsTotalWidth = binding.tvTips1.paint.measureText(lastMessage).let { ceil(it).toInt() }


        // Collapsed width is v1's width plus its end margin; it is read when the animation is
        // built, so it is 0 if v1 has not been laid out yet.
        val minWidth = binding.v1.let {
            val w = it.width
            val marginEnd = (it.layoutParams as? MarginLayoutParams)?.let { lp ->
                MarginLayoutParamsCompat.getMarginEnd(lp)
            } ?: 0
            w + marginEnd
        }

        // Expanded width adds the measured text, tvTips1's start and end margins, and clMorph's
        // start margin to the collapsed width.
        val maxWidth = tipsTotalWidth + binding.tvTips1.let { tv ->
            val marginStart = (tv.layoutParams as? MarginLayoutParams)?.let {
                MarginLayoutParamsCompat.getMarginStart(it)
            } ?: 0
            val marginEnd = (tv.layoutParams as? MarginLayoutParams)?.let {
                MarginLayoutParamsCompat.getMarginEnd(it)
            } ?: 0
            marginStart + marginEnd
        } + binding.clMorph.let {
            val marginStart = (it.layoutParams as? MarginLayoutParams)?.let { lp ->
                MarginLayoutParamsCompat.getMarginStart(lp)
            } ?: 0
            marginStart
        } + minWidth

        val startAnim = ValueAnimator.ofInt(minWidth, maxWidth).apply {
            duration = 200
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {

                // Per-animation flag, so the spanned text is built once, on the first frame where
                // the width passes vRedPacket's width, instead of on every frame.
                private var isTipsTextSet = false
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    if (animation == null) return
                    val w = animation.animatedValue as? Int ?: 0
                    animChange2Width(w)
                    if (w > binding.vRedPacket.width && !isTipsTextSet) {
                        SpanUtils.with(binding.tvTips1)
                            .append(response.tipText + StringDecryptor.decrypt(""))
                            .setForegroundColor(Color.WHITE)
                            .append(response.title)
                            .setForegroundColor(HiddenColor.parse(StringDecryptor.decrypt("")))
                            .append(StringDecryptor.decrypt(""))
                            .create()
                        isTipsTextSet = true
                    }
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.tvTips1.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        }

        // A 4000 ms animator with no value change, used only as the hold step between widening and
        // collapsing.
        val oneSeconds = ValueAnimator.ofFloat(0f, 0f).apply {
            duration = 4000
        }


        val endAnim = ValueAnimator.ofInt(maxWidth, minWidth).apply {

            duration = 200
            addUpdateListener { animation ->
                val w = animation.animatedValue as? Int ?: 0
                animChange2Width(w)
            }
            // The tip text is hidden and cleared when collapsing begins, before the width shrinks.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.tvTips1.visibility = View.GONE
                    binding.tvTips1.text = ""
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        }



        return AnimatorSet().apply {
            playSequentially(startAnim, oneSeconds, endAnim)
        }
    }

    /**
     * Handles every event without calling super, so child views receive no touches; clicks are
     * reported only through the onClick property.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {

        // Sets the top margin so the view's top stays at the finger's raw Y minus the grab offset,
        // clamped to 0..screenHeight - height; it does nothing unless the parent uses
        // FrameLayout.LayoutParams.
        fun updateFloatPosition() {
            var layoutY = (yInScreen - yInView).toInt()
            if (layoutY < 0) {
                layoutY = 0
            }

            if (layoutY > mScreenHeight - this@RedPacketProcessProgressView.height) {
                layoutY = mScreenHeight - this@RedPacketProcessProgressView.height
            }

            this@RedPacketProcessProgressView.layoutParams.let {
                (it as? FrameLayout.LayoutParams)?.let { lp ->
                    lp.topMargin = layoutY
                    this@RedPacketProcessProgressView.layoutParams = lp
                } ?: return
            }

        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()

                yInView = ev.y
                xInView = ev.x


                xInScreen = ev.rawX
                yInScreen = ev.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                val curX: Int = ev.rawX.toInt()
                val curY: Int = ev.rawY.toInt()
                val xDiff: Int = curX - mLastX
                val yDiff: Int = curY - mLastY
                // Any single MOVE step beyond the slop marks the gesture as a drag; the view
                // follows the finger on every MOVE, whether or not the slop was passed.
                if (abs(xDiff) > mTouchSlop || abs(yDiff) > mTouchSlop) {
                    this@RedPacketProcessProgressView.isDrag = true
                }

                this@RedPacketProcessProgressView.xInScreen = ev.rawX
                this@RedPacketProcessProgressView.yInScreen = ev.rawY

                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()

                updateFloatPosition()
            }

            MotionEvent.ACTION_UP -> {
                val xIsClick = abs(ev.rawX - mLastX) < touchSlop
                val yIsClick = abs(ev.rawY - mLastY) < touchSlop

                val isClick = xIsClick && yIsClick

                GameLog.e(
                    StringDecryptor.decrypt("") + isClick + StringDecryptor.decrypt("") +
                        this@RedPacketProcessProgressView.isDrag
                )
                // A drag consumes the UP and resets the flag; only a gesture with no drag and a
                // small last step fires onClick.
                if (this@RedPacketProcessProgressView.isDrag) {
                    this@RedPacketProcessProgressView.isDrag = false
                } else if (isClick) {
                    onClick?.onClick(this)
                }
            }

            else -> {

            }
        }
        // Returning true keeps this view as the target for the whole gesture, so MOVE and UP keep
        // arriving after DOWN.
        return true
    }

    private fun updateRedBagBalance(response: RedBagResponse, realRedBagBalance: Double) {
        // A zero or negative balance shows the response title; otherwise the value is truncated to
        // one decimal, e.g. 3.27 shows "3.2".
        val redBagBalance = if (realRedBagBalance <= 0){
            response.title
        }else{
            // The BigDecimal is built from the Double's string form, so truncation works on the
            // decimal digits shown rather than the binary value.
            val bigDecimal = BigDecimal(realRedBagBalance.toString())
            bigDecimal.setScale(1, RoundingMode.DOWN).toString()
        }
        binding.tvMoney.text = redBagBalance


    }

    fun showSwipeLeftTips(response: RedBagResponse) {
        getSwipeLeftAnim(response).start()
    }

    /**
     * The callback runs exactly once per path: right away when all tasks are finished or no
     * animation is requested, otherwise when the animation set ends.
     */
    fun update(response: RedBagResponse, lastResponse: RedBagResponse?, updateInfo: RedPacketUpdate, afterGetNewRedPacket: () -> Unit) {
        updateRedBagBalance(response, updateInfo.realRedBagBalance)

        // When everything is finished, the finished message replaces the bottom tips and no
        // progress or reward animation is built.
        if (response.isAllFinished) {
            binding.tvFinishedAllTaskTips.visibility = View.VISIBLE
            binding.llBottomTips.visibility = View.GONE
            afterGetNewRedPacket()
            return
        }

        if (updateInfo.needAnim) {
            val updateAnim = getBottomTipsAndProgressRefreshAnim(response, updateInfo)
            val rewardAnim = getAddRewardAnim(updateInfo)
            // The reward step, when present, plays before the tip and progress refresh.
            val animatorSet = AnimatorSet().apply {
                if (rewardAnim != null) {
                    playSequentially(rewardAnim, updateAnim)
                } else {
                    playSequentially(updateAnim)
                }

                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Clearing the reference stops the pause/resume helpers from touching a
                        // finished set.
                        runningUpgradeAnimatorSet = null
                        afterGetNewRedPacket()
                    }

                })
            }

            // The set is stored even when not started, so animationStart() can start it once the
            // insert is hidden or the activity resumes.
            if (!isInsertShowing && !isActivityPause) {
                animatorSet.start()
            }
            runningUpgradeAnimatorSet = animatorSet
        } else {
            // Immediate path: the same texts and percentage as the animated path, applied without
            // transitions.
            val (currentText, lastText) = getBottomTips(response, updateInfo)
            binding.tvBottomTips.text = currentText
            binding.tvBottomTips2.text = lastText

            var progress = 0f
            if (response.status == 1) {
                progress = getToProgress(response.levelStart, response.currentLevel, response.totalTasks, response.completedCount)
            }
            binding.pbLevel.progress = progress
            afterGetNewRedPacket()
        }
    }

    /**
     * Statuses 2 and 3 hide the progress bar; any other status shows it.
     */
    fun initial(response: RedBagResponse, realRedBagBalance: Double) {
        if (response.status == 2 || response.status == 3) {
            binding.pbLevel.visibility = View.GONE
        } else {
            binding.pbLevel.visibility = View.VISIBLE
        }

        updateRedBagBalance(response, realRedBagBalance)
    }

    /**
     * Posted so the layout params exist once the view is attached; the left margin is screen width
     * minus the wan_dp_62 dimension and the top margin is 48% of screen height, e.g. 960 on a
     * 2000-pixel screen.
     */
    fun locate() {
        post {
            this@RedPacketProcessProgressView.layoutParams.let {
                (it as? FrameLayout.LayoutParams)?.let { lp ->
                    lp.leftMargin = mScreenWidth - context.resources.getDimensionPixelSize(R.dimen.wan_dp_62)
                    lp.topMargin = (mScreenHeight * 0.48f).toInt()
                    this@RedPacketProcessProgressView.layoutParams = lp
                }
            }
        }
    }

    fun show() {
        // The isRegistered check lets show() be called repeatedly without registering twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    fun hide() {
        EventBus.getDefault().unregister(this)
    }
}
