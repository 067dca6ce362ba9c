/*
 * Shows a full-screen popup with the current speed-pass level, its time, and the best record and
 * rank, offering to continue or to reset. A companion-held weak reference tracks the most recently
 * shown dialog, so show4 closes the previous one before showing a new one, and the buttons close
 * it through dismissWeakDialog. Resetting takes two steps: tvReset swaps clReset for clConfirm,
 * tvConfirmCancel swaps them back, and tvConfirmConfirm sends the reset request behind a loading
 * indicator and the isReseting guard. On success callback.onConfirm runs and the dialog closes; on
 * failure only a toast appears and the dialog stays open. Continue calls callback.onCancel and
 * then closes.
 */
package com.daltatix.yhyyb.game.bussiness.container.speed.pass

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogSpeedPass1Binding
import com.yao.guang.adsource.mediatomsource.GameRequest
import com.yao.guang.adsource.mediatomsource.GameRequestRepository
import com.yao.guang.adsource.mediatomsource.LoadingHelper
import com.yao.guang.adsource.mediatomsource.SpeedPassCallback
import com.yao.guang.adsource.mediatomsource.SpeedPassInfo
import com.yao.guang.adsource.mediatomsource.StringResolver
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class GameSpeedPass1Dialog(
    context: Context,
    private val gameRequest: GameRequest,
    private val speedPassInfo: SpeedPassInfo,
    private val callback: SpeedPassCallback
) : FullScreenPopupView(context) {

    companion object {
        /**
         * get() returns null once the view has been collected; dismissWeakDialog then only clears
         * the reference.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        /**
         * The reference is cleared after the dismiss attempt, so a second call returns at the null
         * check and does nothing.
         */
        fun dismissWeakDialog() {
            if (weakDialog == null) {
                return
            }
            weakDialog?.get()?.let {
                it.dismiss()
            }
            weakDialog = null
        }

        fun show4(
            context: Context,
            gameRequest: GameRequest,
            speedPassInfo: SpeedPassInfo,
            callback: SpeedPassCallback
        ) {
            // Closes any dialog still tracked before a new one is built, so at most one is
            // referenced at a time.
            if (weakDialog != null) {
                dismissWeakDialog()
            }
            val view = GameSpeedPass1Dialog(context, gameRequest, speedPassInfo, callback)
            XPopup.Builder(context)
                .shadowBgColor(Color.parseColor(StringResolver.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(view)
                .show()
            // Stored after show() so later dismissWeakDialog calls from the buttons or the reset
            // result target this instance.
            weakDialog = WeakReference<BasePopupView>(view)
        }
    }

    /**
     * Set just before the reset request and cleared first thing in onResult, whatever the outcome,
     * so a second confirm tap while a request is pending is ignored and a retry is possible after
     * it returns.
     */
    private var isReseting: Boolean = false

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_speed_pass_1
    }

    override fun onCreate() {
        super.onCreate()
        with(WanGameBusinessDialogSpeedPass1Binding.bind(contentView)) {
            SpanUtils.with(tvLevel)
                .append("${speedPassInfo.currentPass?.levelName ?: ""}")
                .setFontSize(32, true)
                .setBold()
                .append(StringResolver.decode(""))
                .setFontSize(14, true)
                .setBold()
                .create()
            SpanUtils.with(tvLevel)
                .append("${speedPassInfo.currentPass?.levelName ?: ""}")
                .setFontSize(32, true)
                .setBold()
                .append(StringResolver.decode(""))
                .setFontSize(14, true)
                .setBold()
                .create()
            // A missing current pass or cost time formats as 0 milliseconds through millis2String.
            SpanUtils.with(tvTime)
                .append(TimeUtils.millis2String(speedPassInfo.currentPass?.costTime?:0, StringResolver.decode("")))
                .setFontSize(32, true)
                .setBold()
                .append(StringResolver.decode(""))
                .setFontSize(14, true)
                .setBold()
                .append(TimeUtils.millis2String(speedPassInfo.currentPass?.costTime?:0, StringResolver.decode("")))
                .setFontSize(32, true)
                .setBold()
                .append(StringResolver.decode(""))
                .setFontSize(14, true)
                .setBold()
                .create()
            // Without a best record the rank text is cleared; with a record but a null rank a
            // fixed text is shown, otherwise a prefix followed by the rank number.
            if (speedPassInfo.bestRecord != null) {
                tvBest.text = StringResolver.decode("") + TimeUtils.millis2String(speedPassInfo.bestRecord?.costTime ?: 0, StringResolver.decode(""))
                val rank = speedPassInfo.bestRecord?.rank
                tvRank.text = if (rank == null) StringResolver.decode("") else StringResolver.decode("") + rank
            } else {
                tvBest.text = StringResolver.decode("")
                tvRank.text = ""
            }
            // onCancel runs before the dialog is dismissed.
            ClickUtils.applySingleDebouncing(tvContinue) {
                callback.onCancel()
                dismissWeakDialog()
            }
            // Only reveals the confirm panel; no request is made until tvConfirmConfirm is tapped.
            ClickUtils.applySingleDebouncing(tvReset) {
                clReset.visibility = View.GONE
                clConfirm.visibility = View.VISIBLE
            }
            tvConfirmCancel.setOnClickListener {
                clConfirm.visibility = View.GONE
                clReset.visibility = View.VISIBLE
            }
            // Debouncing stops rapid double taps; isReseting in restartSpeedPass also covers taps
            // after the debounce window while the request is still pending.
            ClickUtils.applySingleDebouncing(tvConfirmConfirm) {
                restartSpeedPass()
            }
        }
    }

    private fun restartSpeedPass() {
        if (isReseting) {
            return
        }
        LoadingHelper.showLoading()
        isReseting = true
        // When there is no current pass, the request is still sent, with passId -1.
        GameRequestRepository.resetSpeedPass(speedPassInfo.currentPass?.passId ?: -1, object : GameRequestRepository.RequestCallback<Boolean> {
            override fun onResult(success: Boolean, data: Boolean, msg: String?, errorType: String?) {
                isReseting = false
                LoadingHelper.hideLoading()
                // Only success is read; data, msg and errorType are ignored. On failure the
                // confirm panel stays visible so the user can try again.
                if (success) {
                    ToastUtils.showShort(StringResolver.decode(""))
                    callback.onConfirm()
                    dismissWeakDialog()
                } else {
                    ToastUtils.showShort(StringResolver.decode(""))
                }
            }
        })
    }
}
