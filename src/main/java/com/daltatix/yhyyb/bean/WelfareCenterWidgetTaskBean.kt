/*
 * One widget task's reward, titles, timing and tomorrow flag, each field defaulting to zero, empty
 * text or false.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

@Keep
data class WelfareCenterWidgetTaskBean(
    val expireTime: Long = 0L,
    val nextReceiveTime: String = "",
    val rewardQuota: Int = 0,
    val taskName: String = "",
    val mainTitle: String = "",
    val subTitle: String = "",
    val tomorrowCanReceive: Boolean = false,
)
