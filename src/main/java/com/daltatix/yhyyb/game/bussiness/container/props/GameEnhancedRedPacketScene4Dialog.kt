/*
 * Presents a full-screen reward popup for a game card and lets the player claim the reward either
 * by watching a rewarded video or by a plain tap. The companion opens and closes at most one
 * tracked instance. onCreate binds the layout, and layoutRequest fills the reward items and wires
 * the buttons, while doAfterShow and doAfterDismiss report stay time and events. Both claim paths
 * call GameApi.requestWithRecord with the card name and itemId, then report the result through
 * Callback and close the popup via dismissCurrent. A plain-claim count in GameBusinessPrefs
 * decides whether the tap link claims the reward or only closes the popup while a banner ad loads
 * into bannerContainer.
 */
package com.daltatix.yhyyb.game.bussiness.container.props

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketScene4Binding
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.EnhancedRedPacketRewardItem
import org.json.JSONObject
import unnamed.AdError
import unnamed.AdInfo2
import unnamed.AdEventCallback
import unnamed.AdListenerAdapter
import unnamed.AdPlacement
import unnamed.AdRequestInfo
import unnamed.AdStats
import unnamed.BaseCallback
import unnamed.CardInfo
import unnamed.DimenUtils
import unnamed.EventTracker
import unnamed.GameApi
import unnamed.GameBusinessPrefs
import unnamed.GameLog
import unnamed.GameTimeStatisticianRegistry
import unnamed.InterstitialAd
import unnamed.KoinLookup
import unnamed.RewardInfo
import unnamed.PageTracker
import unnamed.PageTrackerRegistry
import unnamed.ShowItem
import unnamed.ShopItem
import unnamed.StringDecryptor
import java.lang.ref.WeakReference
import unnamed.HiddenColor

/**
 * Instances are meant to be created through DialogController.show, because dismissCurrent, which
 * every successful claim calls to close, acts on the weakDialog reference rather than on this
 * instance directly.
 */
