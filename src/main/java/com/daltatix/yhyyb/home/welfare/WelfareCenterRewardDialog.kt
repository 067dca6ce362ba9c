/*
 * Draws a full-size overlay that stays hidden until show(). It displays a coin amount on a
 * background picked by type, plus a countdown on the confirm label that dismisses the overlay when
 * it runs out. An interstitial ad is rendered into bannerContainer, but only when it has loaded
 * and the overlay is visible. That happens either at show() time, if the ad is already ready, or
 * later in onAdLoaded. Each dismiss hides the overlay, cancels the countdown, empties the
 * container and starts loading the next ad.
 */
package com.daltatix.yhyyb.home.welfare

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogWelfareCenterRewardBinding

import unnamed.AdEventCallback
import unnamed.AdPlacement
import unnamed.EmptyAdListener
import unnamed.EventTracker
import unnamed.InterstitialAd
import unnamed.Logger2
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class WelfareCenterRewardDialog(context: Context) : FrameLayout(context) {

    /**
     * Attaches the inflated layout directly to this FrameLayout.
     */
    private val binding = DialogWelfareCenterRewardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds the most recently created ad; each loadBanner call replaces it.
     */
    private var adLoader: InterstitialAd? = null
    private var countdownAnimator: Animator? = null

    init {
        visibility = GONE
    }

    private fun clearBanner() {
        binding.bannerContainer.removeAllViews()
        binding.bannerContainer.visibility = GONE
    }

    fun dismiss() {
        visibility = GONE
        countdownAnimator?.cancel()
        clearBanner()
        loadBanner()
    }

    fun loadBanner() {
        binding.bannerContainer.also {
            // Without an Activity context no ad is created, and showBanner later does nothing.
            if (context is Activity) {
                val callback = AdEventCallback().apply {
                    setContainer(it)
                }
                val interstitialAd = InterstitialAd(context, AdPlacement(StringDecoder.decode("")), callback)
                interstitialAd.setAdListener(object: EmptyAdListener() {
                    override fun onAdShown() {
                        super.onAdShown()
                        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        clearBanner()
                    }

                    override fun onAdFailed(msg: String?) {
                        super.onAdFailed(msg)
                        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + msg)
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
                        // Covers an ad that finishes loading after show() has already run.
                        if (visibility == VISIBLE) showBanner()
                    }
                })
                interstitialAd.load()
                adLoader = interstitialAd
            }
        }
    }

    fun show(type: Int, coin: String, isDesktopReward: Boolean = false) {
        // Showing again while visible first runs dismiss, which stops the old countdown and starts
        // a fresh ad load.
        if (visibility == VISIBLE) dismiss()
        if (type == 1) {
            binding.ivBg.setImageResource(R.mipmap.img_welfare_center_reward_1)
        } else {
            binding.ivBg.setImageResource(R.mipmap.img_welfare_center_reward_3)
        }
        binding.tvMoney.text = coin
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.ivConfirm.setOnClickListener {
            dismiss()
        }
        // The empty listener consumes taps on the overlay so they do not reach the views beneath
        // it.
        binding.root.setOnClickListener {}
        // Counts from 5 down to 0 over 6000 ms, about 1.2 s per step. Each value is wrapped in
        // label text, and 0 gets its own text. If the value is not an Int, 3 is used instead.
        val animator = ValueAnimator.ofInt(5, 0).apply {
            duration = 6000
            addUpdateListener {
                val number = it.animatedValue as? Int ?: 3
                binding.tvConfirm.text = if (number == 0) StringDecoder.decode("") else StringDecoder.decode("") + number + StringDecoder.decode("")
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // Reaching the end of the countdown closes the overlay.
                override fun onAnimationEnd(animation: Animator) {
                    dismiss()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}

            })
        }
        countdownAnimator = animator
        animator.start()
        visibility = VISIBLE
        // Shows the ad immediately if it is already loaded.
        showBanner()
        if (isDesktopReward) EventTracker.create(StringDecoder.decode("")).put(StringDecoder.decode(""), StringDecoder.decode("")).report()
    }

    private fun showBanner() {
        val activity = context as? Activity
        activity?.also {
            // The container is made visible only after a ready ad has been shown, so an ad that is
            // not ready leaves it hidden.
            if (adLoader?.isReady() == true) {
                adLoader?.show(activity)
                binding.bannerContainer.visibility = VISIBLE
            }
        }
    }
}
