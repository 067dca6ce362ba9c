/*
 * Models the game center response: one page of game records plus random avatars, user info and
 * display flags, all defaulted so an empty instance can be built.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

@Keep
data class GameV2CenterBean(
    val productPage: ProductPage = ProductPage(),
    val randomHeadPortrait: List<String> = listOf(),
    val userRandomInfo: List<GameV2UserRandomInfo> = listOf(),
    val viewMoreGameSwitch: Boolean = true,
    val jumpSecondTabType: Int = -1, // 跳转第二部Tab
    val withdrawCardAmount: Float = 0f, // 提现信息
    val randomSeed: String = "",

    ) {
    /**
     * Paging counters default to zero with no records.
     */
    @Keep
    data class ProductPage(
        val current: Int = 0,
        val size: Int = 0,
        val total: Int = 0,
        val pages: Int = 0,
        val records: List<GameV2Bean> = listOf(),
    )
}
