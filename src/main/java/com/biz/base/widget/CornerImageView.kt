/*
 * An image view that clips its drawing to a rounded rectangle. The corner radius comes from the
 * radius XML attribute and defaults to 0, which gives square corners. onSizeChanged rebuilds the
 * clip path for each new size, and onDraw clips the canvas to it before the image draws.
 */
package com.biz.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.biz.base.R

import kotlin.jvm.JvmOverloads

class CornerImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : AppCompatImageView(context, attrs, defStyle) {

    private val roundPath = Path()

    private var radius: Int = 0

    init {
        attrs?.apply {
            context.obtainStyledAttributes(attrs, R.styleable.CornerImageView).apply {
                radius =
                    getDimensionPixelOffset(R.styleable.CornerImageView_radius, 0)
                // Returns the TypedArray to its pool, after which its attributes can no longer be
                // read.
                recycle()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas?.clipPath(roundPath)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        roundPath.reset()
        roundPath.addRoundRect(
            RectF(0f, 0f, measuredWidth * 1f, measuredHeight * 1f),
            radius.toFloat(),
            radius.toFloat(), Path.Direction.CW
        )
    }

}
