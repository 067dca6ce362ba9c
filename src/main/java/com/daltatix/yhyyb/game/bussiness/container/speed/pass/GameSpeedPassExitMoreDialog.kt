/*
 * Shows a centered exit-confirmation popup and keeps at most one of them open at a time. Cancel
 * just closes it, while Confirm calls the callback and then closes it. The companion object keeps
 * a weak reference to the popup on screen, so a new show() closes the old one first, and
 * dismissCurrent() can be called from either side. Back press and outside taps are turned off, so
 * the user has to pick one of the two buttons.
 */
package com.daltatix.yhyyb.game.bussiness.container.speed.pass

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogSpeedPassExitGameBinding
import com.yao.guang.adsource.mediatomsource.ConfirmCallback
import com.yao.guang.adsource.mediatomsource.GameRequest
import com.yao.guang.adsource.mediatomsource.StringResolver
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
internal class GameSpeedPassExitMoreDialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val callback: ConfirmCallback
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int =
        R.layout.wan_game_business_dialog_speed_pass_exit_game

    override fun onCreate() {
        super.onCreate()
        WanGameBusinessDialogSpeedPassExitGameBinding.bind(contentView).apply {
            tvCancel.setOnClickListener {
                dismissCurrent()
            }
            // Debouncing drops repeated taps inside the click window, so onConfirm runs once per
            // burst and always runs before the popup closes.
            ClickUtils.applySingleDebouncing(tvConfirm) {
                callback.onConfirm()
                dismissCurrent()
            }
        }
    }

    companion object {

        /**
         * Weak, so this static field does not keep a closed popup or its Context alive; it is null
         * whenever nothing is tracked.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun show(context: Context, gameRequest: GameRequest, callback: ConfirmCallback) {
            // Closes any popup still showing, so repeated show() calls never stack two exit
            // dialogs.
            if (weakDialog != null) {
                dismissCurrent()
            }

            val dialog = GameSpeedPassExitMoreDialog(context, gameRequest, callback)
            XPopup.Builder(context)
                .shadowBgColor(Color.parseColor(StringResolver.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show()
            weakDialog = WeakReference(dialog)
        }

        fun dismissCurrent() {
            // If the popup was already collected, get() returns null and nothing is dismissed, but
            // the field is still cleared.
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }
    }

}
