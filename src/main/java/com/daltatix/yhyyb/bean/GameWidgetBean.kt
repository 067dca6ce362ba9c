/*
 * Immutable record describing one game entry; id defaults to -1 and text fields to empty.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

@Keep
data class GameWidgetBean(
    val id: Int = -1,
    val describeContent: String = "",//描述
    val iconUrl: String = "",//图标
    val income: String = "",//收益内容
    val prdId: String = "",//游戏id
    val productName: String = "",//游戏名称
)
