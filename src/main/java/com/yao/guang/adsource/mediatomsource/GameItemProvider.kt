/*
 * Binds GameItem rows of view type 6 into the outside-game result row layout. The icon loads
 * through ImageLoader with one grey drawable as both placeholder and error image, and the name is
 * set as text.
 */
package com.yao.guang.adsource.mediatomsource

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemOutsideGameSearchResultListBinding
import unnamed.BaseItemProvider

/** Draws a GameItem of the new-game activity list: its icon and name, in the outside-game list row. */
class GameItemProvider : BaseItemProvider() {
    override val itemViewType: Int get() = 6

    override val layoutId: Int get() = R.layout.item_outside_game_search_result_list

    override fun convert(holder: BaseViewHolder, item: ListItem) {
        // Rows of any other type are left untouched instead of throwing.
        val game = item as? GameItem ?: return
        val binding = ItemOutsideGameSearchResultListBinding.bind(holder.itemView)
        ImageLoader.load(binding.ivGameIcon, game.iconUrl, R.drawable.bg_f4f4f4_c14, R.drawable.bg_f4f4f4_c14)
        binding.tvGameName.text = game.name
    }
}
