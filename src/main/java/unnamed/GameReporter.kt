/*
 * Tracks an event under the given name with no properties.
 */
package unnamed

/** Reports a game-page event by name (to the app's event tracking). */
object GameReporter {
    @JvmStatic
    fun report(eventName: String) = EventTracker.track(eventName, null)
}
