package com.daltatix.yhyyb.bean

import androidx.annotation.Keep
import unnamed.RotatingItem

/**
 * 首页游戏列表的轮播图
 */
@Keep
data class GameV2BannerBean(val rotatingList: List<RotatingItem> = listOf())
