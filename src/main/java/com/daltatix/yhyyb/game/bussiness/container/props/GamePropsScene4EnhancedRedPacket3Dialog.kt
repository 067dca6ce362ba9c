/*
 * Shows variant 3 of the scene-4 enhanced red-packet popup, which scales and fades in from the
 * center. The companion keeps a weak reference to the last variant-3 popup. show() dismisses that
 * popup first, then builds and records a new one that back press and outside touch cannot close.
 * Because every variant class has its own companion, this popup can be on screen together with the
 * other variants. The instance passes SCENE_TYPE 3 to the base class, gives the base its Lottie
 * animation name, and routes hide() through the companion dismiss().
 */
package com.daltatix.yhyyb.game.bussiness.container.props

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import java.lang.ref.WeakReference
import unnamed.CardInfo
import unnamed.HiddenColor
import unnamed.ShowItem
import unnamed.ShopItem
import unnamed.StringDecryptor

/**
 * 场景4：增强红包弹窗（类型3）
 */
@SuppressLint("ViewConstructor")
class GamePropsScene4EnhancedRedPacket3Dialog(
    context: Context, coinModule: CardInfo, level: Int,
    gameRequest: ShowItem, scoreResult: ShopItem,
    callback: GamePropsScene4EnhancedRedPacketDialog.RedPacketDialogCallback
) : GamePropsScene4EnhancedRedPacketDialog(context, SCENE_TYPE, coinModule, level, gameRequest, scoreResult, callback) {

    /**
     * The static state here belongs to variant 3 alone; other variants keep their own.
     */
    companion object {

        // 场景类型ID
        private const val SCENE_TYPE = 3

        // 弹窗对象
        private var weakDialog: WeakReference<BasePopupView>? = null

        /**
         * 展示这个弹窗
         */
        fun show(
            context: Context, coinModule: CardInfo, level: Int,
            gameRequest: ShowItem, scoreResult: ShopItem,
            callback: GamePropsScene4EnhancedRedPacketDialog.RedPacketDialogCallback
        ) {
            // 保证弹窗唯一性
            if (weakDialog != null) {
                // Closes the earlier variant-3 popup and resets the reference so the new popup
                // replaces it.
                dismiss()
            }
            // 显示弹窗
            val newDialog = XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(HiddenColor.parse(StringDecryptor.decrypt("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(GamePropsScene4EnhancedRedPacket3Dialog(context, coinModule, level, gameRequest, scoreResult, callback))
                .show()
            // Held weakly so the static field does not pin a finished popup or its Context in
            // memory.
            weakDialog = WeakReference(newDialog)
        }

        /**
         * 隐藏弹窗
         */
        fun dismiss() {
            // A collected referent makes get() return null, so dismiss is skipped while the
            // reference is still cleared.
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        /**
         * 是否正在展示
         */
        fun isShowing(): Boolean {
            // True from show() until this dismiss() runs, without checking whether the popup is
            // still attached.
            return weakDialog != null
        }

    }

    /**
     * Supplies the decrypted animation name that the base class requests for this variant.
     */
    override fun startLottieAnimName(): String {
        return StringDecryptor.decrypt("")
    }

    override fun onReceiveUIShow() {
    }

    override fun onReceiveProps() {
    }

    override fun onRequestUIShow() {
    }

    override fun onRequestBtnClick() {
    }

    /**
     * Calls the companion so that closing from inside also clears the stored reference.
     */
    override fun hide() {
        dismiss()
    }

}
