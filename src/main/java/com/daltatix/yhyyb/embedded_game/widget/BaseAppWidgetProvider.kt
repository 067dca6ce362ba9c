/*
 * Base AppWidgetProvider that logs each lifecycle callback and keeps GameAppWidgetManager in step
 * with the widget ids the system reports. Deleted ids are removed. Ids passed to onUpdate are
 * restored under the subclass's requestCode. Subclasses only need to supply that code.
 */
package com.daltatix.yhyyb.embedded_game.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent

import unnamed.Logger2
import unnamed.StringDecoder

abstract class BaseAppWidgetProvider : AppWidgetProvider() {

    /**
     * Appending the runtime class lets log lines from different subclasses be told apart.
     */
    private val tag = StringDecoder.get("") + this.javaClass

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        Logger2.debug(tag, StringDecoder.get(""))
        Logger2.debug(tag, StringDecoder.get("") + appWidgetIds.joinToString(separator = StringDecoder.get("")))

        // Removal is keyed by the ids alone; requestCode is not passed here.
        GameAppWidgetManager.removeWidgets(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        Logger2.debug(tag, StringDecoder.get(""))
        Logger2.debug(tag, StringDecoder.get(""))
    }

    override fun onEnabled(context: Context) {
        Logger2.debug(tag, StringDecoder.get(""))
        Logger2.debug(tag, StringDecoder.get(""))
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (context == null) return
        // super.onReceive(context, intent) 里面调用了下面几个方法 onEnabled onUpdate onDeleted onDisabled(context)
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        Logger2.debug(tag, StringDecoder.get(""))
        Logger2.debug(tag, (StringDecoder.get("")) + oldWidgetIds?.joinToString(separator = StringDecoder.get("")) + StringDecoder.get("") + newWidgetIds?.joinToString(separator = StringDecoder.get("")))

        // Logging comes before the base call, so the old and new id lists are recorded even if
        // that call fails.
        super.onRestored(context, oldWidgetIds, newWidgetIds)
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        Logger2.debug(tag, StringDecoder.get(""))
        Logger2.debug(tag, StringDecoder.get("") + appWidgetIds?.joinToString(separator = StringDecoder.get("")))

        // The base call runs before the null check. The manager and ids may still be null when
        // passed on to restoreWidgets.
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        if (context == null) return

        GameAppWidgetManager.restoreWidgets(context, appWidgetManager, appWidgetIds, requestCode)
    }

    /**
     * Read on each onUpdate to tell restoreWidgets which kind of widget the ids belong to.
     */
    abstract val requestCode: Int
}
