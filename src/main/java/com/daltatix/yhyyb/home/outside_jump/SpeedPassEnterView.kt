/*
 * Entry view that starts hidden and, once shown, repeatedly pulses its ivOpen image by scaling it
 * between 1 and 1.08. show creates and starts the animator only when the view is not already
 * visible. hide cancels and drops it, so the window attach and detach callbacks restart or stop
 * only a live pulse.
 */
package com.daltatix.yhyyb.home.outside_jump

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutSpeedPassEnterUiBinding

class SpeedPassEnterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1,
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: LayoutSpeedPassEnterUiBinding

    private var scaleAnim: ValueAnimator? = null

    init {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.layout_outside_game_speed_pass_enter_ui, this, true)
        binding = LayoutSpeedPassEnterUiBinding.bind(root)
        // Hidden until show is called.
        visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scaleAnim?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scaleAnim?.cancel()
    }

    fun hide() {
        scaleAnim?.cancel()
        scaleAnim = null
        visibility = View.GONE
    }

    fun show() {
        if (visibility == View.VISIBLE) {
            return
        }
        visibility = View.VISIBLE
        // REVERSE with a 500 ms duration gives 500 ms growing and 500 ms shrinking, one full pulse
        // per second.
        scaleAnim = ValueAnimator.ofFloat(1f, 1.08f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500
            addUpdateListener {
                val scale = (it.animatedValue as? Float) ?: 1f
                binding.ivOpen.scaleX = scale
                binding.ivOpen.scaleY = scale
            }
            start()
        }
    }
}
