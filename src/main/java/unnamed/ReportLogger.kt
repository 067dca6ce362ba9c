/*
 * report writes at info level and log at debug. Both follow Logger2's rule that a single part goes
 * under the default tag.
 */
package unnamed

/** Log of reported steps (tag, message) to the Android log; nothing is uploaded. */
object ReportLogger {
    @JvmStatic
    fun log(vararg parts: Any?) = Logger2.log(*parts)

    @JvmStatic
    fun report(vararg parts: Any?) = Logger2.info(*parts)
}
