/*
 * Binds rows of the outside-jump game list, one GameV2Bean per row: icon, name, category,
 * subtitle, play count and income. Activated games show an unclaimed-reward tip in place of the
 * reward card and income. The go button's label depends on whether the game is activated or its
 * package is installed.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameListV2MoreStyleOutsideJumpBinding
import unnamed.ActivityHelper
import unnamed.AppProcessUtil
import unnamed.StringDecoder

class GameListMoreOutsideJumpAdapter :
    BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_list_v2_more_style_outside_jump),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
        // The binding is re-bound to the recycled item view on every convert call.
        val binding = ItemGameListV2MoreStyleOutsideJumpBinding.bind(holder.itemView)
        // 使用 RoundedCorners 实现圆角 设置14dp
        val radius = context.resources.getDimensionPixelSize(R.dimen.wan_dp_14)
        Glide.with(holder.itemView.context)
            .load(item.iconUrl)
            .apply(RequestOptions().transform(RoundedCorners(radius)))
            .placeholder(R.drawable.bg_f4f4f4_c14)
            .into(binding.ivGameIcon)
        binding.tvGameName.text = item.productName
        binding.tvGameCategory.text = item.appClassifyStrPlaceHolder()
        binding.tvGameSubTitle.text = item.simpleDesc
        binding.tvGamePlayNum.text = "${item.formatInPlayNumber()}${StringDecoder.decode("")}"
        binding.tvGameRedPacket.text = "${item.displayIncome}${StringDecoder.decode("")}"

        // Both branches set every affected view's visibility because rows are recycled. Otherwise
        // a row reused from an activated game would keep its tip showing.
        if (item.isActivate) {
            binding.tvRewardTips.text = "${item.unclaimedMoney}${StringDecoder.decode("")}"
            binding.tvRewardTips.isVisible = true
            binding.ivRewardCard.isGone = true
            binding.tvGameRedPacket.isGone = true
        } else {
            binding.tvRewardTips.text = ""
            binding.tvRewardTips.isGone = true
            binding.ivRewardCard.isVisible = true
            binding.tvGameRedPacket.isVisible = true
        }
        // Installation is checked by package name on each bind, so the label follows installs made
        // since the row was last shown.
        val installed = AppProcessUtil.isAppInstalled(ActivityHelper.getContext(), item.packageName)
        // Activated or installed games get one decoded label and all others get the other. For
        // example, a game that is installed but not activated takes the first label.
        if (item.isActivate || installed) {
            binding.tvGo.text = StringDecoder.decode("")
        } else {
            binding.tvGo.text = StringDecoder.decode("")
        }
    }
}
