/*
 * Shows a full-screen result popup for a speed-pass run. It shows the current run's time, the best
 * time and the rank. It also plays a looping animation on ivBg, a lottie animation and a
 * step-by-step scale-in of four view groups, then sends a tracking event once it is on screen. A
 * static weak reference tracks at most one instance: showDialog dismisses any earlier instance
 * before it builds and shows a new one, and dismissDialog clears the reference. Tapping exit calls
 * the confirm callback and then goes through that same dismissDialog path.
 */
package com.daltatix.yhyyb.game.bussiness.container.speed.pass

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.animation.LinearInterpolator
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogSpeedPass2Binding
import com.yao.guang.adsource.mediatomsource.ConfirmCallback
import com.yao.guang.adsource.mediatomsource.EventTracker
import com.yao.guang.adsource.mediatomsource.GameRequest
import com.yao.guang.adsource.mediatomsource.SpeedPassInfo
import com.yao.guang.adsource.mediatomsource.StringResolver
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * action : 超极速通关:结算弹窗
 */
@SuppressLint("ViewConstructor")
class GameSpeedPass2Dialog(
    context: Context, private val gameRequest: GameRequest, private val bestSpeedPass: SpeedPassInfo.BestPass,
    private val currSpeedPass: SpeedPassInfo.CurrentPass,
    private val callback: ConfirmCallback
) : FullScreenPopupView(context) {

    companion object {

        /**
         * Shared by every call to showDialog and dismissDialog of this class. It is weak, so the
         * static field alone does not keep the popup and its Context reachable.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        fun showDialog(
            context: Context, gameRequest: GameRequest, bestSpeedPass: SpeedPassInfo.BestPass,
            currSpeedPass: SpeedPassInfo.CurrentPass,
            callback: ConfirmCallback
        ) {
            // Dismisses the previously tracked popup before the reference is overwritten, so only
            // the newest one stays tracked.
            if (weakDialog != null) {
                dismissDialog()
            }
            val dialog = GameSpeedPass2Dialog(context, gameRequest, bestSpeedPass, currSpeedPass, callback)
            XPopup.Builder(context)
                .shadowBgColor(Color.parseColor(StringResolver.decode("")))
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter) // 设置动画
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show()
            weakDialog = WeakReference(dialog)
        }

        fun dismissDialog() {
            weakDialog?.get()?.dismiss()
            // Cleared even if the popup was already collected, so the next showDialog skips the
            // dismiss step.
            weakDialog = null
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_speed_pass_2
    }

    /**
     * Width and height are capped at the full screen size, so this popup can cover the whole
     * display.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun onCreate() {
        super.onCreate()
        val viewBind = WanGameBusinessDialogSpeedPass2Binding.bind(contentView)
        // Builds tvTime from four spans. The current run's time is formatted twice with two
        // patterns, and each result is followed by a suffix string. Formatted parts are 32 and
        // suffixes 14, all bold, and the true argument makes SpanUtils treat each size as sp.
        SpanUtils.with(viewBind.tvTime).run {
            append(
                TimeUtils.millis2String(
                    currSpeedPass.time(), StringResolver.decode("")
                )
            )
                .setFontSize(32, true).setBold().append(StringResolver.decode(""))
                .setFontSize(14, true).setBold()
                .append(
                    TimeUtils.millis2String(
                        currSpeedPass.time(), StringResolver.decode("")
                    )
                )
                .setFontSize(32, true).setBold().append(StringResolver.decode(""))
                .setFontSize(14, true).setBold()
            // create() writes the collected spans into tvTime; without it the text view keeps its
            // layout text.
            create()
        }
        // Best time formatted with its own pattern, after a prefix string; the rank line below
        // uses the same prefix-plus-value form.
        viewBind.tvBest.text =
            StringResolver.decode("") + TimeUtils.millis2String(bestSpeedPass.time(), StringResolver.decode(""))
        viewBind.tvRank.text = StringResolver.decode("") + bestSpeedPass.rank()
        // Debounced so a quick double tap calls onConfirm only once; the callback runs before the
        // popup is dismissed.
        ClickUtils.applySingleDebouncing(viewBind.tvExit) {
            callback.onConfirm()
            dismissDialog()
        }

        // Animates a float property of ivBg from 0 to 360 at a linear rate over 3000 ms,
        // restarting from 0 each time and repeating without end.
        val animator = ObjectAnimator.ofFloat(viewBind.ivBg, StringResolver.decode(""), 0f, 360f)
        animator.apply {
            duration = 3000
            interpolator = LinearInterpolator()
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
            start()
        }

        // All four groups start at scale 0, so each stays invisible until its animator in the
        // sequence below runs; without this they would show at full size first.
        viewBind.run {
            clResult.scaleX = 0f
            clResult.scaleY = 0f

            tvTitle.scaleX = 0f
            tvTitle.scaleY = 0f
            tvTime.scaleX = 0f
            tvTime.scaleY = 0f

            ll1.scaleX = 0f
            ll1.scaleY = 0f

            tvExit.scaleX = 0f
            tvExit.scaleY = 0f
        }

        // Each of the four animators runs for 800 ms, grows past full size to 1.1 and settles at
        // 1.0. The cast falls back to 1f, so a non-Float value leaves the view at full size.
        val anim1 = ValueAnimator.ofFloat(0f, 1.1f, 1.0f).apply {
            addUpdateListener {
                val value = it.animatedValue as? Float ?: 1f
                viewBind.clResult.scaleX = value
                viewBind.clResult.scaleY = value
            }
            duration = 800
        }
        val anim2 = ValueAnimator.ofFloat(0f, 1.1f, 1.0f).apply {
            addUpdateListener {
                val value = it.animatedValue as? Float ?: 1f
                viewBind.tvTitle.scaleX = value
                viewBind.tvTitle.scaleY = value
                viewBind.tvTime.scaleX = value
                viewBind.tvTime.scaleY = value
            }
            duration = 800
        }
        val anim3 = ValueAnimator.ofFloat(0f, 1.1f, 1.0f).apply {
            addUpdateListener {
                val value = it.animatedValue as? Float ?: 1f
                viewBind.ll1.scaleX = value
                viewBind.ll1.scaleY = value
            }
            duration = 800
        }
        val anim4 = ValueAnimator.ofFloat(0f, 1.1f, 1.0f).apply {
            addUpdateListener {
                val value = it.animatedValue as? Float ?: 1f
                viewBind.tvExit.scaleX = value
                viewBind.tvExit.scaleY = value
            }
            duration = 800
        }

        viewBind.lottieAnimView.playAnimation()

        // Run one after another: clResult, then tvTitle and tvTime together, then ll1, then
        // tvExit, so the exit button reaches full size after 4 × 800 = 3200 ms.
        AnimatorSet().run {
            playSequentially(anim1, anim2, anim3, anim4)
            start()
        }
    }

    /**
     * Runs after the popup is shown. It builds a JSON object with one fixed value plus the game's
     * name and tag, then passes it to EventTracker.track.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        val properties = JSONObject().apply {
            put(StringResolver.decode(""), StringResolver.decode(""))
            put(StringResolver.decode(""), gameRequest.name)
            put(StringResolver.decode(""), gameRequest.tag)
        }
        EventTracker.track(StringResolver.decode(""), properties)
    }
}
