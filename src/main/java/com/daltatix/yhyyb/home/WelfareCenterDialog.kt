/*
 * Shows a centered welfare center popup that cannot be closed by back press or outside touch, and
 * whose background image is the tap target. The companion tracks one open instance by weak
 * reference: show() dismisses any earlier popup, and dismissCurrent() closes the current one.
 * Tapping the image calls onConfirm, dismisses, and sends an analytics event, while the close
 * button only dismisses. Every dismissal ends in onDismiss via doAfterDismiss. Unlike the speed
 * pass popups, this one opens with a scale and fade animation and records a welfare center
 * display.
 */
package com.daltatix.yhyyb.home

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
import com.daltatix.yhyyb.databinding.DialogWelfareCenterBinding
import com.yao.guang.adsource.mediatomsource.AnalyticsEvent
import com.yao.guang.adsource.mediatomsource.ImageLoader
import com.yao.guang.adsource.mediatomsource.PopupShowRecorder
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.WelfareCenterBean
import java.lang.ref.WeakReference
import unnamed.HiddenColor

@SuppressLint("ViewConstructor")
class WelfareCenterDialog(
    context: Context, private val bean: WelfareCenterBean, private val callback: Callback2
) : CenterPopupView(context) {

    interface Callback2 {
        fun onConfirm()
        fun onDismiss()
    }

    companion object {

        private var weakDialog: WeakReference<BasePopupView>? = null

        /**
         * 关闭当前窗口
         */
        fun dismissCurrent() {
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        /**
         * Any popup still tracked is dismissed before the new one is built, so at most one is
         * referenced; the reference is stored only after show() is called.
         */
        fun show(context: Context, bean: WelfareCenterBean, callback: Callback2) {
            if (weakDialog != null) {
                dismissCurrent()
            }
            val dialog = WelfareCenterDialog(context, bean, callback)
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(HiddenColor.parse(StringResolver.resolve("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(dialog)
                .show()
            weakDialog = WeakReference(dialog)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_welfare_center
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    /**
     * Called after each dismissal, whether it comes from the close button, the image tap or an
     * outside dismissCurrent call.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        callback.onDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()

        PopupShowRecorder.getInstance().recordWelfareCenterShown()

        AnalyticsEvent.create(StringResolver.resolve(""))
            .put(StringResolver.resolve(""), StringResolver.resolve(""))
            .send()
    }

    override fun onCreate() {
        super.onCreate()
        val binding = DialogWelfareCenterBinding.bind(contentView)

        // The color resource is passed as the placeholder for this image load.
        ImageLoader.load(
            binding.ivBg,
            bean.imageUrl,
            placeholderRes = R.color.color_bg_guide
        )

        binding.ivClose.setOnClickListener {
            dismissCurrent()
        }
        // The background image doubles as the confirm button, and debouncing keeps a quick double
        // tap from confirming twice.
        ClickUtils.applySingleDebouncing(binding.ivBg) {
            callback.onConfirm()
            dismissCurrent()
            AnalyticsEvent.Builder(StringResolver.resolve(""))
                .put(StringResolver.resolve(""), StringResolver.resolve(""))
                .put(StringResolver.resolve(""), StringResolver.resolve(""))
                .send()
        }
    }
}
