package unnamed

interface ParkingDispatcher {

    fun reset()

    fun unpark(worker: Thread)

    fun parkNanos(blocker: Any, nanos: Long)

    fun currentTimeMillis(): Long

    /**
     * Wraps the given block into the runnable that is actually run.
     */
    fun wrapTask(block: Runnable): Runnable

    fun registerTimeout()

    fun start()

    fun stop()

    fun nextTime(): Long

}
