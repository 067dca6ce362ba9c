/*
 * Shows a full-screen red-packet dialog with two ways to claim a game task reward: watch a
 * rewarded video for a larger reward, or take the plain reward directly. Both paths call
 * GameApi.requestWithKind with the game name and the task reward id, and the video path also sends
 * the ad request. The results go back through RewardCallback. The popup cannot be closed by back
 * press or an outside tap. Only a finished reward request closes it, whether it succeeds or fails,
 * and each close ends in callback.onDismiss. Logging and event tracking run alongside each step,
 * with the tracker looked up by the context's string form.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketProcess4Binding
import org.json.JSONObject
import unnamed.AdError
import unnamed.AdInfo2
import unnamed.AdManager2
import unnamed.AdRequestInfo
import unnamed.BaseCallback
import unnamed.CardInfo
import unnamed.DimenUtils
import unnamed.EventTracker
import unnamed.GameApi
import unnamed.HiddenColor
import unnamed.KoinLookup
import unnamed.PageTracker
import unnamed.PageTrackerRegistry
import unnamed.RewardInfo
import unnamed.StringDecoder
import unnamed.TaskProgress

@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketProcess4Dialog(
    context: Context,
    // ===== 业务相关字段
    /** 游戏信息 */
    val gameRequest: CardInfo,
    /** 当前游戏任务数据 */
    private val curGameTaskReward: TaskProgress,
    /** 回调 */
    val callback: RewardCallback
) : FullScreenPopupView(context) {

    /**
     * This stays null until onCreate binds the content view.
     */
    private var binding: WanGameBusinessDialogEnhancedRedpacketProcess4Binding? = null

    /**
     * 上报直接获得红包
     */
    private fun just2Callback() {
        // Passing null as the ad request marks this as the direct claim with no video. A missing
        // reward id is sent as -1.
        GameApi.requestWithKind(
            gameRequest.name,
            null,
            curGameTaskReward.reward?.id ?: -1L,
            object : GameApi.Callback<RewardInfo> {
                override fun onResult(success: Boolean, info: RewardInfo?, msg: String?, detail: String?) {
                    if (success && info != null) {
                        // The bonus and extra are handed over before dismiss, so the caller sees
                        // the reward before its onDismiss runs.
                        callback.onRewardGranted(info.bonus,info.extra)
                        dismiss()
                        EventTracker.track(
                            StringDecoder.decode(""),
                            JSONObject().apply {
                                put(StringDecoder.decode(""), StringDecoder.decode(""))
                                put(StringDecoder.decode(""), StringDecoder.decode(""))
                                put(StringDecoder.decode(""), info.bonus?.amount ?: 0)
                                put(StringDecoder.decode(""), gameRequest.name)
                                put(StringDecoder.decode(""), gameRequest.tag)
                            }
                        )
                    } else {
                        // A failed request still closes the dialog, so the user is not left on a
                        // screen that cannot be dismissed.
                        gRController?.log(StringDecoder.decode(""))
                        dismiss()
                    }
                }

            }
        )
    }

    /**
     * The getter looks the tracker up again on every access using context.toString(). It yields
     * null when nothing is registered, and then every log call is skipped.
     */
    val gRController: PageTracker? get() = PageTrackerRegistry.get(context.toString())

    /**
     * 视频激励领取
     */
    private fun loadVideoAd() {
        // The ad needs an Activity; with any other context the click does nothing.
        val activity = context as? Activity ?: return
        val adPosition = StringDecoder.decode("")
        val showing = object : OnceVideoAdSupport(
            5000L
        ) {
            // A null ad request only logs. A rewarded close asks for the extra reward. An
            // unrewarded close shows a toast and leaves the dialog open so the user can retry.
            override fun onClosed(m: AdRequestInfo?, rewarded: Boolean) {
                m?.apply {
                    if (rewarded) {
                        gRController?.log(StringDecoder.decode("") + sessionId)
                        // The reply is handled by AdRewardRequestCallback, which gets this dialog
                        // and the ad request so it can report its session id on failure.
                        GameApi.requestWithKind(
                            gameRequest.name,
                            m,
                            curGameTaskReward.reward?.id ?: -1L,
                            AdRewardRequestCallback(
                                this@GameEnhancedRedPacketProcess4Dialog,
                                this
                            )
                        )
                    } else {
                        gRController?.log(StringDecoder.decode("") + sessionId)
                        DimenUtils.showToast(context, StringDecoder.decode(""))
                    }
                } ?: gRController?.log(StringDecoder.decode(""))
            }

            override fun onLoaded() {
                gRController?.log(StringDecoder.decode(""))
                // Showing waits for the load to finish. The same adPosition is used for loading
                // and showing.
                showAd(activity, adPosition)
            }

            override fun onLoadFailed(error: String?) {
                gRController?.log(StringDecoder.decode("") + (error ?: ""))
                // Every failure path below calls AdManager2.finishLoading to pair with the
                // startLoading call before loadAdView.
                AdManager2.finishLoading()
                DimenUtils.showToast(context, StringDecoder.decode(""))
            }

            override fun onDelayTimeout() {
                super.onDelayTimeout()
                gRController?.log(StringDecoder.decode(""))
                AdManager2.finishLoading()
                DimenUtils.showToast(context, StringDecoder.decode(""))
            }

            override fun onAdError(m: AdInfo2?, ac: AdError?) {
                super.onAdError(m, ac)
                gRController?.log("${StringDecoder.decode("")}${ac?.code} ${ac?.message}")
                AdManager2.finishLoading()
                DimenUtils.showToast(context, StringDecoder.decode(""))
            }

            // A prepared ad also ends the loading state, even though onLoaded then shows it.
            override fun onAdPrepared(m: AdInfo2) {
                AdManager2.finishLoading()
            }

            // The cover is requested only while the callback reports it is not active.
            override fun shouldShowVipCover(): Boolean {
                return !callback.isActive()
            }

        }
        // startLoading must come before loadAdView, because the callbacks above end the loading
        // state.
        AdManager2.startLoading()
        showing.loadAdView(activity, adPosition, gameRequest.name, gameRequest.tag)
    }

    /**
     * isActive drives shouldShowVipCover. onRewardGranted serves the direct claim and
     * onExtraRewardGranted serves the video claim. onDismiss, used in doAfterDismiss, comes from
     * BaseCallback.
     */
    interface RewardCallback : BaseCallback{
        fun isActive():Boolean
        fun onRewardGranted(bonus: RewardInfo.Bonus?, extra: RewardInfo.Reward?)
        fun onExtraRewardGranted(redBag: RewardInfo.RedBag?, cash: RewardInfo.CashAmount?, extra: RewardInfo.Reward?)
    }

    override fun onCreate() {
        super.onCreate()
        binding = WanGameBusinessDialogEnhancedRedpacketProcess4Binding.bind(contentView).apply {
            // A null reward or a count of 0 hides the red-bag row. A count of 3 shows the title
            // "3".
            if ((curGameTaskReward.reward?.count ?: 0) == 0) {
                redBagReceiveItem.visibility = View.GONE
            } else {
                redBagReceiveItem.visibility = View.VISIBLE
                val count = curGameTaskReward.reward?.count ?: 0
                redBagReceiveItem.setPicture(StringDecoder.decode(""))
                redBagReceiveItem.setTitle("$count")
                redBagReceiveItem.setSubTitle(StringDecoder.decode(""))
                redBagReceiveItem.showHighest()
            }
            // The cash row is hidden only when the amount is exactly 0.0. Because a Double is
            // rendered with toString, an amount of 2.0 shows as "2.0" and 1.5 as "1.5".
            if ((curGameTaskReward.reward?.amount ?: 0.0) == 0.0) {
                cashReceiveItem.visibility = View.GONE
            } else {
                cashReceiveItem.visibility = View.VISIBLE
                val amount = curGameTaskReward.reward?.amount ?: 0.0
                cashReceiveItem.setPicture(StringDecoder.decode(""))
                cashReceiveItem.setTitle("$amount")
                cashReceiveItem.setSubTitle(StringDecoder.decode(""))
            }
            // The debounce drops rapid repeat taps, so one press starts one ad load and records
            // one event.
            ClickUtils.applySingleDebouncing(ivRequestBtn) {
                loadVideoAd()
                EventTracker.track(
                    StringDecoder.decode(""),
                    JSONObject().apply {
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), curGameTaskReward.reward?.count ?: 0)
                        put(StringDecoder.decode(""), curGameTaskReward.reward?.amount ?: 0.0)
                        put(StringDecoder.decode(""), curGameTaskReward.progress)
                        put(StringDecoder.decode(""), gameRequest.name)
                        put(StringDecoder.decode(""), gameRequest.tag)
                    }
                )
            }
            // The direct-claim link shows the reward level followed by 元 and is underlined. A
            // missing level shows 0.
            SpanUtils.with(tvJust)
                .append("${StringDecoder.decode("")}${curGameTaskReward.reward?.level ?: 0}元").setUnderline().create()
            // This path skips the video and requests the plain reward at once.
            ClickUtils.applySingleDebouncing(tvJust) {
                just2Callback()
                EventTracker.track(
                    StringDecoder.decode(""),
                    JSONObject().apply {
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), curGameTaskReward.reward?.level ?: 0)
                        put(StringDecoder.decode(""), curGameTaskReward.progress)
                        put(StringDecoder.decode(""), gameRequest.name)
                        put(StringDecoder.decode(""), gameRequest.tag)
                    }
                )
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_enhanced_redpacket_process_4
    }

    /**
     * The max height and width are the full screen size, so the popup can fill the display.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    /**
     * The caller's onDismiss runs after the popup has fully closed, whichever path closed it.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        callback.onDismiss()
    }

    override fun doAfterShow() {
        super.doAfterShow()
        // The scope is looked up with the same context.toString() key used for the tracker, and is
        // skipped if none exists.
        KoinLookup.findScope(context.toString())?.play()
        EventTracker.track(
            StringDecoder.decode(""),
            JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), curGameTaskReward.reward?.count ?: 0)
                put(StringDecoder.decode(""), curGameTaskReward.reward?.amount ?: 0.0)
                put(StringDecoder.decode(""), curGameTaskReward .progress)
                put(StringDecoder.decode(""), gameRequest.name)
                put(StringDecoder.decode(""), gameRequest.tag)
            }
        )
    }

    // 对外启动方式
    companion object {
        /**
         * Builds the dialog and shows it at once with a shadowed background and a scale-and-fade
         * animation. Back press and outside taps are disabled, so it closes only through the
         * reward request results.
         */
        fun show16(context: Context, gameRequest: CardInfo,curGameTaskReward: TaskProgress, callback: RewardCallback) {
            GameEnhancedRedPacketProcess4Dialog(
                context,
                gameRequest,
                curGameTaskReward,
                callback
            ).also { dialog ->
                XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .hasShadowBg(true)
                    .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(dialog)
                    .show()
            }
        }
    }

}
