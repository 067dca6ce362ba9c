/*
 * A full-screen centered popup showing two remote images, where the second image pulses and acts
 * as the confirm button. As in the brand-page dialog, the companion keeps a weak reference so that
 * only one instance is shown at a time: show() dismisses any earlier one, and dismissDialog()
 * dismisses it and clears the reference. Closing and confirming both end in doAfterDismiss, which
 * cancels the pulse and calls callback.onDismiss. Confirming calls onConfirm first. doAfterShow
 * reports the display to the tracking and analytics helpers.
 */
package com.daltatix.yhyyb.home

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogCplFastMakeBinding
import com.yao.guang.adsource.mediatomsource.AnalyticsEvent
import com.yao.guang.adsource.mediatomsource.StringDecoder
import com.yao.guang.adsource.mediatomsource.TrackManager
import com.yao.guang.adsource.mediatomsource.loadImage
import java.lang.ref.WeakReference
import unnamed.HiddenColor

@SuppressLint("ViewConstructor")
class CPLFastMakeDialog(
    context: Context,
    private val callback: Callback
) : CenterPopupView(context) {

    private var enterScaleAnim: ValueAnimator? = null

    companion object {
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun dismissDialog() {
            // An early return when nothing is held, so a repeated call does nothing.
            if (weakDialog == null) return
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        /**
         * It only reports whether a reference is held, and dismissDialog is what clears it. It
         * does not check whether the popup is visible on screen.
         */
        val isShowing: Boolean
            get() = weakDialog != null

        fun show(
            context: Context,
            callback: Callback
        ) {
            if (weakDialog != null) {
                dismissDialog()
            }

            // The reference wraps the popup view returned by show(). Back press and outside
            // touches are disabled, so only the buttons close it.
            weakDialog = XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                .asCustom(
                    CPLFastMakeDialog(
                        context,
                        callback
                    )
                )
                .show().run(::WeakReference)
        }
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // The pulse is infinite, so cancelling it here stops further scale updates on a dismissed
        // view.
        enterScaleAnim?.cancel()
        // Runs on every dismissal, including the one that follows confirm.
        callback.onDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        TrackManager.getInstance().trackCplPageShow()
        AnalyticsEvent.create(StringDecoder.decode(""))
            .put(StringDecoder.decode(""), StringDecoder.decode(""))
            .track()
    }

    /**
     * The max width and height equal the screen size, so the popup is not capped smaller than the
     * screen.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_cpl_fast_make

    override fun onCreate() {
        super.onCreate()

        DialogCplFastMakeBinding.bind(contentView).apply {
            iv1.loadImage(StringDecoder.decode(""))
            iv2.loadImage(StringDecoder.decode(""))

            ivClose.setOnClickListener {
                dismissDialog()
            }

            // iv2 is both the pulsing image and the confirm target. Debouncing stops rapid taps
            // from firing onConfirm twice, and onConfirm runs before dismissal starts.
            ClickUtils.applySingleDebouncing(iv2) {
                callback.onConfirm()
                dismissDialog()
                AnalyticsEvent
                    .Builder(StringDecoder.decode(""))
                    .put(StringDecoder.decode(""), StringDecoder.decode(""))
                    .put(StringDecoder.decode(""), StringDecoder.decode(""))
                    .track()
            }
            // Scales iv2 from 1 to 1.08 and back every 500 ms each way, a full pulse taking one
            // second.
            enterScaleAnim = ValueAnimator.ofFloat(1f, 1.08f).apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                duration = 500L
                addUpdateListener {
                    // Falls back to 1f, the unscaled size, if the value is not a Float.
                    val animatedValue = it.animatedValue as? Float ?: 1f
                    iv2.apply {
                        scaleX = animatedValue
                        scaleY = animatedValue
                    }
                }
                start()
            }
        }
    }

    interface Callback {

        fun onConfirm()

        fun onDismiss()
    }
}
