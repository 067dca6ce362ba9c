/*
 * Shows a full-screen XPopup dialog with the current task's reward, split into a count item and a
 * cash item, and hides each item whose value is zero or missing. The companion show14 builds the
 * dialog and shows it; back presses and outside touches do not close it. onCreate binds the layout
 * and sets up the debounced button, which calls callback.onConfirm, dismisses the dialog and then
 * sends a JSON map to EventTracker.track. doAfterShow sends a similar map once the dialog is
 * visible, and every dismissal ends in callback.onDismiss through doAfterDismiss.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketProcess2Binding
import org.json.JSONObject
import unnamed.BaseCallback
import unnamed.CardInfo
import unnamed.EventTracker
import unnamed.HiddenColor
import unnamed.KoinLookup
import unnamed.StringDecoder
import unnamed.TaskProgress

@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketProcess2Dialog(
    context: Context,
    private val gameRequest: CardInfo,
    private val curGameTaskReward: TaskProgress,
    private val preGameTaskReward: TaskProgress,
    private val curTaskValue: String,
    private val callback: BaseCallback,
) : FullScreenPopupView(context) {

    /**
     * Stays null until onCreate binds it, so the ?.run block does nothing if the binding is
     * missing.
     */
    private var binding: WanGameBusinessDialogEnhancedRedpacketProcess2Binding? = null

    /**
     * Caps the popup at the full screen size, so the dialog can cover the whole display.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_enhanced_redpacket_process_2
    }

    override fun onCreate() {
        super.onCreate()
        // Binds to contentView, which holds the layout from getImplLayoutId, so this must run
        // after super.onCreate has inflated it.
        binding = WanGameBusinessDialogEnhancedRedpacketProcess2Binding.bind(contentView)
        binding?.run {
            // A null reward or null count becomes 0 and hides the item; a count of 3 shows the
            // title "+3".
            val rewardCount = curGameTaskReward.reward?.count ?: 0
            if (rewardCount == 0) {
                redBagReceiveItem.visibility = GONE
            } else {
                redBagReceiveItem.visibility = VISIBLE
                redBagReceiveItem.setPicture(StringDecoder.decode(""))
                redBagReceiveItem.setTitle("+$rewardCount")
                redBagReceiveItem.setSubTitle(StringDecoder.decode(""))
            }

            val rewardAmount = curGameTaskReward.reward?.amount ?: 0.0
            // Compares the amount exactly with 0.0. A nonzero amount uses Double's text form, so
            // 1.5 shows "+1.5" and 2.0 shows "+2.0".
            if (rewardAmount == 0.0) {
                cashReceiveItem.visibility = GONE
            } else {
                cashReceiveItem.visibility = VISIBLE
                cashReceiveItem.setPicture(StringDecoder.decode(""))
                cashReceiveItem.setTitle("+$rewardAmount")
                cashReceiveItem.setSubTitle(StringDecoder.decode(""))
            }

            // Debouncing drops repeated taps within the debounce window, so a fast double tap does
            // not call onConfirm twice.
            ClickUtils.applySingleDebouncing(ivRequestBtn) {
                // onConfirm runs before dismiss, and dismiss later leads to doAfterDismiss, so a
                // button close reaches the callback as confirm first and dismiss second.
                callback.onConfirm()
                dismiss()
                val map = JSONObject().apply {
                    put(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )

                    put(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )

                    put(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )

                    // Uses the same null fallbacks as the displayed items, so the sent values
                    // match what the user saw.
                    put(
                        StringDecoder.decode(""),
                        curGameTaskReward.reward?.count ?: 0
                    )

                    put(
                        StringDecoder.decode(""),
                        curGameTaskReward.reward?.amount ?: 0.0
                    )

                    put(StringDecoder.decode(""), curGameTaskReward.progress)

                    put(StringDecoder.decode(""), gameRequest.name)

                    put(StringDecoder.decode(""), gameRequest.tag)

                }
                // Runs after dismiss has been requested; the map reads only constructor values,
                // which dismissal does not change.
                EventTracker.track(StringDecoder.decode(""), map)
            }
        }
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Looks up a scope keyed by the context's string form and calls play only when a scope is
        // found; a null result skips it.
        KoinLookup.findScope(context.toString())?.play()
        // Built the same way as the button's map, from the same reward and card fields, but sent
        // each time the dialog finishes showing.
        val map = JSONObject().apply {
            put(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )

            put(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )

            put(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )

            put(
                StringDecoder.decode(""),
                curGameTaskReward.reward?.count ?: 0
            )

            put(
                StringDecoder.decode(""),
                curGameTaskReward.reward?.amount ?: 0.0
            )

            put(StringDecoder.decode(""), curGameTaskReward.progress)

            put(StringDecoder.decode(""), gameRequest.name)

            put(StringDecoder.decode(""), gameRequest.tag)
        }
        EventTracker.track(StringDecoder.decode(""), map)
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Runs after every dismissal, whether it comes from the button or from a direct dismiss
        // call.
        callback.onDismiss()
    }

    companion object {
        /**
         * isDestroyOnDismiss releases the popup after it closes, so each call builds a fresh
         * dialog instead of reusing an old one.
         */
        fun show14(
            context: Context,
            gameRequest: CardInfo,
            curGameTaskReward: TaskProgress,
            preGameTaskReward: TaskProgress,
            curTaskValue: String,
            callback: BaseCallback,
        ) {
            GameEnhancedRedPacketProcess2Dialog(
                context,
                gameRequest,
                curGameTaskReward,
                preGameTaskReward,
                curTaskValue,
                callback
            ).let {
                XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(it)
                    .show()
            }
        }
    }
}
