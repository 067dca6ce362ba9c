/*
 * Loads and immediately shows one video ad per loadAdView call, and turns the ad listener's events
 * into overridable hooks for subclasses. Each call builds a new InterstitialAd with its own
 * listener and stores it in adHandle so destroyAd can release it. If loadOverTime is positive, a
 * main-thread coroutine sets overTime and calls onLoadTimeout after that many milliseconds. A load
 * success or failure arriving earlier cancels that timer, and one arriving later is dropped, while
 * ready, click, close and error events are always forwarded. When GameBusinessSdk.isAdEnabled, an
 * eCPM tip view is shown on ready and hidden on close.
 */
package com.daltatix.yhyyb.web

import android.app.Activity
import androidx.annotation.MainThread
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.widget.EcpmTipsView
import com.yao.guang.adcore.global.AdSourceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdAnalytics
import unnamed.AdError
import unnamed.AdEventCallback
import unnamed.AdInfo2
import unnamed.AdPlacement
import unnamed.AdRequestInfo
import unnamed.AdShowError
import unnamed.DimenUtils
import unnamed.InterstitialAd
import unnamed.InterstitialAdListener
import unnamed.StringDecoder

/**
 * 视频广告控制器类，用于处理一次视频广告的加载与展示
 *
 * @property loadOverTime 广告加载超时时间（毫秒），0 表示不启用超时检测
 */
