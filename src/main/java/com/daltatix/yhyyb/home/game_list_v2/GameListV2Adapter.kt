/*
 * Row types come straight from each ListItem's itemType. Attachment of a row's view to the window
 * is the exposure signal, so a row scrolled off and back in is reported again.
 */
package com.daltatix.yhyyb.home.game_list_v2

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.ListItem

/**
 * 首页游戏列表：each row type is drawn by the provider the fragment adds for it; the adapter reports
 * the grid games (type 9) and the classification row (type 6) as they come into view.
 */
class GameListV2Adapter(private val listener: AdapterListener) : BaseProviderMultiAdapter<ListItem>(), LoadMoreModule {

    interface AdapterListener {
        fun onItemExposed(exposedPosition: Int)

        fun onClassificationExposed()
    }

    override fun getItemType(data: List<ListItem>, position: Int): Int = data[position].itemType

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // adapterPosition counts header views, so headerLayoutCount is subtracted to index data.
        // Headers, footers and a negative position give no row, and getOrNull turns them into no
        // report.
        val position = holder.adapterPosition - headerLayoutCount
        when (data.getOrNull(position)?.itemType) {
            9 -> listener.onItemExposed(position)
            6 -> listener.onClassificationExposed()
        }
    }
}
