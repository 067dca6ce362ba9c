/*
 * A full-screen centred popup that first shows the red packet amount from preResponse with a
 * pulsing confirm button. Tapping it flips the content with two 3D rotations to a result panel,
 * which animates the amount from preResponse.currentMoney() to curResponse.resultMoney(). onCreate
 * sets isOpenWithdrawOnDismiss once, by one of three branches chosen by the withdraw-page flags.
 * That flag then picks the confirm image, the result button text and which ResultCallback method
 * dismissByResult calls. When showDoubleRewardAd is positive, the result panel offers a rewarded
 * video, and its close leads through adViewCallbackDouRedBag to dismissal.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogRedpacketProcess4Binding
import com.daltatix.yhyyb.game.bussiness.widget.EcpmTipsView
import com.yao.guang.adcore.global.AdSourceType

import org.json.JSONObject

import unnamed.AdError
import unnamed.AdInfo2
import unnamed.AdManager2
import unnamed.AdAnalytics
import unnamed.AdRequestInfo
import unnamed.CardInfo
import unnamed.DimenUtils
import unnamed.EventTracker
import unnamed.GameApi
import unnamed.HiddenColor
import unnamed.NumberFormatter
import unnamed.RedBagResponse
import unnamed.Rotate3dAnimation
import unnamed.StringDecoder
import unnamed.TaskRewardInfo

/**
 * The view gets its data through constructor parameters rather than the single-Context constructor
 * used by layout inflation, hence the lint suppression.
 */
