/*
 * A floating package button that the user drags up and down and taps. dispatchTouchEvent takes
 * every touch: down records the pointer, move sets topMargin to follow the finger within the
 * screen height, and up fires onClick and hides the red dot unless a drag happened. initView and
 * scheduleReset post a reset that pins the view to the left edge at a fixed share of the screen
 * height. Positioning works only when the parent gives FrameLayout.LayoutParams, and otherwise it
 * does nothing.
 */
package com.daltatix.yhyyb.game.bussiness.widget.props

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.daltatix.yhyyb.game.bussiness.R
import kotlin.math.abs
import unnamed.AdAnalytics
import unnamed.StringDecoder

/**
 * 游戏道具包视图
 */
class GamePropsPackageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Integer raw position of the previous event, used to work out the movement of each step.
     */
    private var lastRawX = 0
    private var lastRawY = 0
    private var rawX: Float = 0f
    private var rawY: Float = 0f
    /**
     * The touch point inside the view. updatePosition subtracts downY so the finger keeps its grip
     * point while dragging.
     */
    private var downX: Float = 0f
    private var downY: Float = 0f
    /**
     * Set during move and cleared on up, so it blocks only the click that ends that gesture.
     */
    private var dragged: Boolean = false
    private var dragThreshold = touchSlop
    var onClick: OnClickListener? = null
    /**
     * 屏幕宽
     */
    private val screenWidth: Int
    /**
     * 屏幕高
     */
    private val screenHeight: Int

    init {
        LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_game_props_package, this)
        // The screen size is read once here and used later to limit dragging and to reset the
        // position.
        screenWidth = context.resources.displayMetrics.widthPixels
        screenHeight = context.resources.displayMetrics.heightPixels
    }

    fun scheduleReset() {
        // Posting waits until the view has its layout params before the margins are changed.
        post(::resetPosition)
    }

    fun initView() {
        scheduleReset()
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun setOnPackageClickListener(listener: OnClickListener) {
        onClick = listener
    }

    /**
     * 隐藏红点
     */
    fun hideRedPoint() {
        // A safe call, so it does nothing if the inflated layout has no redPoint.
        findViewById<View>(R.id.redPoint)?.visibility = View.GONE
    }

    /**
     * 显示红点
     */
    fun showRedPoint() {
        findViewById<View>(R.id.redPoint)?.visibility = View.VISIBLE
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = ev.rawX.toInt()
                lastRawY = ev.rawY.toInt()
                downY = ev.y
                downX = ev.x
                rawX = ev.rawX
                rawY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // dx and dy are measured since the previous event, not since down, so dragged is
                // set only when a single step passes the threshold.
                val dx = ev.rawX.toInt() - lastRawX
                val dy = ev.rawY.toInt() - lastRawY
                // 如果移动距离大于阈值，认为是拖动
                if (abs(dx) > dragThreshold || abs(dy) > dragThreshold) {
                    dragged = true
                }
                rawX = ev.rawX
                rawY = ev.rawY
                lastRawX = ev.rawX.toInt()
                lastRawY = ev.rawY.toInt()
                // The view follows the finger on every move, even below the threshold.
                updatePosition()
            }
            MotionEvent.ACTION_UP -> {
                // At up, the change is measured from the last move, or from down if there was no
                // move.
                val deltaX = ev.rawX - lastRawX
                val deltaY = ev.rawY - lastRawY
                // 移动距离小于 touchSlop 则认为无移动，视为点击
                val isClick = abs(deltaX) < touchSlop && abs(deltaY) < touchSlop
                AdAnalytics.e(StringDecoder.decode("") + isClick + StringDecoder.decode("") + dragged)
                if (dragged) {
                    dragged = false
                } else if (isClick) {
                    // The listener runs first, then the red dot is hidden.
                    onClick?.onClick(this)
                    hideRedPoint()
                }
            }
        }
        // Returning true takes every event, so child views never receive touches.
        return true
    }

    private fun updatePosition() {
        // For example, rawY 800 and downY 30 give a top of 770. With a 1920 screen and a 200-pixel
        // view, it is held between 0 and 1720.
        var y = (rawY - downY).toInt()
        if (y < 0) {
            y = 0
        }
        if (y > screenHeight - height) {
            y = screenHeight - height
        }
        val lp = layoutParams as? LayoutParams ?: return
        lp.topMargin = y
        // Reassigning the params triggers a new layout pass, which moves the view.
        layoutParams = lp
    }

    private fun resetPosition() {
        (layoutParams as? LayoutParams ?: return).let {
            // For example, a 1920-pixel screen gives a top margin of 553.
            it.topMargin = (screenHeight * 0.28846154F).toInt()
            it.leftMargin = 0
            layoutParams = it
        }
    }
}