abstract class OnceVideoAdSupport(
    private val loadOverTime: Long = 0L,
) {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * This is cancelled by onAdLoaded, by onAdFailed, and by each new timed load before it starts
     * a new timer, so at most one timer runs per instance.
     */
    private var loadJob: Job? = null

    /**
     * 广告句柄实例，每次调用 [loadAdView] 时创建新实例
     */
    private var adHandle: InterstitialAd? = null

    /**
     * 广告是否已超时的标志位
     *
     * 当广告加载超时后设置为 true，用于过滤后续的加载回调
     */
    private var overTime: Boolean = false

    /**
     * This is created on the first ready event, then reused by later loads of this instance, so it
     * stays bound to the first activity passed in.
     */
    private var ecpmTipsView: EcpmTipsView? = null

    /**
     * requestInfo is local to this call, so the click and close hooks receive info from this load
     * only, or null if onAdReady produced none. For example, with loadOverTime 5000, onAdLoaded at
     * 3000 ms cancels the timer and reaches onAdLoaded2. At 6000 ms overTime is already true, so
     * onAdLoaded2 is skipped.
     */
    fun loadAdView(activity: Activity, adPosition: String) {
        val callback = AdEventCallback()
        val adHandle = InterstitialAd(activity, AdPlacement(adPosition), callback)
        var requestInfo: AdRequestInfo? = null

        adHandle.setAdListener(object : InterstitialAdListener() {

            override fun onAdReady() {
                // requestInfo is set, and the subclass onAdReady hook called, only when both
                // getAdInfo and AdRequestInfo.create return non-null; adPosition fills both
                // position fields.
                adHandle.getAdInfo()?.let { info ->
                    requestInfo = AdRequestInfo.create(
                        info = info,
                        rewardVideoAdPosition = adPosition,
                        adPosition = adPosition,
                        materialId = adHandle.getMaterialInfo()?.getCreativeId().orEmpty()
                    )?.also {
                        this@OnceVideoAdSupport.onAdReady(it)
                    }
                }

                if (GameBusinessSdk.isAdEnabled) {
                    adHandle.getAdInfo()?.also { info ->
                        if (ecpmTipsView == null) {
                            ecpmTipsView = EcpmTipsView(activity)
                        }
                        // The tip text is a decoded prefix followed by the raw eCPM number.
                        val ecpm = StringDecoder.decode("") + info.getEcpm()
                        ecpmTipsView?.show(
                            content = ecpm,
                            type = info.getSourceType()
                        )
                    }
                }
            }

            override fun onAdPreloadError(error: AdError?) {
            }

            override fun onAdLoaded() {
                // Late success after a timeout is ignored. Otherwise the timer is cancelled so
                // onLoadTimeout cannot follow, and missing info falls back to source type -1 and
                // eCPM 0.0.
                if (!overTime) {
                    loadJob?.cancel()
                    onAdLoaded2(
                        adHandle.getMaterialInfo()?.getMaterialId() ?: StringDecoder.decode(""),
                        adHandle.getAdInfo()?.getSourceType()?.type ?: -1,
                        adHandle.getAdInfo()?.getEcpm() ?: 0.0
                    )
                }
            }

            override fun onAdOpened() {
            }

            override fun onAdClicked() {
                onAdClicked3(requestInfo)
            }

            override fun onAdImpression() {
            }

            override fun onSkippedVideo() {
            }

            override fun onAdShowError(error: AdShowError?) {
            }

            override fun onAdClosed() {
                // Missing ad info counts as not rewarded.
                val rewarded = adHandle.getAdInfo()?.isRewarded() ?: false
                onAdClosed3(requestInfo, rewarded)

                if (GameBusinessSdk.isAdEnabled) {
                    ecpmTipsView?.hide()
                    adHandle.getAdInfo()?.also { info ->
                        if (info.getSourceType() == AdSourceType.REWARD_VIDEO) {
                            // This runs only for REWARD_VIDEO sources, and the rewarded flag
                            // chooses which of two decoded texts follows the toast's prefix.
                            val tips = StringDecoder.decode(if (rewarded) "" else "")
                            DimenUtils.showToast(activity, StringDecoder.decode("") + tips)
                        }
                    }
                }
            }

            override fun onAdFailed(msg: String?) {
                if (!overTime) {
                    loadJob?.cancel()
                    onAdFailed2(msg)
                }
            }

            override fun onAdError(error: AdError?) {
                // Unlike load success and failure, this is not filtered by overTime, so it reaches
                // the subclass even after a timeout.
                super.onAdError(error)
                this@OnceVideoAdSupport.onAdError(adHandle.getAdInfo(), error)
            }

            override fun onAdStart() {
            }
        })
        // This is stored before loading, so destroyAd targets the newest handle; a previous handle
        // is simply replaced here.
        this.adHandle = adHandle
        // With the default 0 no timer is armed and overTime is never set, so load callbacks are
        // always forwarded.
        if (loadOverTime > 0L) {
            overTime = false
            loadJob?.cancel()
            AdAnalytics.log(StringDecoder.decode("") + adPosition + " " + loadOverTime)
            loadJob = scope.launch {
                delay(loadOverTime)
                overTime = true
                onLoadTimeout()
            }
        }
        // show() is called right after load(), without waiting for onAdLoaded.
        adHandle.load()
        adHandle.show()
    }

    /**
     * 销毁方法
     */
    fun destroyAd(activity: Activity, adPosition: String) {
        // Only the handle from the most recent loadAdView is released.
        adHandle?.destroy()
    }

    /**
     * 广告加载成功回调
     */
    @MainThread
    open fun onAdLoaded2(
        materialId: String,
        sourceType: Int,
        ecpm: Double
    ) {

    }

    /**
     * 广告失败回调
     */
    @MainThread
    abstract fun onAdFailed2(msg: String?)

    /**
     * 广告点击回调
     */
    @MainThread
    open fun onAdClicked3(info: AdRequestInfo?) {

    }

    /**
     * 广告关闭回调
     *
     * @param isCompletedValidPlay 是否完整播放
     */
    @MainThread
    abstract fun onAdClosed3(
        info: AdRequestInfo?,
        isCompletedValidPlay: Boolean,
    )

    /**
     * This receives the current ad info, which may be null, together with the error.
     */
    @MainThread
    open fun onAdError(adInfo: AdInfo2?, error: AdError?) {

    }

    /**
     * This runs after loadOverTime elapses with no load success or failure; later load results for
     * that request are then discarded.
     */
    @MainThread
    open fun onLoadTimeout() {

    }

    /**
     * This receives non-null request info, before the eCPM tip view is updated.
     */
    @MainThread
    open fun onAdReady(adInfoEx: AdRequestInfo) {

    }
}
