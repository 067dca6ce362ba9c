/*
 * Forwards to Logger2 with the same tag rules: log writes at debug level, while e and logError
 * both write at error level.
 */
package unnamed

/** Log helper of the widget and video code: messages (with an optional tag first) to the Android log. */
object Logger {
    @JvmStatic
    fun log(vararg parts: Any?) = Logger2.log(*parts)

    @JvmStatic
    fun e(vararg parts: Any?) = Logger2.e(*parts)

    @JvmStatic
    fun logError(vararg parts: Any?) = Logger2.e(*parts)
}
