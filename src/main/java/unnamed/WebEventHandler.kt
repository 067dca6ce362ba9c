/*
 * Logs the two values joined by a space; a null prints as the text null.
 */
package unnamed

/** Trace events of the H5 pages (shown page, relative path), written to the event log. */
object WebEventHandler {
    @JvmStatic
    fun handle(userTraceShow: String?, relativePath: String?) =
        AnalyticsEvents.logNamedEvent("$userTraceShow $relativePath")
}
