/*
 * Binds each OfflinePackageItem to a row that shows its game name and id, its last index, gameId
 * joined with folder, and a nested list of its files. Every bind builds a new
 * OfflinePackageFileItemAdapter and layout manager for the inner RecyclerView, so a recycled row
 * never keeps the previous item's file list.
 */
package com.daltatix.yhyyb.game.bussiness.utils.debug

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemGameOfflinePackageBinding
import com.yao.guang.adsource.mediatomsource.OfflinePackageItem
import com.yao.guang.adsource.mediatomsource.StringResolver

class OfflinePackageAdapter : BaseQuickAdapter<OfflinePackageItem, BaseViewHolder>(R.layout.wan_game_business_item_game_offline_package) {
    override fun convert(holder: BaseViewHolder, item: OfflinePackageItem) {
        // Binds to the item view that is already inflated, because the base adapter creates the
        // view from the layout id.
        val binding = WanGameBusinessItemGameOfflinePackageBinding.bind(holder.itemView)
        binding.run {
            tvGameIdName.text = item.entity.gameName + StringResolver.resolve("") + item.entity.gameId
            tvLastIndex.text = item.entity.lastIndex
            tvGameFolder.text = item.entity.gameId + item.entity.folder

            rvGameFileList.layoutManager = LinearLayoutManager(holder.itemView.context)
            val adapter = OfflinePackageFileItemAdapter()
            rvGameFileList.adapter = adapter
            // Copied so the inner adapter holds its own mutable list apart from item.files.
            val fileItems = mutableListOf<OfflinePackageItem.FileItem>()
            fileItems.addAll(item.files)
            adapter.setNewInstance(fileItems)
        }
    }
}
