/*
 * Centered popup that offers either a daily cash reward or a sign-in reward, depending on which
 * optional reward argument is non-null. The companion keeps a weak reference to the last shown
 * instance, so each new showDailyCash or showSignIn first dismisses the previous one and popups
 * never stack. After showing, it sets the matching prefs flag and tracks an event with the card's
 * name and tag. The go button pulses until dismissal, when the animation is cancelled and
 * onDismiss is called.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketDailyCashBinding
import org.json.JSONObject
import unnamed.BaseCallback
import unnamed.CardInfo
import unnamed.EventTracker
import unnamed.GameBusinessPrefs
import unnamed.StringDecoder
import unnamed.TaskRewardInfo
import java.lang.ref.WeakReference
import unnamed.HiddenColor

@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketDailyCashDialog(
    context: Context,
    private val gameRequest: CardInfo,
    private val dailyCashReward: TaskRewardInfo.AmountLimit? = null,
    private val signInReward: TaskRewardInfo.AmountCap? = null,
    private val callback: BaseCallback
) : CenterPopupView(context) {

    /**
     * Kept so doAfterDismiss can cancel the infinite animator. Without this, the animator would
     * keep running after the popup is gone.
     */
    private var goScaleAnim: ValueAnimator? = null

    companion object {

        /**
         * Held weakly so the companion does not keep the dialog and its context alive. get() can
         * return null once the dialog has been collected.
         */
        private var weakDialog: WeakReference<BasePopupView?>? = null
        fun dismissCurrent() {
            // A collected or already dismissed dialog is simply skipped, and the reference is
            // cleared either way.
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        fun showDailyCash(
            context: Context, gameRequest: CardInfo, dailyCashReward: TaskRewardInfo.AmountLimit, callback: BaseCallback
        ) {
            // 如果已经显示 关闭之前打开的 避免多个叠加
            if (weakDialog != null) {
                dismissCurrent()
            }
            val dialog = GameEnhancedRedPacketDailyCashDialog(
                context, gameRequest, dailyCashReward = dailyCashReward, callback = callback
            )
            XPopup.Builder(context).dismissOnTouchOutside(false).hasShadowBg(false)
                .navigationBarColor(HiddenColor.parse(StringDecoder.decode(""))).asCustom(
                    dialog
                ).show()
            // The reference is stored only after show(), so dismissCurrent acts on the most
            // recently shown popup.
            weakDialog = WeakReference(dialog)
        }

        fun showSignIn(
            context: Context, gameRequest: CardInfo, signInReward: TaskRewardInfo.AmountCap?, callback: BaseCallback
        ) {
            // 如果已经显示 关闭之前打开的 避免多个叠加
            if (weakDialog != null) {
                dismissCurrent()
            }
            // signInReward may be null here. In that case doAfterShow sets neither flag, and the
            // cash text falls through to the decoded default.
            val dialog = GameEnhancedRedPacketDailyCashDialog(
                context, gameRequest, signInReward = signInReward, callback = callback
            )
            XPopup.Builder(context).dismissOnTouchOutside(false).hasShadowBg(false)
                .navigationBarColor(HiddenColor.parse(StringDecoder.decode(""))).asCustom(
                    dialog
                ).show()
            weakDialog = WeakReference(dialog)
        }
    }

    override fun doAfterDismiss() {
        super.doAfterDismiss()
        goScaleAnim?.cancel()
        callback.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_enhanced_redpacket_daily_cash
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // Daily cash is checked first, so if both rewards were passed only the daily-cash flag
        // would be written.
        if (dailyCashReward != null) {
            GameBusinessPrefs.setDefaultMarkTrue()
        } else if (signInReward != null) {
            GameBusinessPrefs.setDefaultFlagTrue()
        }
        // The event payload carries a fixed value plus the card's name and tag. It is sent on
        // every show, whichever reward is displayed.
        val json = JSONObject()
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), gameRequest.name)
        json.put(StringDecoder.decode(""), gameRequest.tag)
        EventTracker.track(StringDecoder.decode(""), json)
    }

    /**
     * Both size limits are raised to the full screen so the centred layout is not clipped to the
     * popup's default maximum.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        val binding = WanGameBusinessDialogEnhancedRedpacketDailyCashBinding.bind(contentView)
        // Falls back in order: daily cash maxAmount, then sign-in maxAmount, then a decoded
        // default string.
        binding.tvCash.text = dailyCashReward?.maxAmount ?: signInReward?.maxAmount ?: StringDecoder.decode("")
        // Scale swings from 1.0 to 1.05 and back. Each leg takes 500 ms, so one full pulse takes 1
        // s and it repeats until cancelled.
        val valueAnimator = ValueAnimator.ofFloat(1f, 1.05f)
        valueAnimator.repeatMode = ValueAnimator.REVERSE
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.duration = 500
        valueAnimator.addUpdateListener {
            ((it.animatedValue as? Float) ?: 1f).let {
                binding.ivGo.scaleX = it
                binding.ivGo.scaleY = it
            }
        }
        valueAnimator.start()
        goScaleAnim = valueAnimator
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // Debouncing drops rapid repeat taps, so onConfirm is not triggered twice before the
        // dismiss takes effect.
        ClickUtils.applySingleDebouncing(binding.ivGo) {
            callback.onConfirm()
            dismiss()
        }
    }
}
