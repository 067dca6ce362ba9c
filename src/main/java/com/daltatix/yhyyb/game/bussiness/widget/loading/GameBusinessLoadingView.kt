/*
 * Shows a game-loading screen with the game's icon and name, a progress bar and an animated tips
 * line. onRunningGame maps the game config's order to a slowdown factor and starts a four-stage
 * progress animation stretched by it. showAndLoading starts the repeating tips animation, and hide
 * makes the view GONE and cancels whichever animators were started.
 */
package com.daltatix.yhyyb.game.bussiness.widget.loading

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator

import com.bumptech.glide.Glide
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutLoadingBinding

import java.util.Collections

import unnamed.CardInfo
import unnamed.StringDecoder

class GameBusinessLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : GameContainerLoadingView(context, attrs) {
    private val binding: WanGameBusinessLayoutLoadingBinding

    private var loadingAnimatorSet: AnimatorSet? = null
    private var tipsAnimator: ValueAnimator? = null
    /**
     * Base text for the tips line. It is replaced once the progress sequence finishes.
     */
    private var tips = StringDecoder.decode("")

    init {
        LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_loading, this)
        binding = WanGameBusinessLayoutLoadingBinding.bind(this)
    }

    /**
     * Plays four ObjectAnimators on the progress bar one after another, from 0 to 50, 75, 90 and
     * finally 95, so the bar never reaches 100. The base total of 6500 ms is scaled by multiple,
     * so 1.5 gives 9750 ms.
     */
    private fun loadingAnimatorSet(multiple: Float) {
        val progressBar = binding.progressBar
        val set = AnimatorSet()
        val animator1 =
            ObjectAnimator.ofFloat(progressBar, StringDecoder.decode(""), 0f, 50f).apply {
                duration = (2000 * multiple).toLong()
                interpolator = AccelerateDecelerateInterpolator()
            }

        val animator2 =
            ObjectAnimator.ofFloat(progressBar, StringDecoder.decode(""), 50f, 75f).apply {
                duration = (3000 * multiple).toLong()
                interpolator = LinearInterpolator()
            }

        val animator3 =
            ObjectAnimator.ofFloat(progressBar, StringDecoder.decode(""), 75f, 90f).apply {
                duration = (1000 * multiple).toLong()
                interpolator = LinearInterpolator()
            }
        val animator4 =
            ObjectAnimator.ofFloat(progressBar, StringDecoder.decode(""), 90f, 95f).apply {
                duration = (500 * multiple).toLong()
                interpolator = LinearInterpolator()
            }
        set.playSequentially(animator1, animator2, animator3, animator4)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Changes the base tips text once the full sequence ends. The tips animator picks
                // up the new text on its next update.
                tips = StringDecoder.decode("")
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        set.start()
        loadingAnimatorSet = set
    }

    @SuppressLint("")
    private fun tipsAnimatorSet() {
        // Cycles an int from 0 to 4 every 1500 ms forever and appends that many copies of a
        // decoded suffix to the tips text.
        ValueAnimator.ofInt(0, 4).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener {
                // Falls back to 4 copies if the animated value is not an Int.
                val value = it.animatedValue as? Int ?: 4
                binding.tvLoading.text =
                    tips + (Collections.nCopies(value, StringDecoder.decode("")).joinToString(""))
            }
            start()
        }.also { tipsAnimator = it }
    }

    override fun onRunningGame(gameInfo: CardInfo) {
        // A missing config or order counts as 0, giving 1f. Ranges are checked in order, so an
        // order of 100 matches 81..100 and gets 1.9f. Orders of 101 and above get 2f, and orders
        // below 21, including negatives, get 1f.
        val multiple = when (gameInfo.config?.order ?: 0) {
            in 21..40 -> {
                1.25f
            }

            in 41..60 -> {
                1.5f
            }

            in 61..80 -> {
                1.75f
            }

            in 81..100 -> {
                1.9f
            }

            in 100..Int.MAX_VALUE -> {
                2f
            }

            else -> {
                1f
            }
        }
        loadingAnimatorSet(multiple)

        // A missing image loads an empty string into the icon view.
        Glide.with(context).load(gameInfo.config?.image ?: "").into(binding.ivGameIcon)
        binding.tvGameName.text = gameInfo.config?.link ?: ""
    }

    override fun showAndLoading() {
        tipsAnimatorSet()
    }

    /**
     * The safe-call cancels skip any animator that was never started.
     */
    override fun hide() {
        visibility = View.GONE
        loadingAnimatorSet?.cancel()
        tipsAnimator?.cancel()
    }
}
