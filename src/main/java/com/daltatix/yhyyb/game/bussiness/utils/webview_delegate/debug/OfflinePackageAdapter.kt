/*
 * Binds one offline package row: a title built from the game and folder names, the stored url, the
 * relative path gameName/folderName, and a nested list of the package's files. The row's binding
 * is rebound to the holder's view on every convert call, so every field is set each time.
 */
package com.daltatix.yhyyb.game.bussiness.utils.webview_delegate.debug

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemGameOfflinePackageBinding
import unnamed.OfflinePackage
import unnamed.StringDecoder

class OfflinePackageAdapter : BaseQuickAdapter<OfflinePackage, BaseViewHolder>(R.layout.wan_game_business_item_game_offline_package) {
    override fun convert(holder: BaseViewHolder, item: OfflinePackage) {
        WanGameBusinessItemGameOfflinePackageBinding.bind(holder.itemView).apply {
            tvGameIdName.text = "${item.entity.gameName}${StringDecoder.decode("")}${item.entity.folderName}"
            tvLastIndex.text = item.entity.url
            tvGameFolder.text = "${item.entity.gameName}/${item.entity.folderName}"

            // A new inner adapter and layout manager are made on each bind, so a recycled row
            // shows only the current package's files.
            val adapter = OfflinePackageFileItemAdapter()
            rvGameFileList.layoutManager = LinearLayoutManager(holder.itemView.context)
            rvGameFileList.adapter = adapter
            // The files are copied into a fresh ArrayList so the inner adapter does not hold
            // item.files itself.
            adapter.setNewInstance(ArrayList<OfflinePackage.FileInfo>().apply {
                addAll(item.files)
            })
        }
    }
}
