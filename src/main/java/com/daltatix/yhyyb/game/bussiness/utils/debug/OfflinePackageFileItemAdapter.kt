/*
 * Fills each row of an offline-file list from a FileItem. The row shows the item's name and its
 * size in readable form, plus a child count only for items that have children. The size is divided
 * by 1000 as many times as needed, and a unit label is picked by how many divisions took place.
 */
package com.daltatix.yhyyb.game.bussiness.utils.debug

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemGameOfflineFileBinding
import com.yao.guang.adsource.mediatomsource.OfflineFileStore
import com.yao.guang.adsource.mediatomsource.StringDecoder
import java.util.Locale

class OfflinePackageFileItemAdapter() :
    BaseQuickAdapter<OfflineFileStore.FileItem, BaseViewHolder>(R.layout.wan_game_business_item_game_offline_file) {
    private fun formatFileSize(size: Long): String {
        val units = arrayOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        var fileSize: Double = size.toDouble()
        var i = 0
        // Dividing by 1000 (not 1024) stops at the last unit so the index stays in range; e.g.
        // 1,500,000 becomes 1500 then 1.5 with i = 2, and values past the largest unit stay
        // undivided there.
        while (fileSize >= 1000.0 && i < units.size - 1) {
            fileSize /= 1000.0
            i++
        }
        // The default locale sets the decimal separator; the arguments go in as value first, then
        // the unit label.
        return String.format(
            Locale.getDefault(),
            StringDecoder.decode(""),
            fileSize,
            units[i]
        )
    }

    override fun convert(holder: BaseViewHolder, item: OfflineFileStore.FileItem) {
        WanGameBusinessItemGameOfflineFileBinding.bind(holder.itemView).apply {
            tvFlieName.text = item.name
            tvFileSize.text = formatFileSize(item.size)
            if (item.hasChildren) {
                tvFileChildCount.visibility = View.VISIBLE
                tvFileChildCount.text = StringDecoder.decode("") + item.childCount
            } else {
                // This else branch is needed because rows are recycled: without it, a reused row
                // could keep showing an earlier item's count.
                tvFileChildCount.visibility = View.GONE
            }
        }
    }
}
