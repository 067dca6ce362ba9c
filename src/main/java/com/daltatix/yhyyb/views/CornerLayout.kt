/*
 * Clips a RelativeLayout and everything drawn inside it to a rounded rectangle, and outlines that
 * shape while the view is selected. One Path is shared by the methods: onSizeChanged and setRadius
 * rebuild it from the measured size and the corner radius, and dispatchDraw uses it first as the
 * clip and then as the outline.
 */
package com.daltatix.yhyyb.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.daltatix.yhyyb.R

class CornerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : RelativeLayout(context, attrs, defStyle) {
    private val clipPath: Path = Path()
    private val paint: Paint
    /**
     * Radius in pixels. It stays 0, which gives square corners, when no attributes are given or
     * the first CornerLayout attribute is unset.
     */
    private var cornerRadius =0

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = context.resources.getDimension(R.dimen.wan_dp_4)
        if (attrs != null) {
            cornerRadius = context.obtainStyledAttributes(attrs, R.styleable.CornerLayout).run {
                val radius = getDimensionPixelOffset(0, 0)
                recycle()
                radius
            }
        }
    }
    /**
     * The clip is set before the children draw, so none of them paints past the rounded edge. The
     * outline is drawn after them while the clip is still in force, so only the inner half of the
     * centred stroke shows.
     */
    override fun dispatchDraw(canvas: Canvas) {
        //利用clipPath和canvas.clipPath裁减掉子布局的view超出自身的圆角的区域
       canvas?.clipPath(clipPath)
        super.dispatchDraw(canvas)
        if (isSelected) canvas?.drawPath(clipPath, paint)

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        clipPath.addRoundRect(
            RectF(
                0f,
                0f,
                measuredWidth * 1.0f,
                measuredHeight * 1.0f
            ),
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            Path.Direction.CW
        )
    }

    /**
     * 设置圆角半径
     *
     * @param radius px
     */
    fun setRadius(radius: Int) {
        // The rectangle uses measuredWidth and measuredHeight, so a call made before the first
        // measure builds a 0 by 0 shape until onSizeChanged runs.
        cornerRadius = radius
        clipPath.reset()
        //重新设置圆角半径
        clipPath.addRoundRect(
            RectF(0f, 0f, measuredWidth * 1.0f, measuredHeight * 1.0f),
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            Path.Direction.CW
        )
    }

}
