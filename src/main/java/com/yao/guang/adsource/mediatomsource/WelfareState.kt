/*
 * Decoded values with zero defaults; remainMillis returns remainTime as is, and isStyle1 is true
 * only for 1.
 */
package com.yao.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/** 福利中心入口的状态：样式，以及距离可领取还剩的毫秒数 */
@Serializable
data class WelfareState(
    val style: Int = 0,
    val remainTime: Long = 0,
) {
    /** 可领取样式 */
    fun isStyle1(): Boolean = style == 1

    fun remainMillis(): Long = remainTime
}
