/*
 * Item type 5 pairs this row with HeaderItemProvider's view type.
 */
package com.yao.guang.adsource.mediatomsource

/** The date header of the new-game activity list: the begin time its following games share. */
class HeaderItem(val beginTime: String) : ListItem {
    override val itemType: Int get() = 5
}
