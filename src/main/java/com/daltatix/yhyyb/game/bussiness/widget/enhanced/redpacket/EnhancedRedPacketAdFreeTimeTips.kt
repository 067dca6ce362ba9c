/*
 * A draggable floating tip that counts down the remaining ad-free time, starting hidden. show
 * resets any earlier countdown, stores the total and remaining milliseconds, fills the progress
 * bar and starts a one-second Interval. Each tick subtracts INTERVAL_PERIOD and refreshes the text
 * and progress bar, and the finish callback hides the view. Touches go to DragViewHelper, whose
 * callbacks rewrite this view's layoutParams, and locate places the tip near the parent's right
 * edge.
 */
package com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.biz.base.utils.interval.Interval
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutEnhancedRedpacketFreeAdTipsBinding

import java.util.concurrent.TimeUnit

import unnamed.DragViewHelper
import unnamed.StringDecoder

/**
 * 增强版红包-限时免广告剩余时间提醒控件
 */
class EnhancedRedPacketAdFreeTimeTips  : ConstraintLayout {
    private val binding: WanGameBusinessLayoutEnhancedRedpacketFreeAdTipsBinding
    private val dragViewHelper: DragViewHelper
    private var remainSkipAdMillis = 0L
    /**
     * Starting amount for the progress ratio; the progress code checks it is above zero before
     * dividing.
     */
    private var totalRemainSkipAdMillis = 0L
    private var interval: Interval? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        visibility = GONE
        setBackgroundResource(R.drawable.wan_game_business_bg_66000000_c39)
        LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_enhanced_redpacket_free_ad_tips, this)
        binding = WanGameBusinessLayoutEnhancedRedpacketFreeAdTipsBinding.bind(this)

        // The helper moves the view only by assigning new layoutParams, and onClick is empty, so a
        // tap does nothing.
        dragViewHelper = object : DragViewHelper(context, clickable = false) {
            override fun onDragEnd() {
                attachToEdge(this@EnhancedRedPacketAdFreeTimeTips.width, this@EnhancedRedPacketAdFreeTimeTips.layoutParams)
            }

            override fun onAdjustPosition() {
                val ly = adjustLayoutParams(this@EnhancedRedPacketAdFreeTimeTips.width, this@EnhancedRedPacketAdFreeTimeTips.height, this@EnhancedRedPacketAdFreeTimeTips.layoutParams)
                ly?.let { this@EnhancedRedPacketAdFreeTimeTips.layoutParams = it }
            }

            override fun onPositionChanged(ly: FrameLayout.LayoutParams) {
                this@EnhancedRedPacketAdFreeTimeTips.layoutParams = ly
            }

            override fun onClick() {
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Every non-null event goes to the drag helper instead of super, so child views receive no
        // touches.
        return if (event == null) super.dispatchTouchEvent(event) else dragViewHelper.handleTouchEvent(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The touch area is the view's own size, refreshed on each resize.
        dragViewHelper.touchBounds().set(0, 0, w, h)
    }

    /**
     * 取消限时免广告定时器
     */
    private fun cancelInterval() {
        // Resets both counters and hides the view, so show can start over without the old timer
        // also ticking.
        remainSkipAdMillis = 0L
        totalRemainSkipAdMillis = 0L
        interval?.cancel()
        interval = null
        visibility = GONE
    }

    /**
     * 格式化显示时间
     */
    private fun formatDuration() {
        // For example, 3725000 ms gives 3725 s, then s = 5, m = 2 and h = 1, so the hour format at
        // size 10 is used; under an hour the minute format at size 12 is used.
        var millis = remainSkipAdMillis / 1000

        //秒
        val s = millis % 60

        //分
        millis /= 60
        val m = millis % 60

        //时
        millis /= 60
        val h = millis

        if (h > 0) {
            binding.tvTips.text = String.format(StringDecoder.decode(""), h, m, s)
            binding.tvTips.textSize = 10f
        }
        else {
            binding.tvTips.text = String.format(StringDecoder.decode(""), m, s)
            binding.tvTips.textSize = 12f
        }
    }

    /**
     * 限时免广告定时器结束时回调
     */
    private fun intervalFinishTime() {
        remainSkipAdMillis = 0L
        interval = null
        visibility = GONE
    }

    /**
     * 限时免广告定时器触发时回调
     */
    private fun intervalUpdateTime() {
        remainSkipAdMillis -= INTERVAL_PERIOD
        // Clamped so the text and the progress bar never go below zero.
        if (remainSkipAdMillis <= 0) remainSkipAdMillis = 0L
        formatDuration()
        // For example, a total of 60000 with 45000 left gives 75f.
        binding.pbTimes.progress = if (totalRemainSkipAdMillis > 0) remainSkipAdMillis * 100f / totalRemainSkipAdMillis else 0f
    }

    /**
     * 将浮标定位到容器右侧
     */
    fun locate() {
        // Deferred with post, and only applied when the layoutParams are FrameLayout.LayoutParams;
        // the left margin is the parent width minus the wan_dp_52 dimension.
        post {
            (layoutParams as? FrameLayout.LayoutParams)?.apply {
                leftMargin = dragViewHelper.parentWidth() - context.resources.getDimensionPixelSize(R.dimen.wan_dp_52)
                topMargin = (dragViewHelper.parentHeight() * 0.3692307692307693f).toInt()
                this@EnhancedRedPacketAdFreeTimeTips.layoutParams = this
            }
        }
    }

    /**
     * 显示限时免广告提醒
     */
    fun show(remainSkipAdMillis: Long) {
        cancelInterval()
        // Zero or negative input leaves the tip hidden with no timer, because cancelInterval
        // already ran.
        if (remainSkipAdMillis <= 0) return
        visibility = VISIBLE
        totalRemainSkipAdMillis = remainSkipAdMillis
        this.remainSkipAdMillis = remainSkipAdMillis
        formatDuration()
        binding.pbTimes.progress = 100f

        // The last argument is whole seconds, so 90500 ms gives 90 and the leftover 500 ms is
        // dropped.
        interval = Interval(0L, 1L, TimeUnit.SECONDS, remainSkipAdMillis / 1000L)
            .subscribe { _, _ -> intervalUpdateTime() }
            .apply {
                (this@EnhancedRedPacketAdFreeTimeTips.context as? FragmentActivity)?.let { ly -> life(ly) }
            }.finish { _, _ -> intervalFinishTime() }.start()
    }

    companion object {
        private const val INTERVAL_PERIOD = 1000L
    }
}
