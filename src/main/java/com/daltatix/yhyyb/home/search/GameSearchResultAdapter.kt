/*
 * Binds a mixed search-result list of game rows and divider rows. Item type 0 uses the game row
 * layout and type 1 the divider layout. A game row gets a rounded icon, name, star rating, short
 * description and formatted play count. A red-packet income label is shown only when the cached
 * user session is not signed in. The adapter also implements LoadMoreProvider.
 */
package com.daltatix.yhyyb.home.search

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemGameSearchResultListBinding
import unnamed.LoadMoreProvider
import unnamed.SearchResultGameItem
import unnamed.SearchResultItem
import unnamed.StringDecryptor
import unnamed.UserSessionCache

class GameSearchResultAdapter : BaseMultiItemQuickAdapter<SearchResultItem, BaseViewHolder>(), LoadMoreProvider {
    init {
        addItemType(0, R.layout.item_game_search_result_list)
        addItemType(1, R.layout.item_game_classification_list_divider)
    }

    override fun convert(holder: BaseViewHolder, item: SearchResultItem) {
        // View type 1 is a divider and needs no binding
        if (holder.itemViewType != 1) {
            // A non-divider item that is not a SearchResultGameItem returns here unbound, so its
            // recycled views keep their earlier content.
            val gameItem = item as? SearchResultGameItem ?: return
            val binding = ItemGameSearchResultListBinding.bind(holder.itemView)
            val radius = context.resources.getDimensionPixelSize(R.dimen.wan_dp_14)
            Glide.with(holder.itemView.context)
                .load(gameItem.game.iconUrl)
                .apply(RequestOptions().transform(RoundedCorners(radius)))
                .placeholder(R.drawable.bg_f4f4f4_c14)
                .into(binding.ivGameIcon)
            binding.tvGameName.text = gameItem.game.productName
            binding.gameScoreRatingBar.setScore(gameItem.game.star, gameItem.game.starScore)
            binding.tvGameSubTitle.text = gameItem.game.simpleDesc
            // The bean formats the play count, and a decrypted suffix string is appended to it.
            binding.tvGamePlayNum.text = gameItem.game.formatInPlayNumber() + StringDecryptor.decrypt("")
            // Both branches set visibility explicitly, because views are recycled and a label
            // hidden for a signed-in state would otherwise stay hidden.
            if (UserSessionCache.getInstance().isSignedIn) {
                binding.ivRedPacket.visibility = View.GONE
                binding.tvGameRedPacket.visibility = View.GONE
            } else {
                binding.ivRedPacket.visibility = View.VISIBLE
                binding.tvGameRedPacket.visibility = View.VISIBLE
                binding.tvGameRedPacket.text = gameItem.game.displayIncome + StringDecryptor.decrypt("")
            }
        }
    }
}
