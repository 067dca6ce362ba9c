/*
 * Reads and writes persisted booleans, counters, longs, floats and strings through three kinds of
 * store, each returned by PrefsProvider for GameBusinessSdk.application: a default store, a store
 * chosen by a key, and a store chosen by a group name. Every method fetches its store again on
 * each call and gets its entry names from StringDecryptor.decrypt at call time, so nothing is
 * cached in this object. Counter methods read the current value and then put a new one back. The
 * date methods format the current time into text and compare it with stored text, and a matching
 * save method writes that text.
 */
package unnamed

import com.blankj.utilcode.util.TimeUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk

/**
 * Typed accessors for values kept in `MMKV` storage.
 */
object GameBusinessPrefs {

    // ---------------------------------------------------------------------
    // Default scope
    // ---------------------------------------------------------------------

    fun isDefaultFlagOff(): Boolean =
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .getBoolean(StringDecryptor.decrypt(""), false)

    /**
     * An absent entry reads as false, so this check is true only after something has written true
     * under its entry.
     */
    fun isDefaultOptionSet(): Boolean =
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .getBoolean(StringDecryptor.decrypt(""), false)

    fun isDefaultMarkSet(): Boolean =
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .getBoolean(StringDecryptor.decrypt(""), false)

    fun isDefaultStateSet(): Boolean =
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .getBoolean(StringDecryptor.decrypt(""), false)

    /**
     * Writes true every time. It takes no argument, so it can never store false, unlike the
     * value-taking setters further down.
     */
    fun setDefaultFlagOn() {
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .putBoolean(StringDecryptor.decrypt(""), true)
    }

    fun setDefaultFlagTrue() {
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .putBoolean(StringDecryptor.decrypt(""), true)
    }

    fun setDefaultMarkTrue() {
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .putBoolean(StringDecryptor.decrypt(""), true)
    }

    fun setDefaultStateTrue() {
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .putBoolean(StringDecryptor.decrypt(""), true)
    }

    /**
     * Stores the caller's value unchanged, so false can be written here, which the unconditional
     * setters above cannot do.
     */
    fun setDefaultFlag(value: Boolean) {
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .putBoolean(StringDecryptor.decrypt(""), value)
    }

    fun setDefaultOption(value: Boolean) {
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .putBoolean(StringDecryptor.decrypt(""), value)
    }

    fun setDefaultToggle(value: Boolean) {
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .putBoolean(StringDecryptor.decrypt(""), value)
    }

    fun setDefaultSwitch(value: Boolean) {
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .putBoolean(StringDecryptor.decrypt(""), value)
    }

    /**
     * Returns 0 when nothing has been stored yet.
     */
    fun getDefaultInt(): Int =
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .getInt(StringDecryptor.decrypt(""), 0)

    fun getDefaultNumber(): Int =
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .getInt(StringDecryptor.decrypt(""), 0)

    /**
     * There is no upper bound: at Int.MAX_VALUE the Kotlin addition wraps to Int.MIN_VALUE and
     * that value is written back.
     */
    fun incrementDefaultCount() {
        val mmkv = PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
        val current = mmkv.getInt(StringDecryptor.decrypt(""), 0)
        mmkv.putInt(StringDecryptor.decrypt(""), current + 1)
    }

    fun incrementDefaultCounter() {
        val mmkv = PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
        val current = mmkv.getInt(StringDecryptor.decrypt(""), 0)
        mmkv.putInt(StringDecryptor.decrypt(""), current + 1)
    }

    /**
     * A negative stored value restarts at 1 instead of counting up from it: -3 becomes 1, 0
     * becomes 1 and 4 becomes 5. Int.MAX_VALUE still wraps to Int.MIN_VALUE, which the next call
     * then turns into 1.
     */
    fun incrementDefaultCountCapped() {
        val mmkv = PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
        val current = mmkv.getInt(StringDecryptor.decrypt(""), 0)
        mmkv.putInt(StringDecryptor.decrypt(""), if (current >= 0) current + 1 else 1)
    }

    /**
     * Floors at zero: 3 becomes 2 and 1 becomes 0, while 0 or any negative value such as -2 is
     * written as 0. The entry is therefore never negative after this call.
     */
    fun decrementDefaultCount() {
        val mmkv = PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
        val current = mmkv.getInt(StringDecryptor.decrypt(""), 0)
        mmkv.putInt(StringDecryptor.decrypt(""), if (current > 0) current - 1 else 0)
    }

