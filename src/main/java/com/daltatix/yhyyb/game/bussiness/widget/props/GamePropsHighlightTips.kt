/*
 * Covers the screen with rounded, see-through cut-outs and places one animated marker over each
 * cut-out. Each cut-out is given as a fraction of the screen. Setting tipsRateArray clears the old
 * markers, adds new ones, and redraws. onDraw erases the same rectangles, and onMeasure sizes the
 * view to the full screen so the fractions turn into pixels the same way in both places.
 */
package com.daltatix.yhyyb.game.bussiness.widget.props

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.widget.FrameLayout
import com.blankj.utilcode.util.ScreenUtils
import com.daltatix.yhyyb.game.bussiness.R

/**
 * 游戏道具高亮提示区域
 */
class GamePropsHighlightTips @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * 屏幕区域输入为比率，从左上角到右下角，下标 0-3 依次为 left, top, right, bottom
     */
    var tipsRateArray: Array<Array<Double>> = arrayOf()
        set(value) {
            field = value
            // Only assigning a new array runs the rebuild; changing the inner arrays in place adds
            // no markers and does not redraw.
            rebuildTips()
        }
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // CLEAR erases the pixels under each shape rather than painting them, so the paint colour
        // has no effect.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        // FrameLayout skips onDraw by default, and without this call no cut-out would be erased.
        setWillNotDraw(false)
    }

    private fun rebuildTips() {
        removeAllViews()
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        for (rate in tipsRateArray) {
            // Each entry needs at least four values. For example, [0.1, 0.2, 0.5, 0.4] on a
            // 1080x1920 screen gives left 108, top 384, right 540 and bottom 768.
            val left = rate[0] * screenWidth
            val top = rate[1] * screenHeight
            val right = rate[2] * screenWidth
            val bottom = rate[3] * screenHeight
            val itemTips = GamePropsHighlightTipsItem(context)
            // With those numbers the marker is 432x384 with margins 108 and 384, and toInt drops
            // any fraction.
            itemTips.layoutParams = LayoutParams(
                (right - left).toInt(),
                (bottom - top).toInt()
            ).apply {
                leftMargin = left.toInt()
                topMargin = top.toInt()
            }
            addView(itemTips)
        }
        // This redraws so onDraw erases the new set of rectangles.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        for (rate in tipsRateArray) {
            val left = rate[0] * screenWidth
            val top = rate[1] * screenHeight
            val right = rate[2] * screenWidth
            val bottom = rate[3] * screenHeight
            // Every cut-out uses the same corner radius, taken from the dimension resource.
            val borderRadius = context.resources.getDimension(R.dimen.wan_dp_7)
            canvas?.drawRoundRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), borderRadius, borderRadius, paint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size the parent asks for is ignored, and the view is always exactly screen-sized.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight(), MeasureSpec.EXACTLY)
        )
    }

}
