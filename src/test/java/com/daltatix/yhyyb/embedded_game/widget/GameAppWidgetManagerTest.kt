/*
 * Places widgets through Robolectric's AppWidgetManager shadow and checks the Room rows their
 * providers store, the views they draw from backend answers and the alarms that follow. Every test
 * starts with an empty widget table, because clearRows removes whatever rows remain.
 */
package com.daltatix.yhyyb.embedded_game.widget

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.daltatix.yhyyb.AppSandbox
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.db.AppDatabase
import com.daltatix.yhyyb.embedded_game.timing.OperationType
import com.daltatix.yhyyb.embedded_game.widget.shortcut.GameShortcutWidgetProvider
import com.daltatix.yhyyb.embedded_game.widget.welfare.WelfareCenterWidgetDispatchActivity
import com.daltatix.yhyyb.embedded_game.widget.welfare.WelfareCenterWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppWidgetData

/** The desktop widgets: their rows in Room, the system's widget ids and what each draws. */
class GameAppWidgetManagerTest : AppSandbox() {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks AppDatabase for the DAO again.
     */
    private val dao get() = AppDatabase.getInstance().desktopAppWidgetDao
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    /**
     * Unlike the timing test's helper, this matches any scheduled alarm with the kind's request
     * code, whatever its target.
     */
    private fun alarmSetFor(type: OperationType) =
        shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.any { shadowOf(it.operation).requestCode == type.requestCode }

    @Before
    fun clearRows() {
        // widget ids start again in each test: drop the rows and adapters an earlier test left
        GameAppWidgetManager.removeWidgets(app, dao.getAll().map { it.appWidgetId }.toIntArray())
    }

    @Test
    fun initialDropsStaleRowsAndRegistersPlacedWidgets() {
        // createWidget makes the provider store a row, which clearRows then drops, leaving a
        // widget the system knows and the table does not.
        val placed = widgets.createWidget(GameShortcutWidgetProvider::class.java, R.layout.widget_game_shortcut_11)
        clearRows()
        // A stale row whose id no placed widget has.
        dao.insert(AppWidgetData(9999, AddWidgetRequestCode.GAME_ENTRY.code))
        // a new process: MainApplication runs initial() once
        GameAppWidgetManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(GameAppWidgetManager, false)

        GameAppWidgetManager.initial(app)

        // Only the placed widget remains, recorded with its provider's code: the stale row is gone
        // and the missing one is rebuilt.
        assertEquals(listOf(placed to AddWidgetRequestCode.GAME_SHORT_CUT.code), dao.getAll().map { it.appWidgetId to it.code })
    }

    @Test
    fun addWidgetCallbackStoresTheRow() {
        // A foreign action stores nothing.
        AddWidgetReceiver().onReceive(app, Intent("other").putExtra(AddWidgetReceiver.EXTRA_CODE, AddWidgetRequestCode.GAME_ENTRY.code))
        assertTrue(dao.getAll().isEmpty())
        val callback = Intent(app, AddWidgetReceiver::class.java).setAction(AddWidgetReceiver.ACTION_ADD_WIDGET)
            .putExtra(AddWidgetReceiver.EXTRA_CODE, AddWidgetRequestCode.GAME_ENTRY.code)
        AddWidgetReceiver().onReceive(app, callback)
        // the code and the widget id are read under the same hidden key
        assertEquals(AddWidgetRequestCode.GAME_ENTRY.code, dao.getById(AddWidgetRequestCode.GAME_ENTRY.code)!!.code)
    }

    @Test
    fun gameEntryWidgetDrawsItsGames() {
        backend.answer("""{"code":0,"msg":"","data":{"voList":[{"prdId":"p1","productName":"One"},{"prdId":"p2","productName":"Two"}]}}""")
        val id = widgets.createWidget(GameAppWidgetProvider::class.java, R.layout.widget_game_entry_42)
        // Asserted right after createWidget, so the row is written while the widget is created.
        assertEquals(AddWidgetRequestCode.GAME_ENTRY.code, dao.getById(id)!!.code)
        // The image appears only after the games are fetched and drawn, hence the wait.
        waitFor { (widgets.getViewFor(id).findViewById<ImageView>(R.id.ivGame)?.drawable) != null }
        // the widget also asked for fresh games; let that request end with its next alarm
        waitFor { alarmSetFor(OperationType.appWidgetNotification) }
    }

    @Test
    fun shortcutWidgetDrawsItsIconAndWelfareWidgetItsTask() {
        backend.answer("""{"code":0,"msg":"","data":{"taskList":[{"mainTitle":"Sign in","subTitle":"daily","rewardQuota":50,"nextReceiveTime":"10:00"}]}}""")
        val shortcut = widgets.createWidget(GameShortcutWidgetProvider::class.java, R.layout.widget_game_shortcut_11)
        val welfare = widgets.createWidget(WelfareCenterWidgetProvider::class.java, R.layout.sw_widget_welfare_center)
        // Each provider stores its own request code under its widget id.
        assertEquals(AddWidgetRequestCode.GAME_SHORT_CUT.code, dao.getById(shortcut)!!.code)
        assertEquals(AddWidgetRequestCode.WELFARE_CENTER.code, dao.getById(welfare)!!.code)
        waitFor { widgets.getViewFor(shortcut).findViewById<ImageView>(R.id.ivBg)?.drawable != null }
        waitFor { alarmSetFor(OperationType.welfareCenterWidget) }
        // the welfare widget draws the task that its timed refresh stored, and its tap opens its dispatch
        waitFor { widgets.getViewFor(welfare).findViewById<TextView>(R.id.tvTitle)?.text.toString() == "Sign in" }
        // tvTime shows the task's nextReceiveTime string as sent.
        assertEquals("10:00", widgets.getViewFor(welfare).findViewById<TextView>(R.id.tvTime)!!.text.toString())
        // performClick on the drawn view fires its click intent, which the next assertion expects
        // to start the dispatch activity.
        widgets.getViewFor(welfare).findViewById<View>(R.id.root)!!.performClick()
        assertEquals(WelfareCenterWidgetDispatchActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun removingWidgetsDropsEveryRowEvenAfterOneWithout() {
        // Only 41 has a row; 40 has none.
        dao.insert(AppWidgetData(41, AddWidgetRequestCode.GAME_ENTRY.code))
        GameAppWidgetProvider().onDeleted(app, intArrayOf(40, 41))
        // An empty table shows that the rowless 40 did not stop 41 from being removed.
        assertTrue(dao.getAll().isEmpty())
    }
}
