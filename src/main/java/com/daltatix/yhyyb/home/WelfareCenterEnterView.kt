/*
 * Shows a welfare-center entry widget that stays hidden until show is called. From the given
 * WelfareState, show either runs a once-per-second countdown or picks one of two fixed styles.
 * Each countdown tick lowers remainIntervalMillis and redraws the countdown style, and when the
 * countdown finishes the view returns to the style-0 look. The style methods share
 * status1ScaleAnim: each cancels any running pulse first, and only status1Style starts a new one.
 */
package com.daltatix.yhyyb.home

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.biz.base.utils.interval.Interval
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutWelfareCenterEnterUiBinding
import com.daltatix.yhyyb.utils.WanUtil
import com.yao.guang.adsource.mediatomsource.AnalyticsEvent
import com.yao.guang.adsource.mediatomsource.DimenConverter
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.WelfareState

import java.util.concurrent.TimeUnit
import unnamed.HiddenColor

class WelfareCenterEnterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Tick length in milliseconds. Each tick subtracts it from remainIntervalMillis, and show
         * divides the starting time by it to get the number of ticks.
         */
        private const val INTERVAL_PERIOD = 1000L
    }

    private var interval: Interval? = null
    /**
     * Countdown time left. show sets it, each tick lowers it, formatDuration reads it, and
     * finishing or cancelling the countdown resets it to 0.
     */
    private var remainIntervalMillis: Long = 0
    /**
     * Pulse animation of the open button. Only status1Style creates it; the reference is kept so
     * the other styles, hide and the attach/detach hooks can stop or restart it.
     */
    private var status1ScaleAnim: ValueAnimator? = null
    private val binding: LayoutWelfareCenterEnterUiBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_welfare_center_enter_ui, this, true)
        binding = LayoutWelfareCenterEnterUiBinding.bind(this)
        // Hidden until show makes it visible.
        this.visibility = GONE
    }

    private fun intervalFinishTime() {
        remainIntervalMillis = 0
        interval = null
        binding.ivBg.setImageResource(R.mipmap.img_welfare_center_1)
        status0Style()
    }

    private fun intervalUpdateTime() {
        // Clamped at zero so a late tick never formats a negative duration.
        remainIntervalMillis -= INTERVAL_PERIOD
        if (remainIntervalMillis <= 0) {
            remainIntervalMillis = 0
        }
        intervalStyle()
    }

    private fun intervalStyle() {
        // Stops any style-1 pulse so the button does not keep scaling while the countdown text is
        // shown.
        status1ScaleAnim?.cancel()
        status1ScaleAnim = null
        binding.tvOpen.text = StringResolver.resolve("") + formatDuration()
        binding.tvOpen.textSize = 10f
        binding.tvOpen.setTextColor(HiddenColor.parse(StringResolver.resolve("")))
        val layoutParams = binding.ivOpen.layoutParams
        // The countdown style widens the button to 85dp to fit the time text; the other two styles
        // set it back to 68dp.
        layoutParams.width = DimenConverter.dimenToPx(context, R.dimen.wan_dp_85)
        binding.ivOpen.layoutParams = layoutParams
        binding.ivOpen.setBackgroundResource(R.mipmap.img_welfare_center_4)
        binding.ivBg.setImageResource(R.mipmap.img_welfare_center_2)
    }

    private fun status0Style() {
        status1ScaleAnim?.cancel()
        status1ScaleAnim = null
        binding.tvOpen.text = StringResolver.resolve("")
        binding.tvOpen.textSize = 12f
        binding.tvOpen.setTextColor(Color.WHITE)
        val layoutParams = binding.ivOpen.layoutParams
        layoutParams.width = DimenConverter.dimenToPx(context, R.dimen.wan_dp_68)
        binding.ivOpen.layoutParams = layoutParams
        binding.ivOpen.setBackgroundResource(R.mipmap.img_welfare_center_3)
        binding.ivBg.setImageResource(R.mipmap.img_welfare_center_1)
    }

    private fun status1Style() {
        status1ScaleAnim?.cancel()
        status1ScaleAnim = null
        binding.tvOpen.text = StringResolver.resolve("")
        binding.tvOpen.textSize = 12f
        binding.tvOpen.setTextColor(HiddenColor.parse(StringResolver.resolve("")))
        val layoutParams = binding.ivOpen.layoutParams
        layoutParams.width = DimenConverter.dimenToPx(context, R.dimen.wan_dp_68)
        binding.ivOpen.layoutParams = layoutParams
        binding.ivOpen.setBackgroundResource(R.mipmap.img_welfare_center_4)
        binding.ivBg.setImageResource(R.mipmap.img_welfare_center_1)
        // Scales flOpen from 1x up to 1.08x and back, 500 ms each way, repeating until cancelled.
        val anim = ValueAnimator.ofFloat(1f, 1.08f)
        anim.repeatMode = ValueAnimator.REVERSE
        anim.repeatCount = ValueAnimator.INFINITE
        anim.duration = 500
        anim.addUpdateListener {
            // Falls back to 1f so a non-Float value leaves the button at normal size.
            val value = it.animatedValue as? Float ?: 1f
            binding.flOpen.scaleX = value
            binding.flOpen.scaleY = value
        }
        status1ScaleAnim = anim
        anim.start()
    }

    fun show(welfareState: WelfareState) {
        // Stops any earlier countdown first, so two timers never update the same view.
        cancelInterval()
        visibility = VISIBLE
        // Debounced, so rapid taps do not open the task page or send the event more than once.
        ClickUtils.applySingleDebouncing(this) {
            WanUtil.openTaskPage(context, "")
            // Index 1 for style-1 states and 0 otherwise. It is sent with the click event and does
            // not change the displayed style.
            val newStyleIndex: Int = when {
                welfareState.isStyle1() -> 1
                else -> 0
            }
            AnalyticsEvent.create(StringResolver.resolve("")).putString(
                StringResolver.resolve(""),
                StringResolver.resolve("")
            ).putInt(StringResolver.resolve(""), newStyleIndex).send()
        }
        if (welfareState.remainMillis() > 0) {
            // Example: 90500 ms left gives a tick count of 90 (integer division), while
            // remainIntervalMillis keeps the extra 500 ms.
            remainIntervalMillis = welfareState.remainMillis()
            // Ticks once per second until the remaining time is used up
            val countdown = Interval(0, 1, TimeUnit.SECONDS, welfareState.remainMillis() / INTERVAL_PERIOD).subscribe { _, _ ->
                intervalUpdateTime()
            }
            (context as? FragmentActivity)?.let { countdown.life(it) }
            // The interval is stored so cancelInterval can stop it later. On finish the view
            // resets to the style-0 look.
            interval = countdown.finish { _, _ ->
                intervalFinishTime()
            }.start()
        } else if (welfareState.isStyle1()) {
            status1Style()
        } else {
            status0Style()
        }
    }

    fun hide() {
        // Clears both the timer and the pulse, so a later show starts from a clean state.
        cancelInterval()
        status1ScaleAnim?.cancel()
        status1ScaleAnim = null
        visibility = GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the pulse after reattaching only if status1Style created it. Detaching cancels
        // the pulse but keeps the reference.
        status1ScaleAnim?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        status1ScaleAnim?.cancel()
    }

    private fun cancelInterval() {
        remainIntervalMillis = 0
        interval?.cancel()
        interval = null
    }

    private fun formatDuration(): String {
        // Example: 3725000 ms gives 1 hour, 2 minutes (62 % 60) and 5 seconds (3725 % 60),
        // formatted with three fields. Under an hour, only minutes and seconds are formatted.
        val seconds = remainIntervalMillis / 1000
        val minutes = remainIntervalMillis / (60 * 1000) % 60
        val hours = remainIntervalMillis / (60 * 60 * 1000)
        return if (hours > 0) {
            String.format(StringResolver.resolve(""), hours, minutes, seconds % 60)
        } else {
            String.format(StringResolver.resolve(""), minutes, seconds % 60)
        }
    }

}
