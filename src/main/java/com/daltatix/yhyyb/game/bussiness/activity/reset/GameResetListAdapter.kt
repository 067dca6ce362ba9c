/*
 * Row adapter for the reset screen, also implementing LoadMoreProvider so the activity can use
 * loadMoreModule for paging. Each row shows the wrapped product's icon and name and picks one of
 * two images from the item's selected flag. The activity flips that flag before calling
 * notifyItemChanged.
 */
package com.daltatix.yhyyb.game.bussiness.activity.reset

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemGameResetBinding
import unnamed.LoadMoreProvider

class GameResetListAdapter: BaseQuickAdapter<GameResetViewModel.GameResetItem, BaseViewHolder>(
    R.layout.wan_game_business_item_game_reset
), LoadMoreProvider {

    override fun convert(holder: BaseViewHolder, item: GameResetViewModel.GameResetItem) {
        WanGameBusinessItemGameResetBinding.bind(holder.itemView).apply {
            Glide.with(holder.itemView.context).load(item.item.iconUrl).into(ivGameIcon)
            tvGameName.text = item.item.productName
            // Rows are rebound on every notify, so the image always follows item.selected and
            // never leftover state from a recycled view.
            ivSelected.setImageResource(if (item.selected)
                R.mipmap.wan_game_business_img_reset_2 else R.mipmap.wan_game_business_img_reset_1)
        }
    }

}
