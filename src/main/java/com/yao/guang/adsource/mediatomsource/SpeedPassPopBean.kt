package com.yao.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2Bean
import kotlinx.serialization.Serializable

/** 加速通道弹窗：推荐的游戏 */
@Serializable
data class SpeedPassPopBean(
    val gameList: List<GameV2Bean> = emptyList(),
)
