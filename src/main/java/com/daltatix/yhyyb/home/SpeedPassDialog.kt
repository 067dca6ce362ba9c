/*
 * Shows a full-screen promotional popup that plays an animation loaded from a URL once and offers
 * close and enter targets. The companion tracks the single open instance through a weak reference:
 * show() replaces any earlier popup, and dismissCurrent() closes it. Enter calls onConfirm,
 * dismisses, then sends an analytics event. Every dismissal ends in onDismiss. Each display is
 * recorded both as a full-screen show and as a general speed pass show.
 */
package com.daltatix.yhyyb.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogSpeedPassBinding
import com.yao.guang.adsource.mediatomsource.AnalyticsEvent
import com.yao.guang.adsource.mediatomsource.PopupShowRecorder
import com.yao.guang.adsource.mediatomsource.StringResolver
import java.lang.ref.WeakReference
import unnamed.HiddenColor

@SuppressLint("ViewConstructor")
class SpeedPassDialog(
    context: Context,
    private val picUrl: String,
    private val callback: Callback2
) : FullScreenPopupView(context) {

    interface Callback2 {
        fun onConfirm()
        fun onDismiss()
    }

    companion object {

        /**
         * Only one popup is tracked, so a second show() dismisses the first before replacing the
         * reference.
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
         * Back press and outside touch are switched off, so the popup ends only through its
         * buttons or dismissCurrent.
         */
        fun show(context: Context, picUrl: String, callback: Callback2) {
            if (weakDialog != null) {
                dismissCurrent()
            }
            val dialog = SpeedPassDialog(context, picUrl, callback)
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
        return R.layout.dialog_speed_pass
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        // Fires on every close path, including after onConfirm when enter was tapped.
        callback.onDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()

        // Both counters are increased: the full-screen one is specific to this popup, and the
        // general one is shared with SpeedPass2Dialog.
        PopupShowRecorder.getInstance().recordSpeedPassFullShown()
        PopupShowRecorder.getInstance().recordSpeedPassShown()

        AnalyticsEvent.create(StringResolver.resolve(""))
            .put(StringResolver.resolve(""), StringResolver.resolve(""))
            .send()
    }

    override fun onCreate() {
        super.onCreate()
        val binding = DialogSpeedPassBinding.bind(contentView)

        binding.ivBg.apply {
            setAnimationFromUrl(StringResolver.resolve(""))
            // With repeatCount 0 the animation plays once with no repeat.
            repeatCount = 0
            playAnimation()
        }

        binding.ivClose.setOnClickListener {
            dismissCurrent()
        }
        // Debounced so a quick double tap cannot confirm twice; the tap target is vEnter rather
        // than an image.
        ClickUtils.applySingleDebouncing(binding.vEnter) {
            callback.onConfirm()
            dismissCurrent()
            AnalyticsEvent.Builder(StringResolver.resolve(""))
                .put(StringResolver.resolve(""), StringResolver.resolve(""))
                .put(StringResolver.resolve(""), StringResolver.resolve(""))
                .send()
        }
    }
}
