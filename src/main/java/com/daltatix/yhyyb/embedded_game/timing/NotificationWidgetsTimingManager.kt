/*
 * Fetches game-widget and welfare-center data through ApiClient, stores results in
 * UserSessionCache, signals listeners through shared flows and schedules the next fetch with
 * AlarmManager. refreshNotifications decides which fetches to launch from feature switches and the
 * device ROM. Each fetch runs as a coroutine on the main dispatcher, guarded by its own running
 * flag. It suspends on a callback-based API call, saves any result, emits on its flow, then sets
 * an exact alarm for its operation type. The alarm broadcasts to NotificationWidgetsBroadcast with
 * the type id, and each type reuses one PendingIntent, so rescheduling replaces the pending alarm.
 */
package com.daltatix.yhyyb.embedded_game.timing

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.blankj.utilcode.util.RomUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.daltatix.yhyyb.bean.GameWidgetBean
import com.daltatix.yhyyb.bean.GameWidgetResBean
import com.daltatix.yhyyb.bean.WelfareCenterNotificationBean
import com.daltatix.yhyyb.bean.WelfareCenterWidgetBean
import com.daltatix.yhyyb.embedded_game.notification.GameForegroundService
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.AnalyticsEvents
import unnamed.ApiClient
import unnamed.FeatureSwitch
import unnamed.Logger
import unnamed.LoginCallback
import unnamed.StringDecoder
import unnamed.UserSessionCache
import com.blankj.utilcode.util.Utils

object NotificationWidgetsTimingManager {

    /**
     * The main dispatcher keeps every block launched here on the main thread, so the running flags
     * below are only read and written from that thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Set while a welfare widget fetch is in flight; a call made during that time logs and returns
     * instead of hitting the API again.
     */
    private var isWidgetRunning = false

    /**
     * Same guard for the welfare-center notification fetch.
     */
    private var isWelfareCenterNotificationRunning = false

    /**
     * Same guard for the app widget fetch.
     */
    private var isAppWidgetRunning = false

    /**
     * With replay 0 and no extra buffer, an emit reaches only collectors subscribed at that moment
     * and suspends until they take it; with no collectors it is dropped.
     */
    private val widgetDataChannel = MutableSharedFlow<Boolean>(0)
    val widgetDataFlow = widgetDataChannel.asSharedFlow()

    private val notificationDataChannel = MutableSharedFlow<Boolean>(0)
    val notificationDataFlow = notificationDataChannel.asSharedFlow()

    private val appWidgetScheduledChannel = MutableSharedFlow<Boolean>(0)
    val appWidgetScheduledFlow = appWidgetScheduledChannel.asSharedFlow()

