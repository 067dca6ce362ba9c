/*
 * Pairs hot search keywords with matching game products, both empty by default.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

/**
 * 搜索详情
 */
@Keep
data class GameV2SearchInfoBean(
    val hotKeywordList: List<HotKeyword> = listOf(),
    val productList: List<GameV2Bean> = listOf(),
) {

    /**
     * An absent id stays -1.
     */
    @Keep
    data class HotKeyword(
        val id: Int = -1,
        val keyword: String = "",
        val tagUrl: String = "",
    )

}
