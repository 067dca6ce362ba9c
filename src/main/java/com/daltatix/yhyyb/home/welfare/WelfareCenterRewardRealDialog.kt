/*
 * Shows a full-screen centered reward popup that puts a coin amount over one of two background
 * images and closes itself after a countdown on the confirm button. The companion `show` builds
 * the popup through XPopup with a shadow background colour. `onCreate` binds the layout, makes
 * both buttons dismiss, and starts a ValueAnimator whose updates rewrite the confirm text and
 * whose end dismisses the popup. The animator is kept in a field so `doAfterDismiss` can cancel it
 * once the popup is gone.
 */
package com.daltatix.yhyyb.home.welfare

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogWelfareCenterRewardRealBinding
import unnamed.HiddenColor
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class WelfareCenterRewardRealDialog(context: Context, private val type: Int, private val coin: String) :
    CenterPopupView(context) {
    companion object {
        fun show(context: Context, type: Int, coin: String) {
            val dialog = WelfareCenterRewardRealDialog(context, type, coin)
            XPopup.Builder(context)
                .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                .asCustom(dialog).show()
        }
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Stops the countdown so it no longer rewrites `tvConfirm` after the popup has been
        // dismissed by a tap; null if `onCreate` never ran.
        confirmTextChangeAnim?.cancel()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_welfare_center_reward_real
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    /**
     * Set at the end of `onCreate`; read only by `doAfterDismiss`.
     */
    private var confirmTextChangeAnim: Animator? = null
    override fun onCreate() {
        super.onCreate()
        val binding = DialogWelfareCenterRewardRealBinding.bind(contentView)
        binding.tvMoney.text = coin
        // Only type 1 selects the first image; every other value, including 0 or negatives, falls
        // to the third.
        if (type == 1) {
            binding.ivBg.setImageResource(R.mipmap.img_welfare_center_reward_1)
        } else {
            binding.ivBg.setImageResource(R.mipmap.img_welfare_center_reward_3)
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.ivConfirm.setOnClickListener {
            dismiss()
        }
        // Countdown on the confirm button; the dialog closes itself when it ends
        val anim = ValueAnimator.ofInt(5, 0)
        anim.duration = 6000
        anim.addUpdateListener { animation ->
            val value = (animation.animatedValue as? Int) ?: 3
            // Zero gets its own text; any other value is placed between two fixed pieces of text.
            val tips = if (value == 0) {
                StringDecoder.decode("")
            } else {
                StringDecoder.decode("") + value + StringDecoder.decode("")
            }
            binding.tvConfirm.text = tips
        }
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Runs when the six seconds run out, so the popup closes even if the user never taps.
            override fun onAnimationEnd(animation: Animator) {
                dismiss()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}

        })
        confirmTextChangeAnim = anim
        anim.start()
    }
}
