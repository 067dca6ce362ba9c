/*
 * Immutable holder for one user's amount, avatar and nickname.
 */
package com.daltatix.yhyyb.bean

import androidx.annotation.Keep

@Keep
data class GameV2UserRandomInfo(
    val amount: Int = 0,
    val headPortrait: String = "",//头像
    val nickName: String = "",//昵称
)
