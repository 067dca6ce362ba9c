/*
 * A single query that lets the host app report whether it is handling a launch event itself.
 */
package unnamed

/** The host app's handler of launch events, handed to the game SDK in GameConfig. */
interface LaunchHandler {
    fun isHandlingLaunchEvent(): Boolean
}
