package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

/**
 * 更多游戏页的分类标签列表
 */
@Keep
data class GameV2CategoryResBean(val tabList: List<GameV2CategoryBean> = listOf())
