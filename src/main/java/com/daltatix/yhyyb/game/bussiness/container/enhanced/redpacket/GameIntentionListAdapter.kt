/*
 * Binds each GameIntentionItem into a row of the game intention list: it loads the game icon, sets
 * the game name, and shows or hides the selection overlay and check icon together according to
 * isSelected.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogItemGameIntentionBinding
import com.yao.guang.adsource.mediatomsource.GameIntentionItem
import com.yao.guang.adsource.mediatomsource.ImageLoader

class GameIntentionListAdapter : BaseQuickAdapter<GameIntentionItem, BaseViewHolder>(R.layout.wan_game_business_dialog_item_game_intention) {

    override fun convert(holder: BaseViewHolder, item: GameIntentionItem) {
        with(WanGameBusinessDialogItemGameIntentionBinding.bind(holder.itemView)) {
            ImageLoader.load(ivGame, item.game.iconUrl)
            tvGame.text = item.game.name
            // Both views are set in both branches so a recycled row never keeps the selected look
            // of the item it showed before.
            if (item.isSelected) {
                vSelected.visibility = View.VISIBLE
                ivSelected.visibility = View.VISIBLE
            } else {
                vSelected.visibility = View.GONE
                ivSelected.visibility = View.GONE
            }
        }
    }
}
