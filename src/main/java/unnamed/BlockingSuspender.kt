/*
 * Lets the constructing thread be interrupted when a job is cancelled. start registers this object
 * as a cancelling handler, and a cancellation interrupts the thread. A later awaitDispose either
 * detaches the handler or clears the interrupt. Compare-and-set on _state decides whether disposal
 * or interruption wins.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Interrupts the thread that created it when [job] is cancelled.
 */
class BlockingSuspender(private val job: Job) : (Throwable?) -> Unit {
    /*
     * 0: working
     * 1: finished, handle disposed
     * 2: interrupting
     * 3: interrupted
     */

    @Volatile
    private var _state = 0

    private companion object {
        private val STATE_UPDATER: AtomicIntegerFieldUpdater<BlockingSuspender> =
            AtomicIntegerFieldUpdater.newUpdater(BlockingSuspender::class.java, "_state")
    }

    private var handle: Disposable? = null

    /**
     * Captured at construction, so the object must be built on the thread that should be
     * interrupted.
     */
    private val thread = Thread.currentThread()

    fun awaitDispose() {
        while (true) {
            val state = _state
            when (state) {
                // Winning 0 to 1 turns any later onCancellation into a no-op, so no interrupt
                // arrives after disposal.
                0 -> if (STATE_UPDATER.compareAndSet(this, state, 1)) {
                    handle?.dispose()
                    break
                }
                // Spins until the interrupting side stores 3, so the flag is cleared only after
                // interrupt() has run.
                2 -> continue
                3 -> {
                    @Suppress("BlockingMethodInNonBlockingContext")
                    Thread.interrupted() // clear the interrupted state
                    break
                }
                else -> failIllegalState(state)
            }
        }
    }

    fun onCancellation(cause: Throwable?) {
        while (true) {
            val state = _state
            when (state) {
                0 -> if (STATE_UPDATER.compareAndSet(this, state, 2)) {
                    thread.interrupt()
                    _state = 3
                    break
                }
                1, 2, 3 -> break // ok
                else -> failIllegalState(state)
            }
        }
    }

    override fun invoke(cause: Throwable?) {
        onCancellation(cause)
    }

    fun start() {
        // invokeImmediately runs the handler here if the job is already cancelling, so the state
        // may already be 2 or 3.
        handle = job.invokeOnCompletion(onCancelling = true, invokeImmediately = true, handler = this)
        while (true) {
            val state = _state
            when (state) {
                0 -> if (STATE_UPDATER.compareAndSet(this, state, 0))
                    break
                2, 3 -> break // ok
                else -> failIllegalState(state)
            }
        }
    }

    private fun failIllegalState(state: Int): Nothing {
        throw IllegalStateException("Illegal state $state")
    }
}
