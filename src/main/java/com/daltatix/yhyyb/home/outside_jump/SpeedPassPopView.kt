/*
 * Shows a popup view that plays a Lottie animation loaded from a URL. Tapping the animation jumps
 * elsewhere through WanUtil and sends a click event, and the close icon only dismisses. show
 * attaches the view to a caller-supplied FrameLayout, marks the pop id as shown in PopRecorder and
 * sends an exposure event. dismiss hides the view and detaches it from its parent, so it has
 * something to remove only after show has added it.
 */
package com.daltatix.yhyyb.home.outside_jump

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.databinding.DialogOutsideJumpSpeedPassBinding
import com.daltatix.yhyyb.utils.WanUtil
import com.yao.guang.adsource.mediatomsource.EventTracker
import com.yao.guang.adsource.mediatomsource.StringDecoder
import com.yao.guang.adsource.mediatomsource.PopRecorder
import com.yao.guang.adsource.mediatomsource.PopConfig

class SpeedPassPopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1,
) :
    ConstraintLayout(context, attrs, defStyle) {

    private val binding: DialogOutsideJumpSpeedPassBinding =
        DialogOutsideJumpSpeedPassBinding.inflate(LayoutInflater.from(context), this, true)

    fun dismiss() {
        visibility = GONE
        (parent as? ViewGroup)?.removeView(this)
    }

    fun show(layout: FrameLayout, ui: PopConfig) {
        binding.lottieAnimView.run {
            setAnimationFromUrl(StringDecoder.decode(""))
            repeatCount = 0
            playAnimation()
        }

        // Debounced so a quick double tap triggers the jump and the click event once. The view is
        // removed before the event is sent.
        ClickUtils.applySingleDebouncing(binding.lottieAnimView) {
            WanUtil.jump(context, StringDecoder.decode(""))
            dismiss()

            EventTracker.create(StringDecoder.decode(""))
                .put(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .send()
        }

        ClickUtils.applySingleDebouncing(binding.ivClose) {
            dismiss()
        }

        // An empty listener still consumes taps on the card body, so they do not reach views
        // underneath.
        binding.root.setOnClickListener {
            // 防止点击关闭
        }

        layout.addView(this)

        binding.lottieAnimView.playAnimation()
        // The shown-mark is recorded only after the view has been added to the layout.
        PopRecorder.getInstance().markShown(ui.popId())
        EventTracker.create(StringDecoder.decode(""))
            .put(StringDecoder.decode(""), StringDecoder.decode(""))
            .send()
    }
}