@SuppressLint("ViewConstructor")
class GameEnhancedRedPacketScene4Dialog(
    context: Context,
    val gameRequest: CardInfo,
    val currentGameStartLevel: Int,
    val propsSceneParams: ShowItem,
    val sceneParamsRewardResult: ShopItem,
    val callback: Callback
) : FullScreenPopupView(context) {

    /**
     * Keeps a single popup per process: show replaces any popup still referenced, and
     * dismissCurrent both dismisses it and clears the reference.
     */
    companion object DialogController {
        /**
         * Held weakly so the companion does not keep the popup or its Activity context alive; if
         * get() returns null after collection, dismissCurrent only clears the field.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        /**
         * 显示悬浮窗
         *
         * @param context 上下文，应该使用Activity类型的上下文
         * */
        fun show(
            context: Context,
            gameRequest: CardInfo,
            currentGameStartLevel: Int,
            propsSceneParams: ShowItem,
            sceneParamsRewardResult: ShopItem,
            callback: Callback
        ) {
            // A second show while one popup is open dismisses the first before building the new
            // one, so two reward popups never stack through this entry point.
            if (weakDialog != null) {
                dismissCurrent()
            }
            // Touching outside and back press are both disabled, so the popup closes only through
            // a claim result, the close link or a dismissCurrent call from elsewhere.
            weakDialog = WeakReference(
                XPopup.Builder(context)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    // 背景颜色
                    .shadowBgColor(HiddenColor.parse(StringDecryptor.decrypt("")))
                    // 动画
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .asCustom(
                        GameEnhancedRedPacketScene4Dialog(
                            context,
                            gameRequest,
                            currentGameStartLevel,
                            propsSceneParams,
                            sceneParamsRewardResult,
                            callback
                        )
                    )
                    .show()
            )
        }

        /**
         * 当前是否显示中
         * @return false: 否; true: 是
         * */
        fun isShowing(): Boolean {
            // Reports only whether a reference is held; it becomes false once dismissCurrent
            // clears it, including the calls made from the claim callbacks.
            return weakDialog != null
        }

        /** 隐藏悬浮窗 */
        fun dismissCurrent() {
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }
    }

    /**
     * Null until onCreate binds the content view; layoutRequest and
     * loadFeedAdOnJustClickCountOver3 return without effect while it is null.
     */
    private var binding: WanGameBusinessDialogEnhancedRedpacketScene4Binding? =
        null

    /**
     * Looked up again on each access using the context's string form, so it is null when no
     * tracker is registered under that key, and every record call made through it is then skipped.
     */
    private val gameRecorder: PageTracker?
        get() = context.toString().run {
            PageTrackerRegistry.get(this)
        }

    /** 视频奖励加倍领取 */
    private fun videoAdReceiveReward(adResponse: AdRequestInfo) {
        // Sends the ad session info with the request so the claim is tied to the completed video;
        // it runs only from onClosed after a rewarded close.
        GameApi.requestWithRecord(
            gameRequest.name, adResponse, sceneParamsRewardResult.itemId,
            object : GameApi.Callback<RewardInfo?> {
                override fun onResult(
                    success: Boolean,
                    result: RewardInfo?,
                    errCode: String?,
                    errMessage: String?
                ) {
                    if (success && result != null) {
                        // On success the plain-claim count is reset before the host is told about
                        // the red bag and cash, and only then is the popup closed; amounts missing
                        // from the result are tracked as 0.
                        GameBusinessPrefs.resetDefaultCount() // 刷新自然点击计数
                        callback.onVideoRewardReceived(result.redBag, result.cash)
                        dismissCurrent() // 退出
                        // event
                        EventTracker.track(
                            StringDecryptor.decrypt(""),
                            JSONObject().apply {
                                put(
                                    StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt("")
                                )
                                put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                                put(
                                    StringDecryptor.decrypt(""),
                                    result.redBag?.amount ?: 0
                                )
                                put(
                                    StringDecryptor.decrypt(""),
                                    result.cash?.amount ?: 0
                                )
                                put(StringDecryptor.decrypt(""), gameRequest.name)
                                put(StringDecryptor.decrypt(""), gameRequest.tag)
                            }
                        )
                    } else {
                        // On failure the popup stays open, the session id is appended to the
                        // recorded message and a toast is shown, so the player can try the video
                        // again.
                        gameRecorder?.record(StringDecryptor.decrypt("") + adResponse.sessionId)
                        DimenUtils.showToast(context, StringDecryptor.decrypt(""))
                    }
                }
            }
        )
    }

    /** 自然点击领取 */
    private fun justReceiveReward() {
        // Passes null in place of the ad info, which marks this as the plain claim made without a
        // video.
        GameApi.requestWithRecord(
            gameRequest.name, null, sceneParamsRewardResult.itemId,
            object : GameApi.Callback<RewardInfo?> {
                override fun onResult(
                    success: Boolean,
                    result: RewardInfo?,
                    errCode: String?,
                    errMessage: String?
                ) {
                    if (success && result != null) {
                        // Counts a successful plain claim in GameBusinessPrefs; layoutRequest
                        // reads getDefaultNumber from the same object and switches to
                        // close-plus-banner mode at 3 or more.
                        GameBusinessPrefs.incrementDefaultCount()
                        callback.onJustRewardReceived(result.bonus)
                        dismissCurrent() // 退出
                        // event
                        EventTracker.track(
                            StringDecryptor.decrypt(""),
                            JSONObject().apply {
                                put(
                                    StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt("")
                                )
                                put(
                                    StringDecryptor.decrypt(""),
                                    StringDecryptor.decrypt("")
                                )
                                put(
                                    StringDecryptor.decrypt(""),
                                    result.bonus?.amount ?: 0
                                )
                                put(StringDecryptor.decrypt(""), gameRequest.name)
                                put(StringDecryptor.decrypt(""), gameRequest.tag)
                            }
                        )
                    } else {
                        // Unlike the video path, a failed plain claim records a message and still
                        // closes the popup, with no toast and no retry.
                        gameRecorder?.record(StringDecryptor.decrypt(""))
                        dismissCurrent() // 退出
                    }
                }
            }
        )
    }

    /**
     * Must run after binding is set in onCreate. It decides what each reward item shows, whether
     * the tap link claims or only closes, and sets the click handlers for both buttons.
     */
    private fun layoutRequest() {
        binding ?: return
        binding!!.run {
            // 奖励标题
            tvTitle.text = sceneParamsRewardResult.name

            // 大红包显示
            val redBag: EnhancedRedPacketRewardItem? = sceneParamsRewardResult.points?.run {
                // run on points returns the item from apply, so redBag is null only when points is
                // null; showHighest is applied to this item but not to the cash item.
                redBagReceiveItem.apply {
                    setPicture(StringDecryptor.decrypt(""))
                    setTitle("${this@run.amount}")
                    setSubTitle(StringDecryptor.decrypt(""))
                    showHighest()
                }
            }
            // Hides the red-bag item when the result has no points, so the layout shows only the
            // rewards that exist.
            if (redBag == null) {
                redBagReceiveItem.visibility = View.GONE
            }

            // 现金显示
            val cash: EnhancedRedPacketRewardItem? = sceneParamsRewardResult.price?.run {
                // Follows the same pattern for price: a null price hides cashReceiveItem, and
                // otherwise its amount becomes the title text.
                cashReceiveItem.apply {
                    setPicture(StringDecryptor.decrypt(""))
                    setTitle("${this@run.amount}")
                    setSubTitle(StringDecryptor.decrypt(""))
                }
            }
            if (cash == null) {
                cashReceiveItem.visibility = View.GONE
            }

            // Debounced so a quick double tap does not start two video loads. The event is tracked
            // right after the load starts, before any ad result is known, with missing points sent
            // as 0 and missing price as 0.0.
            ClickUtils.applySingleDebouncing(ivRequestBtn) {
                // 展示视频广告
                loadVideoAd4ReceiveProps()

                // event
                EventTracker.track(
                    StringDecryptor.decrypt(""),
                    JSONObject().apply {
                        put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                        put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                        put(
                            StringDecryptor.decrypt(""),
                            sceneParamsRewardResult.points?.amount ?: 0
                        )
                        put(
                            StringDecryptor.decrypt(""),
                            sceneParamsRewardResult.price?.amount ?: 0.0
                        )
                        put(
                            StringDecryptor.decrypt(""),
                            currentGameStartLevel
                        )
                        put(StringDecryptor.decrypt(""), gameRequest.name)
                        put(StringDecryptor.decrypt(""), gameRequest.tag)
                    }
                )
            }

            // Example: a stored count of 2 takes the else branch and shows the claim link with the
            // lives amount; a count of 3 or more turns the link into a plain close action and
            // loads a banner.
            if (GameBusinessPrefs.getDefaultNumber() >= 3) {
                // 自然点击过已达3次以上, 直接显示banner广告
                SpanUtils.with(tvJust).append(StringDecryptor.decrypt("")).setUnderline().create()

                // In this mode tapping the link only closes the popup; no request is sent and the
                // count is not changed.
                ClickUtils.applySingleDebouncing(tvJust) {
                    dismissCurrent() // 退出
                }

                // post defers the banner load to the main thread's queue, after the current layout
                // work for the popup.
                tvJust.post {
                    loadFeedAdOnJustClickCountOver3()
                }
            } else {
                tvJust.visibility = View.VISIBLE

                // If lives is null the link text shows 0 before the 元 suffix, and tapping the link
                // still sends the plain claim request.
                SpanUtils.with(tvJust)
                    .append("${StringDecryptor.decrypt("")}${sceneParamsRewardResult.lives?.amount ?: 0}元")
                    .setUnderline()
                    .create()
                // The claim request and its event both fire on tap; the event carries the
                // displayed lives amount, not the amount the server later returns.
                ClickUtils.applySingleDebouncing(tvJust) {
                    // 领取奖励
                    justReceiveReward()
                    // event 领取
                    EventTracker.track(
                        StringDecryptor.decrypt(""),
                        JSONObject().apply {
                            put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                            put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                            put(
                                StringDecryptor.decrypt(""),
                                sceneParamsRewardResult.lives?.amount ?: 0
                            )
                            put(
                                StringDecryptor.decrypt(""),
                                currentGameStartLevel
                            )
                            put(StringDecryptor.decrypt(""), gameRequest.name)
                            put(StringDecryptor.decrypt(""), gameRequest.tag)
                        }
                    )
                }
            }
        }
    }

    /** 免费自然点击, 达到3次以上播放banner广告 */
    private fun loadFeedAdOnJustClickCountOver3() {
        // Does nothing unless the binding and bannerContainer exist and the context is an
        // Activity, since the listener needs the Activity to show the ad.
        binding?.run {
            bannerContainer?.run {
                val activity = this@GameEnhancedRedPacketScene4Dialog.context
                if (activity is Activity) {
                    val adCallback = AdEventCallback()
                    adCallback.setContainer(bannerContainer)
                    val ad = InterstitialAd(
                        this@GameEnhancedRedPacketScene4Dialog.context,
                        AdPlacement(StringDecryptor.decrypt("")),
                        adCallback
                    )
                    // The listener, not this popup, shows the ad once it loads and hides the
                    // container when the ad closes; the popup keeps no reference to the ad.
                    ad.setAdListener(BannerAdListener(ad, activity, bannerContainer))
                    ad.load()
                }
            }
        }
    }

    /** 加载视频广告 */
    private fun loadVideoAd4ReceiveProps() {
        // Video loading needs an Activity context; with any other context, a tap on the request
        // button has no effect beyond its tracked event.
        val activity = context
        if (activity is Activity) {
            val adPosition: String = StringDecryptor.decrypt("")
            // Only onClosed with rewarded set leads to a claim. A load failure, an ad error and
            // onDelayTimeout each clear AdStats and show a toast, leaving the popup open.
            object : OnceVideoAdSupport(5000L) {
                override fun onLoaded() {
                    gameRecorder?.record(StringDecryptor.decrypt(""))
                    showAd(activity, adPosition)
                }

                override fun onLoadFailed(message: String?) {
                    gameRecorder?.record(StringDecryptor.decrypt("") + (message ?: ""))
                    AdStats.clear()
                    DimenUtils.showToast(context, StringDecryptor.decrypt(""))
                }

                // Inverts the host's permission: when isAdAllowed returns false, the base class is
                // asked to show its VIP cover.
                override fun shouldShowVipCover(): Boolean {
                    return !callback.isAdAllowed()
                }

                // A null response only records a message. With a response, rewarded decides
                // between claiming and a toast, so an unfinished video never reaches
                // videoAdReceiveReward.
                override fun onClosed(response: AdRequestInfo?, rewarded: Boolean) {
                    if (response != null) {
                        if (rewarded) {
                            gameRecorder?.record(StringDecryptor.decrypt("") + response.sessionId)
                            // has watch complete
                            videoAdReceiveReward(response)
                        } else {
                            gameRecorder?.record(StringDecryptor.decrypt("") + response.sessionId)
                            // not watch complete
                            DimenUtils.showToast(
                                context,
                                StringDecryptor.decrypt("")
                            )
                        }
                    } else {
                        gameRecorder?.record(StringDecryptor.decrypt(""))
                    }
                }

                override fun onAdError(ad: AdInfo2?, errorInfo: AdError?) {
                    super.onAdError(ad, errorInfo)
                    gameRecorder?.record(StringDecryptor.decrypt("") + "${errorInfo?.code} ${errorInfo?.message}")
                    AdStats.clear()
                    DimenUtils.showToast(context, StringDecryptor.decrypt(""))
                }

                // AdStats.record is called once before loading via also, and each outcome that
                // ends the load, including successful preparation here, calls AdStats.clear.
                override fun onAdPrepared(ad: AdInfo2) {
                    AdStats.clear()
                }

                override fun onDelayTimeout() {
                    super.onDelayTimeout()
                    gameRecorder?.record(StringDecryptor.decrypt(""))
                    AdStats.clear()
                    DimenUtils.showToast(context, StringDecryptor.decrypt(""))
                }
            }
                .also { AdStats.record() }
                .loadAdView(activity, adPosition, gameRequest.name, gameRequest.tag)
        }
    }

    /**
     * Runs after every dismissal, whatever caused it, so the host's onDismiss fires once per
     * closed popup, and the stay timer started in doAfterShow is stopped under the same key.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        callback.onDismiss()
        // 停留时长
        GameTimeStatisticianRegistry
            .get(context.toString())?.leave(StringDecryptor.decrypt(""))
    }

    /**
     * Stay timing and the shown event start only once the popup is visible; the event reports all
     * three amounts, with missing points and lives sent as 0 and missing price as 0.0.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        // 停留时长
        GameTimeStatisticianRegistry
            .get(context.toString())?.enter(StringDecryptor.decrypt(""))
        // Looked up by the same context string key as the trackers; skipped when no scope is
        // found.
        KoinLookup.findScope(context.toString())?.play()
        // event
        EventTracker.track(
            StringDecryptor.decrypt(""),
            JSONObject().apply {
                put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                put(
                    StringDecryptor.decrypt(""),
                    sceneParamsRewardResult.points?.amount ?: 0
                )
                put(
                    StringDecryptor.decrypt(""),
                    sceneParamsRewardResult.price?.amount ?: 0.0
                )
                put(StringDecryptor.decrypt(""), sceneParamsRewardResult.lives?.amount ?: 0)
                put(StringDecryptor.decrypt(""), currentGameStartLevel)
                put(StringDecryptor.decrypt(""), gameRequest.name)
                put(StringDecryptor.decrypt(""), gameRequest.tag)
            }
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_enhanced_redpacket_scene_4
    }

    override fun onCreate() {
        super.onCreate()
        // 图标黑色
        hostWindow?.run {
            // Makes the status bar transparent with dark icons and hides the navigation bar on the
            // host window while the popup is open.
            BarUtils.setStatusBarColor(this, android.graphics.Color.TRANSPARENT)
            BarUtils.setStatusBarLightMode(this, true)
            BarUtils.setNavBarVisibility(this, false)
        }
        // The binding is created from the inflated content view before layoutRequest runs, since
        // layoutRequest returns early while binding is null.
        binding = WanGameBusinessDialogEnhancedRedpacketScene4Binding.bind(contentView)
        layoutRequest()
    }

    /**
     * Implemented by the host; onDismiss, which doAfterDismiss calls, comes from BaseCallback,
     * alongside the reward results and the ad permission check declared here.
     */
    interface Callback : BaseCallback {

        /**
         * 自然点击获得奖励
         */
        fun onJustRewardReceived(bonus: RewardInfo.Bonus?)

        /**
         * 视频获得奖励
         */
        fun onVideoRewardReceived(
            redBag: RewardInfo.RedBag?,
            cash: RewardInfo.CashAmount?
        )

        /** 是否允许展示广告 */
        fun isAdAllowed(): Boolean
    }

    /**
     * Drives the banner for close-link mode: it shows the ad when it has loaded and is ready, and
     * empties and hides the container when the ad closes.
     */
    class BannerAdListener(
        val ad: InterstitialAd,
        val activity: Activity,
        val container: FrameLayout
    ) : AdListenerAdapter() {
        override fun onAdShow() {
            super.onAdShow()
            GameLog.log(StringDecryptor.decrypt(""))
        }

        /**
         * Removing the views and hiding the container frees the space the ad used, while the popup
         * itself stays open.
         */
        override fun onAdClosed() {
            super.onAdClosed()
            GameLog.log(StringDecryptor.decrypt(""))
            container.removeAllViews()
            container.visibility = View.GONE
        }

        override fun onAdFailed(msg: String?) {
            super.onAdFailed(msg)
            GameLog.log(StringDecryptor.decrypt("") + (msg ?: ""))
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            GameLog.log(StringDecryptor.decrypt(""))
            // A load that reports isReady as false leaves the ad unshown and the container
            // unchanged; only a ready ad is shown and makes the container visible.
            if (ad.isReady) {
                ad.show(activity)
                container.visibility = View.VISIBLE
            }
        }
    }

}
