/*
 * Each getter initializes MMKV with the context before opening a store, so no earlier setup is
 * needed. Stores are named by name plus suffix: getPrefs(ctx, "game", "_a") opens game_a. The
 * keyed and group getters add no suffix, so the same text reaches the same store.
 */
package unnamed

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * MMKV stores of the game business module: the default one, and one per game (name + suffix).
 */
object PrefsProvider {

    fun getDefaultPrefs(context: Context): MMKV {
        MMKV.initialize(context)
        return MMKV.defaultMMKV()
    }

    fun getPrefs(context: Context, name: String, suffix: String): MMKV {
        MMKV.initialize(context)
        return MMKV.mmkvWithID(name + suffix)
    }

    fun getKeyedPrefs(context: Context, key: String): MMKV = getPrefs(context, key, "")

    fun getGroupPrefs(context: Context, group: String): MMKV = getPrefs(context, group, "")

    /**
     * Lists every key in that store.
     */
    fun query(context: Context, name: String, suffix: String): Array<String> =
        getPrefs(context, name, suffix).allKeys()
}
