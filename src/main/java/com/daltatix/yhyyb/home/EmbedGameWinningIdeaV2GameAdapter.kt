/*
 * Renders each ProductInfo as an item_embed_game_winning_idea_v2_game row, loading pictureUrl into
 * the image with Glide and showing productName.
 */
package com.daltatix.yhyyb.home

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import unnamed.ProductInfo

/**
 * 押中创意弹窗样式 B 的游戏列表：游戏图片和名称
 */
class EmbedGameWinningIdeaV2GameAdapter :
    BaseQuickAdapter<ProductInfo, BaseViewHolder>(R.layout.item_embed_game_winning_idea_v2_game) {

    override fun convert(holder: BaseViewHolder, item: ProductInfo) {
        // getViewOrNull lets a row layout that lacks either id skip that field instead of failing.
        holder.getViewOrNull<ImageView>(R.id.ivGamePicture)?.let {
            Glide.with(it).load(item.pictureUrl).into(it)
        }
        holder.getViewOrNull<TextView>(R.id.tvGameName)?.text = item.productName
    }
}
