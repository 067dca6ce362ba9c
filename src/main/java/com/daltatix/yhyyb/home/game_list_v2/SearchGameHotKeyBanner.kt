/*
 * Shows a list of strings as banner pages, one string per page, each displayed as the text of the
 * page's root view. Pages are created from a single inflated layout and filled in onBindView.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemGameSearchBannerBinding
import com.youth.banner.adapter.BannerAdapter

class SearchGameHotKeyBanner(data: List<String>) :
    BannerAdapter<String, SearchGameHotKeyBanner.ViewHolder>(data) {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemGameSearchBannerBinding.bind(itemView)
    }

    override fun onBindView(
        holder: ViewHolder?,
        data: String?,
        position: Int,
        size: Int
    ) {
        // A null holder or null string leaves the page untouched instead of throwing.
        holder ?: return
        data ?: return
        // The layout's root is itself the text view, so no child lookup is needed.
        holder.binding.root.text = data
    }

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // Inflated without attaching, so the banner decides where each page is placed.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_game_search_banner, parent, false)
        return ViewHolder(view)
    }
}
