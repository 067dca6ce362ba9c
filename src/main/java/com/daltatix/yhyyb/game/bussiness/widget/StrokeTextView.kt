/*
 * A TextView that draws its text twice per frame to give it an outline. The first pass is a stroke
 * in strokeColor at strokeWidth, and the second is the normal fill in the original color on top.
 * Both values come from the StrokeTextView attributes when the view is inflated from XML.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.daltatix.yhyyb.game.bussiness.R
import kotlin.jvm.JvmOverloads

/**
 * 带描边的btextview
 */
class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : AppCompatTextView(context, attrs, defStyle) {

    /**
     * The property defaults to white, but when attributes are present and strokeColor is missing,
     * the fallback is black.
     */
    var strokeColor = Color.WHITE
    var strokeWidth = context.resources.getDimensionPixelSize(R.dimen.wan_dp_2)

    init {
        attrs?.apply {
            val typedArray = context.obtainStyledAttributes(this, R.styleable.StrokeTextView)
            strokeColor = typedArray.getColor(R.styleable.StrokeTextView_strokeColor, Color.BLACK)
            strokeWidth = typedArray.getDimensionPixelOffset(
                R.styleable.StrokeTextView_strokeWidth,
                context.resources.getDimensionPixelSize(R.dimen.wan_dp_2)
            )
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val paint: Paint = this.paint
        // The current color is saved so it can be restored after the stroke pass has taken over
        // the shared paint.
        val textColor = this.currentTextColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
        this.setTextColor(strokeColor)
        super.onDraw(canvas)
        // The fill pass runs second, so it covers the inner half of the stroke and only the outer
        // edge stays visible.
        paint.style = Paint.Style.FILL
        this.setTextColor(textColor)
        super.onDraw(canvas)
    }
}
