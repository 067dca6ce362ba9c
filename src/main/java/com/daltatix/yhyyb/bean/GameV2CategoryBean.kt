package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

/**
 * 更多游戏页的分类标签（type 10 为外跳游戏）
 */
@Keep
data class GameV2CategoryBean(val type: Int = -1, val name: String = "")
