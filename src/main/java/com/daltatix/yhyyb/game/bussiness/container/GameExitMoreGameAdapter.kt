/*
 * Binds one recommended game per grid cell in the exit dialog: a level picture, a rounded icon,
 * the product name and its classification text. Every view is looked up with getViewOrNull and set
 * only when found, so an item layout that leaves some of these views out still binds without
 * failing.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.game.bussiness.R
import unnamed.DimenUtils
import unnamed.ProductInfo2

class GameExitMoreGameAdapter(
    layoutResId: Int
) : BaseQuickAdapter<ProductInfo2, BaseViewHolder>(layoutResId)
{

    override fun convert(holder: BaseViewHolder, item: ProductInfo2) {
        val itemGameImg = holder.getViewOrNull<ImageView>(R.id.item_game_img)
        itemGameImg?.let { imageView ->
            Glide.with(holder.itemView.context).load(item.gameLevelPictureUrl).error(R.color.action_bar_title_color).into(imageView)
        }
        val ivGameIcon = holder.getViewOrNull<ImageView>(R.id.ivGameIcon)
        ivGameIcon?.let { imageView ->
            // 圆角半径
            val radius = DimenUtils.getDimenPx(context, R.dimen.wan_dp_6)
            Glide.with(holder.itemView.context).load(item.iconUrl)
                .apply(
                    RequestOptions().transform(
                        RoundedCorners(radius)
                    )
                )
                .into(imageView)
        }
        val tvGameName = holder.getViewOrNull<TextView>(R.id.tvGameName)
        tvGameName?.let { textView ->
            textView.text = item.productName
        }
        val tvGameDesc = holder.getViewOrNull<TextView>(R.id.tvGameDesc)
        tvGameDesc?.let { textView ->
            textView.text = item.appClassifyStrOrDefault
        }
    }


}
