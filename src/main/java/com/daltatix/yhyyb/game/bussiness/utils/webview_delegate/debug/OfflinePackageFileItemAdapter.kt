/*
 * Renders one FileInfo per row: its name, a size scaled by powers of 1000, and a child count shown
 * only for directories.
 */
package com.daltatix.yhyyb.game.bussiness.utils.webview_delegate.debug

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemGameOfflineFileBinding
import unnamed.OfflinePackage
import unnamed.StringDecoder
import java.util.Locale

class OfflinePackageFileItemAdapter : BaseQuickAdapter<OfflinePackage.FileInfo, BaseViewHolder>(
    R.layout.wan_game_business_item_game_offline_file
) {

    /**
     * Picks one of five unit labels by dividing by 1000 until the value is below 1000. For
     * example, 1,500,000 divides twice to 1.5 with index 2, and 999 stays at index 0.
     */
    private fun formatFileSize(size: Long): String {
        val units = arrayOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        var formattedSize = size.toDouble()
        var unitIndex = 0
        // The index bound keeps the lookup inside the array, so a very large value can stay above
        // 1000 in the last unit.
        while (formattedSize >= 1000 && unitIndex < units.size - 1) {
            formattedSize /= 1000
            unitIndex++
        }
        // Uses the default locale, so the decimal separator follows the device settings.
        return String.format(Locale.getDefault(), StringDecoder.decode(""), formattedSize, units[unitIndex])
    }

    override fun convert(holder: BaseViewHolder, file: OfflinePackage.FileInfo) {
        WanGameBusinessItemGameOfflineFileBinding.bind(holder.itemView).apply {
            tvFlieName.text = file.name
            tvFileSize.text = formatFileSize(file.length)

            // Every branch sets the visibility, so a recycled view never keeps a stale count from
            // a directory row.
            if (file.isDirectory) {
                tvFileChildCount.visibility = View.VISIBLE
                tvFileChildCount.text = "${StringDecoder.decode("")}${file.childCount}"
            } else {
                tvFileChildCount.visibility = View.GONE
            }

        }
    }
}
