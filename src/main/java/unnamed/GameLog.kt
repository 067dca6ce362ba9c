/*
 * Facade over Logger2: every method forwards its arguments unchanged, with event going to info and
 * error to e. logger returns the object itself for Java callers.
 */
package unnamed

/** The game business log: messages (with an optional tag first) to the Android log. */
object GameLog {
    @JvmStatic
    val logger: GameLog get() = this

    @JvmStatic
    fun log(vararg parts: Any?) = Logger2.log(*parts)

    @JvmStatic
    fun debug(vararg parts: Any?) = Logger2.debug(*parts)

    @JvmStatic
    fun info(vararg parts: Any?) = Logger2.info(*parts)

    @JvmStatic
    fun event(vararg parts: Any?) = Logger2.info(*parts)

    @JvmStatic
    fun warn(vararg parts: Any?) = Logger2.warn(*parts)

    @JvmStatic
    fun e(vararg parts: Any?) = Logger2.e(*parts)

    @JvmStatic
    fun error(vararg parts: Any?) = Logger2.e(*parts)
}
