/*
 * Each instance serves one widget id: the scope is made on first use and is cancelled and dropped
 * in onDestroy, and updateAppWidget pushes views to that id.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * 单个桌面小组件的适配器基类：持有小组件 id 和它的协程作用域，负责把 RemoteViews 推给系统
 */
abstract class AppWidgetBaseProvider(private val appWidgetId: Int) {

    private var widgetScope: CoroutineScope? = null

    fun getWidgetId(): Int = appWidgetId

    fun getWidgetScope(): CoroutineScope {
        // SupervisorJob keeps one failed child from cancelling its siblings, and the Main
        // dispatcher lets the work touch views.
        return widgetScope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main).also { widgetScope = it }
    }

    open fun onCreate() {}

    open fun onReset() {}

    open fun onDestroy() {
        widgetScope?.cancel()
        // Nulled so that a later getWidgetScope builds a fresh, uncancelled scope; overrides
        // should call super.
        widgetScope = null
    }

    abstract fun onUpdate(context: Context, manager: AppWidgetManager, data: AppWidgetData)

    fun createRemoteViews(context: Context, layoutId: Int): RemoteViews {
        return RemoteViews(context.packageName, layoutId)
    }

    fun updateAppWidget(context: Context, views: RemoteViews) {
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
    }
}
