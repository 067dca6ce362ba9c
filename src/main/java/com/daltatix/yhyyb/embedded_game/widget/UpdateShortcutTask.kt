/*
 * Writes a new next-task reward into the stored config of every game shortcut widget bound to one
 * game, running as a background task. doInBackground selects rows by the shortcut request code and
 * the game id, parses each config into a GameShortcutInfo, sets the reward and saves the
 * re-serialized JSON back to that row.
 */
package com.daltatix.yhyyb.embedded_game.widget

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.daltatix.yhyyb.db.AppDatabase
import unnamed.AnalyticsEvents
import unnamed.GameShortcutInfo
import unnamed.Logger2
import unnamed.StringDecoder

class UpdateShortcutTask(
        private val gameId: String,
        private val nextTaskReward: String
) : ThreadUtils.Task<Boolean>() {
    override fun doInBackground(): Boolean {
        val widgets = AppDatabase.getInstance().desktopAppWidgetDao.getByCodeAndExtra(
            AddWidgetRequestCode.GAME_SHORT_CUT.code,
            gameId)
        widgets.forEach {
            // A row whose config does not parse, or whose parsed game id differs from the one
            // queried, is skipped without an update.
            it.get(GameShortcutInfo::class.java)?.run {
                takeIf { g -> g.gameId == gameId }
            }?.run {
                nextTaskReward4Shortcut = nextTaskReward
                // The JSON is paired with the row's own id so the update touches only that
                // widget's config column.
                Pair(GsonUtils.toJson(this), it.appWidgetId)
            }?.let {
                val (json, appWidgetId) = it
                AppDatabase.getInstance().desktopAppWidgetDao.updateConfig(json, appWidgetId)
            }
        }
        // Always true when the loop completes; an exception is reported through onFail instead.
        return true
    }

    override fun onSuccess(result: Boolean?) {
        Logger2.j(StringDecoder.decode(""), StringDecoder.decode("") + result)
    }

    override fun onCancel() {

    }

    /**
     * Logs the failure with the game id and reward and also sends it as a named analytics event.
     */
    override fun onFail(t: Throwable?) {
        t?.printStackTrace()
        val message = StringDecoder.decode("") + "${t?.message ?: ""}，$gameId，$nextTaskReward"
        Logger2.j(StringDecoder.decode(""), message)
        AnalyticsEvents.logNamedEvent(message)
    }
}
