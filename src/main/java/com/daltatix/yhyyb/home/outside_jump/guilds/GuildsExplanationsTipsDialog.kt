/*
 * Builds a full-screen centred popup that explains guilds and offers two choices. The static
 * show() configures the popup library and shows it. onCreate then renders the HTML info text and
 * wires create, join and close. Create and join notify the Callback before dismissing, while close
 * only dismisses.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.method.ScrollingMovementMethod
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogGuildsExplanationsTipsBinding
import unnamed.HiddenColor
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class GuildsExplanationsTipsDialog(
    context: Context, private val info: String, private val callback: Callback
) : CenterPopupView(context) {

    companion object {
        fun show(context: Context, info: String, callback: Callback) {
            XPopup.Builder(context)
                .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(GuildsExplanationsTipsDialog(context, info, callback)).show()
        }
    }

    /**
     * Returning the screen size lets the popup use the whole screen instead of the library's
     * default size limit.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        // contentView is inflated from getImplLayoutId(), so this bind depends on that layout.
        val binding = DialogGuildsExplanationsTipsBinding.bind(contentView)
        binding.tvInfo.text = Html.fromHtml(info)
        // Lets tvInfo scroll by itself when the HTML text is taller than the view.
        binding.tvInfo.movementMethod = ScrollingMovementMethod.getInstance()
        ClickUtils.applySingleDebouncing(binding.tvCreate) {
            callback.onCreateClick()
            dismiss()
        }
        ClickUtils.applySingleDebouncing(binding.tvJoin) {
            callback.onJoinClick()
            dismiss()
        }
        // Unlike the two action buttons, this tap is not debounced and sends no callback.
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_guilds_explanations_tips
    }

    interface Callback {
        fun onCreateClick()
        fun onJoinClick()
    }
}
