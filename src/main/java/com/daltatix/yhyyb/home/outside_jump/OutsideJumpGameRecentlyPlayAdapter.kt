/*
 * Binds recently played products to a list, loading each item's icon URL into the iv1 view with
 * Glide and showing a fallback drawable if loading fails; if a row has no iv1 view, it is left
 * unbound.
 */
package com.daltatix.yhyyb.home.outside_jump

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import unnamed.ProductInfo3

class OutsideJumpGameRecentlyPlayAdapter : BaseQuickAdapter<ProductInfo3, BaseViewHolder>(
    R.layout.item_outside_jump_recently_play
) {
    override fun convert(holder: BaseViewHolder, item: ProductInfo3) {
        holder.getViewOrNull<ImageView>(R.id.iv1)?.let {
            Glide.with(context).load(item.iconUrl).error(R.drawable.bg_f4f4f4_c6).into(it)
        }
    }
}
