/*
 * A floating layout that the user can drag around the screen. On release it slides to the nearer
 * left or right edge, and after a delay it tucks half of itself off-screen. dispatchTouchEvent
 * consumes every touch event: DOWN records positions and cancels a pending hide, MOVE drags the
 * view by rewriting its margins, and UP either snaps to an edge, fires onClick, or brings a tucked
 * view back. Hiding runs through one Runnable on the main handler, so scheduleHide and cancelHide
 * act on the same hideRunnable. Every position change needs FrameLayout.LayoutParams from the
 * parent; with any other params those methods return early and the view does not move.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ThreadUtils
import kotlin.math.abs

/**
 * 可拖拽，不使用时自动消失的view
 */
open class DragAutoHideViewLayout : RelativeLayout {

    //自动隐藏的延迟时间
    private val hideDelay: Int = 2 * 1000

    /**
     * Raw screen coordinates of the previous event, used only to measure movement against the
     * touch slop.
     */
    var mLastX: Int = 0
    var mLastY: Int = 0
    /**
     * Captured once in onLayout and zero before the first layout, so a hide before then uses an
     * offset of 0.
     */
    var mWidth = 0
    var mHeight = 0

    //屏幕宽高
    var mScreenWidth = 0
    /**
     * Read once in init and not refreshed afterwards.
     */
    var mScreenHeight = 0
    var mTouchSlop = 0

    //是否拖动
    var isDrag: Boolean = false
    /**
     * Touch offsets inside the view taken at ACTION_DOWN; subtracting them from screen coordinates
     * keeps the grabbed point under the finger.
     */
    private var downX = 0f
    var yInView: Float = 0f
    private var xInScreen = 0f
    private var yInScreen = 0f
    var onClick: View.OnClickListener? = null

