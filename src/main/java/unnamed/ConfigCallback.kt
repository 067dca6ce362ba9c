/*
 * A single callback; data may be null, and its runtime type is up to the sender.
 */
package unnamed

/** Receives a parsed per-game configuration answer (or null when the server sent none). */
interface ConfigCallback {
    fun callback(data: Any?)
}
