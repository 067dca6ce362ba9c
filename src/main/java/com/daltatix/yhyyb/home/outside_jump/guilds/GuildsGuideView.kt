/*
 * Shows a one-time-style guide overlay inside a caller's FrameLayout. The root swallows taps, and
 * iv1 removes the overlay.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.databinding.DialogOutsideGameGuildsGuideBinding
import unnamed.UserSessionCache

class GuildsGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle) {

    private val binding = DialogOutsideGameGuildsGuideBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    fun dismiss() {
        visibility = GONE
        (parent as? ViewGroup)?.removeView(this)
    }

    fun show(container: FrameLayout) {
        binding.root.setOnClickListener {
            //无意义的点击空实现，用于不向下层传递事件
        }
        ClickUtils.applySingleDebouncing(binding.iv1) {
            dismiss()
        }
        // The view must be detached here, or addView throws.
        container.addView(this)
        // Runs right after the overlay is attached on every show() call, independent of whether it
        // is later closed.
        UserSessionCache.getInstance().disableAds()
    }
}
