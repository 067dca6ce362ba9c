/*
 * A missing value reaches EventTracker.track as null, which sends empty properties.
 */
package unnamed

/** Reports a named event (with an optional value) through EventTracker. */
object EventReporter {
    @JvmStatic
    @JvmOverloads
    fun report(eventId: String, value: String? = null) = EventTracker.track(eventId, value)
}
