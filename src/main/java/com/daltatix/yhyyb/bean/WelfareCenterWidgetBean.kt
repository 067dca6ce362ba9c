/*
 * Carries the widget's task list and type code, both defaulted, so a no-argument instance holds an
 * empty list and TYPE_1.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

/**
 * 福利中心小组件数据
 */
@Keep
data class WelfareCenterWidgetBean(
    val taskList: List<WelfareCenterWidgetTaskBean> = listOf(),
    val type: Int = TypeCodes.TYPE_1,
) {
    object TypeCodes {
        const val TYPE_1: Int = 1
        const val TYPE_2: Int = 2
        const val TYPE_3: Int = 3
        const val TYPE_4: Int = 4
        const val TYPE_5: Int = 5
    }
}
