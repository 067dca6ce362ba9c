/*
 * Shows a centred rules popup built from a RulePop. The info line is built either from a JSON
 * array of styled items or from plain text, and the rule text is parsed as HTML. A static weak
 * reference tracks at most one instance: showDialog dismisses any earlier instance first, and
 * dismissDialog clears it. The start button calls the confirm callback and then dismisses; the
 * back key and taps outside do not close it.
 */
package com.daltatix.yhyyb.game.bussiness.container.speed.pass

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Html
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogSpeedPass4Binding
import com.yao.guang.adsource.mediatomsource.ConfirmCallback
import com.yao.guang.adsource.mediatomsource.GameRequest
import com.yao.guang.adsource.mediatomsource.SpeedPassInfo
import com.yao.guang.adsource.mediatomsource.StringResolver
import java.lang.ref.WeakReference

/**
 * action : 超极速通关:游戏规则
 */
@SuppressLint("ViewConstructor")
class GameSpeedPass4Dialog(
    context: Context, private val gameRequest: GameRequest, private val rulePop: SpeedPassInfo.RulePop,
    private val callback: ConfirmCallback
) : CenterPopupView(context) {

    companion object {

        private var weakDialog: WeakReference<BasePopupView>? = null

        fun showDialog(
            context: Context, gameRequest: GameRequest, rulePop: SpeedPassInfo.RulePop,
            callback: ConfirmCallback
        ) {
            if (weakDialog != null) {
                dismissDialog()
            }
            val dialog = GameSpeedPass4Dialog(context, gameRequest, rulePop, callback)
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
        return R.layout.wan_game_business_dialog_speed_pass_4
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun onCreate() {
        super.onCreate()
        val viewBind = WanGameBusinessDialogSpeedPass4Binding.bind(contentView)
        // The SpanUtils instance is bound to tvInfo and collects spans; the view does not change
        // until create() runs below.
        val spanUtils = SpanUtils.with(viewBind.tvInfo)
        val infoItems = rulePop.infoItems()
        // Styled items are used only when the array exists and has at least one entry; a null or
        // empty array falls back to the plain infoText.
        if (null != infoItems && infoItems.length() > 0) {
            for (i in 0 until infoItems.length()) {
                val jsonObject = infoItems.optJSONObject(i)
                // Each item gives its text (empty if missing), a colour string with a default, and
                // a size that defaults to 14 sp. If the colour string cannot be parsed,
                // Color.parseColor throws.
                spanUtils.append(jsonObject.optString(StringResolver.decode(""), "")).setForegroundColor(
                    Color.parseColor(
                        jsonObject.optString(
                            StringResolver.decode(""), StringResolver.decode("")
                        )
                    )
                ).setFontSize(jsonObject.optInt(StringResolver.decode(""), 14), true)
                // An item is bold unless it sets this flag to false; a missing flag counts as
                // true.
                if (jsonObject.optBoolean(StringResolver.decode(""), true)) {
                    spanUtils.setBold()
                }
            }
        } else {
            spanUtils.append(rulePop.infoText())
        }
        // Writes every collected span into tvInfo in a single step.
        spanUtils.create()


        // ruleText is parsed as HTML, so its markup shows as styled text and not as raw tags.
        viewBind.tvRule.text = Html.fromHtml(rulePop.ruleText())
        // Debounced so the callback fires once per tap, before the popup is dismissed.
        ClickUtils.applySingleDebouncing(viewBind.tvStart) {
            callback.onConfirm()
            dismissDialog()
        }
    }
}
