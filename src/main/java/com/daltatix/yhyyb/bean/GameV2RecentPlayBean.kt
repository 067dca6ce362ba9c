package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

/**
 * 最近在玩
 */
@Keep
data class GameV2RecentPlayBean(val records: List<GameV2Bean> = listOf())
