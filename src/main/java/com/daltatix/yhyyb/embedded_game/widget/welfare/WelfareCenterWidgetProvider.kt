/*
 * An app widget provider for the welfare center. It reports the WELFARE_CENTER code as its request
 * code. On every system update it lets the base provider handle the update first and then calls
 * the timing manager's welfare-center widget request.
 */
package com.daltatix.yhyyb.embedded_game.widget.welfare

import android.appwidget.AppWidgetManager
import android.content.Context
import com.daltatix.yhyyb.embedded_game.timing.NotificationWidgetsTimingManager
import com.daltatix.yhyyb.embedded_game.widget.AddWidgetRequestCode
import com.daltatix.yhyyb.embedded_game.widget.BaseAppWidgetProvider

/**
 * 福利中心桌面小组件
 */
class WelfareCenterWidgetProvider : BaseAppWidgetProvider() {

    /**
     * Resolves to 3, the WELFARE_CENTER code, on every read.
     */
    override val requestCode: Int
        get() = AddWidgetRequestCode.WELFARE_CENTER.code

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Runs after super.onUpdate, and it needs none of the nullable arguments.
        NotificationWidgetsTimingManager.requestWelfareCenterWidget()
    }
}
