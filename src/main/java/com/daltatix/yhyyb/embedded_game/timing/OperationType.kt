/*
 * The ids 1 to 3 and the request codes 2001 to 2003 are each unique across the three constants.
 */
package com.daltatix.yhyyb.embedded_game.timing

/**
 * 定时刷新任务的种类：id 随广播带回，requestCode 区分各自的闹钟
 */
enum class OperationType(val id: Int, val requestCode: Int) {
    welfareCenterWidget(1, 2001),
    welfareCenterNotification(2, 2002),
    appWidgetNotification(3, 2003),
}
