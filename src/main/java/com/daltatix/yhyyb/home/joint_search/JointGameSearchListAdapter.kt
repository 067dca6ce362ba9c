/*
 * Binds RotatingItem rows of search results to a single shared layout. Type 5 reads its data from
 * gameBean and type 6 from bonus, and both fill the icon, name, subtitle, rating and button label
 * in the same way. Any other type, or a matching type whose data is null, resets every field, so a
 * recycled row does not keep the previous row's content.
 */
package com.daltatix.yhyyb.home.joint_search

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemJointGameSearchResultListBinding

import unnamed.LoadMoreProvider
import unnamed.RotatingItem
import unnamed.StringDecoder

class JointGameSearchListAdapter :
    BaseQuickAdapter<RotatingItem, BaseViewHolder>(R.layout.item_joint_game_search_result_list),
    LoadMoreProvider {

    /**
     * The binding is rebuilt from the recycled itemView on every bind rather than being cached in
     * the holder.
     */
    override fun convert(holder: BaseViewHolder, item: RotatingItem) {
        val binding = ItemJointGameSearchResultListBinding.bind(holder.itemView)
        val gameBean = item.gameBean
        val bonus = item.bonus
        // Both the type and its data must match; for example, type 5 with a null gameBean falls
        // through to the resetting branch.
        if (item.type == 5 && gameBean != null) {
            Glide.with(holder.itemView.context).load(gameBean.iconUrl)
                .placeholder(R.drawable.bg_f4f4f4_c8).into(binding.ivGameIcon)
            binding.tvGameName.text = gameBean.productName
            binding.tvGameSubTitle.text = gameBean.simpleDesc
            binding.gameScoreRatingBar.setScore(gameBean.star, gameBean.starScore)

            binding.tvGo.text = StringDecoder.decode("")
        } else if (item.type == 6 && bonus != null) {
            Glide.with(holder.itemView.context).load(bonus.iconUrl)
                .placeholder(R.drawable.bg_f4f4f4_c8).into(binding.ivGameIcon)
            binding.tvGameName.text = bonus.productName
            binding.tvGameSubTitle.text = bonus.simpleDesc
            binding.gameScoreRatingBar.setScore(bonus.star, bonus.starScore)

            binding.tvGo.text = StringDecoder.decode("")
        } else {
            // A new request into the same ImageView cancels any earlier load on it, and the
            // placeholder remains.
            Glide.with(holder.itemView.context).load("")
                .placeholder(R.drawable.bg_f4f4f4_c8).into(binding.ivGameIcon)
            binding.tvGameName.text = ""
            binding.tvGameSubTitle.text = ""
            binding.gameScoreRatingBar.setScore(0.0, "")

            binding.tvGo.text = ""
        }
    }
}
