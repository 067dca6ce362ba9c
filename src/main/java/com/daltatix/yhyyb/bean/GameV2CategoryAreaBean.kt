/*
 * Holds one home-list category section, and title() returns name unchanged. With no arguments, an
 * instance has id -1, an empty name and an empty product list.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

/**
 * 首页游戏列表的分类专区
 */
@Keep
data class GameV2CategoryAreaBean(
    val id: Int = -1,
    val name: String = "",
    val productList: List<GameV2Bean> = listOf(),
    val viewMoreGameSwitch: Boolean = true,
) {
    fun title(): String = name
}
