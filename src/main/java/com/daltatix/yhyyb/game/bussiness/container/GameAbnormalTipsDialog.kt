/*
 * Shows a full-screen modal with a tips message and one confirm button. show2 builds the dialog
 * and hands it to XPopup with back-press and outside-touch dismissal turned off, so in this code
 * only the confirm button closes it. XPopup inflates the layout named by getImplLayoutId and then
 * calls onCreate, where the message is bound and the confirm click is wired to notify the callback
 * before dismissing.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogGameAbnormalBinding
import com.yao.guang.adsource.mediatomsource.AbnormalTipsCallback
import com.yao.guang.adsource.mediatomsource.StringResolver

/**
 * 游戏状态异常提示弹窗
 */
@SuppressLint("ViewConstructor")
class GameAbnormalTipsDialog(
    context: Context,
    private val tips: String,
    private val callback: AbnormalTipsCallback
) : FullScreenPopupView(context) {

    companion object {

        /**
         * 展示游戏状态异常弹窗
         */
        fun show2(context: Context, tips: String, callback: AbnormalTipsCallback) {
            val dialog = GameAbnormalTipsDialog(context, tips, callback)
            XPopup
                .Builder(context)
                .shadowBgColor(Color.parseColor(StringResolver.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(
                    dialog
                )
                .show()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_game_abnormal
    }

    override fun onCreate() {
        super.onCreate()
        // Binds to the view inflated from getImplLayoutId, so it has to run after super.onCreate
        // has set up contentView.
        val binding = WanGameBusinessDialogGameAbnormalBinding.bind(contentView)
        binding.apply {
            tvTitle2.text = tips
            // Debouncing drops rapid repeat taps, so onConfirm runs once per debounce window
            // rather than once per tap. The callback always runs before dismiss.
            ClickUtils.applySingleDebouncing(tvConfirm) {
                callback.onConfirm()
                dismiss()
            }
        }
    }

}
