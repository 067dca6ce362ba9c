/*
 * Declares the AppWidgetProvider for the game shortcut widget. It exposes its add-widget request
 * code, and on every update broadcast it delegates to the base provider and then sends one
 * analytics event.
 */
package com.daltatix.yhyyb.embedded_game.widget.shortcut

import android.appwidget.AppWidgetManager
import android.content.Context

import com.daltatix.yhyyb.embedded_game.widget.AddWidgetRequestCode
import com.daltatix.yhyyb.embedded_game.widget.BaseAppWidgetProvider

import unnamed.AnalyticsEvents
import unnamed.StringDecoder

class GameShortcutWidgetProvider : BaseAppWidgetProvider() {

    override val requestCode: Int
        get() = AddWidgetRequestCode.GAME_SHORT_CUT.code

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?,
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // The event is sent on every onUpdate call, including calls with null arguments, because
        // nothing is checked here.
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
            .put(StringDecoder.decode(""), StringDecoder.decode(""))
            .send()
    }
}
