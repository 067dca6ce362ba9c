/*
 * Binds each recommended guild row and lets its description expand or collapse. Each bind measures
 * the description against a fixed width to decide whether the arrow and the toggle click appear.
 * Toggling flips the item's selected flag and calls notifyItemChanged, so convert runs again and
 * reapplies the line limit and arrow rotation from that flag. A debounced click on the whole row
 * opens the guild's detail page.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds.search

import android.view.View
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemListRecommendGuildBinding
import com.daltatix.yhyyb.utils.WanUtil
import unnamed.DimenUtils
import unnamed.LoadMoreProvider
import unnamed.StringDecoder

class OutsideGameGuildsRecommendAdapter :
    BaseQuickAdapter<OutsideGameGuildsSearchViewModel.SelectableGuild, BaseViewHolder>(R.layout.item_list_recommend_guild),
    LoadMoreProvider {

    /**
     * getOrNull makes a position outside the data, such as a stale one, do nothing.
     */
    private fun closeDescription(position: Int) {
        data.getOrNull(position)?.apply {
            selected = false
            notifyItemChanged(position)
        }
    }

    private fun expandDescription(position: Int) {
        data.getOrNull(position)?.apply {
            selected = true
            notifyItemChanged(position)
        }
    }

    override fun convert(holder: BaseViewHolder, item: OutsideGameGuildsSearchViewModel.SelectableGuild) {
        val binding = ItemListRecommendGuildBinding.bind(holder.itemView)
        Glide.with(holder.itemView.context).load(item.guild.headPortrait).into(binding.ivGuildIcon)
        binding.tvGuildsName.text = item.guild.name
        binding.tvGuildsNum.text = """${StringDecoder.decode("")}${item.guild.userCount}/${item.guild.userLimit}"""
        binding.tvGuildsPresident.text = """${StringDecoder.decode("")}${item.guild.ownerUserNickname}"""
        binding.tvGuildsIntroduction.text = item.guild.description

        // 设置介绍的展开/收起状态
        if (item.selected) {
            // Both branches set maxLines and rotation, so a recycled view never keeps the state of
            // the item it showed before.
            binding.tvGuildsIntroduction.maxLines = Int.MAX_VALUE
            binding.ivArrow.rotation = 180f
        } else {
            binding.tvGuildsIntroduction.maxLines = 1
            binding.ivArrow.rotation = 0f
        }

        // 检查是否小于等于一行
        val singleLineWidth = DimenUtils.getPixelSize(context, R.dimen.wan_dp_289)
        val textWidth = try {
            // If measuring throws, the width counts as 0 and the arrow stays hidden.
            binding.tvGuildsIntroduction.paint.measureText(item.guild.description)
        } catch (e: Exception) {
            0f
        }

        // 设置展开/收起按钮
        if (textWidth >= singleLineWidth) {
            // The toggle is offered only when the full text is at least as wide as the dimension
            // in pixels; with that dimension at 578 px, a 600 px description shows the arrow and a
            // 400 px one hides it.
            binding.ivArrow.visibility = View.VISIBLE
            binding.clGuildsIntroduction.setOnClickListener {
                if (item.selected) {
                    // layoutPosition is read when the click happens, not when the row is bound, so
                    // the toggle targets the row's current position.
                    closeDescription(holder.layoutPosition)
                } else {
                    expandDescription(holder.layoutPosition)
                }
            }
        } else {
            binding.ivArrow.visibility = View.GONE
            // 小于一行时禁用点击事件
            binding.clGuildsIntroduction.setOnClickListener { }
        }

        // 防抖
        ClickUtils.applySingleDebouncing(binding.root) {
            WanUtil.openDetailPage(holder.itemView.context, StringDecoder.decode(""), item.guild.guildId)
        }
    }
}