    /**
     * Writes an explicit 0 rather than removing the entry, so later reads get a stored 0, which
     * matches the getInt default used by the readers here.
     */
    fun resetDefaultCount() {
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .putInt(StringDecryptor.decrypt(""), 0)
    }

    fun resetDefaultCounter() {
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .putInt(StringDecryptor.decrypt(""), 0)
    }

    /**
     * Stores the caller-supplied Long as is, with no conversion or range check.
     */
    fun setDefaultTimestamp(value: Long) {
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .putLong(StringDecryptor.decrypt(""), value)
    }

    /**
     * Takes the wall-clock time once, formats it with a pattern from StringDecryptor through
     * TimeUtils.millis2String, and stores that text rather than the millis. That pattern's
     * precision therefore decides how often isDefaultDateChanged sees a change.
     */
    fun saveDefaultDate() {
        val mmkv = PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
        val millis = System.currentTimeMillis()
        val formatted = TimeUtils.millis2String(
            millis,
            StringDecryptor.decrypt("")
        )
        mmkv.putString(StringDecryptor.decrypt(""), formatted)
    }

    /**
     * Formats the current time with the pattern and compares the result as a string with the
     * stored text. An absent entry reads as the default empty string. This returns false only
     * while the stored text equals the current formatted value, which happens after a matching
     * save within the same formatted period.
     */
    fun isDefaultDateChanged(): Boolean {
        val mmkv = PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
        val today = TimeUtils.millis2String(
            System.currentTimeMillis(),
            StringDecryptor.decrypt("")
        )
        val stored = mmkv.getString(StringDecryptor.decrypt(""), "")
        return today != stored
    }

    /**
     * The default here is true: with nothing stored, these four readers report enabled, and only
     * an explicit false turns them off.
     */
    fun isRewardEnabled(): Boolean =
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .getBoolean(StringDecryptor.decrypt(""), true)

    fun isBannerEnabled(): Boolean =
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .getBoolean(StringDecryptor.decrypt(""), true)

    fun isInterstitialEnabled(): Boolean =
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .getBoolean(StringDecryptor.decrypt(""), true)

    fun isSplashEnabled(): Boolean =
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .getBoolean(StringDecryptor.decrypt(""), true)

    fun setDefaultLong(value: Long) {
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .putLong(StringDecryptor.decrypt(""), value)
    }

    fun readDefaultLong() {
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .getLong(StringDecryptor.decrypt(""), 0L)
    }

    /**
     * Returns 0L when nothing is stored.
     */
    fun getDefaultLong(): Long =
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .getLong(StringDecryptor.decrypt(""), 0L)

    fun setDefaultDuration(value: Long) {
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .putLong(StringDecryptor.decrypt(""), value)
    }

    /**
     * Reads with a default of true and writes false only if the value read was true, then returns
     * the value from before the write. With an empty store, the first call returns true and stores
     * false.
     */
    fun consumeDefaultFlag(): Boolean {
        val mmkv = PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
        val current = mmkv.getBoolean(StringDecryptor.decrypt(""), true)
        if (current) {
            mmkv.putBoolean(StringDecryptor.decrypt(""), false)
        }
        return current
    }

    fun readDefaultTimestamp() {
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .getLong(StringDecryptor.decrypt(""), 0L)
    }

    /**
     * The elvis fallback turns a null from getString into empty text, so callers never receive
     * null.
     */
    fun getDefaultString(): String =
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .getString(StringDecryptor.decrypt(""), "") ?: ""

    fun setDefaultString(value: String) {
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .putString(StringDecryptor.decrypt(""), value)
    }

    /**
     * Uses the same string comparison as isDefaultDateChanged. Calling saveLastShowDate after a
     * true result stores the current formatted text, and later checks then compare against it.
     */
    fun isLastShowDateChanged(): Boolean {
        val mmkv = PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
        val today = TimeUtils.millis2String(
            System.currentTimeMillis(),
            StringDecryptor.decrypt("")
        )
        val stored = mmkv.getString(StringDecryptor.decrypt(""), "")
        return today != stored
    }

    fun saveLastShowDate() {
        val mmkv = PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
        val today = TimeUtils.millis2String(
            System.currentTimeMillis(),
            StringDecryptor.decrypt("")
        )
        mmkv.putString(StringDecryptor.decrypt(""), today)
    }

