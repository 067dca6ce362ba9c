/*
 * Runs the loading screen for launching a game. It shows the game's icon and name, drives the
 * progress bar through an online or offline progress strategy, and animates a loading tip. When
 * asked, it also loads an interstitial splash ad into a frame that fades in as the MotionLayout
 * moves toward its end state, because the transition listener copies transition progress into the
 * frame's alpha. A 3-second coroutine races the ad load, and the splashHasOverTime flag records
 * which path shows or closes the ad. The closing path resets the transition and tells the
 * callback, then clears the holder, so later close events for the same ad do nothing.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutLoadingMotionBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Collections
import kotlin.jvm.JvmOverloads
import unnamed.AdAnalytics
import unnamed.AdError
import unnamed.AdEventCallback
import unnamed.AdPlacement
import unnamed.CardInfo
import unnamed.EmptyAdListener
import unnamed.InterstitialAd
import unnamed.LoadingProgressStrategy
import unnamed.OfflineProgressStrategy
import unnamed.OnlineProgressStrategy
import unnamed.PageTrackerRegistry
import unnamed.StringDecoder

class GameBusinessSplashAdLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val binding: WanGameBusinessLayoutLoadingMotionBinding
    /**
     * Main dispatcher, so the timeout and placeholder coroutines touch views on the UI thread;
     * dispose cancels it, and launches after that never run.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)


    private var loadingProgressStrategy: LoadingProgressStrategy? = null
    /**
     * Each tipsAnimator frame rebuilds the loading label from this prefix, and onLoadingEnd resets
     * it.
     */
    private var tips: String = StringDecoder.decode("")//用于设置中间部分的文案
    private var loadingAnimatorSet: AnimatorSet? = null
    private var tipsAnimator: ValueAnimator? = null
    var callback: OnSplashAdClosedListener? = null
    private var splashAdHolder: InterstitialAd? = null
    private var splashAdJob: Job? = null
    /**
     * Set to true when the 3-second timeout fires; after that, onAdLoaded and onAdFailed only
     * track events and leave showing to the timeout path.
     */
    private var splashHasOverTime = false


    init {
        LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_loading_motion, this)
        binding = WanGameBusinessLayoutLoadingMotionBinding.bind(this)
        binding.motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                // The frame is fully transparent at the start state and fully opaque at the end
                // state.
                binding.flSplash4Ad.alpha = progress
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
            }
        })
        // Starts invisible so nothing shows until updateShow drives the transition toward the end
        // state.
        binding.flSplash4Ad.alpha = 0f
        val bridge = GameBusinessSdk.instance.bridgeHandler
        // A missing bridge handler hides the age tips, just as a false check does.
        if (bridge != null && bridge.isAppropriateAge()) {
            binding.appropriateAgeTips.visibility = VISIBLE
        } else {
            binding.appropriateAgeTips.visibility = GONE
        }
    }

    private var downloadOfflineMode = false
    /**
     * Looked up on every access by the context's string form and may be null, so every use is
     * null-safe.
     */
    private val gRController
        get() = PageTrackerRegistry.get(context.toString())
    private fun onLoadingEnd() {
        tips = StringDecoder.decode("")
    }

    private fun onProgressUpdate(progress: Float) {
        binding.progressBar.progress = progress
    }

    private fun showSplashAd(cardInfo: CardInfo) {
        // Replaces any earlier holder, and the event callback renders into the ad frame.
        splashAdHolder = InterstitialAd(context, AdPlacement(StringDecoder.decode("")), AdEventCallback().apply {
            this.container = binding.flSplash4Ad
        }, object : EmptyAdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                gRController?.trackEvent(StringDecoder.decode("") + splashHasOverTime)
                // Before the timeout, cancelling the timer keeps it from showing the ad a second
                // time; the ad shows only if the context is an Activity.
                if (!splashHasOverTime) {
                    AdAnalytics.log(StringDecoder.decode(""))
                    splashAdJob?.cancel()
                    splashAdHolder?.let {
                        updateShow()
                        (context as? Activity)?.let { activity -> it.show(activity) }
                    }

                }
            }

            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                gRController?.trackEvent(
                    StringDecoder.decode("") + msg + StringDecoder.decode("") + splashHasOverTime
                )
                // Before the timeout, a failed load closes at once; after it, the failure is only
                // tracked.
                if (!splashHasOverTime) {
                    AdAnalytics.log(StringDecoder.decode(""))
                    splashAdJob?.cancel()
                    closeSplashAd()
                }
            }

            override fun onAdError(adError: AdError?) {
                super.onAdError(adError)
                gRController?.trackEvent(StringDecoder.decode("") + adError?.message)
                // Unlike load failure, this path ignores the timeout flag: it shows the
                // placeholder image, then closes after 800 ms.
                updateShowFailed()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                gRController?.trackEvent(StringDecoder.decode(""))
                closeSplashAd()
            }

            override fun onAdClicked() {
                super.onAdClicked()
                gRController?.trackEvent(StringDecoder.decode(""))
            }

            override fun onAdSkipped() {
                super.onAdSkipped()
                gRController?.trackEvent(StringDecoder.decode(""))
                closeSplashAd()
            }
        })
        // Cancelling any earlier timer and resetting the flag keeps a previous request from
        // forcing this new ad.
        splashHasOverTime = false
        splashAdJob?.cancel()
        // Force the ad to show if it has not finished loading within 3 seconds
        splashAdJob = scope.launch {
            delay(3000)
            gRController?.trackEvent(StringDecoder.decode(""))
            splashHasOverTime = true
            splashAdHolder?.let {
                (context as? Activity)?.let { activity ->
                    updateShow()
                    if (GameBusinessSdk.instance.isAdEnabled()) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                    // Forces display whether or not loading has finished; if the ad was already
                    // closed, the holder is null and nothing happens.
                    it.showAt(activity, -1)

                }
            }
        }
        // Loading starts after the timer, so the 3 seconds count from this call.
        splashAdHolder?.load()
    }

    private fun closeSplashAd() {
        AdAnalytics.log(StringDecoder.decode("") + splashAdHolder)

        // The holder check makes repeated calls, such as skip followed by close, report to the
        // callback only once.
        if (splashAdHolder != null) {
            binding.flSplash4Ad.removeAllViews()
            // Returning to the start state fades the ad frame back to alpha 0 through the
            // transition listener.
            binding.motionLayout.transitionToState(R.id.start)
            splashAdHolder = null
            callback?.onSplashAdClosed()
        }
    }


    @SuppressLint("")
    private fun tipsAnimatorSet() {
        // Cycles through the values 0 to 4 every 1500 ms and repeats forever; a value of 2, for
        // example, appends two copies of the suffix string to the tips prefix.
        tipsAnimator = ValueAnimator.ofInt(0, 4).apply {
            this.duration = 1500
            this.repeatCount = ValueAnimator.INFINITE
            this.repeatMode = ValueAnimator.RESTART
            this.addUpdateListener {
                // A value that is not an Int falls back to the full four copies.
                val value = it.animatedValue as? Int ?: 4
                binding.tvLoading.text = tips + Collections.nCopies(value, StringDecoder.decode("")).joinToString("")
            }
        }
        tipsAnimator?.start()
    }

    private fun updateShow() {
        binding.flSplash4Ad.visibility = VISIBLE
        binding.motionLayout.transitionToState(R.id.end)
    }

    private fun updateShowFailed() {
        // If the scope has already been cancelled, the delayed close never runs.
        scope.launch {
            binding.flSplash4Ad.setBackgroundResource(R.mipmap.wan_game_business_splash_ad_placeholder)
            delay(800)
            closeSplashAd()
        }

    }

    /**
     * Stops the timeout and placeholder coroutines, the progress strategy and the tip animation.
     */
    fun dispose() {
        scope.cancel()
        loadingProgressStrategy?.cancel()
        tipsAnimator?.cancel()
    }

    fun hide() {
        this.visibility = GONE
        dispose()
    }

    fun loadGame(cardInfo: CardInfo) {
        // Does nothing before loadingBegin has created a strategy.
        loadingProgressStrategy?.onGameLoaded(cardInfo)
    }

    fun loadingBegin(cardInfo: CardInfo, downloadOfflineMode: Boolean) {
        // Both strategies report back through onProgressUpdate and onLoadingEnd.
        loadingProgressStrategy = if (downloadOfflineMode) {
            OfflineProgressStrategy(::onProgressUpdate, ::onLoadingEnd)
        } else {
            OnlineProgressStrategy(::onProgressUpdate, ::onLoadingEnd)
        }
        loadingProgressStrategy?.start(cardInfo)
        this.downloadOfflineMode = downloadOfflineMode

    }

    fun onRunningGame(cardInfo: CardInfo, useSplash: Boolean) {
        Glide.with(context).load(cardInfo.config?.image ?: "").into(binding.ivGameIcon)
        binding.tvGameName.text = cardInfo.config?.link ?: ""
        // The splash ad and its 3-second timer start only when useSplash is true.
        if (useSplash) {
            showSplashAd(cardInfo)
        }
    }

    fun showAndLoading() {
        tipsAnimatorSet()
    }

    fun updateDownloadProgress(progress: Float) {
        // Does nothing before loadingBegin has created a strategy.
        loadingProgressStrategy?.updateProgress(progress)
    }

    /**
     * Declared as a fun interface, so Kotlin callers can assign a lambda to callback.
     */
    fun interface OnSplashAdClosedListener {
        fun onSplashAdClosed()
    }
}
