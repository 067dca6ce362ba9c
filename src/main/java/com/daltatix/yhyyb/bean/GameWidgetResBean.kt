/*
 * Wraps a list of game entries, empty when none given.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

@Keep
data class GameWidgetResBean(
    val voList: List<GameWidgetBean> = emptyList(),
)
