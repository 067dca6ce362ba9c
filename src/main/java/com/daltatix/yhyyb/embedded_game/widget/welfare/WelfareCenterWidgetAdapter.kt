package com.daltatix.yhyyb.embedded_game.widget.welfare

import android.appwidget.AppWidgetManager
import android.content.Context
import com.daltatix.yhyyb.bean.WelfareCenterWidgetBean
import com.yao.guang.adsource.mediatomsource.BaseWidgetAdapter
import com.yao.guang.adsource.mediatomsource.WelfareCenterManager
import com.yao.guang.adsource.mediatomsource.WidgetUpdateCallback
import kotlinx.coroutines.launch

// 福利中心小组件适配器
class WelfareCenterWidgetAdapter(appWidgetId: Int) : BaseWidgetAdapter(appWidgetId) {

    override fun onEnabled() {
        super.onEnabled()
    }

    override fun onUpdate(context: Context, manager: AppWidgetManager, callback: WidgetUpdateCallback) {
        scope.launch {
            val widgetBean = WelfareCenterManager.getInstance().getWidgetBean()
            updateWelfare(context, widgetBean)
        }
    }

    private suspend fun updateWelfare(context: Context, bean: WelfareCenterWidgetBean) {

    }

}
