/*
 * Implements a floating button near this view's bottom-right corner that fans three sub-buttons
 * out along an arc, and that slides toward the edge at half opacity on request. setState drives
 * the automatic hide and the delayed restore. Clicks on the main button, the menu or a sub-button
 * go through toggle, which first restores a hidden button and then expands or collapses the menu.
 * Every animation sequence runs as a coroutine in a MainScope. While one is in progress,
 * animationJob blocks new toggles and auto-hides, and delayJob holds the pending restore. The
 * expanded and menuVisible flags are updated inside these coroutines and decide which animations
 * play next.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutGuildsFloatingActionButtonBinding
import com.yao.guang.adsource.mediatomsource.getDimenPixelSize
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs

class GuildsFloatingActionButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Computed on first use by calculateSubItemSize. It is used as the sub-button side length when
     * converting between an item's centre and its top-left corner.
     */
    private val subItemSize by lazy { calculateSubItemSize(context) }
    private val binding: LayoutGuildsFloatingActionButtonBinding

    /**
     * Coroutines launched here run on Android's main thread, where they read and write the flags
     * and jobs below.
     */
    private val scope = MainScope()
    /**
     * Becomes true once an expand animation is started. It becomes false when a collapse is
     * started from toggle, or after a collapse has finished during the auto-hide.
     */
    private var expanded = false
        private set

    /**
     * 动画任务。
     */
    private var animationJob: Job? = null

    /**
     * 推迟任务。
     */
    private var delayJob: Job? = null

    /**
     * The last accepted request: -1 before any call, 1 or 2 for the auto-hide, and 0 for the
     * restore.
     */
    private var state = -1

    /**
     * Example: from -1, setState(1) cancels any pending restore, schedules the auto-hide and
     * stores 1. A following setState(2) cancels again but returns before scheduling, so state
     * stays 1. setState(0) then schedules one restore and stores 0, and a repeated 0 is ignored.
     * Values other than 0, 1 and 2 are only stored.
     */
    fun setState(newState: Int) {
        when (newState) {
            1, 2 -> {
                // A hide request always drops a pending restore, even when the state does not
                // change.
                delayJob?.cancel()
                delayJob = null
                if (state == 1 || state == 2) return
                scheduleAutoPutAway()
            }

            0 -> {
                if (state == 0) return
                scheduleRestore()
            }
        }
        state = newState
    }

    /**
     * Receives sub-button clicks; when it is null, those clicks only toggle the menu.
     */
    var callback: ActionCallback? = null

    /**
     * 菜单是否可见。
     */
    private var menuVisible = true

    /**
     * 按钮菜单的每一项。
     */
    private val subItems: List<SubItem>

    /**
     * 起始角度，0 度为时钟指向三点钟方向。
     */
    private val startAngle: Int

    /**
     * 结束角度。
     */
    private val endAngle: Int

    /**
     * 弧半径。
     */
    private val radius: Int

    /**
     * Inflates the layout into this view and binds to it, fixes the arc at 180 to 270 degrees, and
     * wires the listeners. Only the main button gets the 800 ms debounce; the menu and sub-buttons
     * do not.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_guilds_floating_action_button, this, true)
        binding = LayoutGuildsFloatingActionButtonBinding.bind(this)

        // In Android's clockwise angles, 180 is straight left of the centre and 270 is straight
        // above it, so the items fan over the upper-left quarter.
        startAngle = 180
        endAngle = 270
        radius = context.getDimenPixelSize(R.dimen.wan_dp_96)
        subItems = with(binding) {
            // Order matters: index 0 lands at startAngle and the last index at endAngle, and the
            // stagger delays are derived from the index.
            listOf(SubItem(targetView = subActionButton1), SubItem(targetView = subActionButton2), SubItem(targetView = subActionButton3))
        }
        ClickUtils.applySingleDebouncing(binding.actionButton, 800L) { onActionButtonClick(it) }
        binding.actionMenu.setOnClickListener(::onActionMenuClick)
        binding.subActionButton1.setOnClickListener(::onSubAction1Click)
        binding.subActionButton2.setOnClickListener(::onSubAction2Click)
        binding.subActionButton3.setOnClickListener(::onSubAction3Click)
    }

    /**
     * 子项点击回调。
     */
    interface ActionCallback {
        fun onSubAction1Click()
        fun onSubAction2Click()
        fun onSubAction3Click()
    }

    /**
     * The fallback keeps the start value whenever the animated value is not a Float.
     */
    private fun updateHideAlpha(from: Float, animator: ValueAnimator) {
        binding.actionButton.alpha = (animator.animatedValue as? Float) ?: from
    }

    private fun updateHideTranslationX(from: Float, animator: ValueAnimator) {
        binding.actionButton.translationX = ((animator.animatedValue as? Float) ?: from)
    }

    /**
     * Slides the main button from its current translationX to wan_dp_9 plus a third of wan_dp_88,
     * and fades it to 0.5 alpha, both over 500 ms. The start values are captured when the set is
     * built, so building it just before start continues from the present position.
     */
    private fun createHideAnimation(): AnimatorSet {
        val translationXFrom = binding.actionButton.translationX
        val halfSize = context.getDimenPixelSize(R.dimen.wan_dp_88) / 3f
        val paddingEnd = context.getDimenPixelSize(R.dimen.wan_dp_9)
        val translationX = ValueAnimator.ofFloat(translationXFrom, paddingEnd + halfSize).apply {
            addUpdateListener { updateHideTranslationX(translationXFrom, it) }
        }

        val alphaFrom = binding.actionButton.alpha
        val alpha = ValueAnimator.ofFloat(alphaFrom, 0.5f).apply {
            addUpdateListener { updateHideAlpha(alphaFrom, it) }
        }
        // 创建 AnimatorSet 实例
        return AnimatorSet().apply {
            duration = 500L
            playTogether(translationX, alpha)
        }
    }

    /**
     * Skips entirely while another animation coroutine runs. Otherwise it first collapses an
     * expanded menu and waits for that collapse to end, then hides the button if it is visible.
     * The job completes as soon as start returns, so animationJob is cleared while the hide is
     * still playing.
     */
    private fun scheduleAutoPutAway() {
        if (animationJob != null) return
        animationJob = scope.launch {
            if (expanded) {
                // 执行当前的收起动画。
                val collapseAnimation = createCollapseAnimation()
                // AutoPutAwayAnimatorListener resumes this when the collapse ends, so the hide
                // starts only after the menu has folded.
                suspendCoroutine { cont: Continuation<Boolean> ->
                    collapseAnimation.addListener(AutoPutAwayAnimatorListener(cont))
                    collapseAnimation.start()
                }
                expanded = false
            }

            if (menuVisible) {
                // 执行按钮收起动画，收向屏幕边缘并变为半透明。
                val hideAnimation = createHideAnimation()
                menuVisible = false
                hideAnimation.start()
            }
        }.also { job ->
            job.invokeOnCompletion {
                // This also runs on cancellation, so a cancelled job does not block the next
                // toggle or auto-hide.
                animationJob = null
            }
        }
    }

    private fun updateRestoreAlpha(from: Float, animator: ValueAnimator) {
        binding.actionButton.alpha = (animator.animatedValue as? Float) ?: from
    }

    private fun updateRestoreTranslationX(from: Float, animator: ValueAnimator) {
        binding.actionButton.translationX = ((animator.animatedValue as? Float) ?: from)
    }

    /**
     * Animates the main button back to translationX 0 and alpha 1 over 500 ms, starting from
     * whatever values a hide left behind.
     */
    private fun createRestoreAnimation(): AnimatorSet {
        val translationX = ValueAnimator.ofFloat(binding.actionButton.translationX, 0f).apply {
            // Unlike the hide version, the fallback here is the end value 0, not the start value.
            addUpdateListener { updateRestoreTranslationX(0f, it) }
        }

        val alphaFrom = binding.actionButton.alpha
        val alpha = ValueAnimator.ofFloat(alphaFrom, 1f).apply {
            addUpdateListener { updateRestoreAlpha(alphaFrom, it) }
        }
        // 创建 AnimatorSet 实例
        return AnimatorSet().apply {
            duration = 500L
            playTogether(translationX, alpha)
        }
    }

    /**
     * Waits 2 seconds so that a quick setState(1) or setState(2) can cancel it first. After the
     * delay it does nothing while an animation coroutine runs; otherwise it restores a hidden
     * button.
     */
    private fun scheduleRestore() {
        delayJob = scope.launch {
            delay(2000)
            if (animationJob != null) return@launch
            if (!menuVisible) {
                val restoreAnimation = createRestoreAnimation()
                menuVisible = true
                restoreAnimation.start()
            }
        }.also { job ->
            job.invokeOnCompletion {
                delayJob = null
            }
        }
    }

    /**
     * A hidden button is first restored, and the coroutine waits for that to end through
     * ToggleAnimatorListener. It then starts the animation opposite to the current state. The job
     * ends once start returns, so a second toggle can begin while the first animation is still
     * playing.
     */
    private fun toggle() {
        // 如果动画正在播放，直接返回。
        if (animationJob != null) return
        animationJob = scope.launch {
            if (!menuVisible) {
                val restoreAnimation = createRestoreAnimation()
                suspendCoroutine { cont: Continuation<Boolean> ->
                    restoreAnimation.addListener(ToggleAnimatorListener(cont))
                    restoreAnimation.start()
                }
                menuVisible = true
            }
            // Example: with expanded false, this builds the expand set, sets expanded to true and
            // starts it, so the next toggle builds the collapse set.
            val animation = if (expanded) {
                createCollapseAnimation()
            } else {
                createExpandAnimation()
            }
            expanded = !expanded
            animation.start()
        }.also { job ->
            job.invokeOnCompletion {
                animationJob = null
            }
        }
    }

    private fun onActionButtonClick(v: View) {
        toggle()
    }

    private fun onActionMenuClick(v: View) {
        toggle()
    }

    /**
     * The callback fires before toggle starts any animation.
     */
    private fun onSubAction1Click(v: View) {
        callback?.onSubAction1Click()
        toggle()
    }

    private fun onSubAction2Click(v: View) {
        callback?.onSubAction2Click()
        toggle()
    }

    private fun onSubAction3Click(v: View) {
        callback?.onSubAction3Click()
        toggle()
    }

    /**
     * Example: with width 1000 and wan_dp_9 and wan_dp_88 resolving to 27 and 264, x is 1000 - 27
     * - 132 = 841; y uses height and wan_dp_11 the same way. Both are 0-based until the view is
     * laid out.
     */
    private fun getActionViewCenter(): Point {
        val actionViewWidth = context.getDimenPixelSize(R.dimen.wan_dp_88)
        val horizontalPadding = context.getDimenPixelSize(R.dimen.wan_dp_9)
        val verticalPadding = context.getDimenPixelSize(R.dimen.wan_dp_11)
        return Point(
            this.width - horizontalPadding - actionViewWidth / 2, this.height - verticalPadding - actionViewWidth / 2
        )
    }

    /**
     * 创建收起动画。
     */
    private fun buildCollapseAnimation(center: Point): AnimatorSet {
        val animators = mutableListOf<Animator>()
        // Target translations come from the layoutX and layoutY saved by the last expand, because
        // this method does not recompute the arc. Each item shrinks to scale 0, fades out and
        // spins to -720 degrees over 500 ms.
        subItems.forEachIndexed { index, item ->
            val vpTranslationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, (-(item.layoutX - center.x + subItemSize / 2f)))
            val vpTranslationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, (-(item.layoutY - center.y + subItemSize / 2f)))
            val vpRotation = PropertyValuesHolder.ofFloat(View.ROTATION, -720f)
            val vpScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f)
            val vpScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f)
            val vpAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f)
            ObjectAnimator.ofPropertyValuesHolder(item.targetView, vpTranslationX, vpTranslationY, vpRotation, vpScaleX, vpScaleY, vpAlpha).apply {
                duration = 500L
                interpolator = AccelerateDecelerateInterpolator()
                // For three items, indices 0, 1 and 2 wait 60, 40 and 20 ms, so the item at
                // endAngle moves first.
                startDelay = 20L * (subItems.size - index)
            }.also { animators += it }
        }

        val animatorSet = AnimatorSet().apply {
            playTogether(animators)
        }
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // 动画结束时隐藏整个菜单
                binding.actionMenu.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        return animatorSet
    }

    /**
     * 创建展开动画。
     */
    private fun buildExpandAnimation(center: Point): AnimatorSet {
        val animations = mutableListOf<Animator>()
        subItems.forEachIndexed { index, item ->
            val targetView = item.targetView

            // 初始化子菜单项缩放和透明度
            targetView.scaleX = 0f
            targetView.scaleY = 0f
            targetView.alpha = 0f

            // layoutX - center.x + subItemSize/2 equals the arc point's x minus center.x. Relative
            // to the margins set in createExpandAnimation, each item therefore moves by the offset
            // from the button centre to its arc point.
            val vpTranslationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, (item.layoutX - center.x + subItemSize / 2f))
            val vpTranslationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, (item.layoutY - center.y + subItemSize / 2f))
            val vpRotation = PropertyValuesHolder.ofFloat(View.ROTATION, 720f)
            val vpScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f)
            val vpScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f)
            val vpAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f)
            ObjectAnimator.ofPropertyValuesHolder(item.targetView, vpTranslationX, vpTranslationY, vpRotation, vpScaleX, vpScaleY, vpAlpha).apply {
                duration = 500L
                // A tension of 0.9 lets items pass slightly beyond their targets before settling.
                interpolator = OvershootInterpolator(0.9f)
                // Same stagger as the collapse: the last item starts first.
                startDelay = 20L * (subItems.size - index)
            }.also { animations += it }
        }

        // 创建 AnimatorSet 实例
        val animatorSet = AnimatorSet().apply {
            playTogether(animations)
        }
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // 动画开始时显示整个菜单
                binding.actionMenu.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        return animatorSet
    }

    /**
     * [startAngle] 到 [endAngle] 的跨度是否达到一整圈。
     */
    private fun isFullCircle(): Boolean {
        // For 180 to 270 the span is 90, so this returns false.
        return abs(endAngle - startAngle) >= 360.0
    }

    /**
     * 非整圈且按钮多于 1 个时返回按钮数量减一，使首尾按钮落在弧的两端；否则返回按钮数量。
     */
    private fun getSubItemCount(): Int {
        // With three items on the 90-degree arc this returns 2, so the items sit half an arc
        // length apart.
        return if (!isFullCircle() && subItems.size > 1) subItems.size - 1 else subItems.size
    }

    /**
     * Samples the arc around the button centre at evenly spaced lengths and stores each item's
     * top-left corner. With an itemCount of 2, the lengths are 0, L/2 and L, which fall at 180,
     * 225 and 270 degrees. On a full circle the divisor is the full item count, so the last item
     * does not land on the first. Returns the centre for the caller to reuse.
     */
    private fun layoutSubItemsOnArc(): Point {
        val center = getActionViewCenter()
        val oval = RectF((center.x - radius).toFloat(), (center.y - radius).toFloat(), (center.x + radius).toFloat(), (center.y + radius).toFloat())
        val arcPath = Path().apply {
            addArc(oval, startAngle.toFloat(), (endAngle - startAngle).toFloat())
        }
        val measure = PathMeasure(arcPath, false)

        val itemCount = getSubItemCount()
        for (i in 0 until subItems.size) {
            val coordinate = floatArrayOf(0f, 0f)
            val length = measure.length * i / itemCount
            measure.getPosTan(length, coordinate, null)
            // Subtracting half the size turns the arc point into a top-left corner; toInt drops
            // the fractional pixel.
            subItems[i].layoutX = coordinate[0].toInt() - subItemSize / 2
            subItems[i].layoutY = coordinate[1].toInt() - subItemSize / 2
        }
        return center
    }

    /**
     * Uses the current centre but the arc positions saved by the last expand.
     */
    private fun createCollapseAnimation(): AnimatorSet {
        val center = getActionViewCenter()
        return buildCollapseAnimation(center)
    }

    /**
     * Recomputes the arc positions from the current size. It then sets each item's left and top
     * margins to the button centre minus half the item size, before the translations are built.
     */
    private fun createExpandAnimation(): AnimatorSet {
        val center = layoutSubItemsOnArc()
        subItems.forEach { item ->
            (item.targetView.layoutParams as? LayoutParams)?.setMargins(
                center.x - subItemSize / 2,
                center.y - subItemSize / 2,
                0, 0
            )
        }
        return buildExpandAnimation(center)
    }

    /**
     * Pairs a sub-button with the top-left position computed for it on the arc; the coordinates
     * stay 0 until the first expand.
     */
    data class SubItem(
        /**
         * 布局坐标。
         */
        var layoutX: Int = 0,
        var layoutY: Int = 0,

        /**
         * 目标视图。
         */
        val targetView: View
    )

}
