/*
 * Runs a game-loading screen with three parts: a staged progress-bar animation whose pace depends
 * on the card's order, a looping tips text, and an optional splash ad shown in a frame.
 * onRunningGame picks a speed scale, starts the progress animation and fills in the game icon and
 * name. When ads are enabled it calls showSplashAd, which builds an InterstitialAd, arms a
 * 3-second timeout coroutine on the main scope and then starts the load. The ad listener and the
 * timeout share splashHasOverTime and splashAdJob: an on-time load cancels the timer, and once the
 * timer fires, the load callbacks only log. dispose stops the scope and both animators.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutLoadingMotionABinding
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdAnalytics
import unnamed.AdError
import unnamed.AdEventCallback
import unnamed.AdPlacement
import unnamed.CardInfo
import unnamed.EmptyAdListener
import unnamed.InterstitialAd
import unnamed.StringDecoder

/**
 * 闪屏广告A样式游戏的加载
 */
internal class GameBusinessSplashAdLoadingAView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Hosts the ad timeout job. dispose cancels it, and after that no launch on this scope runs
     * again.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private val binding: WanGameBusinessLayoutLoadingMotionABinding
    private var loadingAnimatorSet: AnimatorSet? = null
    private var tipsAnimator: ValueAnimator? = null
    /**
     * The tips animator reads this on every update, so a change to it appears in the text from the
     * next frame on.
     */
    private var tips: String = StringDecoder.wanDecode("")

    /**
     * Set while a splash ad is pending or shown. closeSplashAd uses it as a guard and clears it.
     */
    private var splashAdHolder: InterstitialAd? = null
    private var splashAdJob: Job? = null
    /**
     * Once the timeout sets this to true, onAdLoaded and onAdFailed only log.
     */
    private var splashHasOverTime = false // 标记是否已经超时

    var callback: GameBusinessSplashAdLoadingView.OnSplashAdClosedListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_loading_motion_a, this)
        binding = WanGameBusinessLayoutLoadingMotionABinding.bind(this)
    }

    /**
     * Does nothing when no holder exists, so repeated skip, close or error events call
     * onSplashAdClosed at most once per holder.
     */
    private fun closeSplashAd() {
        splashAdHolder?.also {
            binding.flSplash4Ad.removeAllViews()
            splashAdHolder = null
            callback?.onSplashAdClosed()
        }
    }

    /**
     * 设置加载进度动画
     * @param progressScale 加载速度缩放比例（越高加载越慢）
     */
    private fun loadingAnimatorSet(progressScale: Float) {
        val progressBar = binding.progressBar
        // The four segments play back to back, taking 2000+3000+1000+500 = 6500 ms times
        // progressScale. For example, a scale of 1.5 gives 9750 ms to reach 95. The animation
        // stops at 95 and never sets 100.
        val anim1 = AnimatorSet()
        // 从0开始加载
        val loading1 = ObjectAnimator.ofFloat(progressBar, StringDecoder.wanDecode(""), 0f, 50f).apply {
            duration = (2000 * progressScale).toLong()
            interpolator = AccelerateDecelerateInterpolator()
        }
        // 从50开始加载
        val loading2 = ObjectAnimator.ofFloat(progressBar, StringDecoder.wanDecode(""), 50f, 75f).apply {
            duration = (3000 * progressScale).toLong()
            interpolator = LinearInterpolator()
        }
        // 从75-90
        val loading3 = ObjectAnimator.ofFloat(progressBar, StringDecoder.wanDecode(""), 75f, 90f).apply {
            duration = (1000 * progressScale).toLong()
            interpolator = LinearInterpolator()
        }
        // 从90-95
        val loading4 = ObjectAnimator.ofFloat(progressBar, StringDecoder.wanDecode(""), 90f, 95f).apply {
            duration = (500 * progressScale).toLong()
            interpolator = LinearInterpolator()
        }
        anim1.playSequentially(loading1, loading2, loading3, loading4)
        anim1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator) {
                // When the set ends at 95, the tips prefix changes, and the looping text picks up
                // the change.
                tips = StringDecoder.wanDecode("")
            }

            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
        anim1.start()
        // Kept so that dispose can cancel the animation midway.
        loadingAnimatorSet = anim1
    }

    /**
     * 展示闪屏广告
     */
    private fun showSplashAd(adConfig: CardInfo) {
        // 加载闪屏广告
        val eventCallback = AdEventCallback().apply {
            bindView(binding.flSplash4Ad)
        }
        // The holder is assigned before load() is called at the end, so the listener callbacks and
        // the timeout can find it.
        splashAdHolder = InterstitialAd(
            context,
            AdPlacement(StringDecoder.wanDecode("")),
            eventCallback,
            object : EmptyAdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    AdAnalytics.trackLog(StringDecoder.wanDecode("") + splashHasOverTime)
                    if (!splashHasOverTime) {
                        AdAnalytics.trackEvent(StringDecoder.wanDecode(""))
                        // An on-time load cancels the timer so the timeout path cannot show the ad
                        // a second time.
                        splashAdJob?.cancel()
                        splashAdHolder?.also {
                            updateShow()
                            (context as? Activity)?.apply {
                                it.show(this)
                            }
                        }
                    }
                }

                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    AdAnalytics.trackLog(StringDecoder.wanDecode("") + msg + StringDecoder.wanDecode("") + splashHasOverTime)
                    if (!splashHasOverTime) {
                        AdAnalytics.trackEvent(StringDecoder.wanDecode(""))
                        splashAdJob?.cancel()
                        // A failure before the timeout closes the ad and notifies the callback.
                        // After the timeout it is only logged.
                        closeSplashAd()
                    }
                }

                override fun onAdError(error: AdError?) {
                    super.onAdError(error)
                    AdAnalytics.trackLog(StringDecoder.wanDecode("") + error?.message)
                    // Errors close the ad whatever the timeout state is.
                    closeSplashAd()
                }

                override fun onAdSkipped() {
                    super.onAdSkipped()
                    AdAnalytics.trackEvent(StringDecoder.wanDecode(""))
                    closeSplashAd()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    AdAnalytics.trackEvent(StringDecoder.wanDecode(""))
                    closeSplashAd()
                }

                override fun onAdShown() {
                    super.onAdShown()
                    AdAnalytics.trackEvent(StringDecoder.wanDecode(""))
                }
            }
        )
        Glide.with(context).load(adConfig.config?.image ?: "").into(binding.ivSplashAdLogo)
        binding.tvSplashAdName.text = adConfig.config?.link ?: ""
        // 3秒后仍未加载完成则标记为超时
        splashHasOverTime = false
        splashAdJob?.cancel()
        splashAdJob = scope.launch {
            delay(3 * 1000)
            AdAnalytics.trackLog(StringDecoder.wanDecode(""))
            splashHasOverTime = true
            splashAdHolder?.also {
                (context as? Activity)?.apply {
                    updateShow()
                    if (GameBusinessSdk.isAdEnabled()) {
                        ToastUtils.showShort(StringDecoder.wanDecode(""))
                    }
                    // At the timeout, if the holder still exists and the context is an Activity,
                    // the container is shown and showAt is called. A toast comes first only when
                    // isAdEnabled returns true.
                    it.showAt(this, -1)
                }
            }
        }
        // The load starts last, after the timer is armed, so the 3 seconds cover the whole load.
        splashAdHolder?.load()
    }

    @SuppressLint("")
    private fun tipsAnimatorSet() {
        // 文本动画：在提示后循环追加0~4个字符
        val anim = ValueAnimator.ofInt(0, 4).apply {
            duration = 1500
            repeatCount = -1
            repeatMode = ValueAnimator.RESTART
        }
        anim.addUpdateListener {
            // Falls back to 4 copies if the value is not an Int.
            val progress = (it.animatedValue as? Int) ?: 4
            binding.tvLoading.text = tips + Collections.nCopies(progress, StringDecoder.wanDecode("")).joinToString("")
        }
        anim.start()
        tipsAnimator = anim
    }

    private fun updateShow() {
        binding.clSplash4Ad.visibility = View.VISIBLE
    }

    fun dispose() {
        // Cancelling the scope also cancels a pending timeout. The ad holder is not closed here.
        scope.cancel()
        loadingAnimatorSet?.cancel()
        tipsAnimator?.cancel()
    }

    fun hide() {
        visibility = View.GONE
        dispose()
    }

    /**
     * 运行游戏，显示闪屏进度动画
     * @param enableAd 是否展示闪屏广告
     */
    fun onRunningGame(adConfig: CardInfo, enableAd: Boolean) {
        val order = adConfig.config?.order ?: 0
        // A missing config or an order of 20 or less gives 1. For example, order 50 falls in
        // 41..60, giving 1.5 and a 9750 ms progress run, while order 150 gives 2.
        val splashDefaultDimLength = when {
            order in 21..40 -> {
                1.25f
            }

            order in 41..60 -> {
                1.5f
            }

            order in 61..80 -> {
                1.75f
            }

            order in 81..100 -> {
                1.9f
            }

            order > 100 -> 2f
            else -> {
                1f
            }
        }
        loadingAnimatorSet(splashDefaultDimLength)
        Glide.with(context).load(adConfig.config?.image ?: "").into(binding.ivGameIcon)
        binding.tvGameName.text = adConfig.config?.link ?: ""
        // Without ads only the progress animation runs, and no close callback is ever sent.
        if (enableAd) {
            showSplashAd(adConfig)
        }
    }

    /**
     * Starts only the tips text loop. The progress animation starts in onRunningGame.
     */
    fun showAndLoading() {
        tipsAnimatorSet()
    }
}
