/*
 * Binds each IntentionItem in the game-intention grid: it loads the game image from its URL, sets
 * the name, and shows the selection overlay and check icon only when isSelected is true.
 */
package com.daltatix.yhyyb.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemGameIntentionBinding
import com.yao.guang.adsource.mediatomsource.ImageLoader
import com.yao.guang.adsource.mediatomsource.IntentionItem

class GameIntentionListAdapter : BaseQuickAdapter<IntentionItem, BaseViewHolder>(R.layout.item_game_intention) {
    override fun convert(holder: BaseViewHolder, item: IntentionItem) {
        val bind = ItemGameIntentionBinding.bind(holder.itemView)

        val imageView = bind.ivGame
        ImageLoader.load(
            imageView = imageView,
            url = item.game.imageUrl,
        )

        bind.tvGame.text = item.game.name

        // Both views are set in either branch, so a recycled row never keeps the selection look of
        // the item it showed before.
        if (item.isSelected) {
            bind.vSelected.visibility = View.VISIBLE
            bind.ivSelected.visibility = View.VISIBLE
        } else {
            bind.vSelected.visibility = View.GONE
            bind.ivSelected.visibility = View.GONE
        }
    }
}
