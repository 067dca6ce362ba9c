package unnamed

import android.content.Context
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation

/** The game pages' popups: XPopup's Builder under the names they call. */
class Popup {
    class PopupBuilder(context: Context) {
        private val builder = XPopup.Builder(context)

        fun shadowColor(color: Int): PopupBuilder = apply { builder.shadowBgColor(color) }
        fun maskColor(color: Int): PopupBuilder = shadowColor(color)
        fun setBgColor(color: Int): PopupBuilder = shadowColor(color)
        fun animation(animation: PopupAnimation): PopupBuilder = apply { builder.popupAnimation(animation) }
        fun popupAnimation(animation: PopupAnimation): PopupBuilder = animation(animation)
        fun setPopupAnimation(animation: PopupAnimation): PopupBuilder = animation(animation)
        fun dismissOnBackPressed(value: Boolean): PopupBuilder = apply { builder.dismissOnBackPressed(value) }
        fun dismissOnTouchOutside(value: Boolean): PopupBuilder = apply { builder.dismissOnTouchOutside(value) }
        fun hasStatusBarShadow(value: Boolean): PopupBuilder = apply { builder.hasStatusBarShadow(value) }
        fun hasNavigationBarShadow(value: Boolean): PopupBuilder = apply { builder.hasNavigationBarShadow(value) }
        fun asCustom(popupView: BasePopupView): BasePopupView = builder.asCustom(popupView)
        fun asCustomPopup(popupView: BasePopupView): BasePopupView = asCustom(popupView)

        /** A confirm popup: title, content and what to do on confirm. */
        fun asConfirm(title: CharSequence, content: CharSequence, onConfirm: () -> Unit): BasePopupView =
            builder.asConfirm(title, content) { onConfirm() }
    }
}
