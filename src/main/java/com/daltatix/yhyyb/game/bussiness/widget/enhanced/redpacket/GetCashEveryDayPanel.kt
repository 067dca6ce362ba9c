/*
 * Lays out a fixed-size panel that shows one item view per entry of the daily cash data, spread
 * evenly across the panel's width, above a background track and a progress bar. setData rebuilds
 * the row and recomputes the item gap and both bars' margins from that gap and the item size.
 * onMeasure pins the panel to the same width the gap math assumes.
 */
package com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutGetCashEveryDayPanelBinding

import unnamed.DailyCashItem
import unnamed.DimenUtils

/**
 * 红包天天领
 */
class GetCashEveryDayPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Lazily resolved pixel sizes, shared by the gap math and onMeasure so that the layout and the
     * measured size agree.
     */
    private val exactlyWidth: Int by lazy { DimenUtils.dimenToPx(context, R.dimen.wan_dp_230) }
    private val exactlyHeight: Int by lazy { DimenUtils.dimenToPx(context, R.dimen.wan_dp_72) }

    private val binding = WanGameBusinessLayoutGetCashEveryDayPanelBinding.bind(
        LayoutInflater.from(context)
            .inflate(R.layout.wan_game_business_layout_get_cash_every_day_panel, this, true)
    )

    fun setData(data: DailyCashItem) {
        val list = data.items
        binding.llChangeContainer.removeAllViews()
        if (list.isEmpty()) {
            return
        }
        val iviWH = DimenUtils.dimenToPx(context, R.dimen.wan_dp_31)
        // The width left after the items is split over the spaces between them. For example, with
        // a width of 230 px, items 31 px wide and three entries, the gap is (230 - 93) / 2 = 68.
        val gap =
            if (list.size == 1) 0 else (exactlyWidth - (list.size * iviWH)) / ((list.size - 1))
        list.onEachIndexed { index, cashItem ->
            val item = GetCashEveryDayItemView(context)
            if (index > 0) {
                // Only items after the first get a start margin, so the first sits flush left and
                // the last ends near the right edge. -2 is WRAP_CONTENT.
                item.layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                    marginStart = gap
                }
            }
            item.bindItem(cashItem)
            binding.llChangeContainer.addView(item)
        }
        // Counts the entries whose days exceed 1. That count, not their positions, sets how far
        // the filled bar reaches.
        val size = list.count { it.days > 1 }
        val vProgressBg = binding.vProgressBg
        (vProgressBg.layoutParams as? LayoutParams)?.let {
            it.marginStart = iviWH / 2
            it.marginEnd = iviWH / 2
            vProgressBg.layoutParams = it
        }
        val vProgress = binding.vProgress
        (vProgress.layoutParams as? LayoutParams)?.let {
            it.marginStart = iviWH / 2
            // Ends the bar at the centre of the size-th item. With size 2, gap 68 and items of 31,
            // the margin is 230 - (62 + 68) + 15 = 115, so the bar ends 115 px from the left, at
            // the second item's centre.
            it.marginEnd = exactlyWidth - ((iviWH * (size) + (gap * (size - 1)))) + (iviWH / 2)
            vProgress.layoutParams = it
        }
    }


    /**
     * Ignores the parent's specs and always measures as exactly the panel's width and height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(exactlyWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(exactlyHeight, MeasureSpec.EXACTLY)
        )
    }
}
