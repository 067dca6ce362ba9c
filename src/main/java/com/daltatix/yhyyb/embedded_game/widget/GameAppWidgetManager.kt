/*
 * Keeps the app's home-screen widgets in step with their rows in the desktop widget table. initial
 * reconciles the stored rows with the widget ids the host reports for the three providers,
 * deleting stale rows and inserting missing ones. Each live widget then gets a coroutine that
 * watches its row and calls refreshAppWidget, which hands the row to a per-id adapter. The jobs
 * and adapters maps, both keyed by appWidgetId, are the shared state that listenDesktopAppWidget,
 * refreshAppWidget and removeWidgets create and tear down.
 */
package com.daltatix.yhyyb.embedded_game.widget

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.ArrayMap
import android.widget.Toast
import androidx.lifecycle.asFlow
import com.blankj.utilcode.util.ThreadUtils
import com.daltatix.yhyyb.db.AppDatabase
import com.daltatix.yhyyb.embedded_game.widget.shortcut.GameShortcutWidgetAdapter
import com.daltatix.yhyyb.embedded_game.widget.shortcut.GameShortcutWidgetProvider
import com.daltatix.yhyyb.embedded_game.widget.welfare.WelfareCenterWidgetAdapter
import com.daltatix.yhyyb.embedded_game.widget.welfare.WelfareCenterWidgetProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.AnalyticsEvents
import unnamed.AppWidgetBaseProvider
import unnamed.AppWidgetData
import unnamed.BitmapHelper
import unnamed.Logger2
import unnamed.StringDecoder

object GameAppWidgetManager {

    private val logTag = StringDecoder.decode("")

    private var initialized = false
    /**
     * Pairs a row's observed flow with the coroutine collecting it; only the job is used, when the
     * listener is replaced or removed.
     */
    data class WidgetJobHolder(val flow: Flow<AppWidgetData?>, val job: Job) {
        fun cancelJob() {
            job.cancel()
        }
    }
    /**
     * Collection runs on the main dispatcher, so adapter updates triggered by row changes happen
     * on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val adapters = ArrayMap<Int, AppWidgetBaseProvider>()
    private val jobs = androidx.collection.ArrayMap<Int, WidgetJobHolder>() // appWidgetId -> job
    /**
     * Receives the host's ids for one provider and registers each id that has no entry in the map,
     * tagging it with that provider's request code. For example, stored {7} and host ids {7, 9}
     * insert a row only for 9 and then listen to and refresh it. A provider class outside the
     * three listed matches nothing and registers nothing.
     */
    private fun registerAndRefreshWidgets(context: Context, manager: AppWidgetManager, dupilcations: Map<Int, AppWidgetData?>, ids: IntArray, provider: Class<out BaseAppWidgetProvider>) {
        val need2Register = ArrayList<Int>()
        ids.forEach {
            if (dupilcations[it] == null) {
                need2Register.add(it)
            }
        }
        need2Register.forEach {
            listOf(
                GameAppWidgetProvider::class.java to AddWidgetRequestCode.GAME_ENTRY.code,
                GameShortcutWidgetProvider::class.java to AddWidgetRequestCode.GAME_SHORT_CUT.code,
                WelfareCenterWidgetProvider::class.java to AddWidgetRequestCode.WELFARE_CENTER.code)
                .find { (clz, _) -> clz == provider }
                ?.run {
                    // The row must exist before listening and refreshing, since refreshAppWidget
                    // returns early when the row is missing.
                    AppDatabase.getInstance().desktopAppWidgetDao.insert(AppWidgetData(it, second))
                    listenDesktopAppWidget(context, manager, it)
                    refreshAppWidget(context, manager, it)
                }
        }
        if (need2Register.isNotEmpty()) {
            Logger2.j(logTag, StringDecoder.decode("") + provider +
                StringDecoder.decode("") + need2Register.joinToString(StringDecoder.decode("")))
        }
    }

    /**
     * Picks the adapter type from the row's request code; any unrecognised code falls back to the
     * game entry adapter.
     */
    private fun createAdapter(pw: AppWidgetData): AppWidgetBaseProvider {
        return when (pw.code) {
            AddWidgetRequestCode.GAME_ENTRY.code -> {
                GameAppWidgetAdapter(pw.appWidgetId)
            }
            AddWidgetRequestCode.GAME_SHORT_CUT.code -> {
                GameShortcutWidgetAdapter(pw.appWidgetId)
            }
            AddWidgetRequestCode.WELFARE_CENTER.code -> {
                WelfareCenterWidgetAdapter(pw.appWidgetId)
            }
            else -> {
                GameAppWidgetAdapter(pw.appWidgetId)
            }
        }
    }

