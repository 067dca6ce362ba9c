/*
 * Receives a broadcast carrying an integer code in an intent extra and matches it against three
 * OperationType ids. On a match it logs a named analytics event and asks
 * NotificationWidgetsTimingManager for the matching welfare-center widget, welfare-center
 * notification or app-widget notification request. Codes that match none of the three do nothing
 * beyond the tracking hook.
 */
package com.daltatix.yhyyb.embedded_game.timing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import unnamed.StringDecoder
import unnamed.AnalyticsEvents

class NotificationWidgetsBroadcast : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The tracking hook runs before the code is read, so it sees every broadcast, including
        // ones whose code matches no branch.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        // A missing extra reads as -1.
        val code = intent.getIntExtra(StringDecoder.get(""), -1)
        if (code == OperationType.welfareCenterWidget.id) {
            AnalyticsEvents.logNamedEvent(StringDecoder.get(""))
            NotificationWidgetsTimingManager.requestWelfareCenterWidget()
        } else if (code == OperationType.welfareCenterNotification.id) {
            AnalyticsEvents.logNamedEvent(StringDecoder.get(""))
            NotificationWidgetsTimingManager.requestWelfareCenterNotification()
        } else if (code == OperationType.appWidgetNotification.id) {
            AnalyticsEvents.logNamedEvent(StringDecoder.get(""))
            NotificationWidgetsTimingManager.requestAppWidgetNotification()
        }
    }

}
