/*
 * Abstract contract for queued game UI events: a subclass supplies the run, the replace rule and a
 * description, and toString returns that description so logs show it.
 */
package unnamed

/** One UI event of a game container's GameEventQueue: run in turn, one at a time. */
abstract class GameEvent {
    /** Runs the event; [onComplete] hands the queue on to the next one. */
    abstract fun execute(onComplete: () -> Unit)

    /** Whether a new event of this kind drops the queued ones it [matches]. */
    abstract fun replacesExisting(): Boolean

    abstract fun matches(other: GameEvent): Boolean

    abstract fun describe(): String

    override fun toString(): String = describe()
}
