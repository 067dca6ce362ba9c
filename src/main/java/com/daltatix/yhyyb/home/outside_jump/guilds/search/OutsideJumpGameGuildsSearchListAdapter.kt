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
        val binding = ItemOutsideGameGuildsSearchResultListBinding.bind(holder.itemView)
        Glide.with(holder.itemView.context)
            .load(item.headPortrait2)
            .placeholder(R.drawable.bg_f4f4f4_c8)
            .into(binding.ivGuildsIcon)
        binding.tvGuildsName.text = item.name2
        binding.tvGameSubTitle.text = item.description2
        binding.tvGuildsLeader.text = StringDecryptor.decrypt("") + item.ownerUserNickname2
        binding.tvGuildsId.text = StringDecryptor.decrypt("") + item.guildNo2
    }
}
