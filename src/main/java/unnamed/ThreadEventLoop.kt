/*
 * Gives each thread its own event loop, stored in a thread-local slot and created lazily on first
 * demand.
 */
package unnamed

internal object ThreadEventLoop {
    private val eventLoop = ThreadLocal<EventLoop?>()
    fun getEventLoopOrNull(): EventLoop? {
        return eventLoop.get()
    }

    /**
     * Builds a loop through EventLoopFactory only when this thread's slot is empty, then reuses
     * it.
     */
    fun getEventLoop(): EventLoop {
        var loop = eventLoop.get()
        if (loop == null) {
            loop = EventLoopFactory.create()
            eventLoop.set(loop)
        }
        return loop
    }

    fun clearEventLoop() {
        eventLoop.set(null)
    }

    fun setEventLoop(eventLoop: EventLoop) {
        ThreadEventLoop.eventLoop.set(eventLoop)
    }
}
