/*
 * Runs the manager's refresh entry points against scripted backend answers. Each test checks the
 * started service, the stored widget data and the AlarmManager alarms that schedule the next run.
 * The manager's busy flags are cleared before each test and the session is reset after it, since
 * both objects are shared by every test in the JVM.
 */
package com.daltatix.yhyyb.embedded_game.timing

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.bean.GameWidgetBean
import com.daltatix.yhyyb.embedded_game.notification.GameForegroundService
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.LoginInfo
import unnamed.UserSessionCache

/** The timed refresh of the widgets' and the notification's data, and its alarms. */
class NotificationWidgetsTimingManagerTest : AppSandbox() {

    private val app get() = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /**
     * A kind's alarm is the scheduled one that targets NotificationWidgetsBroadcast with that
     * kind's request code; null when none is set.
     */
    private fun alarmFor(type: OperationType) = alarms.scheduledAlarms.firstOrNull {
        shadowOf(it.operation).savedIntent.component?.className == NotificationWidgetsBroadcast::class.java.name &&
            shadowOf(it.operation).requestCode == type.requestCode
    }

    @Before
    fun newProcess() {
        // one JVM runs every test: a request an earlier test left running would keep its kind busy
        listOf("isWidgetRunning", "isWelfareCenterNotificationRunning", "isAppWidgetRunning").forEach {
            // Reflection by name: renaming one of these fields makes getDeclaredField throw and
            // fails every test here.
            NotificationWidgetsTimingManager::class.java.getDeclaredField(it).apply { isAccessible = true }
                .setBoolean(NotificationWidgetsTimingManager, false)
        }
    }

    @After
    fun signOut() {
        // signedInUsersGetNoRefresh signs in, and without this reset later tests would run as a
        // signed-in user.
        UserSessionCache.getInstance().resetSession()
    }

    @Test
    fun refreshStartsTheServiceAndSetsBothAlarms() {
        backend.answer("""{"code":0,"msg":"","data":{"voList":[{"prdId":"p1","productName":"One"},{"prdId":"p2","productName":"Two"}],"taskList":[]}}""")
        val start = System.currentTimeMillis()
        NotificationWidgetsTimingManager.refreshNotifications()

        // The service start is read at once, before any waiting, so it happens within the refresh
        // call itself.
        assertEquals(GameForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        waitFor { alarmFor(OperationType.appWidgetNotification) != null && alarmFor(OperationType.welfareCenterWidget) != null }
        // the game-widget and welfare-widget stores share one hidden key: what is stored is checked in alarmBroadcastRefreshesItsKind
        assertTrue(alarmFor(OperationType.appWidgetNotification)!!.triggerAtTime >= start + 30 * 60 * 1000L)
    }

    @Test
    fun serverErrorKeepsTheOldDataAndRetriesLater() {
        UserSessionCache.getInstance().saveGameWidgets(listOf(GameWidgetBean(prdId = "old")))
        // Code 500 leaves the stored old widget in place, yet the next alarm is still set.
        backend.answer("""{"code":500,"msg":"busy","data":null}""")
        NotificationWidgetsTimingManager.requestAppWidgetNotification()
        waitFor { alarmFor(OperationType.appWidgetNotification) != null }
        assertEquals(listOf("old"), UserSessionCache.getInstance().gameWidgets.map { it.prdId })
    }

    @Test
    fun signedInUsersGetNoRefresh() {
        UserSessionCache.getInstance().updateFromProfile(LoginInfo().apply { signedIn = true })
        NotificationWidgetsTimingManager.refreshNotifications()
        // No started service at all shows that the refresh stopped before starting anything.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun alarmBroadcastRefreshesItsKind() {
        backend.answer("""{"code":0,"msg":"","data":{"voList":[{"prdId":"p3","productName":"Three"}]}}""")
        // The kind travels as its id in the intent extra; only that kind's alarm may follow.
        val alarm = Intent(app, NotificationWidgetsBroadcast::class.java).putExtra("", OperationType.appWidgetNotification.id)
        NotificationWidgetsBroadcast().onReceive(app, alarm)
        waitFor { alarmFor(OperationType.appWidgetNotification) != null }
        assertEquals(listOf("p3"), UserSessionCache.getInstance().gameWidgets.map { it.prdId })
        assertNull(alarmFor(OperationType.welfareCenterWidget))
    }

    @Test
    fun welfareWidgetRefreshesWhenItsFirstTaskExpires() {
        backend.answer("""{"code":0,"msg":"","data":{"taskList":[{"expireTime":2000000000},{"expireTime":1900000000}]}}""")
        NotificationWidgetsTimingManager.requestWelfareCenterWidget()
        waitFor { alarmFor(OperationType.welfareCenterWidget) != null }
        // expireTime is in seconds: the smaller 1,900,000,000 times 1000 gives 1,900,000,000,000
        // ms, so the earliest task, not the first listed, sets the alarm.
        assertEquals(1_900_000_000_000L, alarmFor(OperationType.welfareCenterWidget)!!.triggerAtTime)
    }
}
