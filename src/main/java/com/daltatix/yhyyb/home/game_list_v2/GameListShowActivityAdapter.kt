/*
 * Feeds banner items to a Banner carousel. onCreateHolder inflates each page and wraps it in a
 * ViewHolder that holds its view binding. onBindView then loads the item's image URL into that
 * page's image view through ImageLoader.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemGameListShowActivityBannerBinding
import com.yao.guang.adsource.mediatomsource.BannerItem
import com.yao.guang.adsource.mediatomsource.ImageLoader
import com.youth.banner.adapter.BannerAdapter

class GameListShowActivityAdapter(data: List<BannerItem>) :
    BannerAdapter<BannerItem, GameListShowActivityAdapter.ViewHolder>(data) {

    override fun onBindView(holder: ViewHolder?, data: BannerItem?, position: Int, size: Int) {
        // A null holder or item leaves the page unbound instead of throwing.
        holder ?: return
        data ?: return
        ImageLoader.load(holder.binding.ivBanner, data.imageUrl())
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Bound once per holder, so onBindView reuses these views for every item shown on this
         * page.
         */
        val binding = ItemGameListShowActivityBannerBinding.bind(itemView)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_game_list_show_activity_banner, parent, false)
        return ViewHolder(view)
    }

}
