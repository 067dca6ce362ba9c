/*
 * Shows a centered promotional popup that cannot be closed by back press or outside touch, loads a
 * header image and up to three game icons with names, and pulses its enter button. The companion
 * keeps a weak reference to one open instance, so show() first dismisses any earlier popup and
 * dismissCurrent() can close it from anywhere. Tapping enter calls onConfirm, dismisses, then
 * sends an analytics event. Every dismissal ends in doAfterDismiss, which stops the pulse and
 * calls onDismiss, while doAfterShow records the display and sends a show event.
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
import com.daltatix.yhyyb.databinding.DialogSpeedPass2Binding
import com.yao.guang.adsource.mediatomsource.AnalyticsEvent
import com.yao.guang.adsource.mediatomsource.ImageLoader
import com.yao.guang.adsource.mediatomsource.PopupShowRecorder
import com.yao.guang.adsource.mediatomsource.SpeedPassPopBean
import com.yao.guang.adsource.mediatomsource.StringResolver
import java.lang.ref.WeakReference
import unnamed.HiddenColor

/**
 * The suppression is needed because the view takes a bean and a callback in its constructor
 * instead of the standard View constructors, so it can only be built in code.
 */
@SuppressLint("ViewConstructor")
class SpeedPass2Dialog(
    context: Context,
    private val speedPassPopBean: SpeedPassPopBean,
    private val callback: Callback2
) : CenterPopupView(context) {

    /**
     * Held so doAfterDismiss can cancel the endless pulse started in onCreate; it stays null until
     * onCreate runs.
     */
    private var enterScaleAnim: ValueAnimator? = null

    /**
     * onConfirm fires only from the enter button, before dismissal starts; onDismiss fires after
     * every dismissal, so a confirm produces both calls in that order.
     */
    interface Callback2 {
        fun onConfirm()
        fun onDismiss()
    }

    companion object {

        /**
         * Weak so the companion does not keep the view and its Context alive; if the view is
         * already collected, dismissCurrent only clears the field.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        /**
         * 关闭当前窗口
         */
        fun dismissCurrent() {
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        /**
         * The popup can close only through its close or enter button or dismissCurrent, because
         * back press and outside touch are switched off.
         */
        fun show(context: Context, bean: SpeedPassPopBean, callback: Callback2) {
            if (weakDialog != null) {
                dismissCurrent()
            }
            val dialog = SpeedPass2Dialog(context, bean, callback)
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(HiddenColor.parse(StringResolver.resolve("")))
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(dialog)
                .show()
            weakDialog = WeakReference(dialog)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_speed_pass_2
    }

    /**
     * Both limits are set to the full screen size, so the layout is not capped below the screen
     * bounds.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    /**
     * Runs after every close path; cancelling the animator stops its listener from scaling a view
     * that is gone.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        enterScaleAnim?.cancel()
        callback.onDismiss()
    }

    override fun onCreate() {
        super.onCreate()
        val binding = DialogSpeedPass2Binding.bind(contentView)

        ImageLoader.load(binding.ivRedBag, StringResolver.resolve(""))

        // Slots are filled by position: only indexes 0 to 2 map to views, so a fourth game is
        // ignored, and with fewer than three games the unused slots keep their layout defaults.
        speedPassPopBean.gameList.forEachIndexed { index, game ->
            when (index) {
                0 -> {
                    ImageLoader.load(binding.ivGame1, game.iconUrl)
                    binding.tvGame1.text = game.productName
                }

                1 -> {
                    ImageLoader.load(binding.ivGame2, game.iconUrl)
                    binding.tvGame2.text = game.productName
                }

                2 -> {
                    ImageLoader.load(binding.ivGame3, game.iconUrl)
                    binding.tvGame3.text = game.productName
                }
            }
        }

        binding.ivClose.setOnClickListener {
            dismissCurrent()
        }

        // Debounced so a quick double tap cannot call onConfirm twice; onConfirm runs before the
        // dismissal, and the event is sent after it.
        ClickUtils.applySingleDebouncing(binding.ivEnter) {
            callback.onConfirm()
            dismissCurrent()
            AnalyticsEvent.Builder(StringResolver.resolve(""))
                .put(StringResolver.resolve(""), StringResolver.resolve(""))
                .put(StringResolver.resolve(""), StringResolver.resolve(""))
                .send()
        }

        // Pulses the enter button from scale 1.0 to 1.08 over 500 ms and back again, repeating
        // until doAfterDismiss cancels it.
        enterScaleAnim = ValueAnimator.ofFloat(1f, 1.08f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 500L
            addUpdateListener {
                // Falls back to 1f, the normal size, if the animated value is not a Float.
                val value = it.animatedValue as? Float ?: 1f
                binding.ivEnter.scaleX = value
                binding.ivEnter.scaleY = value
            }
            start()
        }
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // This counter is also increased by SpeedPassDialog, so it counts shows of both speed pass
        // popups.
        PopupShowRecorder.getInstance().recordSpeedPassShown()

        AnalyticsEvent.create(StringResolver.resolve(""))
            .put(StringResolver.resolve(""), StringResolver.resolve(""))
            .send()
    }
}
