/*
 * Draws a horizontal rounded bar: first a full-size background rounded rectangle, then a fill from
 * the left edge to progress/progressMax of the width. The fill uses progressBarDrawable when one
 * is set and progressPaint otherwise. onSizeChanged builds the rectangle and a matching rounded
 * clip path, and onDraw clips to that path so that a square-cornered drawable still shows rounded
 * ends. XML attributes set the colors, drawable, radius and starting progress, and each setter
 * redraws.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.daltatix.yhyyb.game.bussiness.R
import kotlin.jvm.JvmOverloads
import unnamed.HiddenColor
import unnamed.StringDecoder

/**
 * 水平方向的进度条
 */
class SimpleHorizontalProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Both rect and path stay empty until the first onSizeChanged, so a draw before layout paints
     * nothing visible.
     */
    private val rect = RectF()
    private val path = Path()

    private val backgroundPaint = Paint().apply {
        // 抗锯齿
        this.isAntiAlias = true
        this.strokeWidth = context.resources.getDimensionPixelSize(R.dimen.dist_3).toFloat()
        // 圆角效果
        this.strokeCap = Paint.Cap.ROUND
        this.style = Paint.Style.FILL
    }

    private val progressPaint = Paint().apply {
        this.isAntiAlias = true
        this.strokeWidth = context.resources.getDimensionPixelSize(R.dimen.dist_3).toFloat()
        // 这个属性是设置我们画笔的形状，Cap.ROUND是线条两边有个半圆
        this.strokeCap = Paint.Cap.ROUND
        this.style = Paint.Style.FILL
    }

    /**
     * 进度条前半部分绘制的内容
     */
    var progressBarDrawable: Drawable? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Read by onSizeChanged when building the clip path, so it must be final before the first
     * layout.
     */
    private var cornerRadius: Float = context.resources.getDimensionPixelSize(R.dimen.dist_3).toFloat()

    var progress: Float = 0f
        set(value) {
            // Only the upper bound is clamped, and it is checked against the progressMax in effect
            // at that moment. With a max of 100, setting 150 stores 100, while a negative value is
            // stored as is.
            field = if (value > progressMax) progressMax else value
            invalidate()
        }

    var progressMax: Float = defaultMax
        set(value) {
            // A negative maximum falls back to 100; zero is accepted.
            field = if (value < 0f) defaultMax else value
            invalidate()
        }

    init {
        // The styled attributes are read only when an AttributeSet exists; a view built from code
        // keeps the field defaults.
        attrs?.apply {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleProgressBar)
            val progressBarColor = typedArray.getColor(
                R.styleable.SimpleProgressBar_progressBarColor,
                Color.WHITE
            )
            val progressBarDrawable =
                typedArray.getDrawable(R.styleable.SimpleProgressBar_progressBarDrawable)
            val radius = typedArray.getDimensionPixelSize(
                R.styleable.SimpleProgressBar_progressBarRadius,
                context.resources.getDimensionPixelSize(R.dimen.dist_3)
            )

            this@SimpleHorizontalProgressBar.progressBarDrawable = progressBarDrawable
            cornerRadius = radius.toFloat()
            progressPaint.color = progressBarColor

            this@SimpleHorizontalProgressBar.backgroundPaint.color = typedArray.getColor(
                R.styleable.SimpleProgressBar_backgroundProgressBarColor,
                HiddenColor.parse(StringDecoder.decode(""))
            )

            // Assigned while progressMax is still 100, so an XML progress above 100 is clamped to
            // 100.
            progress = typedArray.getFloat(R.styleable.SimpleProgressBar_progress, 0f)
            // The TypedArray goes back to the system pool and must not be read after this.
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }
        // Clipping to the rounded path trims the fill's corners to the bar's shape.
        canvas.clipPath(path)

        canvas.drawRoundRect(
            rect,
            cornerRadius,
            cornerRadius,
            backgroundPaint
        )
        // The result is an absolute x coordinate, which works because rect.left is always 0. For a
        // 200px-wide bar at progress 30 of 100, currentRight is 200 * 30 / 100 = 60.
        val currentRight = rect.right * progress / progressMax
        // The drawable is stretched to the filled area. Only when it is null does the paint draw a
        // rounded rectangle instead.
        progressBarDrawable?.apply {
            setBounds(
                rect.left.toInt(),
                rect.top.toInt(),
                currentRight.toInt(),
                rect.bottom.toInt()
            )
            draw(canvas)
        } ?: run {
            canvas.drawRoundRect(
                rect.left,
                rect.top,
                currentRight,
                rect.bottom,
                cornerRadius,
                cornerRadius,
                progressPaint
            )
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Uses the view's new width and height with an origin of (0, 0), then rebuilds the path
        // from the same rectangle.
        rect.set(0f, 0f, 1f * width, 1f * height)
        path.apply {
            reset()
            addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        }
    }

    companion object {
        private const val defaultMax = 100f
    }
}
