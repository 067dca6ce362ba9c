/*
 * Shows a centred confirmation popup for using the ad card held by one PropsItem, and redeems that
 * card through GameApi when the user confirms. The companion object keeps the open instance only
 * through a weak reference, and show() closes any earlier instance before building a new one. A
 * successful redemption reports the returned number to Callback.onUsed and closes the popup.
 * Cancel reports onCancel and closes it. Each dismissal then ends in callback.onDismiss from
 * doAfterDismiss.
 */
package com.daltatix.yhyyb.game.bussiness.container.props

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogAdcardPropsUseBinding
import java.lang.ref.WeakReference
import org.json.JSONObject
import unnamed.AdManager
import unnamed.BaseCallback
import unnamed.EventTracker
import unnamed.GameApi
import unnamed.HiddenColor
import unnamed.PropsItem
import unnamed.StringDecoder
import unnamed.showToast

@SuppressLint("ViewConstructor")
class GameAdCardPropsUseDialog(

    context: Context,

    private val gameAppId: String = "",

    private val gameAppName: String = "",

    private val gamePropsPo: PropsItem,

    private val callback: Callback,

    ) : CenterPopupView(context) {

    companion object {

        // The dialog currently on screen; showing a new one dismisses it first.
        private var weakDialog: WeakReference<BasePopupView>? = null;

        /**
         * Returns at once when nothing is recorded. It clears the reference even if the popup was
         * already garbage-collected, so the next show() starts from an empty slot.
         */
        fun dismissCurrent() {
            if (weakDialog == null) return
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        fun show(
            context: Context,
            gameAppId: String,
            gameAppName: String,
            gamePropsPo: PropsItem,
            callback: Callback,
        ) {
            if (weakDialog != null) {
                dismissCurrent()
            }
            // Back press and outside touches are both disabled, so only the dialog's own buttons
            // or a dismissCurrent() call can close it.
            weakDialog = WeakReference(
                XPopup.Builder(context)
                    .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                    .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                    .asCustom(
                        GameAdCardPropsUseDialog(
                            context,
                            gameAppId,
                            gameAppName,
                            gamePropsPo,
                            callback
                        )
                    )
                    .show()
            )
        }

    }

    /**
     * Assigned in onCreate from the inflated content view, so it must not be read before onCreate
     * has run.
     */
    private lateinit var binding: WanGameBusinessDialogAdcardPropsUseBinding

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_adcard_props_use
    }

    /**
     * Width and height limits equal the screen size, so the popup is bounded only by the screen.
     */
    override fun getMaxWidth(): Int {
        return com.blankj.utilcode.util.ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return com.blankj.utilcode.util.ScreenUtils.getScreenHeight()
    }

    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogAdcardPropsUseBinding.bind(contentView)
        // The title is written only when the props item carries coupon info, with value2 between
        // two decoded strings; otherwise the layout's own text stays.
        gamePropsPo.couponInfo?.let { adCardInto ->
            binding.tvTitle.text = StringDecoder.decode("") + adCardInto.value2 + StringDecoder.decode("")
        }
        // Debouncing stops rapid taps from starting several redemption requests. The click event
        // is tracked on every accepted tap, whatever the redemption result.
        ClickUtils.applySingleDebouncing(binding.tvConfirmBtn) { view ->
            useAdCard()
            JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), gameAppId)
                put(StringDecoder.decode(""), gameAppName)
            }.let {
                EventTracker.track(StringDecoder.decode(""), it)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view as? View)
        }
        // onCancel runs before the dismissal, so listeners receive onCancel first and onDismiss
        // after it.
        binding.tvCancelBtn.setOnClickListener { view ->
            callback.onCancel()
            dismissCurrent()
            SensorsDataAutoTrackHelper.trackViewOnClick(view as? View)
        }
    }

    override fun doAfterShow() {
        super.doAfterShow()

    }

    /**
     * Runs after every dismissal, including the ones that follow onUsed and onCancel.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        callback.onDismiss()
    }

    /**
     * Without coupon info it returns before showing any loading. Loading is hidden first in the
     * result handler on both paths. Success needs both the success flag and a non-null value. On
     * failure the server message, or an empty string, is shown as a toast and the dialog stays
     * open for another try.
     */
    private fun useAdCard() {
        val adCardInto = gamePropsPo.couponInfo ?: return
        AdManager.showLoading()
        GameApi.fetchLong(adCardInto.id, object : GameApi.Callback<Long> {
            override fun onResult(success: Boolean, value: Long?, code: String?, message: String?) {
                AdManager.dismissLoading()
                if (success && value != null) {
                    context.showToast(StringDecoder.decode(""))
                    callback.onUsed(value)
                    dismissCurrent()
                } else {
                    context.showToast(message ?: "")
                }
            }

        })
    }


    /**
     * onCancel and onDismiss, called above, come from BaseCallback; this interface adds only the
     * redemption result.
     */
    interface Callback : BaseCallback {

        fun onUsed(couponId: Long)
    }

}
