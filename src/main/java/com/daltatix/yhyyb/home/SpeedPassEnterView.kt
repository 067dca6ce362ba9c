/*
 * Provides an entry widget that starts hidden and, once shown, pulses its open icon between normal
 * size and 1.08 scale. show() does nothing while a feature flag is on or the view is already
 * visible. hide() cancels and drops the animator and hides the view. Attaching starts any animator
 * still held and detaching cancels it, so a shown view pulses again after being reattached.
 */
package com.daltatix.yhyyb.home

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutSpeedPassEnterUiBinding
import com.yao.guang.adsource.mediatomsource.FeatureFlags
import com.yao.guang.adsource.mediatomsource.StringResolver

class SpeedPassEnterView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = -1
) : ConstraintLayout(context, attributeSet, defStyle) {

    private val binding: LayoutSpeedPassEnterUiBinding

    private var scaleAnim: ValueAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_speed_pass_enter_ui, this, true)
        binding = LayoutSpeedPassEnterUiBinding.bind(this)

        // The view stays hidden until show() is called.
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
        // Dropping the animator keeps onAttachedToWindow from restarting the pulse while the view
        // is hidden.
        scaleAnim = null
        visibility = View.GONE
    }

    fun show() {
        if (FeatureFlags.isEnabled(StringResolver.resolve(""), StringResolver.resolve(""))) {
            return
        }

        // Without this check, a second call would stack another endless animator on the same icon.
        if (visibility == View.VISIBLE) return

        visibility = View.VISIBLE

        scaleAnim = ValueAnimator.ofFloat(1f, 1.08f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500L
            addUpdateListener {
                val value = it.animatedValue as? Float ?: 1f
                binding.ivOpen.scaleX = value
                binding.ivOpen.scaleY = value
            }
            start()
        }
    }
}
