/*
 * Writes vararg messages to the Android log at debug, info, warn or error level; the many public
 * names are aliases that differ only in that level.
 */
package unnamed

import android.util.Log

/** The app's log helper: a tag and a message, written to the Android log. */
object Logger2 {
    private const val TAG = "yhyyb"

    /**
     * With fewer than two parts, everything goes into the message under the default tag. Otherwise
     * the first part is the tag (a null first part falls back to the default) and the rest are
     * joined with spaces. So log("Net", "code", 3) writes "code 3" under tag Net, and a null part
     * prints as null.
     */
    private fun write(priority: Int, parts: Array<out Any?>) {
        if (parts.size < 2) {
            Log.println(priority, TAG, parts.joinToString(" ") { it.toString() })
        } else {
            Log.println(priority, parts[0]?.toString() ?: TAG, parts.drop(1).joinToString(" ") { it.toString() })
        }
    }

    @JvmStatic
    fun log(vararg parts: Any?) = write(Log.DEBUG, parts)

    @JvmStatic
    fun j(vararg parts: Any?) = write(Log.DEBUG, parts)

    @JvmStatic
    fun d(vararg parts: Any?) = write(Log.DEBUG, parts)

    @JvmStatic
    fun debug(vararg parts: Any?) = write(Log.DEBUG, parts)

    @JvmStatic
    fun info(vararg parts: Any?) = write(Log.INFO, parts)

    @JvmStatic
    fun logi(vararg parts: Any?) = write(Log.INFO, parts)

    @JvmStatic
    fun logEvent(vararg parts: Any?) = write(Log.INFO, parts)

    @JvmStatic
    fun warn(vararg parts: Any?) = write(Log.WARN, parts)

    @JvmStatic
    fun logError(vararg parts: Any?) = write(Log.ERROR, parts)

    @JvmStatic
    fun e(vararg parts: Any?) = write(Log.ERROR, parts)
}
