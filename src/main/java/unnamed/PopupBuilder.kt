package unnamed

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.OnConfirmListener

/**
 * XPopup's builder under the names the app's dialogs call it by (the obfuscated and the
 * renamed forms alike): each option goes to XPopup.Builder, asCustom hands the popup over.
 */
open class PopupBuilder(context: Context) {
    private val builder = XPopup.Builder(context)

    fun dismissOnBackPressed(value: Boolean) = apply { builder.dismissOnBackPressed(value) }
    fun backPressDismiss(value: Boolean) = dismissOnBackPressed(value)
    fun setDismissOnBackPressed(value: Boolean) = dismissOnBackPressed(value)
    fun N(value: Boolean) = dismissOnBackPressed(value)

    fun dismissOnTouchOutside(value: Boolean) = apply { builder.dismissOnTouchOutside(value) }
    fun touchOutsideDismiss(value: Boolean) = dismissOnTouchOutside(value)
    fun setDismissOnTouchOutside(value: Boolean) = dismissOnTouchOutside(value)
    fun M(value: Boolean) = dismissOnTouchOutside(value)

    fun hasShadowBg(value: Boolean) = apply { builder.hasShadowBg(value) }
    fun hasShadow(value: Boolean) = hasShadowBg(value)
    fun hasShadowBackground(value: Boolean) = hasShadowBg(value)
    fun setHasShadowBg(value: Boolean) = hasShadowBg(value)
    fun S(value: Boolean) = hasShadowBg(value)

    fun shadowBgColor(color: Int) = apply { builder.shadowBgColor(color) }
    fun shadowColor(color: Int) = shadowBgColor(color)
    fun maskColor(color: Int) = shadowBgColor(color)
    fun setMaskColor(color: Int) = shadowBgColor(color)
    fun backgroundColor(color: Int) = shadowBgColor(color)
    fun bgColor(color: Int) = shadowBgColor(color)
    fun setBgColor(color: Int) = shadowBgColor(color)
    fun popupColor(color: Int) = shadowBgColor(color)
    fun t0(color: Int) = shadowBgColor(color)

    fun popupAnimation(animation: PopupAnimation) = apply { builder.popupAnimation(animation) }
    fun animation(animation: PopupAnimation) = popupAnimation(animation)
    fun setAnimation(animation: PopupAnimation) = popupAnimation(animation)
    fun setPopupAnimation(animation: PopupAnimation) = popupAnimation(animation)
    fun n0(animation: PopupAnimation) = popupAnimation(animation)

    fun setAnimationDuration(millis: Int) = apply { builder.animationDuration(millis) }
    fun navigationBarColor(color: Int) = apply { builder.navigationBarColor(color) }
    fun hasNavigationBarShadow(value: Boolean) = apply { builder.hasNavigationBarShadow(value) }
    fun hasStatusBarShadow(value: Boolean) = apply { builder.hasStatusBarShadow(value) }
    fun statusBarBgColor(color: Int) = apply { builder.statusBarBgColor(color) }
    fun isDestroyOnDismiss(value: Boolean) = apply { builder.isDestroyOnDismiss(value) }
    fun popupPosition(position: PopupPosition) = apply { builder.popupPosition(position) }
    fun enableOption(value: Boolean) = apply { builder.enableDrag(value) }

    fun <T : BasePopupView> asCustom(popupView: T): T {
        builder.asCustom(popupView)
        return popupView
    }

    fun <T : BasePopupView> asCustomPopup(popupView: T): T = asCustom(popupView)
    fun <T : BasePopupView> asPopup(popupView: T): T = asCustom(popupView)
    fun <T : BasePopupView> setPopupView(popupView: T): T = asCustom(popupView)
    fun <T : BasePopupView> withPopupView(popupView: T): T = asCustom(popupView)
    fun <T : BasePopupView> t(popupView: T): T = asCustom(popupView)

    fun asConfirm(title: CharSequence, content: CharSequence, listener: OnConfirmListener): ConfirmPopupView =
        builder.asConfirm(title, content, listener)

    class Builder(context: Context) : PopupBuilder(context)
}
