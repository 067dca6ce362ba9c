package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

/**
 * 游戏分类
 */
@Keep
data class GameV2ClassificationBean(val id: Int = -1, val name: String = "")
