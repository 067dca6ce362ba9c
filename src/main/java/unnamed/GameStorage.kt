/*
 * Wraps MMKV. init must run before open, and open returns the per-game store that PrefsProvider
 * keys by the game id.
 */
package unnamed

import android.content.Context
import com.tencent.mmkv.MMKV

/** The game business module's MMKV storage: set up once, then one store per game. */
object GameStorage {
    private var context: Context? = null

    fun attach(context: Context) {
        this.context = context.applicationContext ?: context
    }

    fun init(context: Context) {
        MMKV.initialize(context)
    }

    fun open(context: Context, gameId: String): MMKV = PrefsProvider.getKeyedPrefs(context, gameId)
}
