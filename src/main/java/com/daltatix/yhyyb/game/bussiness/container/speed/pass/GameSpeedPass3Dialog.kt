/*
 * Shows a centred popup with a title image chosen by a status code and an exit button. The exit
 * button calls the confirm callback and then dismisses the popup. A static weak reference tracks
 * at most one instance: showDialog dismisses any earlier instance of this class first, and
 * dismissDialog clears the reference. The back key and taps outside the popup do not close it.
 */
package com.daltatix.yhyyb.game.bussiness.container.speed.pass

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogSpeedPass3Binding
import com.yao.guang.adsource.mediatomsource.ConfirmCallback
import com.yao.guang.adsource.mediatomsource.GameRequest
import com.yao.guang.adsource.mediatomsource.StringResolver
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class GameSpeedPass3Dialog(
    context: Context, private val gameRequest: GameRequest, private val speedPastStatus: Int,
    private val callback: ConfirmCallback
) : CenterPopupView(context) {

    companion object {

        /**
         * Each dialog class has its own field, so showing this popup replaces only an earlier
         * instance of this same class.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun showDialog(context: Context, gameRequest: GameRequest, speedPastStatus: Int, callback: ConfirmCallback) {
            if (weakDialog != null) {
                dismissDialog()
            }
            val dialog = GameSpeedPass3Dialog(context, gameRequest, speedPastStatus, callback)
            XPopup.Builder(context)
                .shadowBgColor(Color.parseColor(StringResolver.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter) // 设置动画
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show()
            weakDialog = WeakReference(dialog)
        }

        fun dismissDialog() {
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_speed_pass_3
    }

    /**
     * Width and height are capped at the full screen size instead of a smaller centred box.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun onCreate() {
        super.onCreate()
        val viewBind = WanGameBusinessDialogSpeedPass3Binding.bind(contentView)
        // Status 2 and status 3 each select their own title image; any other value keeps the image
        // set in the layout.
        if (speedPastStatus == 2) {
            viewBind.ivTitle.setImageResource(R.mipmap.wan_game_business_img_speed_pass_8)
        } else if (speedPastStatus == 3) {
            viewBind.ivTitle.setImageResource(R.mipmap.wan_game_business_img_speed_pass_5)
        }
        // Debounced so one tap confirms once; the callback runs before the popup is dismissed and
        // the static reference is cleared.
        ClickUtils.applySingleDebouncing(viewBind.tvExit) {
            callback.onConfirm()
            dismissDialog()
        }
    }
}
