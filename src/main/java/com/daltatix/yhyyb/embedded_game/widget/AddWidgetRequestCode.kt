/*
 * Each constant carries its own code from 1 to 3, separate from its ordinal.
 */
package com.daltatix.yhyyb.embedded_game.widget

/**
 * 桌面小组件的种类，code 存入数据库并作为添加小组件的请求码
 */
enum class AddWidgetRequestCode(val code: Int) {
    GAME_ENTRY(1),
    GAME_SHORT_CUT(2),
    WELFARE_CENTER(3),
}
