package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

/**
 * 游戏分类列表
 */
@Keep
data class GameV2ClassificationResBean(val categoryList: List<GameV2ClassificationBean> = listOf())
