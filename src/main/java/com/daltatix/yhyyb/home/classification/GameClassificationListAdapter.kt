/*
 * Binds the rows of a category game list through a multi-type quick adapter and implements
 * LoadMoreProvider. Type 0 uses the game row layout, and type 1 uses a second layout that gets no
 * binding here. A game row loads a rounded icon and shows the name, score, description and play
 * count. It shows the red-packet income views only when the user is not signed in.
 */
package com.daltatix.yhyyb.home.classification

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemGameListV2MoreBinding
import unnamed.ClassificationGameItem
import unnamed.ClassificationListItem
import unnamed.LoadMoreProvider
import unnamed.StringDecoder
import unnamed.UserSessionCache

class GameClassificationListAdapter :
    BaseMultiItemQuickAdapter<ClassificationListItem, BaseViewHolder>(null),
    LoadMoreProvider {
    init {
        // These item types map each view type to its layout; each item's type comes from the
        // ClassificationListItem multi-item contract.
        addItemType(0, R.layout.item_game_list_v2_more)
        addItemType(1, R.layout.item_game_classification_list_more)
    }

    override fun convert(holder: BaseViewHolder, item: ClassificationListItem) {
        // Every view type other than 1 takes the game-row branch.
        when (holder.itemViewType) {
            1 -> {

            }

            else -> {
                // If the item is not a ClassificationGameItem, the row is left unbound and keeps
                // whatever its recycled view last showed.
                val gameItem = item as? ClassificationGameItem ?: return
                val gameViewHolder = ItemGameListV2MoreBinding.bind(holder.itemView)
                // This pixel radius sets the rounded-corner transform, and the placeholder shows
                // until the icon loads.
                val commonRadius = context.resources.getDimensionPixelSize(R.dimen.wan_dp_14)
                Glide.with(holder.itemView.context)
                    .load(gameItem.product.iconUrl)
                    .apply(RequestOptions().transform(RoundedCorners(commonRadius)))
                    .placeholder(R.drawable.bg_f4f4f4_c14)
                    .into(gameViewHolder.ivGameIcon)
                gameViewHolder.tvGameName.text = gameItem.product.productName
                gameViewHolder.gameScoreRatingBar.setScore(gameItem.product.star, gameItem.product.starScore)
                gameViewHolder.tvGameSubTitle.text = gameItem.product.simpleDesc
                gameViewHolder.tvGamePlayNum.text = "${gameItem.product.formatInPlayNumber()}${StringDecoder.decode("")}"
                // Both red-packet views are set explicitly in each branch because holders are
                // recycled between signed-in and signed-out binds.
                if (UserSessionCache.getInstance().isSignedIn()) {
                    gameViewHolder.ivRedPacket.visibility = View.GONE
                    gameViewHolder.tvGameRedPacket.visibility = View.GONE
                } else {
                    gameViewHolder.ivRedPacket.visibility = View.VISIBLE
                    gameViewHolder.tvGameRedPacket.visibility = View.VISIBLE
                    gameViewHolder.tvGameRedPacket.text = "${gameItem.product.displayIncome}${StringDecoder.decode("")}"
                }
            }
        }
    }
}
