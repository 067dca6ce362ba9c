/*
 * A single-method interface, so Kotlin callers can pass a lambda.
 */
package com.yao.guang.adsource.mediatomsource

import android.widget.RemoteViews

/**
 * 小组件适配器画好 RemoteViews 后交给系统
 */
fun interface WidgetUpdateCallback {
    fun onUpdate(views: RemoteViews)
}
