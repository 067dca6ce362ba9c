/*
 * Shows a centered popup sized to the full screen that displays the cash text from a SignInPopBean
 * and pulses its claim button until the popup closes. The companion's show first closes any popup
 * it still references. It then builds the dialog through XPopup with outside-touch and back-press
 * dismissal turned off, and keeps a weak reference so that dismissDialog can close the popup
 * later. In onCreate the dialog starts the pulse and wires the close and claim buttons. In
 * doAfterShow it refreshes config and sends an exposure event. In doAfterDismiss it cancels the
 * pulse and reports onDismiss to the ActionListener.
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
import com.daltatix.yhyyb.databinding.DialogEnhanceRedPacketDailyCashBinding
import com.yao.guang.adsource.mediatomsource.AnalyticsEvent
import com.yao.guang.adsource.mediatomsource.AppConfigManager
import com.yao.guang.adsource.mediatomsource.SignInPopBean
import com.yao.guang.adsource.mediatomsource.StringResolver
import java.lang.ref.WeakReference
import unnamed.HiddenColor

/**
 * 每日签到增强红包现金弹窗
 *
 * @param signInPopBean 数据对象
 * @param callback 回调事件
 */
@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketDailyCashDialog(
    context: Context,
    private val signInPopBean: SignInPopBean,
    private val callback: ActionListener
) :
    CenterPopupView(context) {

    /**
     * Kept so that doAfterDismiss can cancel the pulse; the animator repeats forever and would
     * keep scaling ivGo after the popup is gone.
     */
    private var goScaleAnim: ValueAnimator? = null

    /**
     * 弹窗销毁后，进行回调
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        goScaleAnim?.cancel()
        // The listener hears onDismiss whenever this popup finishes dismissing, so the claim
        // button leads to onConfirm first and onDismiss later.
        callback.onDismiss()
    }

    /**
     * 弹窗显示后回调
     */
    override fun doAfterShow() {
        super.doAfterShow()
        AppConfigManager.getInstance().refreshConfig()
        // 曝光事件
        AnalyticsEvent
            .create(StringResolver.resolve(""))
            .addParam(StringResolver.resolve(""), StringResolver.resolve(""))
            .send()
    }

    /**
     * 获取弹窗最大宽度
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    /**
     * 获取弹窗最大高度
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    /**
     * 获取弹窗布局
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_enhance_red_packet_daily_cash
    }

    /**
     * 弹窗创建后，进行UI处理
     */
    override fun onCreate() {
        super.onCreate()

        val bind = DialogEnhanceRedPacketDailyCashBinding.bind(contentView)

        // 设置红包数字
        bind.tvCash.text = signInPopBean.cashText

        // 缩放动画
        val animator = ValueAnimator.ofFloat(1f, 1.05f)
        // The scale runs between 1.0 and 1.05 and reverses each time, so with 500 ms per pass one
        // grow-and-shrink cycle takes 1000 ms.
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 500
        animator.addUpdateListener {
            // Falls back to 1f, the normal size, if the animated value is not a Float.
            val animatedValue: Float = it.animatedValue as? Float ?: 1f
            bind.ivGo.scaleX = animatedValue
            bind.ivGo.scaleY = animatedValue
        }
        animator.start()
        goScaleAnim = animator

        // 关闭按钮
        bind.ivClose.setOnClickListener {
            dismissDialog()
        }

        // 领现金按钮
        ClickUtils.applySingleDebouncing(bind.ivGo) {
            // 回调事件
            callback.onConfirm()
            // onConfirm runs before the popup is closed, so the listener acts while the dialog is
            // still on screen.
            dismissDialog()
            // 点击事件
            AnalyticsEvent
                .create(StringResolver.resolve(""))
                .addParam(StringResolver.resolve(""), StringResolver.resolve(""))
                .send()
        }
    }

    /**
     * 点击回调事件
     */
    interface ActionListener {
        /**
         * 确认事件
         */
        fun onConfirm()

        /**
         * 销毁事件
         */
        fun onDismiss()
    }

    // 弹窗引用
    companion object {

        // 弹窗引用
        private var weakDialog: WeakReference<BasePopupView>? = null

        /**
         * 移除弹窗
         */
        fun dismissDialog() {
            // Dismisses only if the referenced popup still exists, and clears the reference either
            // way, so a later show starts fresh.
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        /**
         * 显示弹窗
         */
        fun show(context: Context, signInPopBean: SignInPopBean, callback: ActionListener) {
            // Keeps a single instance: any popup still referenced is closed before the new one is
            // built.
            if (weakDialog != null) {
                dismissDialog()
            }

            val dialog = GameEnhancedRedPacketDailyCashDialog(context, signInPopBean, callback)
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .shadowBgColor(HiddenColor.parse(StringResolver.resolve("")))
                .asCustom(dialog)
                .show()
            // The companion field is static, so a weak reference lets it point at the dialog
            // without keeping the view alive by itself.
            weakDialog = WeakReference(dialog)
        }
    }
}
