/*
 * Binds a ranked list of recommended games, where each row shows a rounded icon, the product name
 * and a rank number. The rank comes from the holder's layout position, not from the bean, so it
 * always matches the row's current place in the list. The top three ranks are bold, and every
 * rank's color is parsed through HiddenColor from a decrypted string.
 */
package com.daltatix.yhyyb.home.search

import android.graphics.Color
import android.graphics.Typeface
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameSearchRecommendBinding
import unnamed.HiddenColor
import unnamed.StringDecryptor

class GameSearchRecommendAdapter : BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_search_recommend) {
    override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
        val binding = ItemGameSearchRecommendBinding.bind(holder.itemView)
        // The corner radius is read in pixels from the dimension resource on every bind.
        val radius = context.resources.getDimensionPixelSize(R.dimen.wan_dp_8)
        Glide.with(holder.itemView.context)
            .load(item.iconUrl)
            .apply(RequestOptions().transform(RoundedCorners(radius)))
            .placeholder(R.drawable.bg_f4f4f4_c8)
            .into(binding.ivGameIcon)
        binding.tvGameName.text = item.productName
        // Positions are zero-based, so position 0 shows "1" and position 3 shows "4", which falls
        // to the else branch.
        val index = holder.layoutPosition + 1
        binding.tvNum.text = index.toString()
        // The top three ranks are highlighted
        if (index in 1..3) {
            binding.tvNum.setTextColor(HiddenColor.parse(StringDecryptor.decrypt("")))
            binding.tvNum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            // Color and weight are set again here because recycled rows may still carry the bold
            // style from an earlier top-three bind.
            binding.tvNum.setTextColor(HiddenColor.parse(StringDecryptor.decrypt("")))
            binding.tvNum.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
    }
}