    private fun scheduleAlarm(type: OperationType, timeMillis: Long) {
        // The earlier alarm of this type is cancelled first, so at most one alarm per type is
        // pending.
        cancelAlarm(type)
        val alarmManager = Utils.getApp().getSystemService(AlarmManager::class.java) as AlarmManager
        val pendingIntent = createPendingIntent(type)
        // From API 23 the exact idle-allowed variant fires even during Doze; older devices fall
        // back to set, which the system may batch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                timeMillis,
                pendingIntent
            )
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent)
        }
    }

    private fun cancelAlarm(type: OperationType) {
        val alarmManager =
            Utils.getApp().getSystemService(AlarmManager::class.java) as AlarmManager
        alarmManager.cancel(createPendingIntent(type))
    }

    private fun createPendingIntent(type: OperationType): PendingIntent {
        val context: Application = Utils.getApp()
        val intent = Intent()
        intent.action = context.packageName + StringDecoder.decode("")
        intent.putExtra(StringDecoder.decode(""), type.id)
        intent.setClass(context, NotificationWidgetsBroadcast::class.java)
        // Matching uses the requestCode together with action and target class, so a call for the
        // same type yields an intent equal to the earlier one, which is how cancelAlarm finds it;
        // FLAG_UPDATE_CURRENT refreshes the extras on that existing intent.
        val requestCode = type.requestCode
        // These tracking hooks receive the same arguments as the real getBroadcast call, one
        // before it and one after it.
        PushAutoTrackHelper.hookIntentGetBroadcast(
            context, requestCode,
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val pendingIntent = PendingIntent.getBroadcast(
            context, requestCode,
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(
            pendingIntent, context, requestCode,
            intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        return pendingIntent
    }

    fun refreshNotifications() {

        // When the session reports signed in, the method returns here, before the foreground
        // service starts and before any fetch.
        if (UserSessionCache.getInstance().isSignedIn()) {
            return
        }
        GameForegroundService.start(Utils.getApp())

        val welfareNotificationSwitch =
            FeatureSwitch.isEnabled(StringDecoder.decode(""), StringDecoder.decode(""))
        val welfareWidgetSwitch =
            FeatureSwitch.isEnabled(StringDecoder.decode(""), StringDecoder.decode(""))
        // The widget fetch runs whenever its switch is off, in addition to whichever branch below
        // is taken.
        if (!welfareWidgetSwitch) {
            requestWelfareCenterWidget()
        }
        // Exactly one of the two branches below runs. For example, on a non-Huawei device with the
        // notification switch on and the widget switch off, the welfare notification is fetched.
        // On Huawei, or when either switch condition fails, the app widget path runs instead.
        if (!RomUtils.isHuawei() && welfareNotificationSwitch && !welfareWidgetSwitch) {
            requestWelfareCenterNotification()
        } else {
            requestAppWidgetNotification()
        }
    }

    fun requestAppWidgetNotification() {
        scope.launch {
            //防止重复调用接口
            if (isAppWidgetRunning) {
                Logger.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                return@launch
            }
            isAppWidgetRunning = true
            // suspendCoroutine bridges the callback API, and each branch resumes once. On failure
            // it resumes with an empty list, so the code after it still emits and reschedules.
            val result = suspendCoroutine<List<GameWidgetBean>> { continuation ->
                ApiClient.fetchGameWidget(object :
                    LoginCallback<GameWidgetResBean?> {
                    override fun onResult(
                        success: Boolean,
                        result: GameWidgetResBean?,
                        errorMessage: String?,
                        errorCode: String?
                    ) {
                        if (!success) {
                            // 失败处理
                            AnalyticsEvents.logNamedEvent(
                                StringDecoder.decode("")+(errorCode?:"")
                            )
                            continuation.resume(emptyList())
                            return
                        } else {
                            val voList = result?.voList ?: emptyList()
                            continuation.resume(voList)
                        }
                    }
                })
            }
            // Only a non-empty list overwrites the cache, so a failed or empty fetch keeps the
            // widgets saved earlier.
            if (result.isNotEmpty()){
                UserSessionCache.getInstance().saveGameWidgets(result)
            }
            // Both flows are signalled, so listeners of either one learn that a fetch finished,
            // whether or not it succeeded.
            notificationDataChannel.emit(true)
            appWidgetScheduledChannel.emit(true)
            // 30 * 60 * 1000 = 1,800,000 ms, so the next run is due 30 minutes after this fetch
            // returns.
            val scheduledTime = System.currentTimeMillis() + 30 * 60 * 1000L
            scheduleAlarm(OperationType.appWidgetNotification, scheduledTime)
            // The flag is cleared only after the alarm is set, so overlapping calls stay blocked
            // until then.
            isAppWidgetRunning = false
        }
    }


    fun requestWelfareCenterNotification() {
        scope.launch {
            //防止重复调用接口
            if (isWelfareCenterNotificationRunning) {
                Logger.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                return@launch
            }
            isWelfareCenterNotificationRunning = true
            val res = suspendCoroutine<WelfareCenterNotificationBean?> { continuation ->
                ApiClient.fetchWelfareNotification(object :
                    LoginCallback<WelfareCenterNotificationBean?> {
                    override fun onResult(
                        success: Boolean,
                        result: WelfareCenterNotificationBean?,
                        errorMessage: String?,
                        errorCode: String?,
                    ) {
                        // A failure and a successful but null body are treated alike: both are
                        // logged with the error code and resumed as null.
                        if (!success || result == null) {
                            AnalyticsEvents.logNamedEvent(
                                StringDecoder.decode("")+(errorCode?:"")
                            )
                            continuation.resume(null)
                            return
                        } else {
                            continuation.resume(result)
                        }
                    }
                })
            }
            val scheduledTime = System.currentTimeMillis() + 30 * 60 * 1000L
            // The cache is written only on success, so a failure leaves the previous notification
            // data in place.
            res?.let {
                UserSessionCache.getInstance().saveWelfareNotification(res)
            }
            notificationDataChannel.emit(true)
            scheduleAlarm(OperationType.welfareCenterNotification, scheduledTime)
            isWelfareCenterNotificationRunning = false
        }
    }


    fun requestWelfareCenterWidget() {
        scope.launch {
            // This extra switch check returns before the flag is set or any alarm is scheduled, so
            // no later widget alarm comes from this call.
            if (FeatureSwitch.isEnabled(StringDecoder.decode(""), StringDecoder.decode(""))){
                return@launch
            }

            //防止重复调用接口
            if (isWidgetRunning) {
                Logger.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                return@launch
            }
            isWidgetRunning = true
            val welfareWidget = suspendCoroutine<WelfareCenterWidgetBean?> { continuation ->
                ApiClient.fetchWelfareWidget(object : LoginCallback<WelfareCenterWidgetBean?> {
                    override fun onResult(
                        success: Boolean,
                        result: WelfareCenterWidgetBean?,
                        errorMessage: String?,
                        errorCode: String?,
                    ) {
                        if (!success || result == null) {
                            AnalyticsEvents.logNamedEvent(
                                StringDecoder.decode("") + (errorCode ?: "")
                            )
                            continuation.resume(null)
                            return
                        } else {
                            continuation.resume(result)
                        }
                    }
                })
            }
            // 5 * 60 * 1000 = 300,000 ms, used for retry after failure and as the fallback time.
            val defaultScheduledTime = System.currentTimeMillis() + 5 * 60 * 1000L
            // On failure listeners are still notified, and the fetch retries in five minutes.
            if (welfareWidget == null) {
                widgetDataChannel.emit(true)
                scheduleAlarm(OperationType.welfareCenterWidget, defaultScheduledTime)
            } else {
                // The widget is saved before the emit, so a collector reacting to the signal can
                // already read it from the cache.
                UserSessionCache.getInstance().saveWelfareWidget(welfareWidget)
                widgetDataChannel.emit(true)
                //服务器返回的过期时间为秒,设置定时时间为毫秒,校对过期时间
                val scheduledTime =
                    welfareWidget.taskList.minByOrNull {
                        it.expireTime
                    }?.expireTime?.takeIf {
                        // A smallest expireTime of 0 or below is rejected here, and the default
                        // time is used even if other tasks carry positive times.
                        it > 0
                    }?.let {
                        it * 1000L
                    } ?: defaultScheduledTime
                // Example: expireTimes 900 and 1200 give minimum 900, which becomes 900,000 ms and
                // is handed to RTC_WAKEUP as wall-clock time. An empty taskList yields null and
                // falls back to five minutes from now.
                scheduleAlarm(OperationType.welfareCenterWidget, scheduledTime)
            }
            // Reset only after scheduling, matching the other fetches.
            isWidgetRunning = false
        }
    }

}