    //消失
    private var hideState = View.VISIBLE

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    private fun init(context: Context) {
        mScreenWidth = context.resources.displayMetrics.widthPixels
        mScreenHeight = context.resources.displayMetrics.heightPixels
        mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * 取消焦点消失
     */
    private fun cancelHide() {
        ThreadUtils.getMainHandler().removeCallbacks(hideRunnable)
    }

    /**
     * 重新获取焦点
     */
    fun restartHideTimer() {
        //重新获取焦点
        scheduleHide()
    }

    /**
     * The same instance is posted and removed, which is what lets removeCallbacks cancel a pending
     * hide.
     */
    private val hideRunnable = Runnable {
        hideToEdge()
    }

    /**
     * 延迟后隐藏到边缘
     */
    private fun scheduleHide() {
        ThreadUtils.getMainHandler().postDelayed(hideRunnable, hideDelay.toLong())
    }

    /**
     * 隐藏到边缘
     */
    private fun hideToEdge() {
        // Example with mWidth 200 on a 1080 screen: a margin of 0 becomes -100, so the left half
        // sticks out past the edge; any other margin becomes 1080 - 200 + 100 = 980, so the right
        // half is off-screen.
        val layoutParams = this.layoutParams as? FrameLayout.LayoutParams ?: return
        val offset = mWidth / 2
        layoutParams.leftMargin = if (layoutParams.leftMargin == 0) {
            -offset
        } else {
            mScreenWidth - mWidth + offset
        }
        setLayoutParams(layoutParams)
        hideState = View.GONE
    }

    /**
     * 显示
     */
    private fun showFromEdge() {
        val layoutParams = this.layoutParams as? FrameLayout.LayoutParams ?: return
        val offset = mWidth / 2
        // Reverses hideToEdge: with the numbers above, -100 goes back to 0 and any other margin
        // goes to 880, flush with the right edge.
        layoutParams.leftMargin = if (layoutParams.leftMargin == -offset) {
            0
        } else {
            mScreenWidth - mWidth
        }
        setLayoutParams(layoutParams)
        hideState = View.VISIBLE
    }

    /**
     * 贴边的动画
     */
    private fun animateToEdge() {
        val layoutParams = this.layoutParams as? FrameLayout.LayoutParams ?: return
        // The nearer edge is chosen from the current left margin: on a 1080 screen a margin of 300
        // animates to 0 and a margin of 600 animates to 880.
        val animator = if (layoutParams.leftMargin < mScreenWidth / 2) {
            ValueAnimator.ofInt(layoutParams.leftMargin, 0)
        } else {
            ValueAnimator.ofInt(layoutParams.leftMargin, mScreenWidth - mWidth)
        }
        animator.duration = 200
        animator.addUpdateListener { animation ->
            layoutParams.leftMargin = animation.animatedValue as Int
            // Reassigning the params on every frame triggers a fresh layout at each animated
            // margin.
            this.layoutParams = layoutParams
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The hide timer starts only after the snap finishes, so the view tucks away 2 s
                // after it reaches the edge.
                scheduleHide()
            }
        })
        animator.start()
    }

    /**
     * 是否在右边
     */
    fun isOnRightHalf(): Boolean {
        // Uses the last finger x, not the view's own position.
        return xInScreen > mScreenWidth / 2
    }

    /**
     * 更新位置
     */
    private fun updatePosition(autoMoveToEdge: Boolean) {
        // Example: the finger at x 500 that grabbed the view 40 px in gives a left margin of 460.
        var x = (xInScreen - downX).toInt()
        var y = (yInScreen - yInView).toInt()
        if (autoMoveToEdge) {
            x = if (isOnRightHalf()) mScreenWidth else 0
        }
        // Clamps the top margin to the range 0 to mScreenHeight - mHeight so the view stays
        // vertically on screen.
        if (y < 0) {
            y = 0
        }
        if (y > mScreenHeight - mHeight) {
            y = mScreenHeight - mHeight
        }
        val layoutParams = this.layoutParams as? FrameLayout.LayoutParams ?: return
        layoutParams.leftMargin = x
        layoutParams.topMargin = y
        this.layoutParams = layoutParams
    }


    /**
     * Time of ACTION_DOWN, compared at ACTION_UP with the long-press timeout.
     */
    private var pressTime = 0L

    /**
     * 消费全部触摸事件，拖动、点击和从边缘显示都在这里处理
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only DOWN, MOVE and UP are handled; other actions fall through and are still consumed.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                yInView = ev.y
                downX = ev.x
                xInScreen = ev.rawX
                yInScreen = ev.rawY
                pressTime = System.currentTimeMillis()
                cancelHide()
            }
            MotionEvent.ACTION_MOVE -> {
                // While tucked, moves are swallowed, so the view cannot be dragged until a tap
                // brings it back.
                if (hideState == View.GONE) {
                    return true
                }
                val dx: Int = ev.rawX.toInt() - mLastX
                val dy: Int = ev.rawY.toInt() - mLastY
                // The view follows the finger from the first MOVE; the slop only decides whether
                // UP counts as a drag or a tap.
                if (abs(dx) > mTouchSlop || abs(dy) > mTouchSlop) {
                    isDrag = true
                }
                xInScreen = ev.rawX
                yInScreen = ev.rawY
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                updatePosition(false)
            }
            MotionEvent.ACTION_UP -> {
                // UP outcomes: after a drag, snap to the edge; after a short tap, show a tucked
                // view or call onClick; after a long press on a visible view, only restart the
                // hide timer.
                val isLongPress = (System.currentTimeMillis() - pressTime > ViewConfiguration.getLongPressTimeout())
                if (isDrag) {
                    animateToEdge()
                    isDrag = false
                } else if (!isLongPress) {
                    if (hideState == View.GONE) {
                        showFromEdge()
                        scheduleHide()
                    } else {
                        onClick?.onClick(this)
                    }
                } else if (hideState == View.VISIBLE) {
                    scheduleHide()
                }
            }
        }
        return true
    }

    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (mWidth == 0) {
            mWidth = getWidth()
            mHeight = getHeight()
        }
    }
}