    private fun listenDesktopAppWidget(context: Context, manager: AppWidgetManager, appWidgetId: Int) {
        // 取消之前已经添加相同appWidgetId的监听
        var pair = jobs[appWidgetId]
        // Cancelling first keeps at most one collector per appWidgetId, so a second call does not
        // make each row change refresh twice.
        pair?.cancelJob()
        jobs.remove(appWidgetId)
        // 添加新的cache
        val r = AppDatabase.getInstance().desktopAppWidgetDao.getLiveById(appWidgetId).asFlow()
        val fx = scope.launch {
            // Every emission of the row's LiveData lands here; a null row is only logged, and a
            // row whose id differs from the watched one is ignored.
            r.collect { d ->
                if (d == null) {
                    Logger2.j(logTag, StringDecoder.decode(""))
                    Logger2.j(logTag, StringDecoder.decode("") + appWidgetId + StringDecoder.decode("") + pair)
                } else {
                    Logger2.j(logTag, StringDecoder.decode(""))
                    Logger2.j(logTag, StringDecoder.decode("") + d.appWidgetId +
                        StringDecoder.decode("") + appWidgetId + StringDecoder.decode("") + pair)
                    if (d.appWidgetId == appWidgetId) {
                        refreshAppWidget(context, manager, appWidgetId)
                    }
                }
            }
        }
        pair = WidgetJobHolder(r, fx)
        Logger2.j(logTag, StringDecoder.decode(""))
        Logger2.j(logTag, StringDecoder.decode("") + appWidgetId + StringDecoder.decode("") + pair)
        jobs[appWidgetId] = pair
    }

