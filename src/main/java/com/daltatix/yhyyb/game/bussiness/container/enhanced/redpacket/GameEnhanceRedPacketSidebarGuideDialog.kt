/*
 * Shows a full-screen guide over the red-packet sidebar entry. The caller passes the entry's
 * on-screen location, and onCreate uses its y value to move the guide's entry image so it sits at
 * the same height. Showing the popup records a flag in GameBusinessPrefs. A tap anywhere on the
 * content dismisses it, and the callback's onDismiss runs only after the dismissal has finished.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketSidebarGuideBinding
import unnamed.BaseCallback
import unnamed.GameBusinessPrefs
import unnamed.HiddenColor
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class GameEnhanceRedPacketSidebarGuideDialog(
    context: Context, private val enterLocationOnScreen: IntArray, private val callback: BaseCallback
) : FullScreenPopupView(context) {

    companion object {

        /**
         * Builds the popup with outside-touch dismissal and the shadow background both turned off,
         * so the content's own click listener is the only way to close it.
         */
        fun show(
            context: Context, enterLocationOnScreen: IntArray, callback: BaseCallback
        ) {
            val dialog = GameEnhanceRedPacketSidebarGuideDialog(
                context, enterLocationOnScreen, callback
            )
            XPopup.Builder(context).dismissOnTouchOutside(false).hasShadowBg(false)
                .navigationBarColor(HiddenColor.parse(StringDecoder.decode(""))).asCustom(
                    dialog
                ).show()
        }
    }

    /**
     * Runs after the dismiss has completed, so the caller's onDismiss never fires while the guide
     * is still on screen.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        callback.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_enhanced_redpacket_sidebar_guide
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Written in doAfterShow, so the flag is set only once the guide has actually been
        // displayed.
        GameBusinessPrefs.setDefaultStateTrue()
    }

    override fun onCreate() {
        super.onCreate()
        val binding = WanGameBusinessDialogEnhancedRedpacketSidebarGuideBinding.bind(contentView)
        // Index 1 of the location is the entry's y position on screen
        (binding.ivEnter.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            // getOrNull falls back to 0 when the array has fewer than two entries, which leaves
            // the image at the top of the layout.
            it.topMargin = enterLocationOnScreen.getOrNull(1) ?: 0
            binding.ivEnter.layoutParams = it
        }
        // Because outside touches are disabled, this listener on the whole content view is what
        // lets the user close the guide.
        contentView.setOnClickListener {
            dismiss()
        }
    }
}
