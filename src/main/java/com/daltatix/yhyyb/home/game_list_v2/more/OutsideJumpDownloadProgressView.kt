/*
 * A pill-shaped horizontal progress bar with a white background, a fill whose width follows
 * progress as a percentage, and centred text built from progressTemplate. Setting progress
 * re-measures the text and requests a redraw. onSizeChanged rebuilds the rounded clip path and
 * re-measures the text. onDraw clips to that path, then paints the background, the fill and the
 * text in that order. The text bounds are cached and recomputed only in the progress setter and in
 * onSizeChanged.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.daltatix.yhyyb.R

import java.math.BigDecimal
import java.math.RoundingMode
import unnamed.HiddenColor

import unnamed.StringDecoder

class OutsideJumpDownloadProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Values outside 0..100 are ignored, not clamped, so setting 120 keeps the previous progress.
     */
    var progress = 0f
        set(value) {
            // 仅取 0.00 到 100.00 之间的数值
            if (value in 0f..100f) {
                field = value
                // Bounds are refreshed before invalidate because onDraw centres the text from the
                // cached textBounds.
                updateTextBounds()
                invalidate()
            }
        }
    /**
     * Used as a String.format pattern with the formatted progress as its only argument.
     */
    var progressTemplate: String = StringDecoder.decode("")
    private val clipPath = Path()

    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    private val progressPaint = Paint().apply {
        isAntiAlias = true
        color = HiddenColor.parse(StringDecoder.decode(""))
        style = Paint.Style.FILL
    }

    private val textBounds = Rect()
    private val textPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = HiddenColor.parse(StringDecoder.decode(""))
            textSize = context.resources.getDimension(R.dimen.font_size_16sp)
        }

    private fun updateTextBounds() {
        val text = getProgressText()
        textPaint.getTextBounds(text, 0, text.length, textBounds)
    }

    /**
     * Going through progress.toString() keeps the decimal digits the float prints, and
     * RoundingMode.DOWN truncates, so 45.678 shows as 45.67. For 2.0 the scaled value 2.00 strips
     * to scale 0, so "2" is shown; 2.5 keeps scale 1 and shows as "2.50".
     */
    private fun getProgressText(): String {
        val progressValue =
            BigDecimal(progress.toString()).setScale(2, RoundingMode.DOWN).run {
                // 2.00 去掉后面两位 "0"
                if (stripTrailingZeros().scale() <= 0) {
                    toBigInteger().toString()
                } else {
                    toString()
                }
            }
        return String.format(progressTemplate, progressValue)
    }

    /**
     * Clipping first keeps the white background and the fill inside the rounded shape. With width
     * 200 and progress 30, the fill ends at x = 60. The text baseline sits at half the height plus
     * half the text height, which centres it vertically.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas ?: return
        // clip canvas
        canvas.clipPath(clipPath)
        // 绘制背景
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
        // 绘制进度
        canvas.drawRect(0f, 0f, width * (progress / 100f), height.toFloat(), progressPaint)
        // 绘制文字
        canvas.drawText(
            getProgressText(), (width - textBounds.width()) / 2f,
            height / 2f + textBounds.height() / 2f, textPaint
        )
    }

    /**
     * A corner radius of h/2 makes both ends fully round; for h = 40, each radius is 20.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateTextBounds()
        clipPath.reset()
        clipPath.addRoundRect(
            0f, 0f, w.toFloat(), h.toFloat(), h / 2f, h / 2f, Path.Direction.CW
        )
    }
}