    private fun refreshAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // Rows are read again rather than taken from the emission, and a missing row ends the
        // refresh with no adapter created.
        val pw = AppDatabase.getInstance().desktopAppWidgetDao.getById(appWidgetId) ?: return
        var adapter = adapters[appWidgetId]
        // Adapters are cached per id, so onCreate runs once per widget until removeWidgets
        // destroys it.
        if (adapter == null) {
            adapter = createAdapter(pw)
            adapter.onCreate()
            adapters[appWidgetId] = adapter
        }
        Logger2.j(logTag, StringDecoder.decode("") + adapter)
        adapter.onUpdate(context, appWidgetManager, pw)
    }

    fun requestPinAppWidget(context: Context, code: Int, extraData: Bundle? = null) {
        // Pinning needs API 26; on older devices, or for an unknown code, the call does nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            val manager = context.getSystemService(AppWidgetManager::class.java)
            val clz: Class<*> = when (code) {
                AddWidgetRequestCode.GAME_ENTRY.code ->
                    GameAppWidgetProvider::class.java
                AddWidgetRequestCode.GAME_SHORT_CUT.code ->
                    GameShortcutWidgetProvider::class.java
                AddWidgetRequestCode.WELFARE_CENTER.code ->
                    WelfareCenterWidgetProvider::class.java
                else -> return
            }
            val provider = ComponentName(context, clz)
            // Nothing is pinned, toasted or logged when pinning is reported as unavailable.
            if (BitmapHelper.canPinAppWidget) {
                // every pin request shares the game entry request code
                val requestCode = AddWidgetRequestCode.GAME_ENTRY.code
                val intent = Intent().run {
                    `package` = context.packageName
                    component = ComponentName(context, AddWidgetReceiver::class.java)
                    action = StringDecoder.decode("")
                    putExtra(StringDecoder.decode(""), code)
                    putExtra(StringDecoder.decode(""), extraData)
                }
                // FLAG_MUTABLE lets the system add the new widget id to the callback intent.
                // Because every request shares one request code and targets the same receiver,
                // FLAG_UPDATE_CURRENT makes a later request overwrite the extras of an earlier
                // pending one, e.g. a shortcut request after a game entry request leaves only the
                // shortcut code.
                val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                val broadCast = PendingIntent.getBroadcast(context, requestCode, intent, flags)
                manager?.requestPinAppWidget(provider, null, broadCast)
                // Feedback follows the request at once, not the user's confirmation; the welfare
                // center code shows no toast.
                when (code) {
                    AddWidgetRequestCode.GAME_ENTRY.code -> {
                        Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_LONG).show()
                        AnalyticsEvents.EventBuilder(StringDecoder.decode("")).putString(StringDecoder.decode(""), StringDecoder.decode("")).send()
                    }
                    AddWidgetRequestCode.GAME_SHORT_CUT.code -> {
                        Toast.makeText(context, StringDecoder.decode(""), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * True when the host reports at least one placed widget for the game entry provider.
     */
    fun hasGameEntryWidget(activity: Activity): Boolean {
        val currentApp = ComponentName(activity, GameAppWidgetProvider::class.java)
        val appWidgetManager = AppWidgetManager.getInstance(activity)
        val widgetIds: IntArray = appWidgetManager.getAppWidgetIds(currentApp)
        if (widgetIds.isNotEmpty()) {
            return true
        }
        return false
    }

    /**
     * Same check as hasGameEntryWidget, for the welfare center provider.
     */
    fun hasWelfareCenterWidget(activity: Activity): Boolean {
        val currentApp = ComponentName(activity, WelfareCenterWidgetProvider::class.java)
        val appWidgetManager = AppWidgetManager.getInstance(activity)
        val widgetIds: IntArray = appWidgetManager.getAppWidgetIds(currentApp)
        if (widgetIds.isNotEmpty()) {
            return true
        }
        return false
    }

    fun initial(context: Context) {
        // The flag is set only at the end, so a call that throws part way leaves it false and a
        // later call runs the whole pass again.
        if (initialized) return
        val manager = AppWidgetManager.getInstance(context)
        val appWidgets = AppDatabase.getInstance().desktopAppWidgetDao.getAll()
        Logger2.j(logTag, StringDecoder.decode(""))
        Logger2.j(logTag, StringDecoder.decode("") +
            appWidgets.asSequence().map { it.appWidgetId }.joinToString(StringDecoder.decode("")))
        // 校验数据库中的appWidgetId在AppWidgetManager中是否有效
        val need2Check = ArrayList<Int>()
        val classOfTwo = mapOf<Class<out BaseAppWidgetProvider>, IntArray>(
            GameAppWidgetProvider::class.java to
                manager.getAppWidgetIds(ComponentName(context, GameAppWidgetProvider::class.java)),
            GameShortcutWidgetProvider::class.java to
                manager.getAppWidgetIds(ComponentName(context, GameShortcutWidgetProvider::class.java)),
            WelfareCenterWidgetProvider::class.java to
                manager.getAppWidgetIds(ComponentName(context, WelfareCenterWidgetProvider::class.java)))
        classOfTwo.keys.forEach { clz ->
            val widgetIds = classOfTwo[clz] ?: return@forEach
            need2Check.addAll(widgetIds.asList())
        }
        Logger2.j(logTag, StringDecoder.decode(""))
        Logger2.j(logTag, StringDecoder.decode("") + need2Check.joinToString(StringDecoder.decode("")))
        val need2CheckSet = need2Check.toSet()
        // Rows whose ids the host no longer reports are deleted; e.g. stored {5, 7} and host ids
        // {7, 9} delete 5.
        val need2Delete = appWidgets.map { it.appWidgetId }.toSet() subtract need2CheckSet
        need2Delete.forEach {
            AppWidgetData(it).run {
                AppDatabase.getInstance().desktopAppWidgetDao.delete(this)
            }
        }
        Logger2.j(logTag, StringDecoder.decode("") +
            need2Delete.joinToString(StringDecoder.decode("")))
        // 注册监听
        val registered = AppDatabase.getInstance().desktopAppWidgetDao.getAll()
        registered.forEach {
            listenDesktopAppWidget(context, manager, it.appWidgetId)
            refreshAppWidget(context, manager, it.appWidgetId)
        }
        val duplications = HashMap<Int, AppWidgetData>()
        registered.forEach {
            duplications[it.appWidgetId] = it
        }
        // Host ids with no stored row, such as 9 in the example above, are registered here under
        // their provider's code.
        classOfTwo.forEach {
            registerAndRefreshWidgets(context, manager, duplications, it.value, it.key)
        }
        initialized = true
    }

    fun saveAppWidget(appWidgetId: Int,
                      code: Int,
                      extra: String = StringDecoder.decode(""),
                      config: String = "") {
        AppWidgetData(appWidgetId, code, extra, config).apply {
            AppDatabase.getInstance().desktopAppWidgetDao.insert(this)
        }
    }

    /**
     * Ids with no stored row are skipped entirely, leaving any job or adapter for them in place.
     */
    fun removeWidgets(context: Context, ids: IntArray) {
        ids.forEach {
            val ret = AppDatabase.getInstance().desktopAppWidgetDao.getById(it) ?: return@forEach
            AppDatabase.getInstance().desktopAppWidgetDao.delete(ret)
            jobs[it]?.cancelJob()
            jobs.remove(it)
            adapters.remove(it)?.onDestroy()
        }
    }

    /**
     * Missing rows are inserted with the given code, while existing rows keep theirs. Only a
     * listener is started here, and the refresh comes from the row's LiveData emission.
     */
    fun restoreWidgets(context: Context?, manager: AppWidgetManager?, ids: IntArray?, code: Int) {
        context ?: return
        manager ?: return
        ids?.forEach {
            if (AppDatabase.getInstance().desktopAppWidgetDao.getById(it) == null) {
                AppDatabase.getInstance().desktopAppWidgetDao.insert(AppWidgetData(it, code))
            }
            listenDesktopAppWidget(context, manager, it)
        }
    }

    fun updateShortcutReward(gameId: String, nextTaskReward: String) {
        // The database work runs on the utility's IO thread pool, off the caller's thread.
        ThreadUtils.executeByIo(UpdateShortcutTask(gameId, nextTaskReward))
    }
}
