/*
 * Builds a full-screen centred popup that tells the user about joining a guild. The static show()
 * sets up the popup library with a shadow colour and a scale animation. onCreate renders the
 * message as HTML and builds the tvTips link. tvGo only closes the popup; tvTips reports
 * onTipsClick first and then closes it.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Html
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogJoinGuildsTipsBinding
import unnamed.HiddenColor
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class GuildsJoinTipsDialog(
    context: Context, private val message: String, private val callback: Callback
) : CenterPopupView(context) {

    companion object {
        fun show(context: Context, message: String, callback: Callback) {
            XPopup.Builder(context)
                .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(GuildsJoinTipsDialog(context, message, callback)).show()
        }
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        val binding = DialogJoinGuildsTipsBinding.bind(contentView)

        // SpanUtils builds coloured, underlined text, and create() sets it on tvTips, replacing
        // whatever text the layout gave it.
        SpanUtils.with(binding.tvTips).append(StringDecoder.decode("")).setForegroundColor(HiddenColor.parse(StringDecoder.decode(""))).setUnderline().create()
        binding.tvSubTitle.text = Html.fromHtml(message)
        // Dismisses without any callback, so the caller gets no notice of this path.
        ClickUtils.applySingleDebouncing(binding.tvGo) {
            dismiss()
        }
        ClickUtils.applySingleDebouncing(binding.tvTips) {
            callback.onTipsClick()
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_join_guilds_tips
    }

    interface Callback {
        fun onTipsClick()
        fun onClose()
    }
}
