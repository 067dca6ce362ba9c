/*
 * Immutable task entry; type defaults to 1, matching TaskType.TYPE_1, and taskStatus also defaults
 * to 1.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

@Keep
data class WelfareCenterNotificationTaskBean(
    val bottomTips: String = "",
    val rewardQuota: Int = 0,
    val taskName: String = "",
    val subtitle: String = "",
    val taskStatus: Int = 1,
    val type: Int = 1,
) {
    /**
     * Named values for type, from 1 through 5.
     */
    object TaskType {
        const val TYPE_1 = 1
        const val TYPE_2 = 2
        const val TYPE_3 = 3
        const val TYPE_4 = 4
        const val TYPE_5 = 5
    }
}
