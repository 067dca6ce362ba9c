/*
 * Builds a reward card from an inflated layout, forces it to one fixed size and keeps its
 * background image animating for as long as the view is attached to a window. The init block binds
 * the layout before any setter can run. Callers then fill in the picture and the texts, and can
 * reveal the optional subtitle, tag and highest badge. onAttachedToWindow creates a new endless
 * animator and onDetachedFromWindow cancels and drops it, so each re-attach starts a fresh loop.
 */
package com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutEnhancedRedpacketRewardItem1Binding
import unnamed.StringDecoder
import unnamed.dimenPx

class EnhancedRedPacketRewardItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {


    /**
     * Bound to this view itself, because the layout's views become its direct children when they
     * are inflated.
     */
    private val binding: WanGameBusinessLayoutEnhancedRedpacketRewardItem1Binding

    /**
     * Holds an animator only between attach and detach, and is null at all other times.
     */
    private var bgRotateAnimation: ObjectAnimator? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.wan_game_business_layout_enhanced_redpacket_reward_item_1, this, true)
        // bind(this) works only because the inflate call above used attachToRoot = true, which
        // adds the views to this layout first.
        binding = WanGameBusinessLayoutEnhancedRedpacketRewardItem1Binding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Sweeps a float property of ivBg from 0 to 360 in 1500 ms, linear, restarting forever:
        // one full pass every 1.5 s at an even speed.
        bgRotateAnimation = ObjectAnimator.ofFloat(binding.ivBg, StringDecoder.decode(""), 0f, 360f).apply {
            duration = 1500
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // An infinite animator keeps running and keeps a reference to ivBg after detach unless it
        // is cancelled here.
        bgRotateAnimation?.cancel()
        bgRotateAnimation = null
    }

    /**
     * Ignores the parent's specs and measures EXACTLY from dimen resources, so layout_width and
     * layout_height in XML cannot change the size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = context.dimenPx(R.dimen.wan_dp_168)
        val height = context.dimenPx(R.dimen.wan_dp_162)
        val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(widthSpec, heightSpec)
    }

    /**
     * Glide ties the request to the context's lifecycle and sets the image asynchronously, so the
     * picture can appear after this call returns.
     */
    fun setPicture(url: String) {
        Glide.with(context)
            .load(url)
            .into(binding.ivReward)
    }

    fun setTitle(title: String) {
        binding.tvName1.text = title
    }

    /**
     * The subtitle view becomes visible only once this is called, and nothing here hides it again.
     */
    fun setSubTitle(title: String) {
        binding.tvName2.visibility = View.VISIBLE
        binding.tvName2.text = title
    }

    /**
     * A String argument resolves to this overload rather than View.setTag(Object), so it shows the
     * text in tvTag and does not store a view tag.
     */
    fun setTag(tag: String) {
        binding.tvTag.visibility = VISIBLE
        binding.tvTag.text = tag
    }

    /**
     * Shows the badge only; nothing in this class hides it again.
     */
    fun showHighest() {
        binding.ivHighestTag.visibility = View.VISIBLE
    }

}
