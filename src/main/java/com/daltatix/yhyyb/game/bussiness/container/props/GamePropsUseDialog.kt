/*
 * Shows a full-screen centred XPopup that asks the player whether to use one of their game props,
 * and reports the choice through a BaseCallback and to EventTracker. The companion object tracks
 * the last dialog it showed: showDialog closes any dialog still referenced before it builds a new
 * one, and all three button handlers close through dismissDialog. The close and cancel buttons
 * call onCancel, and the confirm button calls onConfirm and logs an event. Once the popup has
 * finished dismissing, onDismiss follows.
 */
package com.daltatix.yhyyb.game.bussiness.container.props

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogPropsUseBinding
import org.json.JSONObject
import java.lang.ref.WeakReference
import unnamed.BaseCallback
import unnamed.CardInfo
import unnamed.EventTracker
import unnamed.HiddenColor
import unnamed.PropsItem
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class GamePropsUseDialog(
    context: Context,
    private val gameRequest: CardInfo,
    private val currentGameStartLevel: Int,
    private val gamePropsPos: List<PropsItem>,
    private val callback: BaseCallback
) :
    CenterPopupView(context) {
    companion object {


        /**
         * Held weakly so the companion does not keep the popup or its context alive; null when no
         * dialog is tracked.
         */
        private var weakDialog: WeakReference<BasePopupView?>? = null

        /**
         * Dismisses whatever popup the reference still points at and then clears it; does nothing
         * when no dialog was shown or the popup has already been collected.
         */
        fun dismissDialog() {
            if (weakDialog == null) {
                return
            }
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        fun showDialog(
            context: Context,
            gameRequest: CardInfo,
            currentGameStartLevel: Int,
            gamePropsPos: List<PropsItem>,
            callback: BaseCallback
        ) {
            // Closing the old dialog first keeps only one on screen, and the old dialog's
            // doAfterDismiss still calls onDismiss on its own callback.
            weakDialog?.let {
                dismissDialog()
            }
            weakDialog =
                XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                    .asCustom(
                        GamePropsUseDialog(
                            context,
                            gameRequest,
                            currentGameStartLevel,
                            gamePropsPos,
                            callback
                        )
                    )
                    .show()
                    .let { WeakReference(it) }
        }
    }

    private var binding: WanGameBusinessDialogPropsUseBinding? = null

    override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_props_use

    override fun getMaxWidth(): Int = ScreenUtils.getScreenWidth()

    override fun getMaxHeight(): Int = ScreenUtils.getScreenHeight()

    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogPropsUseBinding.bind(contentView)

        // The subtitle ends with the number of props passed in, so three items give a text ending
        // in 3.
        binding?.tvSubTitle?.text= StringDecoder.decode("")+gamePropsPos.size+""

        binding?.let { binding ->
            binding.ivClose.setOnClickListener() {
                callback.onCancel()
                dismissDialog()
            }
            // Debounced so that a fast double tap cannot call onConfirm twice; the event is built
            // after dismissal from fields this instance still holds.
            ClickUtils.applySingleDebouncing(binding.ivConfirmBtn) {
                callback.onConfirm()
                dismissDialog()
                val prop=JSONObject()
                prop.put(StringDecoder.decode(""), StringDecoder.decode(""))
                prop.put(StringDecoder.decode(""), currentGameStartLevel)
                prop.put(StringDecoder.decode(""), StringDecoder.decode(""))
                prop.put(StringDecoder.decode(""), gameRequest.name)
                prop.put(StringDecoder.decode(""), gameRequest.tag)
                EventTracker.track(StringDecoder.decode(""),prop)
            }
            binding.ivCancelBtn.setOnClickListener() {
                callback.onCancel()
                dismissDialog()
            }
        }
    }





    /**
     * Runs after any dismissal, so onDismiss comes after onCancel or onConfirm; it also fires when
     * a newer showDialog closes this dialog.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        callback.onDismiss()
    }

    /**
     * Logs a display event with the starting level and the game's name and tag once the popup is
     * visible.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        val prop=JSONObject()
        prop.put(StringDecoder.decode(""), StringDecoder.decode(""))
        prop.put(StringDecoder.decode(""), currentGameStartLevel)
        prop.put(StringDecoder.decode(""), gameRequest.name)
        prop.put(StringDecoder.decode(""), gameRequest.tag)
        EventTracker.track(StringDecoder.decode(""),prop)
    }
}
