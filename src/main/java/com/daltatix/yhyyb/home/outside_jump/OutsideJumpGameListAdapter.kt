/*
 * Multi-type game list with load-more support, where getItemType returns each MultiItem's own
 * itemType, so every row's view type comes from its item.
 */
package com.daltatix.yhyyb.home.outside_jump

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import unnamed.LoadMoreProvider
import unnamed.MultiItem

/**
 * 跳转外部游戏 - 游戏列表适配器
 */
class OutsideJumpGameListAdapter
    : BaseProviderMultiAdapter<MultiItem>(), LoadMoreProvider {

    override fun getItemType(data: List<MultiItem>,
        position: Int
    ): Int {
        return data[position].itemType
    }

}
