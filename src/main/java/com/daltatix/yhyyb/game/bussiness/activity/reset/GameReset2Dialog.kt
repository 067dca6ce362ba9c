/*
 * Short-lived centered popup that dismisses itself one second after showing. show2 wraps it in an
 * XPopup with no shadow background and a scale-and-fade animation.
 */
package com.daltatix.yhyyb.game.bussiness.activity.reset

import android.annotation.SuppressLint
import android.content.Context
import com.blankj.utilcode.util.ThreadUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R

@SuppressLint("ViewConstructor")
class GameReset2Dialog(context: Context) : CenterPopupView(context) {


    private val adapter by lazy { GameResetDialogListAdapter() }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_game_reset_2
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // The one-second timer is scheduled from doAfterShow, so it starts there rather than when
        // show2 is called.
        ThreadUtils.runOnUiThreadDelayed({ dismiss() }, 1000)
    }

    companion object {

        fun show2(context: Context) {
            val dialog = context.run { GameReset2Dialog(this) }
            XPopup.Builder(context).hasShadowBg(false)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(dialog).show()
        }
    }
}
