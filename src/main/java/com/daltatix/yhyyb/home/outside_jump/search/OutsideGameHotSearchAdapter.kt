/*
 * Binds each ProductInfo3 to a hot-search list row: Glide loads the icon URL into the image view
 * and falls back to the bg_f4f4f4_c8 drawable if loading fails, and the name and money fields fill
 * two text views.
 */
package com.daltatix.yhyyb.home.outside_jump.search

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemOutsideGameHotSearchBinding
import unnamed.ProductInfo3

class OutsideGameHotSearchAdapter :
    BaseQuickAdapter<ProductInfo3, BaseViewHolder>(R.layout.item_outside_game_hot_search) {
    override fun convert(holder: BaseViewHolder, sv: ProductInfo3) {
        val binding = ItemOutsideGameHotSearchBinding.bind(holder.itemView)

        Glide.with(holder.itemView.context)
            .load(sv.iconUrl)
            .error(R.drawable.bg_f4f4f4_c8)
            .into(binding.ivGameIcon)

        binding.tvGameName.setText(sv.productName)
        // Money is shown with a leading plus sign, so a value of 50 displays as "+50".
        binding.tvGameMoney.setText("+" + sv.money.toString() + "")

    }
}
