/*
 * Shows a popup with up to two reward amounts, then closes it by itself after a short delay.
 * show17 builds the dialog and shows it through XPopup with back press and outside touches turned
 * off. onCreate fills the two reward slots from itemTypes and starts the timer that dismisses the
 * popup. getPopupAnimator supplies an animator that shrinks and fades the content toward the
 * centre of the rectangle in dialogTranslateData. Once dismissal finishes, onDismissWindow is
 * called.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ThreadUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketProcess5Binding
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketRewardItem2
import unnamed.BasePopupAnimator
import unnamed.DialogTranslateData
import unnamed.StringDecoder

/**
 * The constructor takes extra arguments, so the view is built in code, as show17 does, and never
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketProcess5Dialog(
    context: Context,
    private val itemTypes: List<ItemType>,
    private val dialogTranslateData: DialogTranslateData,
    private val onDismissWindow: () -> Unit,
) : CenterPopupView(context) {

    /**
     * Each amount becomes the slot title through a string template, so IntItem(5) shows "5" and
     * DecimalItem(1.0) shows "1.0".
     */
    sealed class ItemType {
        data class IntItem(
            val amount: Int,
        ) : ItemType()

        data class DecimalItem(
            val amount: Double,
        ) : ItemType()
    }

    /**
     * Stays null until onCreate binds the content view.
     */
    private var binding: WanGameBusinessDialogEnhancedRedpacketProcess5Binding? = null

    companion object {
        /**
         * Creates the dialog and shows it at once. The caller learns that it closed only through
         * onDismissWindow.
         */
        fun show17(
            context: Context,
            itemTypes: List<ItemType>,
            dialogTranslateData: DialogTranslateData,
            onDismissWindow: () -> Unit,
        ) {
            val dialog = GameEnhancedRedPacketProcess5Dialog(
                context,
                itemTypes,
                dialogTranslateData,
                onDismissWindow
            )
            // shadowBgColor(0) leaves the backdrop fully transparent, and isDestroyOnDismiss drops
            // the popup after it closes.
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .shadowBgColor(0)
                .asCustom(dialog)
                .show()
        }
    }

    /**
     * This layout must be the one the binding class expects, because onCreate binds contentView
     * with it.
     */
    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_enhanced_redpacket_process_5

    override fun onCreate() {
        super.onCreate()
        val binding =
            WanGameBusinessDialogEnhancedRedpacketProcess5Binding.bind(contentView)
        this.binding = binding
        // Two reward slots; a slot without an item is hidden
        for (index in 0 until 2) {
            if (index == 0) {
                // getOrNull lets a short list fill fewer slots. With one item, receiveItem1 is
                // filled and receiveItem2 is hidden. With an empty list, both slots are hidden,
                // and items past the second are ignored.
                itemTypes.getOrNull(index)?.let { itemType ->
                    setItem(binding.receiveItem1, itemType)
                } ?: run {
                    binding.receiveItem1.visibility = View.GONE
                }
            } else {
                itemTypes.getOrNull(index)?.let { itemType ->
                    setItem(binding.receiveItem2, itemType)
                } ?: run {
                    binding.receiveItem2.visibility = View.GONE
                }
            }
        }
        // Dismisses the popup 1500 ms after creation. With back press and outside touches off,
        // this timer is the only way shown here for the popup to close.
        ThreadUtils.runOnUiThreadDelayed({
            dismiss()
        }, 1500)
    }

    /**
     * Both kinds set the same decoded picture and subtitle and differ only in how the amount is
     * printed.
     */
    private fun setItem(item: EnhancedRedPacketRewardItem2, itemType: ItemType) {
        when (itemType) {
            is ItemType.IntItem -> {
                item.setPicture(StringDecoder.decode(""))
                item.setSubTitle(StringDecoder.decode(""))
                item.setTitle("${itemType.amount}")
            }

            is ItemType.DecimalItem -> {
                item.setPicture(StringDecoder.decode(""))
                item.setSubTitle(StringDecoder.decode(""))
                item.setTitle("${itemType.amount}")
            }

            else -> {
                item.visibility = View.GONE
            }
        }
    }

    /** Shrinks and fades the popup while moving it toward the centre of the target area. */
    class ScaleAlphaAnimator(
        view: View,
        animationDuration: Int,
        animation: PopupAnimation,
        private val translateData: DialogTranslateData,
    ) : BasePopupAnimator(view, animationDuration, animation) {

        override fun initAnimator() {
            // Returns early once the base class reports that it is initialised, so the animation
            // does not start a second time.
            if (isInitialized) return
            // Worked example: left 100 and width 60 give a target centre X of 130. A view at x 20
            // with width 200 has its centre at 120, so toX is 10.
            val viewCenterX = translateData.left + translateData.width / 2
            val viewCenterY = translateData.top + translateData.height / 2
            val pointViewCenterX = targetView.x + targetView.width / 2
            val pointViewCenterY = targetView.y + targetView.height / 2
            val toX: Float = viewCenterX - pointViewCenterX
            val toY: Float = viewCenterY - pointViewCenterY
            // Runs for a fixed 1000 ms, whatever animationDuration is passed in.
            observeAnimator(
                targetView.animate().scaleX(0f).scaleY(0f).translationX(toX)
                    .translationY(toY).alpha(0f).setDuration(1000)
            ).start()
        }
    }

    override fun getPopupAnimator(): ScaleAlphaAnimator {
        return ScaleAlphaAnimator(
            popupContentView,
            getAnimationDuration(),
            PopupAnimation.ScaleAlphaFromCenter,
            dialogTranslateData,
        )
    }

    override fun doAfterShow() {
        super.doAfterShow()
    }

    /**
     * The callback runs after super, so the caller is notified only once dismissal has finished.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        onDismissWindow()
    }

}
