/*
 * Routes game-container requests from elsewhere in the app: putting a game on the home screen,
 * opening the game activity, and relaying game events. For a home-screen entry, the code chooses
 * between a pinned widget and a plain shortcut based on OS level, ROM and AppWidgetManager
 * support. Both kinds are delegated to GameBusinessSdk's bridge handler, which may be null, in
 * which case the call does nothing. Events either go over EventBus to a created
 * GameBusinessActivity or out through the bridge handler. One lazily built instance is shared
 * through the companion.
 */
package com.daltatix.yhyyb.game.bussiness

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RomUtils
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus
import unnamed.AppEnvironment
import unnamed.GameNotifyEvent
import unnamed.StringDecryptor

class GameContainerController {

    /**
     * Returns true only on API 26 or higher with a matching ROM, and then only if the platform
     * reports that pinning widgets is supported; every other case returns false.
     */
    private fun isPinWidgetSupported(): Boolean {
        val appWidgetManager = AppWidgetManager.getInstance(AppEnvironment.getApplication())
        if (Build.VERSION.SDK_INT >= 26) {
            // Besides Huawei and Oppo, the ROM name is compared against two decrypted strings, and
            // a match on any of the four lets AppWidgetManager decide.
            if (RomUtils.isHuawei() || RomUtils.isOppo() || StringDecryptor.decrypt("") == RomUtils.getRomInfo().getName() || StringDecryptor.decrypt("") == RomUtils.getRomInfo().getName()) {
                return appWidgetManager.isRequestPinAppWidgetSupported()
            }
            return false
        }
        return false
    }

    fun addShortcut(context: Context, key: String, title: String, icon: String, router: String) {
        if (isPinWidgetSupported()) {
            GameBusinessSdk.getBridgeHandler()?.requestPinWidget(context, key, title, icon, router)

        } else {
            // The fallback shortcut receives no router, so it carries only key, title and icon.
            GameBusinessSdk.getBridgeHandler()?.addShortcut(context, key, title, icon)
        }
    }

    fun isGameActivityInStack(): Boolean {
        return ActivityUtils.isActivityExistsInStack(GameBusinessActivity::class.java)
    }

    fun postGameEvent(type: String, gameId: String) {
        // Events are dropped, not queued, until the activity reports it has been created.
        if (!GameBusinessActivity.isCreated()) return
        EventBus.getDefault().post(GameNotifyEvent(type, gameId))
    }

    fun openGame(key: String, gameId: String) {
        val top = ActivityUtils.getTopActivity()
        // With no foreground activity there is nothing to start from, so the request is ignored;
        // openGameFromTop runs this same code.
        if (top != null) GameBusinessActivity.start(top, StringDecryptor.decrypt(""), key, gameId)

    }

    fun openGameFromTop(key: String, gameId: String) {
        val top = ActivityUtils.getTopActivity()
        if (top != null) GameBusinessActivity.start(top, StringDecryptor.decrypt(""), key, gameId)
    }

    fun notifyGame(type: String, gameId: String) {
        GameBusinessSdk.getBridgeHandler()?.notifyGame(type, gameId)
    }


    companion object {
        /**
         * SYNCHRONIZED means the first access from any thread builds the single shared instance.
         */
        val instance: GameContainerController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { GameContainerController() }
    }
}
