/*
 * A full-screen centered popup with a looping remote animation, a close button and a pulsing enter
 * button. The companion holds a weak reference to the last shown dialog, so show() first dismisses
 * any earlier one, and dismissDialog() both dismisses it and clears the reference. The close and
 * enter buttons both go through dismissDialog, which leads to doAfterDismiss: it stops the pulse
 * and calls callback.onDismiss. The enter button calls onConfirm before that. doAfterShow reports
 * the display to the tracking and analytics helpers.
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
import com.lxj.xpopup.enums.PopupAnimation
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogBrandPageBinding
import com.yao.guang.adsource.mediatomsource.AnalyticsEvent
import com.yao.guang.adsource.mediatomsource.StringDecoder
import com.yao.guang.adsource.mediatomsource.TrackManager
import java.lang.ref.WeakReference
import unnamed.HiddenColor

@SuppressLint("ViewConstructor")
class BrandPageDialog(
    context: Context,
    private val callback: Callback
) : CenterPopupView(context) {

    private var enterScaleAnim: ValueAnimator? = null

    companion object {
        /**
         * Held weakly so the companion does not keep a dismissed view alive.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun dismissDialog() {
            weakDialog?.get()?.dismiss()
            // Cleared even when the referent was already collected, so the next show starts fresh.
            weakDialog = null
        }

        fun show(context: Context, callback: Callback) {
            if (weakDialog != null) {
                dismissDialog()
            }

            BrandPageDialog(context, callback)
                .run {
                    // Back press and outside touches are disabled, so only the two buttons inside
                    // the dialog can close it.
                    XPopup.Builder(context)
                        .dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false)
                        .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .asCustom(this)
                        .show()
                    // Stored only after show() returns, so a later show or dismissDialog reaches
                    // this instance.
                    weakDialog = WeakReference(this)
                }
        }
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // The pulse repeats forever, so it must be cancelled here or it would keep rescaling the
        // button after dismissal.
        enterScaleAnim?.cancel()
        // Runs on every dismissal, including the one after confirm.
        callback.onDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        TrackManager.getInstance().trackBrandPageShow()
        AnalyticsEvent
            .create(StringDecoder.decode(""))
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

    override fun getImplLayoutId(): Int = R.layout.dialog_brand_page

    override fun onCreate() {
        super.onCreate()

        DialogBrandPageBinding.bind(contentView).apply {
            laAnimation.apply {
                setAnimationFromUrl(StringDecoder.decode(""))
                repeatCount = ValueAnimator.INFINITE
                playAnimation()
            }

            ivClose.setOnClickListener {
                dismissDialog()
            }

            // Debounced so rapid taps cannot call onConfirm twice.
            ClickUtils.applySingleDebouncing(ivEnter) {
                // onConfirm runs before dismissal starts, so the callback sees onConfirm and then,
                // later, onDismiss.
                callback.onConfirm()
                dismissDialog()
                AnalyticsEvent
                    .Builder(StringDecoder.decode(""))
                    .put(StringDecoder.decode(""), StringDecoder.decode(""))
                    .track()
            }
            // Scales from 1 to 1.08 and back every 500 ms each way, a full pulse taking one
            // second.
            enterScaleAnim = ValueAnimator.ofFloat(1f, 1.08f).apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                duration = 500L
                addUpdateListener {
                    // Falls back to 1f, the unscaled size, if the value is not a Float.
                    val animatedValue = it.animatedValue as? Float ?: 1f
                    ivEnter.apply {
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
