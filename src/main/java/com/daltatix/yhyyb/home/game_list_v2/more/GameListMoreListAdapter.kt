/*
 * Binds rows of the category "more" list. View type 0 rows holding a GameItem get an icon, name,
 * score, subtitle, play count and income. Type 1 rows inflate the classification layout but bind
 * no data. Paging state is driven by the fragment through LoadMoreModule.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemGameListV2MoreBinding
import unnamed.GameItem
import unnamed.ListItem
import unnamed.StringDecoder

class GameListMoreListAdapter : BaseMultiItemQuickAdapter<ListItem, BaseViewHolder>(),
    LoadMoreModule {

    /**
     * The row layout is chosen by each item's type value; 0 and 1 are the only types registered
     * here.
     */
    init {
        // 根据不同 type 加载不同的 item 布局
        addItemType(0, R.layout.item_game_list_v2_more)
        addItemType(1, R.layout.item_game_classification_list_more)
    }

    override fun convert(holder: BaseViewHolder, item: ListItem) {
        // 处理正常游戏 item
        when (holder.itemViewType) {
            // Type 1 rows are shown exactly as their layout inflates.
            1 -> {

            }

            else -> {
                // A type-0 row whose item is not a GameItem is left unbound.
                val gameItem = item as? GameItem ?: return
                val binding = ItemGameListV2MoreBinding.bind(holder.itemView)
                // 使用 RoundedCorners 实现圆角 设置14dp
                val radius = context.resources.getDimensionPixelSize(R.dimen.wan_dp_14)
                Glide.with(holder.itemView.context)
                    .load(gameItem.bean.iconUrl)
                    .apply(RequestOptions().transform(RoundedCorners(radius)))
                    .placeholder(R.drawable.bg_f4f4f4_c14)
                    .into(binding.ivGameIcon)
                binding.tvGameName.text = gameItem.bean.productName
                binding.gameScoreRatingBar.setScore(gameItem.bean.star, gameItem.bean.starScore)
                binding.tvGameSubTitle.text = gameItem.bean.simpleDesc
                // Shows the bean's formatted play count followed by a decoded suffix.
                binding.tvGamePlayNum.text = "${gameItem.bean.formatInPlayNumber()}${StringDecoder.decode("")}"
                binding.tvGameRedPacket.text = "${gameItem.bean.displayIncome}${StringDecoder.decode("")}"
            }
        }
    }

}
