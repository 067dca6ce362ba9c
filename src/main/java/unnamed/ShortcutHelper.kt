/*
 * Pins a game shortcut to the launcher. addShortcut loads the icon in a main-dispatcher coroutine.
 * requestPin then builds a shortcut that opens ShortcutsTransitActivity with the game's id, name
 * and jump URL, and asks the launcher to pin it, with a broadcast to PinGameShortcutReceiver as
 * the result callback. markPinSuccess reports a pin as an analytics event that carries the same
 * three values.
 */
package unnamed

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.embedded_game.shortcut.PinGameShortcutReceiver
import com.daltatix.yhyyb.embedded_game.shortcut.ShortcutsTransitActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 游戏快捷方式：把游戏固定到桌面（点击进入 ShortcutsTransitActivity），固定成功后由 PinGameShortcutReceiver 回调
 */
object ShortcutHelper {

    /**
     * This scope is private and is never cancelled here, so a launched pin request carries on
     * after the calling activity is gone.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    @JvmStatic
    fun addShortcut(activity: Activity, gameId: String, gameName: String, icon: String, jumpUrl: String) {
        // Only the application context is captured, so the coroutine keeps no reference to the
        // activity while the icon loads.
        val context = activity.applicationContext
        scope.launch {
            val bitmap = BitmapHelper.loadBitmap(context, icon)
            // The pin request is made only after loadBitmap has returned, with or without a
            // bitmap.
            requestPin(context, gameId, gameName, jumpUrl, bitmap)
        }
    }

    private fun requestPin(context: Context, gameId: String, gameName: String, jumpUrl: String, bitmap: Bitmap?) {
        // This is the shortcut's own intent, and the callback intent below carries the same three
        // extras.
        val launchIntent = Intent(context, ShortcutsTransitActivity::class.java).apply {
            action = StringDecoder.decode("")
            putExtra(StringDecoder.decode(""), gameId)
            putExtra(StringDecoder.decode(""), gameName)
            putExtra(StringDecoder.decode(""), jumpUrl)
        }
        // A null bitmap falls back to the app's launcher icon, so the shortcut always has an icon.
        val icon = if (bitmap != null) {
            IconCompat.createWithBitmap(bitmap)
        } else {
            IconCompat.createWithResource(context, R.mipmap.ic_launcher)
        }
        // The id is a fixed prefix followed by gameId, so pinning the same game again reuses the
        // same shortcut id.
        val info = ShortcutInfoCompat.Builder(context, StringDecoder.decode("") + gameId)
            .setShortLabel(gameName)
            .setIcon(icon)
            .setIntent(launchIntent)
            .build()
        val callbackIntent = Intent(context, PinGameShortcutReceiver::class.java).apply {
            action = PinGameShortcutReceiver.pinShortcutAction
            putExtra(StringDecoder.decode(""), gameId)
            putExtra(StringDecoder.decode(""), gameName)
            putExtra(StringDecoder.decode(""), jumpUrl)
        }
        // gameId's hash serves as the request code, so games with distinct hashes get separate
        // PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras when the same game is pinned
        // again, and FLAG_IMMUTABLE keeps the sender from altering the intent.
        val callback = PendingIntent.getBroadcast(
            context, gameId.hashCode(), callbackIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // The system fires the intent sender once the shortcut has been pinned.
        ShortcutManagerCompat.requestPinShortcut(context, info, callback.intentSender)
    }

    /** 记录快捷方式固定成功 */
    @JvmStatic
    fun markPinSuccess(gameId: String, gameName: String, jumpUrl: String) {
        // Only records the event; the shortcut itself is not touched.
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
            .put(StringDecoder.decode(""), gameId)
            .put(StringDecoder.decode(""), gameName)
            .put(StringDecoder.decode(""), jumpUrl)
            .track()
    }
}
