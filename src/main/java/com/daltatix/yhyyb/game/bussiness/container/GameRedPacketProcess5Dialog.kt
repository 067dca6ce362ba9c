/*
 * Shows a second red packet popup with the amount, a title built from the amount and a subtitle
 * built from the response title. The subtitle text depends on whether ads are enabled in
 * GameBusinessSdk. The companion show creates the popup through XPopup with outside taps ignored
 * and no shadow background, and onCreate binds the layout and makes both the close and confirm
 * buttons dismiss it. After dismissal the DismissCallback runs, and the animator shrinks and fades
 * the content toward the centre of the DialogTranslateData rectangle. It records no analytics
 * events.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogRedpacketProcess5Binding
import unnamed.BasePopupAnimator
import unnamed.DialogTranslateData
import unnamed.HiddenColor
import unnamed.RedBagResponse
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class GameRedPacketProcess5Dialog(
    context: Context,
    private val redBagResponse: RedBagResponse,
    private val dialogTranslateData: DialogTranslateData,
    private val callback: DismissCallback
) : CenterPopupView(context) {

    /**
     * Set in onCreate; until then it is null, so every access uses ?. calls.
     */
    private var binding: WanGameBusinessDialogRedpacketProcess5Binding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_redpacket_process_5
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogRedpacketProcess5Binding.bind(contentView)
        binding?.ivClose?.setOnClickListener {
            dismiss()
        }
        binding?.ivConfirm?.setOnClickListener {
            dismiss()
        }
        binding?.tvMoney?.text = redBagResponse.money.toString()
        // The title repeats the money value, and the response title appears only in the subtitle
        // below.
        binding?.tvTitle?.text = redBagResponse.money.toString() + StringDecoder.decode("")
        // The ad flag is read once when the popup is created, so a later change does not update an
        // open popup.
        binding?.tvSubTitle?.text = if (GameBusinessSdk.instance.isAdEnabled) {
            redBagResponse.title + StringDecoder.decode("")
        } else {
            redBagResponse.title + StringDecoder.decode("")
        }
    }

    /**
     * Calls back only after the base dismissal work, so the caller sees the popup already closed.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        callback.onDismiss()
    }

    /**
     * Only delegates to the base class; nothing is tracked when this popup appears.
     */
    override fun doAfterShow() {
        super.doAfterShow()
    }

    override fun getPopupAnimator(): ScaleAlphaAnimator {
        return ScaleAlphaAnimator(popupContentView, animationDuration, PopupAnimation.ScaleAlphaFromCenter, dialogTranslateData)
    }

    class ScaleAlphaAnimator(
        target: View,
        duration: Int,
        animation: PopupAnimation,
        private val translateData: DialogTranslateData
    ) : BasePopupAnimator(target, duration, animation) {
        // Shrinks and fades the popup while moving it to the centre of the translate target.
        override fun startAnimation() {
            // Skips the animation once a dismissal has started.
            if (isDismissing) {
                return
            }
            // Centre of the target rectangle; for example, top 40 and height 60 give targetY 70.
            val targetX = translateData.left + translateData.width.div(2)
            val targetY = translateData.top + translateData.height.div(2)
            // Moves the view's centre onto that point while scaling and fading to 0 over a fixed
            // 1000 ms. A view at y 20 with height 100 has its centre at 70, so translationY goes
            // to 0.
            observeAnimator(
                targetView.animate()
                    .scaleX(0F)
                    .scaleY(0F)
                    .translationX(targetX - (targetView.x + targetView.width.div(2)))
                    .translationY(targetY - (targetView.y + targetView.height.div(2)))
                    .alpha(0F)
                    .setDuration(1000)
            ).start()
        }
    }

    companion object {
        /**
         * Takes the translate data before the response, which is a different parameter order from
         * the constructor.
         */
        fun show(context: Context, dialogTranslateData: DialogTranslateData, redBagResponse: RedBagResponse, callback: DismissCallback) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                .asCustom(
                    GameRedPacketProcess5Dialog(context, redBagResponse, dialogTranslateData, callback)
                ).show()
        }
    }

    /**
     * Implemented by the caller and invoked from doAfterDismiss each time the popup closes.
     */
    interface DismissCallback {
        fun onDismiss()
    }
}
