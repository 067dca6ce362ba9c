/*
 * Shows a full-screen reward popup that first plays a Lottie intro on a request panel and then
 * lets the user either watch a rewarded video or take the reward directly. The request button
 * loads a video ad. A verified close sends the ad response to GameApi, grants the props through
 * the callback, then fills and shows the receive panel. The direct link either claims a cash
 * reward or just closes, depending on a persisted counter. Only one of three panels (request,
 * receive, highlight tips) is visible at a time. The binding exists only after onCreate, and
 * shouldLoadFeed carries a decision from layoutRequest to the end of the animation.
 */
package com.daltatix.yhyyb.game.bussiness.container.props

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogPropsScene4EnhancedRedpacketBinding
import unnamed.AdError
import unnamed.AdInfo2
import unnamed.AdPlacement
import unnamed.AdEventCallback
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
import unnamed.AdRequestInfo
import unnamed.ShopItem
import unnamed.AdListenerAdapter
import unnamed.StringDecryptor
import unnamed.AdStats
import org.json.JSONObject

/**
 * Abstract popup: subclasses supply the Lottie asset name, the four UI hooks and hide(), which
 * every closing path in this class calls instead of dismissing by itself.
 */
@SuppressLint("ViewConstructor")
abstract class GamePropsScene4EnhancedRedPacketDialog(
    context: Context,
    // 场景枚举类型
    val sceneType: Int,
    // 接口请求数据参数
    val gameRequest: CardInfo,
    // 当前游戏开始的关卡/步骤
    val currentGameStartLevel: Int,
    // 场景参数
    val propsSceneParams: ShowItem,
    // 参数奖励
    val sceneParamsRewardResult: ShopItem,
    // 弹窗回调
    val callback: RedPacketDialogCallback
) : FullScreenPopupView(context) {

    /**
     * Host callback: props and bonus results from the server are handed here, and onDismiss from
     * BaseCallback is called in doAfterDismiss.
     */
    interface RedPacketDialogCallback : BaseCallback {
        // 领取某个道具
        fun onPropsReceived(props: RewardInfo.UserProps?)

        // 获取红包奖励
        fun onRedPacketReward(bonus: RewardInfo.Bonus?)

        // 是否屏蔽视频广告
        fun isVideoAdBlocked(): Boolean
    }

    /**
     * Looked up again on every access using the context's string as key, so each tracking call
     * goes to whatever tracker is registered for the host at that moment; when none is found, the
     * ?. calls skip tracking.
     */
    private val grController: PageTracker?
        get() = PageTrackerRegistry.get(context.toString())

    /**
     * Null until onCreate binds the content view; every method here either returns early or uses
     * safe calls, so any call made before binding changes no view.
     */
    private var binding: WanGameBusinessDialogPropsScene4EnhancedRedpacketBinding? = null

    /**
     * The binding created in onCreate is bound to this layout, so the two must describe the same
     * views.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_props_scene_4_enhanced_redpacket
    }

    override fun onCreate() {
        super.onCreate()
        // hostWindow may be null, in which case the bar styling is skipped: transparent status bar
        // with dark icons, navigation bar hidden.
        hostWindow?.let {
            BarUtils.setStatusBarColor(it, Color.TRANSPARENT)
            BarUtils.setStatusBarLightMode(it, true)
            BarUtils.setNavBarVisibility(it, false)
        }
        // Must run before the three layout calls below, which return early when the binding is
        // null.
        binding = WanGameBusinessDialogPropsScene4EnhancedRedpacketBinding.bind(contentView)
        // Order matters: the request panel is made visible first, then filled and animated, and
        // the tips view gets its data while it stays hidden.
        switchRequest()
        layoutRequest()
        layoutPropsHighlightTips()
    }

    // 切换请求的 UI
    private fun switchRequest() {
        // Each switch method makes exactly one of the three panels visible and hides the other
        // two.
        binding?.clRequest?.visibility = VISIBLE
        binding?.clReceive?.visibility = GONE
        binding?.gamePropsHighlightTips?.visibility = GONE
        // 通知回调
        onRequestUIShow()
    }

    // 切换领取的 UI
    private fun switchReceive() {
        binding?.clRequest?.visibility = GONE
        binding?.clReceive?.visibility = VISIBLE
        binding?.gamePropsHighlightTips?.visibility = GONE
        // 通知回调
        onReceiveUIShow()
    }

    // 场景提示道具领取的 UI
    private fun switchPropsHighlightTips() {
        binding?.clRequest?.visibility = GONE
        binding?.clReceive?.visibility = GONE
        binding?.gamePropsHighlightTips?.visibility = VISIBLE
    }

    // 场景道具奖励请求
    private fun layoutRequest() {
        // Without a binding nothing is laid out, no click handlers are set and the animation never
        // starts.
        val bindingValue = this.binding ?: return
        bindingValue.tvTitle.text = sceneParamsRewardResult.name
        // With points present the red-bag item shows the bare amount, e.g. amount 50 gives the
        // title "50"; without points the item is removed from layout.
        sceneParamsRewardResult.points?.let {
            bindingValue.redBagRequestItem.apply {
                setPicture(StringDecryptor.decrypt(""))
                setTitle("${it.amount}")
                setSubTitle(StringDecryptor.decrypt(""))
                showHighest()
            }
        } ?: run {
            bindingValue.redBagRequestItem.visibility = View.GONE
        }
        sceneParamsRewardResult.props?.let {
            bindingValue.propsRequestItem.apply {
                setPicture(StringDecryptor.decrypt(""))
                // Name and count are joined with no separator, e.g. propsName "Hint" and propsNum
                // 2 give "Hint2"; when props is null the item keeps its layout defaults.
                setTitle("${it.propsName}${it.propsNum}")
            }
        }

        //领取道具
        ClickUtils.applySingleDebouncing(
            bindingValue.ivRequestBtn
        ) {
            //加载激励广告
            loadVideoAd4ReceiveProps()
            // 通知回调
            onRequestBtnClick()
            // The click starts the ad load before this event is built, so tracking runs even when
            // loadVideoAd4ReceiveProps returns early for lack of an Activity; a missing points
            // amount is sent as 0.
            JSONObject().apply {
                put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                put(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sceneType)
                put(StringDecryptor.decrypt(""), sceneParamsRewardResult.points?.amount ?: 0)
                put(StringDecryptor.decrypt(""), currentGameStartLevel)
                put(StringDecryptor.decrypt(""), gameRequest.name)
                put(StringDecryptor.decrypt(""), gameRequest.tag)
            }.let { params ->
                EventTracker.trackEvent(StringDecryptor.decrypt(""), params)
            }
        }
        // The default count goes up on each successful direct claim and is reset by a successful
        // video claim. After three direct claims in a row (count 3) the link only closes the
        // dialog and a feed ad is queued; below 3 it shows the lives amount and claims directly.
        if (GameBusinessPrefs.getDefaultNumber() >= 3) {
            // 点击次数达到 3 次
            val just = StringDecryptor.decrypt("")
            SpanUtils.with(
                bindingValue.tvJust
            ).append(just).setUnderline().create()
            ClickUtils.applySingleDebouncing(
                bindingValue.tvJust
            ) {
                hide()
            }
            // Read in onAnimationEnd, so the feed ad loads only after the intro finishes.
            shouldLoadFeed = true
        } else {
            // 直接领取
            SpanUtils.with(
                bindingValue.tvJust
            ).append("${StringDecryptor.decrypt("")}${sceneParamsRewardResult.lives?.amount ?: 0}元")
                .setUnderline().create()
            ClickUtils.applySingleDebouncing(
                bindingValue.tvJust
            ) {
                // Claims without an ad; the tracking event below is sent at click time, whatever
                // the server's answer.
                justReceiveReward()
                JSONObject().apply {
                    put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                    put(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sceneType)
                    put(
                        StringDecryptor.decrypt(""),
                        sceneParamsRewardResult.lives?.amount ?: 0
                    )
                    put(StringDecryptor.decrypt(""), currentGameStartLevel)
                    put(StringDecryptor.decrypt(""), gameRequest.name)
                    put(StringDecryptor.decrypt(""), gameRequest.tag)
                }.let { params ->
                    EventTracker.trackEvent(StringDecryptor.decrypt(""), params)
                }
            }
        }
        //请求按钮
        bindingValue.ivRequestBtn.visibility = View.INVISIBLE
        // Together with the line above, all four request controls stay invisible, keeping their
        // space in the layout, until the intro ends, so nothing can be tapped during the
        // animation.
        bindingValue.ivRequestAd.visibility = View.INVISIBLE
        bindingValue.tvRequestBtn.visibility = View.INVISIBLE
        bindingValue.tvJust.visibility = View.INVISIBLE

        val lottieAnimView = bindingValue.lottieAnimView
        lottieAnimView.setAnimation(startLottieAnimName())
        // Lines of the scene text feed the text layers; missing lines become "", e.g. "A\nB" gives
        // "A" and "B" while "A" gives "A" and "".
        val txtList = propsSceneParams.lottieText.split("\n")
        // Both overloads ignore the requested family and return the bundled font, falling back to
        // SANS_SERIF when the font resolves to null or loading throws.
        lottieAnimView.setFontAssetDelegate(object : FontAssetDelegate() {
            override fun fetchFont(fontFamily: String?): Typeface {
                return try {
                    val font =
                        ResourcesCompat.getFont(context, R.font.mini_jiancu_yuanti)
                            ?: Typeface.SANS_SERIF
                    font
                } catch (e: Exception) {
                    Typeface.SANS_SERIF
                }
            }

            override fun fetchFont(
                fontFamily: String?,
                fontStyle: String?,
                fontName: String?
            ): Typeface {
                return try {
                    val font =
                        ResourcesCompat.getFont(context, R.font.mini_jiancu_yuanti)
                            ?: Typeface.SANS_SERIF
                    font
                } catch (e: Exception) {
                    Typeface.SANS_SERIF
                }
            }
        })

        lottieAnimView.addValueCallback(
            KeyPath(StringDecryptor.decrypt("")),
            // 指定文案对应的图层通道
            LottieProperty.TEXT,
            {
                txtList.getOrNull(0) ?: ""
            }
        )
        lottieAnimView.addValueCallback(KeyPath(StringDecryptor.decrypt("")), LottieProperty.TEXT, {
            txtList.getOrNull(0) ?: ""
        })
        lottieAnimView.addValueCallback(KeyPath(StringDecryptor.decrypt("")), LottieProperty.TEXT, {
            txtList.getOrNull(1) ?: ""
        })
        lottieAnimView.addValueCallback(KeyPath(StringDecryptor.decrypt("")), LottieProperty.TEXT, {
            txtList.getOrNull(1) ?: ""
        })
        lottieAnimView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
            }

            // Only the end callback reveals the controls; the cancel and repeat callbacks do
            // nothing.
            override fun onAnimationEnd(p0: Animator) {
                if (shouldLoadFeed) {
                    loadFeedAdOnJustClickCountOver3()
                }
                bindingValue.ivRequestBtn.visibility = View.VISIBLE
                bindingValue.ivRequestAd.visibility = View.VISIBLE
                bindingValue.tvRequestBtn.visibility = View.VISIBLE
                bindingValue.tvJust.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationRepeat(p0: Animator) {

            }
        })
        // Playback starts as soon as the request panel is laid out, while onCreate is still
        // running.
        lottieAnimView.playAnimation()
    }

    //设置引导蒙版数据
    private fun layoutPropsHighlightTips() {
        val bindingValue = this.binding ?: return
        // The per-game group tally counts taps on the receive button made while it was below 3; at
        // 3 or more the tips view gets no rate data.
        val tipsTime = GameBusinessPrefs.getGroupTally(gameRequest.name)
        if (tipsTime >= 3) {
            return
        }
        bindingValue.gamePropsHighlightTips.tipsRateArray =
            propsSceneParams.tipsRateArray

    }

    /**
     * The host gets the props before the subclass hook runs.
     */
    private fun receiveProps(props: RewardInfo.UserProps?) {
        callback.onPropsReceived(props)
        onReceiveProps()
    }

    //显示提示
    private fun showPropsTips() {
        // The tips panel replaces the receive panel and the dialog hides itself 3000 ms later,
        // posted on the tips view.
        switchPropsHighlightTips()
        binding?.gamePropsHighlightTips?.postDelayed({
            this.hide()
        }, 3000)
    }

    /**
     * Sends the claim with no ad response; on success and on failure alike the dialog is hidden.
     */
    private fun justReceiveReward() {
        GameApi.requestWithRecord(
            gameRequest.name,
            null,
            sceneParamsRewardResult.itemId,
            object : GameApi.Callback<RewardInfo> {
                override fun onResult(
                    isSuccess: Boolean,
                    result: RewardInfo?,
                    errorCode: String?,
                    errorMsg: String?
                ) {
                    if (isSuccess && result != null) {

                        // Advancing this count is what later turns the direct link into a plain
                        // close once it reaches 3.
                        GameBusinessPrefs.incrementDefaultCount()

                        callback.onRedPacketReward(result.bonus)
                        hide()
                        val params = JSONObject()
                        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                        params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sceneType)
                        params.put(StringDecryptor.decrypt(""), result.bonus?.amount ?: 0)
                        params.put(StringDecryptor.decrypt(""), gameRequest.name)
                        params.put(StringDecryptor.decrypt(""), gameRequest.tag)
                        EventTracker.trackEvent(StringDecryptor.decrypt(""), params)
                    } else {
                        // Failure is only tracked before hiding; no toast or retry is offered.
                        this@GamePropsScene4EnhancedRedPacketDialog.grController?.track(
                            StringDecryptor.decrypt("") + sceneType + StringDecryptor.decrypt("")
                        )
                        this@GamePropsScene4EnhancedRedPacketDialog.hide()
                    }
                }
            }
        )
    }

    /**
     * Fills the receive panel from the server result: the button text comes from the props content
     * ("" when absent), and a missing red bag removes both its item and its tips text.
     */
    private fun layoutReceive(result: RewardInfo) {
        val bindingValue = this.binding ?: return
        bindingValue.tvReceiveBtn.text = result.props?.userPropsContent?.toString() ?: ""
        result.redBag?.let {
            bindingValue.tvReceiveTips.text = StringDecryptor.decrypt("")
            bindingValue.redBagReceiveItem.apply {
                setPicture(StringDecryptor.decrypt(""))
                setTitle("${StringDecryptor.decrypt("")}${it.amount}")
                setSubTitle(StringDecryptor.decrypt(""))
            }
        } ?: run {
            bindingValue.redBagReceiveItem.visibility = View.GONE
            bindingValue.tvReceiveTips.visibility = View.GONE
        }
        result.props?.let {
            bindingValue.propsReceiveItem.apply {
                setPicture(StringDecryptor.decrypt(""))
                setTitle("${it.propsName}${it.propsNum}")
            }
        }
        // Below 3 taps the tally is raised and the tips are shown before the auto-hide; e.g. tally
        // 2 becomes 3 and shows the tips once, and later taps for that game close at once.
        ClickUtils.applySingleDebouncing(
            bindingValue.ivReceiveBtn
        ) {
            val tipsTime = GameBusinessPrefs.getGroupTally(gameRequest.name)
            if (tipsTime >= 3) {
                this@GamePropsScene4EnhancedRedPacketDialog.hide()
            } else {
                GameBusinessPrefs.incrementGroupTally(gameRequest.name)
                showPropsTips()
            }
        }
    }

    // 请求道具接口回调，模版方法
    abstract fun onRequestUIShow()
    /**
     * onRequestBtnClick runs on each request tap, onReceiveUIShow when the receive panel is shown,
     * onReceiveProps after the host receives props, and startLottieAnimName is read once while
     * laying out the request panel.
     */
    abstract fun onRequestBtnClick()
    abstract fun onReceiveUIShow()
    abstract fun onReceiveProps()
    abstract fun startLottieAnimName(): String


    abstract fun hide()

    //加载视频广告，播放完成后发放奖励
    private fun loadVideoAd4ReceiveProps() {
        // Without an Activity no ad is loaded and the tap has no reward path.
        val activity = context as? Activity ?: return
        val videoSpaceId = StringDecryptor.decrypt("")

        val videoAd = object : OnceVideoAdSupport(5000) {
            // The ad is shown as soon as it loads, under the same space id used to load it.
            override fun onLoaded() {
                grController?.track(StringDecryptor.decrypt("") + sceneType + StringDecryptor.decrypt(""))
                showAd(activity, videoSpaceId)
            }

            override fun onLoadFailed(error: String?) {
                grController?.track(
                    StringDecryptor.decrypt("") + sceneType + StringDecryptor.decrypt("") + (error ?: "")
                )
                // Clearing here, on prepare, on timeout and on error matches the AdStats.start
                // call made before loading.
                AdStats.clear()
                DimenUtils.showToast(context, StringDecryptor.decrypt(""))
            }

            override fun onAdPrepared(adError: AdInfo2) {
                AdStats.clear()
            }

            // A null response only tracks a distinct event; with a response, a verified reward
            // goes to the server claim, while an unverified close shows a toast and grants
            // nothing. isValidAd is Unit whenever a response exists.
            override fun onClosed(response: AdRequestInfo?, rewardVerify: Boolean) {
                val isValidAd =
                    response?.let { res ->
                        if (rewardVerify) {
                            grController?.track(
                                StringDecryptor.decrypt("") + sceneType + StringDecryptor.decrypt("") + res.sourceType
                            )
                            videoAdReceiveReward(res)
                        } else {
                            grController?.track(
                                StringDecryptor.decrypt("") + sceneType + StringDecryptor.decrypt("") + res.sourceType
                            )
                            DimenUtils.showToast(context, StringDecryptor.decrypt(""))
                        }
                        Unit
                    }
                if (isValidAd == null) {
                    grController?.track(StringDecryptor.decrypt("") + sceneType + StringDecryptor.decrypt(""))
                }
            }

            // The base timeout handling runs first, then the timeout is tracked, stats cleared and
            // a toast shown.
            override fun onDelayTimeout() {
                super.onDelayTimeout()
                grController?.track(StringDecryptor.decrypt("") + sceneType + StringDecryptor.decrypt(""))
                AdStats.clear()
                DimenUtils.showToast(context, StringDecryptor.decrypt(""))
            }

            override fun onAdError(adError: AdInfo2?, errorInfo: AdError?) {
                super.onAdError(adError, errorInfo)
                // Error code and message are appended to the tracked name, each printed as "null"
                // when absent.
                grController?.track(
                    "${StringDecryptor.decrypt("")}${sceneType}${StringDecryptor.decrypt("")}${errorInfo?.code} ${errorInfo?.message}"
                )
                AdStats.clear()
                DimenUtils.showToast(context, StringDecryptor.decrypt(""))
            }

            override fun shouldShowVipCover(): Boolean {
                // The VIP cover is shown exactly when the host does not block video ads.
                return !callback.isVideoAdBlocked()
            }

        }
        // Started before loading so the clear calls in the ad callbacks close this measurement.
        AdStats.start()
        videoAd.loadAdView(activity, videoSpaceId, gameRequest.name, gameRequest.tag)
    }


    //视频广告播放完成后领取奖励
    private fun videoAdReceiveReward(response: AdRequestInfo) {
        // Sends the ad response with the item id so the server can tie the reward to the watched
        // ad.
        GameApi.requestWithRecord(
            gameRequest.name,
            response,
            sceneParamsRewardResult.itemId,
            object : GameApi.Callback<RewardInfo> {
                override fun onResult(
                    isSuccess: Boolean,
                    result: RewardInfo?,
                    errorCode: String?,
                    errorMsg: String?
                ) {
                    if (isSuccess && result != null) {
                        // A video claim resets the default count, so the direct link shows the
                        // cash offer again next time.
                        GameBusinessPrefs.resetDefaultCount()

                        // 接口返回，先领取道具
                        receiveProps(result.props)
                        // Filled before switchReceive makes it visible and fires onReceiveUIShow.
                        layoutReceive(result)
                        switchReceive()
                        JSONObject().apply {
                            put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
                            put(
                                StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt("") + sceneType
                            )
                            put(StringDecryptor.decrypt(""), result.redBag?.amount ?: 0)
                            put(
                                StringDecryptor.decrypt(""),
                                result.cash?.amount ?: 0
                            )
                            put(StringDecryptor.decrypt(""), gameRequest.name)
                            put(StringDecryptor.decrypt(""), gameRequest.tag)
                        }.let { params ->
                            EventTracker.trackEvent(StringDecryptor.decrypt(""), params)
                        }
                    } else {
                        // On failure the dialog stays on the request panel, so the user can tap
                        // the request button again.
                        grController?.track(
                            StringDecryptor.decrypt("") + sceneType + StringDecryptor.decrypt("") + response.sourceType
                        )
                        DimenUtils.showToast(context, StringDecryptor.decrypt(""))
                    }
                }
            }
        )
    }


    /**
     * On show, enters timing for the host, plays the scope found under the same context key, and
     * tracks the offered points and lives amounts (0 when absent).
     */
    override fun doAfterShow() {
        super.doAfterShow()
        GameTimeStatisticianRegistry.get(context.toString())?.enter(StringDecryptor.decrypt(""))
        KoinLookup.findScope(context.toString())?.play()
        JSONObject().apply {
            put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
            put(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + sceneType)
            put(StringDecryptor.decrypt(""), sceneParamsRewardResult.points?.amount ?: 0)
            put(StringDecryptor.decrypt(""), sceneParamsRewardResult.lives?.amount ?: 0)
            put(StringDecryptor.decrypt(""), currentGameStartLevel)
            put(StringDecryptor.decrypt(""), gameRequest.name)
            put(StringDecryptor.decrypt(""), gameRequest.tag)
        }.let { params ->
            EventTracker.trackEvent(StringDecryptor.decrypt(""), params)
        }

    }

    /**
     * The host's onDismiss runs before timing for the host is left.
     */
    override fun doAfterDismiss() {
        super.doAfterDismiss()
        callback.onDismiss()
        GameTimeStatisticianRegistry.get(context.toString())?.leave(StringDecryptor.decrypt(""))
    }

    // 点击次数达到 3 次后，在横幅容器中加载信息流广告
    private fun loadFeedAdOnJustClickCountOver3() {
        // Returns quietly when the binding, the banner container or an Activity is missing, so no
        // ad request is made.
        val binding =
            this.binding ?: return
        val container = binding.bannerContainer ?: return
        val activity = context as? Activity ?: return
        // The ad callback holds the container, and the listener below shows the ad and controls
        // the container's visibility.
        val adCallback = AdEventCallback()
        adCallback.setContainer(container)
        val ad = InterstitialAd(context, AdPlacement(StringDecryptor.decrypt("")), adCallback)
        val listener = BannerAdListener(ad, activity, container)
        ad.setAdListener(listener)
        ad.load()
    }

    // 信息流广告的监听器，加载成功后展示到容器中
    class BannerAdListener(
        val ad: InterstitialAd,
        val activity: Activity,
        val container: FrameLayout
    ) :
        AdListenerAdapter() {
        /**
         * Clicks are only logged.
         */
        override fun onAdClicked() {
            super.onAdClicked()
            GameLog.e(StringDecryptor.decrypt(""))
        }

        /**
         * Closing empties and collapses the container so it takes no space.
         */
        override fun onAdClosed() {
            super.onAdClosed()
            GameLog.e(StringDecryptor.decrypt(""))
            container.removeAllViews()
            container.visibility = View.GONE
        }

        override fun onAdFailed(message: String?) {
            super.onAdFailed(message)
            GameLog.e("${StringDecryptor.decrypt("")}${message ?: ""}")
        }

        /**
         * The ad is shown and the container revealed only if the ad reports ready; otherwise the
         * load is just logged.
         */
        override fun onAdLoaded() {
            super.onAdLoaded()
            GameLog.e(StringDecryptor.decrypt(""))
            if (ad.isReady()) {
                ad.show(activity)
                container.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Initialized during construction, before onCreate runs, so declaring it last does not affect
     * layoutRequest; only the branch for a count of 3 or more sets it to true.
     */
    private var shouldLoadFeed = false
}
