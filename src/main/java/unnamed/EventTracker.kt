/*
 * Turns event properties into a JSONObject and sends named events through AdLogger.logEvent. The
 * one-argument track and logStep go to Logger2 instead.
 */
package unnamed

import org.json.JSONObject

/** The game pages' event tracking: named events with their properties, through AnalyticsEvents. */
object EventTracker {
    @JvmStatic
    val instance: EventTracker get() = this

    /**
     * Values that are neither JSON nor maps go under "value" as text, so 5 becomes {"value":"5"}.
     */
    private fun toJson(properties: Any?): JSONObject = when (properties) {
        is JSONObject -> properties
        is Map<*, *> -> JSONObject(properties)
        null -> JSONObject()
        else -> JSONObject().put("value", properties.toString())
    }

    @JvmStatic
    fun create(eventName: String): AnalyticsEvents.EventBuilder = AnalyticsEvents.newEvent(eventName)

    @JvmStatic
    fun track(eventName: String, properties: Any?) = AdLogger.logEvent(eventName, toJson(properties))

    @JvmStatic
    fun track(properties: Any?) = Logger2.log(properties)

    @JvmStatic
    fun trackEvent(eventName: String, properties: Any?) = track(eventName, properties)

    @JvmStatic
    fun reportEvent(eventName: String, properties: Any?) = track(eventName, properties)

    /**
     * A single value is passed as it is. Several are joined with spaces, so ("e", 1, 2) sends
     * {"value":"1 2"}.
     */
    @JvmStatic
    fun report(eventName: Any?, vararg values: Any?) =
        track(eventName.toString(), if (values.size == 1) values[0] else values.joinToString(" "))

    @JvmStatic
    fun logStep(vararg parts: Any?) = Logger2.log(*parts)
}