@SuppressLint("ViewConstructor")
class GameRedPacketProcess4Dialog(
    context: Context,
    private val gameRequest: CardInfo,
    private val preResponse: RedBagResponse,
    private val curResponse: RedBagResponse,
    private val hasWithdraw: Boolean,
    private val gearOneWithdrawCount: Int,
    private val thisTaskPlanResponse: TaskRewardInfo.TaskItem?,
    private val isWithdrawPageLogicB: Boolean,
    private val isWithdrawPageLogicV2B: Boolean,
    private val curTaskValue: String,
    private val showDoubleRewardAd: Int,
    private val callback: ResultCallback
) : CenterPopupView(context) {

    // 结果回调接口
    interface ResultCallback {
        /**
         * 跳转提现
         */
        fun onOpenWithdraw()

        /**
         * 关闭
         */
        fun onClose()
    }

    /**
     * Null until onCreate binds contentView; every access uses safe calls, so calls made before
     * binding do nothing.
     */
    private var binding: WanGameBusinessDialogRedpacketProcess4Binding? = null

    /**
     * Set once in onCreate; it picks the confirm image and the countdown text, and decides whether
     * dismissByResult calls onOpenWithdraw or onClose.
     */
    private var isOpenWithdrawOnDismiss = false

    /**
     * Shared camera depth for both halves of the flip, so the rotation out and the rotation in use
     * the same perspective.
     */
    private val switch2ResultDepthZ = 700.0f
    /**
     * Kept so dismissByResult can cancel a running amount or countdown animation; it stays null
     * when the double-reward path has equal start and end amounts.
     */
    private var resultChangeAmountAnim: AnimatorSet? = null
    /**
     * Infinite pulse on the confirm button, started in onCreate and cancelled in doAfterDismiss.
     */
    private var confirmScaleAnim: ValueAnimator? = null
    private var ecpmTipsView: EcpmTipsView? = null

    companion object {
        /**
         * 展示弹窗
         * @param isWithdrawPageLogicB 是否是提现页逻辑B
         * @param isWithdrawPageLogicV2B 是否是提现页逻辑B V2
         */
        fun show(
            context: Context,
            gameRequest: CardInfo,
            preResponse: RedBagResponse,
            curResponse: RedBagResponse,
            hasWithdraw: Boolean,
            gearOneWithdrawCount: Int,
            thisTaskPlanResponse: TaskRewardInfo.TaskItem?,
            isWithdrawPageLogicB: Boolean,
            isWithdrawPageLogicV2B: Boolean,
            curTaskValue: String,
            showDoubleRewardAd: Int,
            callback: ResultCallback
        ) {
            val dialog = GameRedPacketProcess4Dialog(
                context,
                gameRequest,
                preResponse,
                curResponse,
                hasWithdraw,
                gearOneWithdrawCount,
                thisTaskPlanResponse,
                isWithdrawPageLogicB,
                isWithdrawPageLogicV2B,
                curTaskValue,
                showDoubleRewardAd,
                callback
            )
            // Back press and outside touch are disabled, so within this class the dialog closes
            // only through dismissByResult, which always notifies the callback first.
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                .asCustom(dialog).show()
        }
    }


    /**
     * Returning the screen height and width as the maximum lets the layout take up to the whole
     * screen.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_redpacket_process_4
    }

    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogRedpacketProcess4Binding.bind(contentView)

        // Each branch checks a cap on earlier withdrawals first, then a task-count threshold. In
        // logic B, gearOneWithdrawCount 1 with taskCount 3 gives true, while taskCount 5 or a
        // withdraw count of 2 gives false.
        if (isWithdrawPageLogicB) {
            isOpenWithdrawOnDismiss = if (gearOneWithdrawCount >= 2) {
                AdAnalytics.log(StringDecoder.decode(""))
                false
            } else {
                if (curResponse.taskCount() <= 4) {
                    AdAnalytics.log(StringDecoder.decode(""))
                    true
                } else {
                    AdAnalytics.log(StringDecoder.decode(""))
                    false
                }
            }
        } else if (isWithdrawPageLogicV2B) {
            // Reached only when isWithdrawPageLogicB is false, so logic B wins if both flags are
            // set. Here the thresholds are 3 withdrawals and 6 tasks.
            isOpenWithdrawOnDismiss = if (gearOneWithdrawCount >= 3) {
                AdAnalytics.log(StringDecoder.decode(""))
                false
            } else {
                if (curResponse.taskCount() <= 6) {
                    AdAnalytics.log(StringDecoder.decode(""))
                    true
                } else {
                    AdAnalytics.log(StringDecoder.decode(""))
                    false
                }
            }
        } else {
            // The default path uses hasWithdraw instead of a count: withdrawal is offered only
            // when none was made and taskCount is at most 2.
            isOpenWithdrawOnDismiss = if (hasWithdraw) {
                AdAnalytics.log(StringDecoder.decode(""))
                false
            } else {
                if (curResponse.taskCount() <= 2) {
                    AdAnalytics.log(StringDecoder.decode(""))
                    true
                } else {
                    AdAnalytics.log(StringDecoder.decode(""))
                    false
                }
            }
        }

        // 小游戏信息
        binding?.ivGameLogo?.let {
            // A missing config image falls back to an empty string before Glide loads it with a
            // circle crop.
            Glide.with(context).load(gameRequest.config?.image ?: "").circleCrop()
                .into(it)
        }
        binding?.tvGameName?.text = gameRequest.tag + StringDecoder.decode("")
        // The front panel shows the packet's reward from the earlier response, not the new total.
        binding?.tvMoney?.text = "${preResponse.rewardMoney()}"

        // 确定按钮
        binding?.ivConfirm?.let {
            // A tap starts the flip to the result panel and sends a tracking event with the game's
            // name and tag.
            it.setOnClickListener { v ->
                switch2Result()

                val obj = JSONObject()
                obj.put(StringDecoder.decode(""), StringDecoder.decode(""))
                obj.put(StringDecoder.decode(""), StringDecoder.decode(""))
                obj.put(StringDecoder.decode(""), gameRequest.name)
                obj.put(StringDecoder.decode(""), gameRequest.tag)
                EventTracker.track(StringDecoder.decode(""), obj)
            }
            it.setImageResource(
                if (isOpenWithdrawOnDismiss)
                    R.mipmap.wan_game_business_img_redpacket_process_7
                else
                    R.mipmap.wan_game_business_img_redpacket_process_8
            )

            // Scales between 1.0 and 1.05 every 500 ms, reversing forever; a non-Float animated
            // value falls back to 1.0.
            confirmScaleAnim = ValueAnimator.ofFloat(1.0f, 1.05f).apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                duration = 500
                addUpdateListener { value ->
                    val percent = (value.animatedValue as? Float) ?: 1.0f
                    it.scaleX = percent
                    it.scaleY = percent
                }
                start()
            }
        }

        // 结果界面
        binding?.tvResultGameName?.text = "${gameRequest.tag}${StringDecoder.decode("")}"
        // Placeholder text until one of the result amount animations writes the number.
        binding?.tvResultMoney?.text = StringDecoder.decode("")
        // With the double-reward option, the video row replaces the plain confirm button. Both of
        // its buttons are debounced by ClickUtils, so quick repeat taps run the action once.
        if (showDoubleRewardAd > 0) {
            binding?.llResultVideoDouble?.visibility = View.VISIBLE
            binding?.tvResultConfirm?.visibility = View.GONE
            binding?.tvResultVideoDouble?.let {
                ClickUtils.applySingleDebouncing(it) { v ->
                    loadAd2DoubleReward()

                    val obj = JSONObject()
                    obj.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    obj.put(StringDecoder.decode(""), StringDecoder.decode(""))
                    obj.put(StringDecoder.decode(""), gameRequest.name)
                    obj.put(StringDecoder.decode(""), gameRequest.tag)
                    EventTracker.track(StringDecoder.decode(""), obj)
                }
            }
            binding?.tvResultConfirm2?.let {
                ClickUtils.applySingleDebouncing(it) { v ->
                    dismissByResult()
                }
            }
        }else {
            // Without it, only the plain confirm button is shown, and it later carries the
            // countdown text.
            binding?.llResultVideoDouble?.visibility = View.GONE
            binding?.tvResultConfirm?.visibility = View.VISIBLE
            binding?.tvResultConfirm?.setOnClickListener { v ->
                dismissByResult()
            }
        }
    }

    /**
     * 加载激励视频，看完后领取翻倍奖励
     */
    private fun loadAd2DoubleReward() {
        // Ads need an Activity context; any other context returns silently with no loading overlay
        // shown.
        val activity = context as? Activity ?: return
        if (showDoubleRewardAd <= 0) return
        // A value of 2 selects the ad position and also moves when the loading overlay hides: at
        // onClosed for 2, at onAdPrepared otherwise.
        val showPosId = showDoubleRewardAd == 2
        val adPosId = StringDecoder.decode(if (showPosId) "" else "")

        val support = object : OnceVideoAdSupport() {
            // Shows the ad as soon as it loads, under the same position id.
            override fun onLoaded() {
                AdAnalytics.log(StringDecoder.decode(""))
                showAd(activity, adPosId)
            }

            // Load failure hides the overlay and toasts; the dialog stays open, so the user can
            // retry or confirm.
            override fun onLoadFailed(reason: String?) {
                AdAnalytics.log("${StringDecoder.decode("")}$reason")
                AdManager2.hideLoading()
                DimenUtils.showToast(context, StringDecoder.decode(""))
            }

            override fun onAdError(info: AdInfo2?, error: AdError?) {
                super.onAdError(info, error)
                AdAnalytics.log("${StringDecoder.decode("")}${error?.code} ${error?.message}")
                AdManager2.hideLoading()
                DimenUtils.showToast(context, StringDecoder.decode(""))
            }

            // A null adInfo ends with only a log, so no reward is recorded.
            override fun onClosed(adInfo: AdRequestInfo?, completed: Boolean) {
                if (showPosId) {
                    AdManager2.hideLoading()
                }
                adInfo ?: run {
                    AdAnalytics.log(StringDecoder.decode(""))
                    return
                }
                // A reward video counts only if watched to the end; any other source type is
                // recorded whatever the completion flag says.
                if (adInfo.adSourceType == AdSourceType.REWARD_VIDEO.getType()) {
                    if (completed) {
                        AdAnalytics.log("${StringDecoder.decode("")}${adInfo.sessionId}")
                        adViewCallbackDouRedBag(adInfo)
                    } else {
                        AdAnalytics.log("${StringDecoder.decode("")}${adInfo.sessionId}")
                        DimenUtils.showToast(context, StringDecoder.decode(""))
                    }
                } else {
                    AdAnalytics.log("${StringDecoder.decode("")}${adInfo.sessionId}")
                    adViewCallbackDouRedBag(adInfo)
                }
            }

            override fun onAdPrepared(info: AdInfo2) {
                if (!showPosId) {
                    AdManager2.hideLoading()
                }
            }

        }
        // The overlay is shown before loading and hidden on failure, at onAdPrepared or at
        // onClosed, depending on showPosId.
        AdManager2.showLoading()
        support.loadAdView(
            activity,
            adPosId,
            gameRequest.name,
            gameRequest.tag
        )
    }

    /**
     * 上报视频翻倍结果，成功后提示翻倍奖励，然后关闭弹窗
     */
    internal fun adViewCallbackDouRedBag(adInfo: AdRequestInfo) {
        // The overlay blocks input while the record request runs. Success shows a toast with
        // curResponse.resultMoney(), failure logs the error code and message, and both paths then
        // dismiss.
        AdManager2.showLoading(StringDecoder.decode(""))
        GameApi.postRecordFlag(gameRequest.name, adInfo, curTaskValue, object :
            GameApi.Callback<Boolean> {
            override fun onResult(
                isSuccess: Boolean,
                value: Boolean,
                errorCode: String?,
                errorMsg: String?
            ) {
                AdManager2.hideLoading()
                if (isSuccess) {
                    GameDoubleRewardToast(context).showDoubleRewardToast(curResponse.resultMoney())
                } else {
                    AdAnalytics.log("${StringDecoder.decode("")}${errorCode ?: ""}，${errorMsg ?: ""}")
                }
                dismissByResult()
            }
        })
    }

    /**
     * 切换结果页面
     */
    private fun switch2Result() {
        // The pivot is the centre of the root view; for a 600 by 800 view that is (300, 400).
        val contentView = binding?.root ?: return
        val w = contentView.width / 2
        val h = contentView.height / 2

        // Turns a quarter turn from 360 to 270 degrees with acceleration, leaving the view
        // edge-on. fillAfter holds that pose until the second half swaps panels and starts.
        val rotate1 = Rotate3dAnimation(360f, 270f, w, h, switch2ResultDepthZ, true).apply {
            duration = 400
            fillAfter = true
            interpolator = AccelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    switch2ResultPart2()
                }

                override fun onAnimationStart(animation: Animation?) {

                }

            })
        }
        contentView.startAnimation(rotate1)
    }

    /**
     * Runs only from the first half's end, so the panel swap happens while the view is edge-on.
     */
    private fun switch2ResultPart2() {
        val contentView = binding?.root ?: return
        binding?.clRedPacket?.visibility = View.GONE
        binding?.clResult?.visibility = View.VISIBLE

        val w = contentView.width / 2
        val h = contentView.height / 2

        // Rotates from 90 to 0 with deceleration to bring the result panel face-on, then picks the
        // amount animation by showDoubleRewardAd.
        val rotate1 = Rotate3dAnimation(90f, 0f, w, h, switch2ResultDepthZ, false).apply {
            duration = 400
            fillAfter = true
            interpolator = DecelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    if (showDoubleRewardAd > 0) {
                        switch2ResultChangeAmountAndAdDouble()
                    } else {
                        switch2ResultChangeAmount()
                    }
                }

                override fun onAnimationStart(animation: Animation?) {
                }

            })
        }
        contentView.startAnimation(rotate1)
    }

    /**
     * 结果数字动画和点击按钮动画
     */
    private fun switch2ResultChangeAmount() {
        // The amount counts from the earlier current money to the new result over 400 ms,
        // formatted by NumberFormatter each frame. When both are equal, the float is shown
        // directly, so 1.5 appears as "1.5".
        val finalMoney = curResponse.resultMoney().toFloat()
        val startMoney = preResponse.currentMoney().toFloat()
        var animWithdrawMoney: ValueAnimator? = null
        if (finalMoney == startMoney) {
            binding?.tvResultMoney?.text = "$finalMoney"
        } else {
            animWithdrawMoney = ValueAnimator.ofFloat(startMoney, finalMoney).apply {
                duration = 400
                interpolator = AccelerateInterpolator()
                addUpdateListener {
                    val value = (it.animatedValue as? Float) ?: 0.0f
                    binding?.tvResultMoney?.text = NumberFormatter.format(value)
                }
            }
        }

        // 确认+动画
        var text = StringDecoder.decode(if (isOpenWithdrawOnDismiss) "" else "")
        // The value steps 3, 2, 1, 0 over four seconds; nonzero values add the number to the text,
        // and 0 shows the plain text. The countdown only changes the text and never dismisses.
        val animConfirm = ValueAnimator.ofInt(3, 0).apply {
            duration = 4000L
            addUpdateListener {
                val value = (it.animatedValue as? Int) ?: 3
                binding?.tvResultConfirm?.text =
                    if (value == 0) text else text + "" + value + StringDecoder.decode("")
            }
        }

        // Plays the amount and the countdown together when the amount changes, otherwise the
        // countdown alone; it is stored so dismissal can cancel it.
        val finalAnim = AnimatorSet()
        if (animWithdrawMoney != null) {
            finalAnim.playTogether(animWithdrawMoney, animConfirm)
        } else {
            finalAnim.play(animConfirm)
        }
        resultChangeAmountAnim = finalAnim
        finalAnim.start()
    }

    /**
     * 结果数字动画-带有翻倍
     */
    private fun switch2ResultChangeAmountAndAdDouble() {
        // Same amount animation as the plain path, but with no countdown, since the confirm text
        // lives on the hidden button.
        val controlMoney = curResponse.resultMoney().toFloat()
        val experimentalMoney = preResponse.currentMoney().toFloat()
        var animWithdrawMoney: ValueAnimator? = null
        if (controlMoney == experimentalMoney) {
            binding?.tvResultMoney?.text = "$controlMoney"
        } else {
            animWithdrawMoney = ValueAnimator.ofFloat(experimentalMoney, controlMoney).apply {
                duration = 400
                interpolator = AccelerateInterpolator()
                addUpdateListener {
                    val value = (it.animatedValue as? Float) ?: 0.0f
                    binding?.tvResultMoney?.text = NumberFormatter.format(value)
                }
            }
        }
        // The video button text includes the formatted result amount.
        binding?.tvResultVideoDouble?.text =
            StringDecoder.decode("") + NumberFormatter.format(controlMoney) + ""
        if (animWithdrawMoney != null) {
            val finalAnim = AnimatorSet()
            finalAnim.play(animWithdrawMoney)
            resultChangeAmountAnim = finalAnim
            finalAnim.start()
        }
    }

    /**
     * Cancels the result animation, calls exactly one callback chosen by isOpenWithdrawOnDismiss,
     * then dismisses. The video-record path uses the same choice.
     */
    private fun dismissByResult() {
        resultChangeAmountAnim?.cancel()

        if (isOpenWithdrawOnDismiss) {
            callback.onOpenWithdraw()
        } else {
            callback.onClose()
        }
        dismiss()
    }


    /**
     * Stops the infinite pulse so it no longer updates the button after the popup is gone.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        confirmScaleAnim?.cancel()
    }

    /**
     * Show event: the double-reward field is added only when the option is offered, and a missing
     * task plan reports id -1 and an empty key.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        val obj = JSONObject()
        obj.put(StringDecoder.decode(""), StringDecoder.decode(""))
        if (showDoubleRewardAd > 0) {
            obj.put(StringDecoder.decode(""), 1)
        }
        obj.put(StringDecoder.decode(""), thisTaskPlanResponse?.id ?: -1)
        obj.put(StringDecoder.decode(""), thisTaskPlanResponse?.taskKey ?: "")
        obj.put(StringDecoder.decode(""), gameRequest.name)
        obj.put(StringDecoder.decode(""), gameRequest.tag)
        EventTracker.track(StringDecoder.decode(""), obj)
    }

}
