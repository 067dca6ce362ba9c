/*
 * Builds a centered confirm/cancel popup on XPopup and a Context extension that shows it.
 * PromptDialog binds its title, optional subtitle and button labels when the popup is created, and
 * each button runs its callback before dismissing. showPrompt disables closing on back press and
 * outside touch, so the two buttons are the only ways out.
 */
package com.biz.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View

import com.biz.base.R
import com.biz.base.databinding.DialogPromptBinding
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.yao.guang.adsource.mediatomsource.StringDecoder
import unnamed.HiddenColor

@SuppressLint("ViewConstructor")
class PromptDialog(
    context: Context,
    private val title: String,
    private val subTitle: String,
    private val confirmText: String,
    private val cancelText: String,
    private val confirmCallback: () -> Unit,
    private val cancelCallback: () -> Unit,
) : CenterPopupView(context) {

    /**
     * This is the layout XPopup inflates as the popup's content, which onCreate then binds through
     * DialogPromptBinding.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_prompt

    override fun onCreate() {
        super.onCreate()
        DialogPromptBinding.bind(contentView).run {
            tvTitle.text = title
            tvSubTitle.text = subTitle
            // An empty subtitle removes its view from the layout, so the showPrompt default shows
            // only the title.
            tvSubTitle.visibility = if (subTitle.isEmpty()) View.GONE else View.VISIBLE
            tvConfirm.text = confirmText
            tvCancel.text = cancelText

            // Debouncing ignores rapid repeated taps, so a tap burst runs the callback once,
            // before the dismiss.
            ClickUtils.applySingleDebouncing(tvCancel) {
                cancelCallback.invoke()
                dismiss()
            }
            ClickUtils.applySingleDebouncing(tvConfirm) {
                confirmCallback.invoke()
                dismiss()
            }
        }
    }
}

fun Context.showPrompt(
    title: String,
    subTitle: String = "",
    confirmText: String,
    cancelText: String,
    confirmCallback: () -> Unit,
    cancelCallback: () -> Unit = {},
) {
    val dialog = PromptDialog(
        this,
        title,
        subTitle,
        confirmText,
        cancelText,
        confirmCallback,
        cancelCallback
    )

    // With back and outside-touch dismissal off, cancelCallback runs only when the cancel button
    // is tapped.
    XPopup.Builder(this)
        .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
        .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .asCustom(dialog)
        .show()
}
