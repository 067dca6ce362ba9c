/*
 * Dims the whole view with translucent black except for a rounded hole at rect, which is given in
 * screen coordinates. setRect stores the hole and invalidates. onDraw rebuilds one even-odd path
 * each frame, converting the hole into the view's own coordinates.
 */
package com.daltatix.yhyyb.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 引导蒙层：整屏压暗，只露出 [rect] 圈出的屏幕区域（例如底部的某个 Tab）
 */
class WinningIdeaMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** 露出的区域，屏幕坐标 */
    val rect = RectF()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xB3000000.toInt() }
    private val path = Path()
    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private val location = IntArray(2)

    /** 露出以 ([left], [top]) 为左上角、宽 [width] 高 [height] 的屏幕区域 */
    fun setRect(left: Int, top: Int, width: Int, height: Int) {
        // Mutating the public rect directly skips this invalidate, so the hole only moves on the
        // next draw.
        rect.set(left.toFloat(), top.toFloat(), (left + width).toFloat(), (top + height).toFloat())
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The view's own screen position is subtracted to draw in local space. For example,
        // rect.left 200 stays 200 for a view at screen x 0 but becomes 150 for a view at x 50.
        getLocationOnScreen(location)
        path.reset()
        // With EVEN_ODD, the area covered by both the full rect and the rounded rect is left
        // unfilled, which cuts out the hole.
        path.fillType = Path.FillType.EVEN_ODD
        path.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        // A radius of half the height turns the short ends into semicircles when the hole is wider
        // than it is tall.
        val radius = rect.height() / 2
        path.addRoundRect(
            rect.left - location[0], rect.top - location[1],
            rect.right - location[0], rect.bottom - location[1],
            radius, radius, Path.Direction.CW
        )
        canvas.drawPath(path, paint)
    }
}
