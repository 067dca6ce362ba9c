/*
 * Shows a full-screen confirmation popup through XPopup and reports the user's choice to a
 * BaseCallback. The companion show builds the popup. The library then inflates it from
 * getImplLayoutId and wires it up in onCreate, where each button calls the callback before
 * dismissing.
 */
package com.daltatix.yhyyb.game.bussiness.activity.reset

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogGameReset3Binding
import unnamed.BaseCallback
import unnamed.HiddenColor
import unnamed.StringDecryptor

@SuppressLint("ViewConstructor")
class GameResetTipsDialog(
        context: Context, private val callback: BaseCallback
) : FullScreenPopupView(context) {

    companion object {
        fun show(context: Context, callback: BaseCallback) {
            val dialog = GameResetTipsDialog(context, callback)
            // Back presses and outside touches are turned off, so the user closes the popup
            // through its buttons.
            XPopup.Builder(context).shadowBgColor(HiddenColor.parse(StringDecryptor.decrypt("")))
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter).dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false).asCustom(dialog).show()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_game_reset_3

    override fun onCreate() {
        super.onCreate()
        val dialogGameReset6Binding = WanGameBusinessDialogGameReset3Binding.bind(contentView)
        dialogGameReset6Binding.tvCancel.setOnClickListener {
            callback.onCancel()
            dismiss()
        }

        // Confirm is debounced so rapid taps fire onConfirm once, while cancel has no such guard.
        ClickUtils.applySingleDebouncing(dialogGameReset6Binding.tvConfirm) {
            callback.onConfirm()
            dismiss()
        }
    }
}
