package com.yao.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/** One page of the new-game activity list: its games, and which page of how many it is. */
@Serializable
data class PageResult(
    val games: List<GameItemBean> = emptyList(),
    val currentPage: Int = 0,
    val totalPage: Int = 0,
)
