/*
 * Shows a full-screen popup where the user types a redeem code, sends it to GameApi, and on
 * success swaps the input panel for a reward result panel. show() builds the popup, and onCreate
 * binds the views and wires the confirm button, the keyboard action and the deeplink text. A
 * successful redeem fills the reward items and plays the animation view from start to end. Only
 * then does it reveal the result card and load an interstitial into bannerContainer. When the
 * server enables a video ad, the main button loads a rewarded video instead, and a rewarded close
 * reports to GameApi and replays the result flow with the new amounts. currentFeedAdHolder holds
 * at most one feed ad, because each load first destroys the previous one.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketRedeemCodeBinding

import org.json.JSONObject

import unnamed.AdAnalytics
import unnamed.AdError
import unnamed.AdEventCallback
import unnamed.AdInfo2
import unnamed.AdManager2
import unnamed.AdPlacement
import unnamed.AdRequestInfo
import unnamed.DeviceInfo2
import unnamed.DimenUtils
import unnamed.EventTracker
import unnamed.AdListenerAdapter
import unnamed.GameApi
import unnamed.HiddenColor
import unnamed.InterstitialAd
import unnamed.Invite
import unnamed.RewardInfo
import unnamed.StringDecoder

/**
 *
 * 功能描述：增强红包兑换码弹窗
 *
 */