    /**
     * Uses the same comparison again, paired with saveLastOpenDate, which writes the current time
     * formatted with the pattern.
     */
    fun isLastOpenDateChanged(): Boolean {
        val mmkv = PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
        val today = TimeUtils.millis2String(
            System.currentTimeMillis(),
            StringDecryptor.decrypt("")
        )
        val stored = mmkv.getString(StringDecryptor.decrypt(""), "")
        return today != stored
    }

    fun saveLastOpenDate() {
        val mmkv = PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
        val today = TimeUtils.millis2String(
            System.currentTimeMillis(),
            StringDecryptor.decrypt("")
        )
        mmkv.putString(StringDecryptor.decrypt(""), today)
    }

    // ---------------------------------------------------------------------
    // Keyed scope (per key value)
    // ---------------------------------------------------------------------

    fun isKeyedEnabled(key: String): Boolean =
        PrefsProvider.getKeyedPrefs(GameBusinessSdk.application, key)
            .getBoolean(StringDecryptor.decrypt(""), true)

    /**
     * The value named blocked is written unchanged; no inversion happens in this method.
     */
    fun setKeyedFlag(blocked: Boolean, key: String) {
        PrefsProvider.getKeyedPrefs(GameBusinessSdk.application, key)
            .putBoolean(StringDecryptor.decrypt(""), blocked)
    }

    /**
     * An absent entry in the key's store reads as 0.
     */
    fun getKeyedCount(key: String): Int =
        PrefsProvider.getKeyedPrefs(GameBusinessSdk.application, key)
            .getInt(StringDecryptor.decrypt(""), 0)

    /**
     * This is an unbounded read-then-write increment in the store for key. It wraps to
     * Int.MIN_VALUE past Int.MAX_VALUE.
     */
    fun incrementKeyedCount(key: String) {
        val mmkv = PrefsProvider.getKeyedPrefs(GameBusinessSdk.application, key)
        val current = mmkv.getInt(StringDecryptor.decrypt(""), 0)
        mmkv.putInt(StringDecryptor.decrypt(""), current + 1)
    }

    /**
     * Compares GameBusinessSdk.deviceId with the text stored in the key's store, where an absent
     * entry reads as empty text. Any difference, including a device id that changed since the last
     * save, yields true.
     */
    fun isKeyedTokenChanged(key: String): Boolean {
        val token = GameBusinessSdk.deviceId
        val stored = PrefsProvider.getKeyedPrefs(GameBusinessSdk.application, key)
            .getString(StringDecryptor.decrypt(""), "")
        return token != stored
    }

    /**
     * Writes the current GameBusinessSdk.deviceId into the key's store, and isKeyedTokenChanged
     * compares against that stored text afterwards.
     */
    fun saveKeyedSdkToken(key: String) {
        val token = GameBusinessSdk.deviceId
        PrefsProvider.getKeyedPrefs(GameBusinessSdk.application, key)
            .putString(StringDecryptor.decrypt(""), token)
    }

    fun getKeyedTally(key: String): Int =
        PrefsProvider.getKeyedPrefs(GameBusinessSdk.application, key)
            .getInt(StringDecryptor.decrypt(""), 0)

    /**
     * Unlike the keyed-scope methods above, the four methods from here use key itself as the entry
     * name inside the default store rather than to pick a store.
     */
    fun setKeyFlag(key: String, value: Boolean) {
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .putBoolean(key, value)
    }

    /**
     * An absent entry reads as true, so a key counts as on until setKeyFlag writes false for it.
     */
    fun getKeyFlag(key: String): Boolean =
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .getBoolean(key, true)

    /**
     * An absent entry reads as 0. setKeyCount writes the given value with no bounds check.
     */
    fun getKeyCount(key: String): Int =
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .getInt(key, 0)

    fun setKeyCount(key: String, value: Int) {
        PrefsProvider.getDefaultPrefs(GameBusinessSdk.application)
            .putInt(key, value)
    }

    // ---------------------------------------------------------------------
    // Group scope
    // ---------------------------------------------------------------------

    fun isGroupEnabled(group: String): Boolean =
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .getBoolean(StringDecryptor.decrypt(""), true)

    /**
     * The group boolean readers default to true when nothing is stored; isGroupFlagOff, below, is
     * the exception.
     */
    fun isGroupEnabledB(group: String): Boolean =
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .getBoolean(StringDecryptor.decrypt(""), true)

    fun isGroupFlagOn(group: String): Boolean =
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .getBoolean(StringDecryptor.decrypt(""), true)

