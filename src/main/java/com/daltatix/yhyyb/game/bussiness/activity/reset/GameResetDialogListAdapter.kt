/*
 * Read-only row adapter for the confirmation dialog. Each row shows a ProductInfo2's icon, loaded
 * with Glide, and its product name, and has no selection state.
 */
package com.daltatix.yhyyb.game.bussiness.activity.reset

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemDialogGameResetBinding
import unnamed.ProductInfo2

class GameResetDialogListAdapter: BaseQuickAdapter<ProductInfo2, BaseViewHolder>(
    R.layout.wan_game_business_item_dialog_game_reset
) {

    override fun convert(holder: BaseViewHolder, item: ProductInfo2) {
        WanGameBusinessItemDialogGameResetBinding.bind(holder.itemView).apply {
            Glide.with(holder.itemView.context).load(item.iconUrl).into(ivGameIcon)
            tvGameName.text = item.productName
        }
    }

}
