/*
 * Adapts AppWidgetBaseProvider for subclasses that deliver RemoteViews through a callback. The
 * base's onCreate triggers onEnabled. The base's data-based onUpdate calls the abstract callback
 * form, whose WidgetUpdateCallback pushes the views with updateAppWidget.
 */
package com.yao.guang.adsource.mediatomsource

import android.appwidget.AppWidgetManager
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import unnamed.AppWidgetBaseProvider
import unnamed.AppWidgetData

/**
 * 以回调交付 RemoteViews 的小组件适配器基类
 */
abstract class BaseWidgetAdapter(appWidgetId: Int) : AppWidgetBaseProvider(appWidgetId) {

    val scope: CoroutineScope
        get() = getWidgetScope()

    open fun onEnabled() {}

    abstract fun onUpdate(context: Context, manager: AppWidgetManager, callback: WidgetUpdateCallback)

    override fun onCreate() {
        super.onCreate()
        onEnabled()
    }

    override fun onUpdate(context: Context, manager: AppWidgetManager, data: AppWidgetData) {
        // The AppWidgetData argument is not passed on, so subclasses build their views from
        // context and manager alone.
        onUpdate(context, manager, WidgetUpdateCallback { views -> updateAppWidget(context, views) })
    }
}
