/*
 * Feeds a banner carousel of activity pictures: onCreateHolder inflates one page layout and
 * onBindView loads each BannerItem's picture URL into it with Glide.
 */
package com.daltatix.yhyyb.home.outside_jump

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemOutsideJumpShowActivityBannerBinding
import com.youth.banner.adapter.BannerAdapter
import unnamed.BannerItem

/**
 * 跳转外部游戏 - 活动Banner适配器
 */
class OutsideGameShowActivityAdapter(data: MutableList<BannerItem>
) : BannerAdapter<BannerItem, OutsideGameShowActivityAdapter.ViewHolder>(data) {

    override fun onBindView(holder: ViewHolder?, data: BannerItem?, position: Int, size: Int) {
        // A null holder or item returns before Glide runs, so the page's ImageView keeps whatever
        // it showed before.
        if (holder == null) return
        if (data == null) return
        Glide.with(holder.itemView.context)
             .load(data.pictureUrl)
             .into(holder.binding.ivBanner)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_outside_jump_show_activity_banner, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        /**
         * The binding is made once per holder, so each bind reuses it instead of looking up views
         * again.
         */
        val binding = ItemOutsideJumpShowActivityBannerBinding.bind(itemView)
    }
}
