/*
 * Provider for the game-entry widget: each update restores the ids under GAME_ENTRY, requests the
 * app-widget notification and sends an analytics event.
 */
package com.daltatix.yhyyb.embedded_game.widget

import android.appwidget.AppWidgetManager
import android.content.Context

import com.daltatix.yhyyb.embedded_game.timing.NotificationWidgetsTimingManager

import unnamed.AnalyticsEvents
import unnamed.StringDecoder

class GameAppWidgetProvider : BaseAppWidgetProvider() {

    override val requestCode: Int
        get() = AddWidgetRequestCode.GAME_ENTRY.code


    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // This runs even when context is null, because the base class's early return only ends its
        // own method.
        NotificationWidgetsTimingManager.requestAppWidgetNotification()

        AnalyticsEvents.newEvent(StringDecoder.get(""))
            .putString(StringDecoder.get(""), StringDecoder.get(""))
            .send()

    }
}
