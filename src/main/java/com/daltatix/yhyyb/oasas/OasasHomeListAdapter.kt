/*
 * Binds each game to item_oasas_home. Each row gets a 16 dp rounded background filled with the
 * game's rotatingColor, a Glide-loaded icon with 12 dp rounded corners, its name and its short
 * description. Views are looked up with getViewOrNull, so a layout lacking one of them just skips
 * that part.
 */
package com.daltatix.yhyyb.oasas

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean

class OasasHomeListAdapter: BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_oasas_home) {

    override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
        holder.getViewOrNull<View>(R.id.vGameBg)?.let {
            // A fresh drawable per bind keeps one row's color from leaking into recycled rows that
            // share a background.
            val gd = GradientDrawable()
            // dp2px scales by screen density, so at density 3 the 16 dp radius becomes 48 px.
            gd.setCornerRadius(ConvertUtils.dp2px(16f).toFloat())
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // for any other string, which fails the bind.
            gd.setColor(Color.parseColor(item.rotatingColor))
            it.background = gd
        }
        holder.getViewOrNull<ImageView>(R.id.ivGameIcon)?.let {
            Glide.with(context)
                .load(item.iconUrl)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(ConvertUtils.dp2px(12f))))
                .into(it)
        }
        holder.getViewOrNull<TextView>(R.id.tvGameName)?.let {
            it.text = item.productName
        }

        holder.getViewOrNull<TextView>(R.id.tvGameDesc)?.let {
            it.text = item.simpleDesc
        }


    }

}