@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketRedeemCodeDialog(
    context: Context,
    private val redeemQqDeeplink: String,
    private val callback: RedeemCallback
) : FullScreenPopupView(context) {

    companion object {
        fun show(
            context: Context,
            redeemQqDeeplink: String,
            callback: RedeemCallback
        ) {
            // Back press and outside touches are both turned off, so the popup closes only through
            // its own buttons or an explicit dismiss() call in this class.
            XPopup.Builder(context).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .shadowBgColor(HiddenColor.parse(StringDecoder.decode(""))).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(
                    GameEnhancedRedPacketRedeemCodeDialog(
                        context,
                        redeemQqDeeplink,
                        callback
                    )
                ).show()
        }
    }

    /**
     * Called once for each successful redeem response, after the result panel has been set up; the
     * later video reward does not call it.
     */
    interface RedeemCallback {
        fun onSuccess()
    }

    /**
     * Null until onCreate binds the content view. Each method that touches views either returns
     * early or skips its block while this is still null.
     */
    private var binding: WanGameBusinessDialogEnhancedRedpacketRedeemCodeBinding? = null
    /**
     * The feed ad currently attached to bannerContainer. loadFeedAd stores the new holder here
     * before calling load(), so closeFeedAd can destroy an ad that is still loading.
     */
    private var currentFeedAdHolder: InterstitialAd? = null
    public override fun getImplLayoutId(): Int = R.layout.wan_game_business_dialog_enhanced_redpacket_redeem_code

    public override fun onCreate() {
        super.onCreate()
        binding =
            WanGameBusinessDialogEnhancedRedpacketRedeemCodeBinding.bind(contentView).apply {
                ivClose.setOnClickListener {
                    dismiss()
                }
                // Debouncing stops a fast double tap from sending the same code twice.
                ClickUtils.applySingleDebouncing(tvConfirm) {
                    redeemClick()
                }
                // Both the GO and DONE keyboard actions submit the code. Returning true consumes
                // those actions, and any other action returns false so the IME keeps its default
                // handling.
                etRedeem.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                        redeemClick()
                        return@setOnEditorActionListener true
                    }
                    return@setOnEditorActionListener false
                }
                SpanUtils.with(go2QQ)
                    .append(StringDecoder.decode("")).setForegroundColor(
                        HiddenColor.parse(StringDecoder.decode(""))
                    )
                    .setUnderline()
                    .create()
                ClickUtils.applySingleDebouncing(go2QQ) {
                    try {
                        // FLAG_ACTIVITY_NEW_TASK lets the launch work even though the popup's
                        // context is not guaranteed to be an Activity. If no app handles the
                        // deeplink, startActivity throws and a toast is shown instead.
                        context.startActivity(Intent().apply {
                            data = Uri.parse(redeemQqDeeplink)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                    } catch (e: Exception) {
                        DimenUtils.showToast(getContext(), StringDecoder.decode(""))
                    }
                    // The tracking event fires whether the deeplink launch succeeded or failed.
                    EventTracker.track(
                        StringDecoder.decode(""), JSONObject().apply {
                            put(StringDecoder.decode(""), StringDecoder.decode(""))
                            put(StringDecoder.decode(""), StringDecoder.decode(""))
                        })
                }
                SpanUtils.with(tvJust).append(StringDecoder.decode("")).setUnderline().create()
            }
    }

    private fun redeemClick() {
        val binding = binding ?: return
        // The soft keyboard is hidden before the request so it does not cover the result panel.
        // The code is trimmed, so surrounding spaces are ignored, and an empty field is still sent
        // as an empty code.
        KeyboardUtils.hideSoftInput(this@GameEnhancedRedPacketRedeemCodeDialog)
        val code = binding.etRedeem.text.toString()
        execRedeem(code.trim())
        // Tracking runs as soon as the request starts and does not wait for the result.
        EventTracker.track(
            StringDecoder.decode(""), JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            })
    }

    private fun execRedeem(
        redeemCode: String
    ) {
        // There are three outcomes. A successful response with code 0 shows the result panel and
        // then notifies the callback. A successful response with any other code shows the server's
        // message. A failed call or null data shows a generic toast. In both error cases the input
        // panel stays up, so the user can edit the code and retry.
        GameApi.fetchInvite(
            redeemCode, DeviceInfo2.getEcpm(), object : GameApi.Callback<Invite> {
                override fun onResult(
                    success: Boolean,
                    data: Invite?,
                    message: String?,
                    extra: String?
                ) {
                    if (success && data != null) {
                        if (data.code == 0) {
                            execRedeemSuccess(data)
                            callback.onSuccess()
                        } else {
                            DimenUtils.showToast(getContext(), data.message)
                        }
                    } else {
                        DimenUtils.showToast(getContext(), StringDecoder.decode(""))
                    }
                }
            }
        )
    }

    /**
     * Hides the input panel and shows the result frame. Each reward item is hidden when its field
     * is null; otherwise its title is the amount as text, for example an amount of 1.5 gives the
     * title "1.5".
     */
    private fun execRedeemSuccess(data: Invite) {
        binding?.apply {
            clRedeem.visibility = View.GONE
            flResult.visibility = View.VISIBLE
            if (data.redBag == null) {
                redBagRequestItem.visibility = View.GONE
            } else {
                redBagRequestItem.apply {
                    setPicture(StringDecoder.decode(""))
                    setTitle("${data.redBag?.amount}")
                    setSubTitle(StringDecoder.decode(""))
                }
            }

            if (data.cash == null) {
                cashRequestItem.visibility = View.GONE
            } else {
                cashRequestItem.apply {
                    setPicture(StringDecoder.decode(""))
                    setTitle("${data.cash?.amount}")
                    setSubTitle(StringDecoder.decode(""))
                }
            }

            // The single-button form is used when videoAd is missing or its enabled flag is false.
            // That form has a 226dp button, 24sp text with no start margin, and a hidden video
            // icon and tvJust, and the button simply dismisses. The other branch widens the button
            // to 264dp and adds an 8dp margin to make room for the icon. It also shows tvJust as
            // the dismiss link and makes the button load the video ad.
            if (data.videoAd == null || data.videoAd?.enabled != true) {//不显示额外的视频按钮

                ivRequestBtn.apply {
                    layoutParams.width =
                        DimenUtils.dpToPx(getContext(), R.dimen.wan_dp_226)
                    // Assigning layoutParams back to the view makes it request a new layout, which
                    // is what applies the changed width.
                    layoutParams = layoutParams
                }
                tvRequestBtn.apply {
                    (layoutParams as? ConstraintLayout.LayoutParams)?.let {
                        it.marginStart = 0
                        layoutParams = it
                    }
                    textSize = 24F
                    setText(StringDecoder.decode(""))
                }
                ivRequestVideo.visibility = View.GONE
                tvJust.visibility = View.GONE
                ClickUtils.applySingleDebouncing(tvJust) {
                }
                ClickUtils.applySingleDebouncing(ivRequestBtn) {
                    dismiss()
                }
            } else {//显示额外的视频按钮
                ivRequestBtn.apply {
                    layoutParams.width =
                        DimenUtils.dpToPx(getContext(), R.dimen.wan_dp_264)
                    layoutParams = layoutParams
                }
                tvRequestBtn.apply {
                    (layoutParams as? ConstraintLayout.LayoutParams)?.let {
                        it.marginStart = DimenUtils.dpToPx(getContext(), R.dimen.wan_dp_8)
                        layoutParams = it
                    }
                    textSize = 20F
                    setText(StringDecoder.decode(""))
                }
                ivRequestVideo.visibility = View.VISIBLE
                tvJust.visibility = View.VISIBLE
                ClickUtils.applySingleDebouncing(tvJust) {
                    dismiss()
                }
                ClickUtils.applySingleDebouncing(ivRequestBtn) {
                    loadVideoAd(data)
                    EventTracker.track(
                        StringDecoder.decode(""), JSONObject().apply {
                            put(StringDecoder.decode(""), StringDecoder.decode(""))
                        })
                }
                EventTracker.track(
                    StringDecoder.decode(""), JSONObject().apply {
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                    })
            }

            // The progress is reset to 0 and then driven by a 0-to-1 ValueAnimator that runs for
            // the animation view's own duration, ending at progress 1.
            lottieAnimView.progress = 0.0f
            val mValueAnimator = ValueAnimator.ofFloat(
                0f, 1f
            ).apply {
                duration = lottieAnimView.duration
                addUpdateListener {
                    // If the animated value is not a Float, the safe cast falls back to 0.
                    val progress: Float = it.animatedValue as? Float ?: 0.0f
                    lottieAnimView.progress = progress
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    // Android calls onAnimationEnd after a cancel as well as after a normal
                    // finish. Either way the result card appears and the feed ad loads, and
                    // neither happens earlier.
                    override fun onAnimationEnd(animation: Animator) {
                        clResult.visibility = View.VISIBLE
                        loadFeedAd()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }
                })

            }
            mValueAnimator.start()
        }
    }

    /**
     * Runs after the popup has finished its show animation, so this exposure event fires only once
     * the dialog is on screen.
     */
    public override fun doAfterShow() {
        super.doAfterShow()
        EventTracker.track(
            StringDecoder.decode(""), JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            })
    }

    /**
     * Any previous feed ad is closed first. The method then stops silently if the binding, the
     * container or an Activity context is missing, because showing the ad requires an Activity.
     * The container travels inside AdEventCallback so closeFeedAd can find it again through the
     * holder.
     */
    private fun loadFeedAd() {
        closeFeedAd()
        binding?.apply {
            val adContainer = bannerContainer ?: return@apply
            val ctx = getContext() ?: return@apply
            val activity = ctx as? Activity ?: return@apply
            val callback = AdEventCallback().apply {
                setContainer(adContainer)
            }
            val placement = AdPlacement(StringDecoder.decode(""))
            val feedHolder =
                InterstitialAd(getContext(), placement, callback)
            feedHolder.setListener(object : AdListenerAdapter() {
                override fun onAdShow() {
                    super.onAdShow()
                    AdAnalytics.logEvent(StringDecoder.decode(""))
                }

                // When the user closes the ad, the container is cleared and hidden and the holder
                // is destroyed and released.
                override fun onAdClosed() {
                    super.onAdClosed()
                    AdAnalytics.logEvent(StringDecoder.decode(""))
                    closeFeedAd()
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    AdAnalytics.logEvent(StringDecoder.decode(""))
                    // The ad is shown, and the container made visible, only when the holder
                    // reports ready after loading. A failed load is only logged, so the container
                    // stays hidden.
                    if (feedHolder.isReady()) {
                        feedHolder.show(activity)
                        adContainer.visibility = View.VISIBLE
                    }
                }

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    AdAnalytics.logEvent("${StringDecoder.decode("")}${msg ?: ""}")
                }
            })
            this@GameEnhancedRedPacketRedeemCodeDialog.currentFeedAdHolder = feedHolder
            feedHolder.load()
        }
    }

    /**
     * Reads the container back from the holder's event callback, which is the same view set in
     * loadFeedAd, empties and hides it, and destroys the holder. With no holder stored, this only
     * sets the field to null.
     */
    private fun closeFeedAd() {
        currentFeedAdHolder?.apply {
            val container = getEventCallback().getContainer()
            container?.removeAllViews()
            container?.visibility = View.GONE
            destroy()
        }
        currentFeedAdHolder = null
    }

    /**
     * Checks the enabled flag again, because the method is only reached through the button click,
     * and requires an Activity context to show the ad.
     */
    private fun loadVideoAd(data: Invite) {
        val videoAdInfo = data.videoAd ?: return
        if (!videoAdInfo.enabled) {
            return
        }
        val ctx = getContext() ?: return
        val activity = ctx as? Activity ?: return
        val placement = StringDecoder.decode("")
        // onDelayTimeout, onLoadFailed and onAdError each log the error, end the loading state
        // started before loadAdView, and toast. onAdPrepared only ends that loading state.
        val videoAdSupport = object : OnceVideoAdSupport(5000) {
            override fun shouldShowVipCover(): Boolean {
                return false
            }

            override fun onDelayTimeout() {
                super.onDelayTimeout()
                AdAnalytics.logError(StringDecoder.decode(""))
                AdManager2.stopLoading()
                DimenUtils.showToast(getContext(), StringDecoder.decode(""))
            }

            override fun onLoadFailed(ex: String?) {
                AdAnalytics.logError("${StringDecoder.decode("")}${ex ?: ""}")
                AdManager2.stopLoading()
                DimenUtils.showToast(getContext(), StringDecoder.decode(""))
            }

            override fun onAdPrepared(info: AdInfo2) {
                AdManager2.stopLoading()
            }

            override fun onAdError(ai: AdInfo2?, err: AdError?) {
                super.onAdError(ai, err)
                AdAnalytics.logError("${StringDecoder.decode("")}${err?.code} ${err?.message}")
                AdManager2.stopLoading()
                DimenUtils.showToast(getContext(), StringDecoder.decode(""))
            }

            // The ad is shown in the same activity and placement as soon as it loads.
            override fun onLoaded() {
                AdAnalytics.logError(StringDecoder.decode(""))
                showAd(activity, placement)
            }

            // A null reqInfo is only logged. A close without reward shows a toast and leaves the
            // dialog open, so the button can be tapped again. A rewarded close sends reqInfo with
            // recordValue to the server. If that call succeeds the reward panel is rebuilt, and if
            // it fails the dialog is dismissed.
            override fun onClosed(reqInfo: AdRequestInfo?, rewarded: Boolean) {
                if (reqInfo == null) {
                    AdAnalytics.logError(StringDecoder.decode(""))
                } else {
                    if (rewarded) {
                        AdAnalytics.logError("${StringDecoder.decode("")}${reqInfo.sessionId}")
                        GameApi.requestWithRecordOnly(
                            reqInfo,
                            videoAdInfo.recordValue,
                            object : GameApi.Callback<RewardInfo> {
                                override fun onResult(
                                    success: Boolean,
                                    data: RewardInfo?,
                                    message: String?,
                                    extra: String?
                                ) {
                                    if (success && data != null) {
                                        afterVideoAdReward(data)
                                    } else {
                                        AdAnalytics.logError("${StringDecoder.decode("")}${reqInfo.sessionId}")
                                        dismiss()
                                    }
                                }
                            })
                    } else {
                        AdAnalytics.logError("${StringDecoder.decode("")}${reqInfo.sessionId}")
                        DimenUtils.showToast(getContext(), StringDecoder.decode(""))
                    }
                }
            }
        }
        // startLoading has to come before loadAdView, since the callbacks above end the loading
        // state.
        AdManager2.startLoading()
        videoAdSupport.loadAdView(activity, placement, "", "")
    }

    /**
     * Rebuilds the result panel with the reward's amounts, using the same null rules as the redeem
     * result. It always uses the single-button form, so the video offer is not shown again here.
     * clResult is hidden first so that it reappears only when the replayed animation ends.
     */
    private fun afterVideoAdReward(data: RewardInfo) {
        binding?.apply {
            clRedeem.visibility = View.GONE
            flResult.visibility = View.VISIBLE
            clResult.visibility = View.GONE

            if (data.redBag == null) {
                redBagRequestItem.visibility = View.GONE
            } else {
                redBagRequestItem.apply {
                    setPicture(StringDecoder.decode(""))
                    setTitle("${data.redBag?.amount}")
                    setSubTitle(StringDecoder.decode(""))
                }
            }

            if (data.cash == null) {
                cashRequestItem.visibility = View.GONE
            } else {
                cashRequestItem.apply {
                    setPicture(StringDecoder.decode(""))
                    setTitle("${data.cash?.amount}")
                    setSubTitle(StringDecoder.decode(""))
                }
            }

            ivRequestBtn.apply {
                layoutParams.width =
                    DimenUtils.dpToPx(getContext(), R.dimen.wan_dp_226)
                layoutParams = layoutParams
            }
            tvRequestBtn.apply {
                (layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.marginStart = 0
                    layoutParams = it
                }
                textSize = 24F
                setText(StringDecoder.decode(""))
            }
            ivRequestVideo.visibility = View.GONE
            tvJust.visibility = View.GONE
            ClickUtils.applySingleDebouncing(tvJust) {
            }
            // The button now only dismisses, replacing the video-loading click set in
            // execRedeemSuccess.
            ClickUtils.applySingleDebouncing(ivRequestBtn) {
                dismiss()
            }

            lottieAnimView.progress = 0.0f
            val mValueAnimator = ValueAnimator.ofFloat(
                0f, 1f
            ).apply {
                duration = lottieAnimView.duration
                addUpdateListener {
                    val progress: Float = it.animatedValue as? Float ?: 0.0f
                    lottieAnimView.progress = progress
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        clResult.visibility = View.VISIBLE
                        loadFeedAd()
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationStart(animation: Animator) {

                    }
                })

            }
            // Ending this animation also calls loadFeedAd again, which destroys the previous feed
            // ad before loading a new one.
            mValueAnimator.start()
        }
    }
}
