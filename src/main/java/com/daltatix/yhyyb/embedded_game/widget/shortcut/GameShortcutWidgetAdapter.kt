/*
 * Renders the game shortcut home-screen widget. A coroutine in the widget scope inflates an
 * off-screen layout, fills in its logo and price, draws it into a square bitmap and sets that
 * bitmap as the background of the RemoteViews. It then sets the name text and a click
 * PendingIntent and pushes the views with updateAppWidget. All content comes from the
 * GameShortcutInfo inside the AppWidgetData. When that info is absent, the widget shows the
 * launcher icon, hides the price and gets a click intent with no game fields.
 */
package com.daltatix.yhyyb.embedded_game.widget.shortcut

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.LayoutInflater

import androidx.core.view.isVisible

import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutWidgetGameShortcut11Binding
import com.daltatix.yhyyb.launch_dispatch.InnerLaunchDispatchActivity

import kotlinx.coroutines.launch

import unnamed.AppWidgetBaseProvider
import unnamed.AppWidgetData
import unnamed.BitmapHelper
import unnamed.GameShortcutInfo
import unnamed.ShortcutParams
import unnamed.StringDecoder

class GameShortcutWidgetAdapter(appWidgetId: Int) : AppWidgetBaseProvider(appWidgetId = appWidgetId) {

    override fun onReset() {
        super.onReset()
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        desktopAppWidgetPo: AppWidgetData,
    ) {
        getWidgetScope().launch {
            val views = createRemoteViews(context, R.layout.widget_game_shortcut_11)
            // Inflated with no parent and never attached to a window. It is only drawn into a
            // bitmap below, so every binding must be set before renderViewToBitmap runs.
            val waiterView =
                LayoutInflater.from(context).inflate(R.layout.layout_widget_game_shortcut_11, null)
            val binding = LayoutWidgetGameShortcut11Binding.bind(waiterView)
            val info = desktopAppWidgetPo.get(GameShortcutInfo::class.java)
            // 设置图标
            BitmapHelper.loadBitmap(context, info?.iconUrl ?: "").let {
                // A null bitmap falls back to the app launcher icon.
                if (it != null) binding.ivLogo.setImageBitmap(it) else binding.ivLogo.setImageResource(
                    R.mipmap.ic_launcher
                )
            }
            // 设置价格
            (info?.nextTaskReward4Shortcut ?: "").also {
                // The price label is hidden when the reward text is missing or empty, so the
                // rendered bitmap shows no blank label.
                if (it.isNotEmpty()) {
                    binding.tvPrice.isVisible = true
                    binding.tvPrice.text = it + StringDecoder.decode("")
                } else {
                    binding.tvPrice.isVisible = false
                }
            }
            // 渲染视图
            val bitmapSize = context.resources.getDimensionPixelSize(R.dimen.wan_dp_50)
            // The same pixel size is used for width and height, so the snapshot is square. It
            // becomes the ivBg image, while tvName stays a live RemoteViews text.
            views.setImageViewBitmap(
                R.id.ivBg,
                BitmapHelper.renderViewToBitmap(
                    waiterView, bitmapSize, bitmapSize
                )
            )
            // 设置游戏名称
            views.setTextViewText(R.id.tvName, info?.name ?: StringDecoder.decode(""))

            // 设置点击跳转
            if (info != null) {
                // The request code is offset by the widget id so that each widget instance keeps
                // its own PendingIntent. Under FLAG_UPDATE_CURRENT, a shared code would overwrite
                // another widget's extras. Widget 7 gets 1008 here.
                val requestCode = getWidgetId() + 1001
                val params = ShortcutParams(
                    gameId = info.gameId,
                    gameName = info.name,
                    scene = StringDecoder.decode(""))
                val pendingIntent = InnerLaunchDispatchActivity.newIntent(
                    context, StringDecoder.decode(""), StringDecoder.decode(""), params
                ).let {
                    PendingIntent.getActivity(
                        context, requestCode, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                }
                views.setOnClickPendingIntent(R.id.root, pendingIntent)
            } else {
                // A different offset separates this fallback intent from the game intent. Widget 7
                // gets 1012 here.
                val requestCode = getWidgetId() + 1005
                val params = ShortcutParams(scene = StringDecoder.decode(""))
                InnerLaunchDispatchActivity.newIntent(
                    context, StringDecoder.decode(""), StringDecoder.decode(""), params
                ).let {
                    PendingIntent.getActivity(
                        context, requestCode, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                }.also { views.setOnClickPendingIntent(R.id.root, it) }
            }
            // This runs last, inside the coroutine, so the host receives the views after onUpdate
            // has already returned.
            updateAppWidget(context, views)
        }
    }


}
