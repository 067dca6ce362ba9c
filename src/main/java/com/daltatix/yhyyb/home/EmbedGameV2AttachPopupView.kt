/*
 * A hidden-by-default overlay that shows a game's cover and name, with a close button and a
 * continue button. showGame fills the views and rebinds both buttons to the given game. It then
 * sends an exposure event and starts a 10-second auto-hide on the main handler. Continue hides the
 * overlay, records events and launches the game through ConfigManager. dismiss and the timer share
 * hideRunnable, so any hide path cancels or replaces the pending one.
 */
package com.daltatix.yhyyb.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogEmbedGame2Binding
import unnamed.AnalyticsEvents
import unnamed.ConfigManager
import unnamed.GameBean
import unnamed.StringDecoder

class EmbedGameV2AttachPopupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) : FrameLayout(context, attrs, defStyle) {
    private val binding: DialogEmbedGame2Binding

    // Hides the popup once the auto-dismiss delay set in showGame has passed
    private val hideRunnable = Runnable {
        (this as View).visibility = GONE
    }

    /**
     * Cancels the pending auto-hide before hiding, so a stale timer cannot fire later against a
     * popup that showGame has reopened.
     */
    fun dismiss() {
        ThreadUtils.getMainHandler().removeCallbacks(hideRunnable)
        visibility = GONE
    }

    fun showGame(gameBean: GameBean) {
        (this as View).visibility = VISIBLE
        binding.ivGameIcon.let {
            Glide.with(context).load(gameBean.coverUrl).apply(
                RequestOptions().transform(RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.wan_dp_8)))
            ).error(
                R.color.color_bg
            ).into(it)
        }
        binding.tvGameName.text = gameBean.productName

        // Each showGame call replaces the listener, so the buttons always act on the most recent
        // gameBean.
        binding.ivClose.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Debounced so that a quick double tap cannot launch the game twice.
        ClickUtils.applySingleDebouncing(binding.tvContinueGame) {
            dismiss()
            val prdId = gameBean.prdId
            val name = gameBean.productName
            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + prdId + StringDecoder.decode("") + name)
            ConfigManager.getInstance().launchGame(prdId, name)
            AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), prdId)
                .putString(StringDecoder.decode(""), name)
                .send()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), gameBean.prdId)
            .putString(StringDecoder.decode(""), gameBean.productName)
            .send()
        // Removing before reposting restarts the timer. If showGame is called at 0 s and again at
        // 6 s, the popup hides at 16 s, not at 10 s.
        ThreadUtils.getMainHandler().removeCallbacks(hideRunnable)
        ThreadUtils.runOnUiThreadDelayed(hideRunnable, 10_000L)
    }

    init {
        // Inflates the layout into this frame. The view stays GONE until showGame is called.
        binding = DialogEmbedGame2Binding.inflate(LayoutInflater.from(context), this, true)
        visibility = GONE
    }
}
