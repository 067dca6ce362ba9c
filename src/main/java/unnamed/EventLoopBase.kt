/*
 * Base for event loops that own one thread: delayed tasks are handed to the shared executor, and
 * unparkThread wakes the loop's thread through the installed time source if there is one.
 */
package unnamed

import java.util.concurrent.locks.LockSupport

internal abstract class EventLoopBase : EventLoop() {

    abstract val thread: Thread

    fun enqueueDelayed(now: Long, delayedTask: DelayedEventLoop.DelayedTask) =
            if (DebugSwitch.assertionsEnabled() && this === SharedExecutor.instance) throw AssertionError() else SharedExecutor.instance.schedule(now, delayedTask)

    fun unparkThread() {
        val thread = thread
        // No wake-up is needed when called from the loop's own thread.
        if (Thread.currentThread() !== thread) {
            val timeSource = TimeSourceHolder.current()
            if (timeSource != null) {
                timeSource.unpark(thread)
            } else {
                LockSupport.unpark(thread)
            }
        }
    }
}