    /**
     * The default here is false, so a group with nothing stored reads as off for this entry.
     */
    fun isGroupFlagOff(group: String): Boolean =
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .getBoolean(StringDecryptor.decrypt(""), false)

    /**
     * Writes true every time for the group, with no argument to clear it.
     */
    fun setGroupFlagTrue(group: String) {
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .putBoolean(StringDecryptor.decrypt(""), true)
    }

    /**
     * The group setters take the value first and the group second. For Int, Boolean, Long and
     * Float values, swapped arguments fail to compile.
     */
    fun setGroupFlag(value: Boolean, group: String) {
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .putBoolean(StringDecryptor.decrypt(""), value)
    }

    fun setGroupSwitch(value: Boolean, group: String) {
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .putBoolean(StringDecryptor.decrypt(""), value)
    }

    fun setGroupToggle(value: Boolean, group: String) {
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .putBoolean(StringDecryptor.decrypt(""), value)
    }

    fun getGroupTally(group: String): Int =
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .getInt(StringDecryptor.decrypt(""), 0)

    /**
     * This is an unbounded increment in the group's store. It wraps to Int.MIN_VALUE past
     * Int.MAX_VALUE.
     */
    fun incrementGroupTally(group: String) {
        val mmkv = PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
        val current = mmkv.getInt(StringDecryptor.decrypt(""), 0)
        mmkv.putInt(StringDecryptor.decrypt(""), current + 1)
    }

    fun incrementGroupTallyB(group: String) {
        val mmkv = PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
        val current = mmkv.getInt(StringDecryptor.decrypt(""), 0)
        mmkv.putInt(StringDecryptor.decrypt(""), current + 1)
    }

    fun getGroupValue(group: String): Int =
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .getInt(StringDecryptor.decrypt(""), 0)

    /**
     * The value is written as given, with no bounds check.
     */
    fun setGroupValue(value: Int, group: String) {
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .putInt(StringDecryptor.decrypt(""), value)
    }

    fun getGroupCount(group: String): Int =
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .getInt(StringDecryptor.decrypt(""), 0)

    fun setGroupCount(value: Int, group: String) {
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .putInt(StringDecryptor.decrypt(""), value)
    }

    fun setGroupCounter(value: Int, group: String) {
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .putInt(StringDecryptor.decrypt(""), value)
    }

    fun getGroupCounter(group: String): Int =
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .getInt(StringDecryptor.decrypt(""), 0)

    /**
     * This follows the same read-then-write pattern as the other group increments, with the same
     * wrap at Int.MAX_VALUE.
     */
    fun incrementGroupCount(group: String) {
        val mmkv = PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
        val current = mmkv.getInt(StringDecryptor.decrypt(""), 0)
        mmkv.putInt(StringDecryptor.decrypt(""), current + 1)
    }

    fun getGroupTotal(group: String): Int =
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .getInt(StringDecryptor.decrypt(""), 0)

    fun setGroupTotal(value: Int, group: String) {
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .putInt(StringDecryptor.decrypt(""), value)
    }

    /**
     * Stores the Long as given, and getGroupLong returns 0L when nothing is stored.
     */
    fun setGroupLong(value: Long, group: String) {
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .putLong(StringDecryptor.decrypt(""), value)
    }

    fun getGroupLong(group: String): Long =
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .getLong(StringDecryptor.decrypt(""), 0L)

    /**
     * The group comes first here, the reverse of the numeric setters. Both parameters are String,
     * so swapped arguments compile without error and write the group name as the value.
     */
    fun setGroupString(group: String, value: String) {
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .putString(StringDecryptor.decrypt(""), value)
    }

    fun setGroupText(group: String, value: String) {
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .putString(StringDecryptor.decrypt(""), value)
    }

    /**
     * The elvis fallback turns a null from getString into empty text, so the result is never null.
     */
    fun getGroupString(group: String): String =
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .getString(StringDecryptor.decrypt(""), "") ?: ""

    fun getGroupText(group: String): String =
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .getString(StringDecryptor.decrypt(""), "") ?: ""

    fun setGroupFloat(value: Float, group: String) {
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .putFloat(StringDecryptor.decrypt(""), value)
    }

    /**
     * An absent entry reads as 1f, not 0f, unlike the other numeric readers in this object.
     */
    fun getGroupFloat(group: String): Float =
        PrefsProvider.getGroupPrefs(GameBusinessSdk.application, group)
            .getFloat(StringDecryptor.decrypt(""), 1f)
}
