/*
 * Forwards all parts unchanged to GameLog.log as one varargs call.
 */
package unnamed

/** Logs a game-page ad event. */
object EventLogger {
    @JvmStatic
    fun log(vararg parts: Any?) = GameLog.log(*parts)
}
