/*
 * Shows the second red-packet step: a full-screen popup that plays a Lottie animation with the
 * red-packet amount written into one text layer. It has no buttons, and outside touch and back
 * press are off, so the end of the animation is the only thing that closes it. Dismissing then
 * runs doAfterDismiss, which calls Callback.onDismiss.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogRedpacketProcess2Binding
import unnamed.HiddenColor
import unnamed.RedBagResponse
import unnamed.StringDecoder

/**
 * 游戏领取红包Step2弹窗
 *
 * @param context 上下文对象
 * @param callback 转换动画完成后回调
 */
@SuppressLint("ViewConstructor")
class GameRedPacketProcess2Dialog(
    context: Context,
    private val redBagResponse: RedBagResponse,
    private val callback: Callback
) : CenterPopupView(context) {
    
    private var binding: WanGameBusinessDialogRedpacketProcess2Binding? = null
    
    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_redpacket_process_2

    override fun getMaxHeight(): Int = ScreenUtils.getScreenHeight()

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()
    
    override fun doAfterShow() {
        super.doAfterShow()
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Called after super, so the caller hears about it only once the popup has fully closed.
        callback.onDismiss()
    }
    
    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogRedpacketProcess2Binding.bind(contentView).also { mBinding ->
            mBinding.laRemain?.run {
                // Resizes the Lottie view to the full screen so the animation covers the popup
                // area.
                layoutParams = FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                // The amount is read once in onCreate; the text callback returns the same string
                // on every frame.
                val amountValue = redBagResponse.amount
                // Replaces the text of the layer at this key path with the amount followed by a
                // suffix.
                addValueCallback(KeyPath(StringDecoder.decode("")), LottieProperty.TEXT) { _ ->
                    "$amountValue${StringDecoder.decode("")}"
                }
                addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    // Only the end event dismisses; cancel and repeat do nothing, so the popup
                    // closes only when playback finishes.
                    override fun onAnimationEnd(animation: Animator) { dismiss() }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                // Playback starts in onCreate, before the show animation has finished.
                playAnimation()
            }
        }
    }

    companion object {
        /**
         * 显示弹窗
         *
         * @param context 容器上下文对象
         * @param redBagResponse 玩游戏红包生成返回结果
         * @param callback 红包结果回调
         */
        fun show(context: Context, redBagResponse: RedBagResponse, callback: Callback) {
            val dialog = GameRedPacketProcess2Dialog(context, redBagResponse, callback)
            // Unlike step 1, this builder sets a scale-and-fade-from-centre animation and enables
            // the shadow background.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)  // 触摸弹窗外空白处关闭弹窗
                .dismissOnBackPressed(false)     // 按返回键关闭弹窗
                .hasShadowBg(true)             // 是否显示阴影
                .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(dialog)
                .show()
        }
    }

    interface Callback {
        fun onDismiss()
    }
}
