/*
 * Builds the welfare-center widget's RemoteViews from the first task in the bean that
 * WelfareCenterManager returns, and hands them to a WidgetUpdateCallback. Two paths reach
 * updateWelfare. onUpdate passes the host's callback directly. onEnabled starts a collector on
 * NotificationWidgetsTimingManager.widgetDataFlow that rebuilds the views on every emission and
 * pushes them through updateAppWidget. Both run in the base class's scope, so the collector lives
 * exactly as long as that scope.
 */
package com.daltatix.yhyyb.embedded_game.widget.welfare

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.WelfareCenterWidgetBean
import com.daltatix.yhyyb.embedded_game.timing.NotificationWidgetsTimingManager
import com.yao.guang.adsource.mediatomsource.BaseWidgetAdapter
import com.yao.guang.adsource.mediatomsource.WelfareCenterManager
import com.yao.guang.adsource.mediatomsource.WidgetUpdateCallback
import kotlinx.coroutines.launch
import unnamed.AppEnvironment
import unnamed.StringDecoder

// 福利中心小组件适配器
class WelfareCenterWidgetAdapter(appWidgetId: Int) : BaseWidgetAdapter(appWidgetId) {

    override fun onEnabled() {
        super.onEnabled()
        // 定时任务取到新数据后刷新
        scope.launch {
            // The emitted value is ignored. Each emission only triggers a fresh read of the bean
            // from WelfareCenterManager.
            NotificationWidgetsTimingManager.widgetDataFlow.collect {
                val context = AppEnvironment.getApplication()
                updateWelfare(context, WelfareCenterManager.getInstance().getWidgetBean()) { views -> updateAppWidget(context, views) }
            }
        }
    }

    override fun onUpdate(context: Context, manager: AppWidgetManager, callback: WidgetUpdateCallback) {
        scope.launch {
            val widgetBean = WelfareCenterManager.getInstance().getWidgetBean()
            updateWelfare(context, widgetBean, callback)
        }
    }

    private suspend fun updateWelfare(context: Context, bean: WelfareCenterWidgetBean, callback: WidgetUpdateCallback) {
        val views = createRemoteViews(context, R.layout.sw_widget_welfare_center)
        // With an empty task list the four text views keep the layout's defaults. The click intent
        // below is still attached.
        bean.taskList.firstOrNull()?.let { task ->
            views.setTextViewText(R.id.tvTitle, task.mainTitle)
            views.setTextViewText(R.id.tvSubTitle, task.subTitle)
            views.setTextViewText(R.id.tvCoin, StringDecoder.decode("") + task.rewardQuota)
            views.setTextViewText(R.id.tvTime, task.nextReceiveTime)
        }
        val intent = WelfareCenterWidgetDispatchActivity.createIntent(
            context,
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )
        // The request code is offset by the widget id (id 42 gives 1048). Separate widgets
        // therefore get separate PendingIntents instead of FLAG_UPDATE_CURRENT overwriting one
        // shared intent. FLAG_IMMUTABLE is required when targeting Android 12 or later unless
        // FLAG_MUTABLE is given.
        val pendingIntent = PendingIntent.getActivity(
            context, getWidgetId() + 1006, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.root, pendingIntent)
        callback.onUpdate(views)
    }

}
