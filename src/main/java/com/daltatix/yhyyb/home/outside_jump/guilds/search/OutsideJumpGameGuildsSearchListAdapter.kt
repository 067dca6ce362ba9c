/*
 * Binds each GuildInfo search result into one row, loading the head portrait with Glide and
 * filling the name, description, owner and guild number text.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds.search

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemOutsideGameGuildsSearchResultListBinding
import unnamed.GuildInfo
import unnamed.StringDecryptor

class OutsideJumpGameGuildsSearchListAdapter :
    BaseQuickAdapter<GuildInfo, BaseViewHolder>(R.layout.item_outside_game_guilds_search_result_list) {

    override fun convert(holder: BaseViewHolder, item: GuildInfo) {
        // bind wraps the holder's already inflated item view, so each convert call reuses that
        // layout instead of inflating a new one.
        val binding = ItemOutsideGameGuildsSearchResultListBinding.bind(holder.itemView)
        // The placeholder drawable fills the icon until the head portrait has loaded.
        Glide.with(holder.itemView.context)
            .load(item.headPortrait)
            .placeholder(R.drawable.bg_f4f4f4_c8)
            .into(binding.ivGuildsIcon)
        binding.tvGuildsName.text = item.name
        binding.tvGameSubTitle.text = item.description
        // The owner and ID rows put the text returned by StringDecryptor.decrypt in front of the
        // value.
        binding.tvGuildsLeader.text = StringDecryptor.decrypt("") + item.ownerUserNickname
        binding.tvGuildsId.text = StringDecryptor.decrypt("") + item.guildNo
    }
}
