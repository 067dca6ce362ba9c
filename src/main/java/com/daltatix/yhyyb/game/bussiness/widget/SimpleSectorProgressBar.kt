/*
 * Draws a circular progress ring: a background arc over the full maximum sweep, then a progress
 * arc whose sweep is scaled by progress/progressMax. Both arcs start at progressBarStartAngle and
 * are stroked with round caps. onMeasure forces the view square and insets the arc rectangle by 3%
 * on every side. XML attributes fill the colors, angles and progress in init, and each setter
 * redraws the view.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.daltatix.yhyyb.game.bussiness.R
import kotlin.jvm.JvmOverloads

/**
 * 符合设计的环形进度条
 */
@SuppressLint("CustomViewStyleable")
class SimpleSectorProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * Set only in onMeasure, so the arcs have no area until the view has been measured.
     */
    private val arcRect = RectF()

    private val backgroundPaint = Paint().apply {
        // 抗锯齿
        this.isAntiAlias = true
        this.strokeWidth = context.resources.getDimensionPixelSize(R.dimen.wan_dp_3).toFloat()
        // 圆角效果
        this.strokeCap = Paint.Cap.ROUND
        this.style = Paint.Style.STROKE
    }

    private val progressPaint = Paint().apply {
        this.isAntiAlias = true
        this.strokeWidth = context.resources.getDimensionPixelSize(R.dimen.wan_dp_3).toFloat()
        // 这个属性是设置我们画笔的形状，Cap.ROUND是线条两边有个半圆
        this.strokeCap = Paint.Cap.ROUND
        this.style = Paint.Style.STROKE
    }

    /**
     * 主进度条的宽度
     */
    var progressBarWidth: Float =
        context.resources.getDimensionPixelSize(R.dimen.wan_dp_3).toFloat()

    /**
     * 背景进度条的宽度
     */
    var backgroundProgressBarWidth: Float =
        context.resources.getDimensionPixelSize(R.dimen.wan_dp_3).toFloat()

    /**
     * 最大进度值
     */
    var progressMax: Float = 100f
        set(value) {
            // A negative maximum falls back to 100, but zero is accepted.
            field = if (value < 0f) 100f else value
            invalidate()
        }

    /**
     * 当前进度值
     */
    var progress: Float = 0f
        set(value) {
            // Only values above progressMax are clamped, using the maximum in effect at assignment
            // time.
            field = if (value > progressMax) progressMax else value
            invalidate()
        }

    /**
     * 进度条的颜色
     */
    var progressBarColor: Int = Color.WHITE
        set(value) {
            field = value
            // The color goes straight into the paint, so onDraw needs no color lookup.
            progressPaint.color = value
            invalidate()
        }

    /**
     * 背景颜色
     */
    var backgroundProgressBarColor: Int = Color.WHITE
        set(value) {
            field = value
            backgroundPaint.color = value
            invalidate()
        }

    /**
     * 开始角度
     */
    var progressBarStartAngle: Float = defaultStartAngle
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 最大能达到的扫描角度
     */
    var progressBarMaxSweepAngle: Float = defaultSweepAngle
        set(value) {
            field = value
            invalidate()
        }


    init {
        // Nothing here runs without an AttributeSet; in that case the declared defaults stay in
        // place.
        attrs?.apply {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SimpleProgressBar)
            val defaultSize = context.resources.getDimensionPixelSize(R.dimen.wan_dp_3)

            progressBarWidth = typedArray.getDimensionPixelOffset(
                R.styleable.SimpleProgressBar_progressBarWidth,
                defaultSize
            ).toFloat()
            backgroundProgressBarWidth = typedArray.getDimensionPixelOffset(
                R.styleable.SimpleProgressBar_backgroundProgressBarWidth,
                defaultSize
            ).toFloat()

            progressBarColor = typedArray.getColor(
                R.styleable.SimpleProgressBar_progressBarColor,
                Color.WHITE
            )
            backgroundProgressBarColor = typedArray.getColor(
                R.styleable.SimpleProgressBar_backgroundProgressBarColor,
                Color.WHITE
            )

            // Read while progressMax is still its default of 100, so the clamp uses 100.
            progress = typedArray.getFloat(R.styleable.SimpleProgressBar_progress, 0f)

            progressBarStartAngle = typedArray.getFloat(
                R.styleable.SimpleProgressBar_progressBarStartAngle,
                defaultStartAngle
            )
            progressBarMaxSweepAngle = typedArray.getFloat(
                R.styleable.SimpleProgressBar_progressBarMaxSweepAngle,
                defaultSweepAngle
            )
            // The TypedArray is returned to the pool after the last read.
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }
        // The background always covers the full maximum sweep, whatever the progress.
        canvas.drawArc(
            arcRect,
            progressBarStartAngle,
            progressBarMaxSweepAngle,
            false,
            backgroundPaint
        )
        // With the default 360-degree sweep and progress 25 of 100, the sweep is 90. The arc then
        // runs from 12 o'clock to 3 o'clock.
        canvas.drawArc(
            arcRect,
            progressBarStartAngle,
            progressBarMaxSweepAngle * progress / progressMax,
            false,
            progressPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 获取默认的尺寸
        val defaultHeight = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val defaultWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // 取中小值
        val size = defaultWidth.coerceAtMost(defaultHeight)
        // 这个View必须正方形
        setMeasuredDimension(size, size)

        // 四周各留出边长 3% 的空隙
        // 左边坐标
        val left = 0 + 0.03f * size
        // For size 200, left is 6 and right is 194, so the square arc box is 188px wide and
        // centred.
        val right = size - 0.03f * size

        arcRect.set(
            left,
            left,
            right,
            right
        )
    }

    companion object {
        private const val defaultMax = 100f
        /**
         * These are the fallbacks for the angle attributes: start at 12 o'clock and sweep a full
         * circle.
         */
        private const val defaultStartAngle = -90f
        private const val defaultSweepAngle = 360f
    }
}
