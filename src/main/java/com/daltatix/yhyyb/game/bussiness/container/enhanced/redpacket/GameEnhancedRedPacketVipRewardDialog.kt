/*
 * Shows a full-screen reward popup in three stages. First the receive panel scales in while a
 * background view spins without end. A tap on that panel fades it out and brings in the result
 * panel, which lists one row for the red-bag amount and one for the cash amount, each shown only
 * if that part of the reward exists. About 1.5 s after the result finishes animating, the popup
 * dismisses itself. Dismissal stops the background spin and runs the caller's callback, and a
 * tracking event is sent once the popup is shown.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.LinearInterpolator
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketVipRewardBinding
import org.json.JSONObject
import unnamed.CardInfo
import unnamed.EventTracker
import unnamed.HiddenColor
import unnamed.KoinLookup
import unnamed.RewardInfo
import unnamed.StringDecoder
import unnamed.TaskProgress

/**
 * DESC：点击领取会员奖励-弹窗
 */
@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketVipRewardDialog(
    context: Context,
    private val gameRequest: CardInfo,
    private val curGameTaskReward: TaskProgress,
    private val vipReward: RewardInfo.Reward,
    private val onDismissWindow: () -> Unit
) : FullScreenPopupView(context) {
    /**
     * Null until onCreate binds the content view, so every animation method exits early if it runs
     * before then.
     */
    private var binding: WanGameBusinessDialogEnhancedRedpacketVipRewardBinding? = null
    /**
     * Kept only so doAfterDismiss can cancel the repeating background animation, which would
     * otherwise never stop on its own.
     */
    private var bgRotateAnim: ObjectAnimator? = null

    companion object {
        /**
         * Entry point for callers; the popup ignores outside touches and the back key, so it
         * closes only through delayHide after the user taps the receive panel.
         */
        fun show20(
            context: Context,
            gameRequest: CardInfo,
            curGameTaskReward: TaskProgress,
            vipReward: RewardInfo.Reward,
            onDismissWindow: () -> Unit
        ) {
            val drawDialog = GameEnhancedRedPacketVipRewardDialog(
                context,
                gameRequest,
                curGameTaskReward,
                vipReward,
                onDismissWindow
            )
            XPopup.Builder(context).apply {
                dismissOnTouchOutside(false)
                dismissOnBackPressed(false)
                hasStatusBarShadow(true)
                statusBarBgColor(HiddenColor.parse(StringDecoder.decode("")))
                popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            }.asCustom(drawDialog).show()
        }
    }

    private fun delayHide() {
        ThreadUtils.runOnUiThreadDelayed({
            dismiss()
        }, 1500)
    }

    /**
     * Runs from the debounced click on clReceive. It animates two properties of that panel
     * together from 1 to 0 over 500 ms, then hands off to ReceiveEndListener.
     */
    private fun playReceiveHide() {
        val binding = this.binding ?: return
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(
                binding.clReceive,
                StringDecoder.decode(""),
                1f,
                0f
            ),
            ObjectAnimator.ofFloat(
                binding.clReceive,
                StringDecoder.decode(""),
                1f,
                0f
            )
        )

        animatorSet.duration = 500
        // The next stage starts only at the end of this animation, so the result panel never
        // overlaps the receive panel.
        animatorSet.addListener(ReceiveEndListener(binding, this))
        animatorSet.start()
    }

    /**
     * A named listener holding the binding and dialog; of its callbacks, only the end callback
     * does any work.
     */
    class ReceiveEndListener(
        val binding: WanGameBusinessDialogEnhancedRedpacketVipRewardBinding,
        val dialog: GameEnhancedRedPacketVipRewardDialog
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            // Setting GONE after the fade also removes the panel from layout and from further
            // taps.
            binding.clReceive.visibility = View.GONE
            dialog.playResultShow()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }

    /**
     * Second stage: two properties of clResult go 0 → 1.2 → 1 over 500 ms, overshooting before
     * settling, the same shape as the opening animation of clReceive.
     */
    fun playResultShow() {
        val binding = this.binding ?: return
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(
                binding.clResult,
                StringDecoder.decode(""),
                0f,
                1.2f,
                1f
            ),
            ObjectAnimator.ofFloat(
                binding.clResult,
                StringDecoder.decode(""),
                0f,
                1.2f,
                1f
            )
        )

        animatorSet.duration = 500
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Looks up an object keyed by the context's string form and calls play on it only
                // if the lookup returns one.
                val gold = KoinLookup.findScope(context.toString())
                gold?.play()
                // Made visible at start, not before, so the panel first appears at the animation's
                // starting values.
                binding.clResult.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // A second listener on the same set; its end callback starts the delayed dismiss, so the
        // timing from tap to dismiss is 500 + 500 + 1500 = 2500 ms.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                delayHide()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        animatorSet.start()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_enhanced_redpacket_vip_reward
    }

    /**
     * Runs after the popup is gone: cancel the background spin first, then notify the caller,
     * whose callback receives no arguments.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        bgRotateAnim?.cancel()
        onDismissWindow.invoke()
    }

    override fun doAfterShow() {
        super.doAfterShow()

        // Amount entries are added only for reward parts that are non-null, so the event carries
        // zero, one or both amounts, plus the card's name and tag.
        val params = JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(""))
            vipReward.cash?.apply {
                put(StringDecoder.decode(""), this.amount)
            }
            vipReward.redBag?.apply {
                put(StringDecoder.decode(""), this.amount)
            }
            put(StringDecoder.decode(""), this@GameEnhancedRedPacketVipRewardDialog.gameRequest.name)
            put(StringDecoder.decode(""), this@GameEnhancedRedPacketVipRewardDialog.gameRequest.tag)
        }
        EventTracker.track(StringDecoder.decode(""), params)
    }

    override fun onCreate() {
        super.onCreate()
        // Binds the already inflated layout from getImplLayoutId rather than inflating it again.
        val binding = WanGameBusinessDialogEnhancedRedpacketVipRewardBinding.bind(contentView)
        this.binding = binding

        val bgAnimator =
            ObjectAnimator.ofFloat(binding.ivBg, StringDecoder.decode(""), 0f, 360f)
        bgAnimator.duration = 3000
        bgAnimator.interpolator = LinearInterpolator()
        bgAnimator.repeatMode = ValueAnimator.RESTART
        bgAnimator.repeatCount = ValueAnimator.INFINITE
        bgAnimator.start()
        bgRotateAnim = bgAnimator
        val animatorSet = AnimatorSet()
        // Opening animation of the receive panel, 0 → 1.2 → 1 over 500 ms; it shows the panel at
        // start the same way playResultShow does for clResult.
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(
                binding.clReceive,
                StringDecoder.decode(""),
                0f,
                1.2f,
                1f
            ),
            ObjectAnimator.ofFloat(
                binding.clReceive,
                StringDecoder.decode(""),
                0f,
                1.2f,
                1f
            )
        )

        animatorSet.duration = 500
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                val gold = KoinLookup.findScope(context.toString())
                gold?.play()
                binding.clReceive.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animatorSet.start()

        // The result rows are filled now, while still hidden inside clResult, so they are ready
        // when the second stage plays. A null redBag hides row 1, and a null cash hides row 2 in
        // the same way.
        vipReward.redBag?.apply {
            binding.resultItem1.visibility = View.VISIBLE
            // Text is "+" followed by the amount and a decoded suffix. For example, an amount of 5
            // gives "+5" plus that suffix.
            binding.tvResult1.text = "+" + this.amount + StringDecoder.decode("")
        } ?: kotlin.run {
            binding.resultItem1.visibility = View.GONE
        }
        vipReward.cash?.apply {
            binding.resultItem2.visibility = View.VISIBLE
            binding.tvResult2.text = "+" + this.amount + StringDecoder.decode("")
        } ?: kotlin.run {
            binding.resultItem2.visibility = View.GONE
        }

        // Debouncing keeps rapid repeat taps from starting playReceiveHide more than once within
        // the debounce window.
        ClickUtils.applySingleDebouncing(binding.clReceive) {
            playReceiveHide()
        }

    }
}
