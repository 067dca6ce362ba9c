package com.yao.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/** 福利中心弹窗：弹窗图片 */
@Serializable
data class WelfareCenterBean(
    val imageUrl: String = "",
)
