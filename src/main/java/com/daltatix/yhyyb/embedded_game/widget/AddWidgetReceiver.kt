/*
 * Handles the callback broadcast sent after the user adds a home-screen widget or shortcut, and
 * branches on a request code from AddWidgetRequestCode. For a game entry it shows a toast and
 * records the widget id with GameAppWidgetManager. If a bundle is present it also posts a
 * DesktopWidgetEvent on EventBus, and it then sends analytics. For a game shortcut it builds a
 * GameShortcutInfo from the bundle, stores it as JSON with the widget id and sends two events. A
 * welfare-center code only shows a toast. The companion keys must match the action and extras used
 * by whatever built the callback intent.
 */
package com.daltatix.yhyyb.embedded_game.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import org.greenrobot.eventbus.EventBus

import unnamed.AnalyticsEvents
import unnamed.DesktopWidgetEvent
import unnamed.GameShortcutInfo
import unnamed.Logger2
import unnamed.StringDecoder

/**
 * description: 添加桌面组件的回调
 */
class AddWidgetReceiver : BroadcastReceiver() {

    companion object {
        @JvmField
        val EXTRA_CODE = StringDecoder.get("")
        @JvmField
        val EXTRA_BUNDLE = StringDecoder.get("")
        @JvmField
        val ACTION_ADD_WIDGET = StringDecoder.get("")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)

        // A null context or intent, or any other action, is dropped only after the tracking hook
        // has already run.
        if (context == null) return
        if (intent == null) return
        if (intent.action != ACTION_ADD_WIDGET) return

        // A missing request code reads as 0 and a missing widget id as -1. The id is stored as
        // read, with no check.
        val requestCode = intent.getIntExtra(EXTRA_CODE, 0)
        val widgetId = intent.getIntExtra(StringDecoder.get(""), -1)

        Logger2.info(StringDecoder.get(""), StringDecoder.get("") + requestCode + StringDecoder.get("") + widgetId)

        if (requestCode == AddWidgetRequestCode.GAME_ENTRY.code) {
            ToastUtils.showShort(StringDecoder.get(""))
            // The widget is saved before the bundle is checked, so a game entry is recorded even
            // when no bundle came with the intent.
            GameAppWidgetManager.saveAppWidget(widgetId, AddWidgetRequestCode.GAME_ENTRY.code)
            val bundle = intent.getBundleExtra(EXTRA_BUNDLE)
            if (bundle != null) {
                // Missing bundle strings become empty, so the event and later records never hold
                // null.
                val mgidGame = bundle.getString(StringDecoder.get("")) ?: ""
                val event = DesktopWidgetEvent(true, mgidGame)
                EventBus.getDefault().post(event)
            }

            AnalyticsEvents.EventBuilder(StringDecoder.get(""))
                .putString(StringDecoder.get(""), StringDecoder.get(""))
                .putString(StringDecoder.get(""), StringDecoder.get(""))
                .send()

        } else if (requestCode == AddWidgetRequestCode.GAME_SHORT_CUT.code) {

            ToastUtils.showShort(StringDecoder.get(""))

            val bundle = intent.getBundleExtra(EXTRA_BUNDLE)
            // Without a bundle this branch only shows the toast: nothing is saved and no analytics
            // are sent.
            if (bundle != null) {
                val iconUrl = bundle.getString(StringDecoder.get("")) ?: ""
                val mgidGame = bundle.getString(StringDecoder.get("")) ?: ""
                val gameName = bundle.getString(StringDecoder.get("")) ?: ""
                val taskRewardMsg = bundle.getString(StringDecoder.get("")) ?: ""

                val shortCut = GameShortcutInfo(iconUrl, gameName, mgidGame, taskRewardMsg)
                val jsonShortcut = GsonUtils.toJson(shortCut)
                // The shortcut record stores the game id separately and the whole GameShortcutInfo
                // as a Gson JSON string.
                GameAppWidgetManager.saveAppWidget(widgetId, AddWidgetRequestCode.GAME_SHORT_CUT.code, mgidGame, jsonShortcut)

                AnalyticsEvents.newEvent(StringDecoder.get(""))
                    .putString(StringDecoder.get(""), mgidGame)
                    .putString(StringDecoder.get(""), gameName)
                    .putString(StringDecoder.get(""), mgidGame)
                    .putString(StringDecoder.get(""), gameName)
                    .putString(StringDecoder.get(""), StringDecoder.get(""))
                    .send()


                AnalyticsEvents.EventBuilder(StringDecoder.get(""))
                    .putString(StringDecoder.get(""), StringDecoder.get(""))
                    .putString(StringDecoder.get(""), StringDecoder.get(""))
                    .send()
            }

        } else if (requestCode == AddWidgetRequestCode.WELFARE_CENTER.code) {
            // Nothing is saved for this code.
            ToastUtils.showShort(StringDecoder.get(""))
        }
    }
}
