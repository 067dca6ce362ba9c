/*
 * Draws one fixed-size cell of the daily cash list. bindItem sets the image and the colours of
 * both texts from a single test, item.status > 1, and then copies the item's title and subtitle
 * into the text views. Each call replaces all of these values, so a reused cell shows no state
 * left over from its previous item.
 */
package com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemGetCashEveryDayBinding
import unnamed.DailyCashItem
import unnamed.HiddenColor
import unnamed.StringDecoder
import unnamed.dimenPx

class GetCashEveryDayItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : LinearLayout(context, attrs, defStyle) {

    private val binding: WanGameBusinessItemGetCashEveryDayBinding

    init {
        // inflate with attachToRoot = true returns this view as the root, so the binding finds the
        // children that were added to it.
        binding = WanGameBusinessItemGetCashEveryDayBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.wan_game_business_item_get_cash_every_day,
                this,
                true
            )
        )
    }

    /**
     * The size comes from resources with EXACTLY specs, so the parent's constraints and the XML
     * size are ignored.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = context.dimenPx(R.dimen.wan_dp_31)
        val height = context.dimenPx(R.dimen.wan_dp_73)
        val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        super.onMeasure(widthSpec, heightSpec)
    }

    fun bindItem(item: DailyCashItem.Item) {
        // Glide receives the decoded string as its model, and the image it loads arrives
        // asynchronously.
        Glide.with(context)
            .load(
                if (item.status > 1) {
                    StringDecoder.decode("")
                } else {
                    StringDecoder.decode("")
                }
            )
            .into(binding.ivRedBag)

        // The text colour is reset on every bind, so a reused cell never keeps the colour from its
        // last item.
        binding.tvTitle.apply {
            setTextColor(
                if (item.status > 1) {
                    HiddenColor.parse(StringDecoder.decode(""))
                } else {
                    HiddenColor.parse(StringDecoder.decode(""))
                }
            )
            text = item.title
        }
        binding.tvSubTitle.apply {
            setTextColor(
                if (item.status > 1) {
                    HiddenColor.parse(StringDecoder.decode(""))
                } else {
                    HiddenColor.parse(StringDecoder.decode(""))
                }
            )
            text = item.subTitle
        }
    }
}
