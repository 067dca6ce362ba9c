/*
 * Shows the header's begin time in the platform's one-line text layout for view type 5.
 */
package com.yao.guang.adsource.mediatomsource

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.BaseItemProvider

/** Draws a HeaderItem of the new-game activity list: the begin time of the games below it. */
class HeaderItemProvider : BaseItemProvider() {
    override val itemViewType: Int get() = 5

    override val layoutId: Int get() = android.R.layout.simple_list_item_1

    override fun convert(holder: BaseViewHolder, item: ListItem) {
        // Items that are not headers are skipped, leaving the row's text unchanged.
        val header = item as? HeaderItem ?: return
        holder.setText(android.R.id.text1, header.beginTime)
    }
}
