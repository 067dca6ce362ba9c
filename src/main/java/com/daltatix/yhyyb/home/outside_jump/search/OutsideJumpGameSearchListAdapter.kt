/*
 * Binds each ProductItem of the search results to a row of the result-list layout: an icon loaded
 * with Glide behind a placeholder, the name, a short description, income text and a star rating.
 * It also implements LoadMoreProvider for paged loading.
 */
package com.daltatix.yhyyb.home.outside_jump.search

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemOutsideGameSearchResultListBinding
import unnamed.LoadMoreProvider
import unnamed.ProductItem
import unnamed.StringDecoder

class OutsideJumpGameSearchListAdapter :
    BaseQuickAdapter<ProductItem, BaseViewHolder>(R.layout.item_outside_game_search_result_list),
    LoadMoreProvider {

    override fun convert(holder: BaseViewHolder, item: ProductItem) {
        // The binding is recreated from the row view on each call rather than cached in the
        // holder.
        val binding = ItemOutsideGameSearchResultListBinding.bind(holder.itemView)
        Glide.with(holder.itemView.context)
            .load(item.iconUrl)
            .placeholder(R.drawable.bg_f4f4f4_c8)
            .into(binding.ivGameIcon)
        binding.tvGameName.text = item.productName
        binding.tvGameSubTitle.text = item.simpleDesc
        binding.tvMoney.text = item.incomeStr + StringDecoder.decode("")
        binding.gameScoreRatingBar.setScore(item.star, item.starScore)
    }

}
