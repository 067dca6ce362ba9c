package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

/**
 * 首页游戏列表的分类专区列表
 */
@Keep
data class GameV2CategoryAreaResBean(val categoryList: List<GameV2CategoryAreaBean> = listOf())
