/*
 * Coroutine dispatcher over an abstract executor. dispatch runs blocks on the executor; if the
 * executor rejects a block, the context's job is cancelled and the block reruns on Dispatchers.IO.
 * Delays and timeouts use the executor's own scheduling only after initScheduler has set
 * useScheduler. Otherwise, or when scheduling is rejected, they fall back to DefaultExecutor. Two
 * instances are equal when they wrap the same executor object.
 */
package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelFutureOnCancellation

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST")
@OptIn(InternalCoroutinesApi::class)
abstract class ExecutorDispatcher : ExecutorCoroutineDispatcher(), Delay {
    /**
     * Stays false until initScheduler runs, so before that call every delay goes to
     * DefaultExecutor.
     */
    private var useScheduler = false // Initialized in "initScheduler"

    private fun handleRejected(context: CoroutineContext, cause: RejectedExecutionException) {
        context.cancel(CancellationException("The task was rejected", cause))
    }

    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

     override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        // A null future (the executor is not a ScheduledExecutorService, or it rejected the task)
        // falls through to DefaultExecutor.
        if (useScheduler) scheduleBlock(block, context, timeMillis)?.let { return FutureDisposable(it) }
        return DefaultExecutor.invokeOnTimeout(timeMillis, block, context)
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            // When a ParkingRegistry is current, its wrapTask result is executed instead of the
            // raw block.
            executor.execute(ParkingRegistry.current()?.wrapTask(block) ?: block)
        } catch (e: RejectedExecutionException) {
            // The current registry's reset is called before the context is cancelled and the block
            // is handed to the IO dispatcher.
            ParkingRegistry.current()?.reset()
            handleRejected(context, e)
            Dispatchers.IO.dispatch(context, block)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ExecutorDispatcher) return false
        // The identity comparison matches hashCode's use of identityHashCode, keeping equals and
        // hashCode consistent.
        return other.executor === executor
    }

    fun initScheduler() {
        useScheduler = hasScheduler(executor)
    }

    override fun hashCode(): Int = System.identityHashCode(executor)

    override fun toString(): String = executor.toString()

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = if (useScheduler) {
            val block = ResumeTask(this, continuation)
            scheduleBlock(block, continuation.context, timeMillis)
        } else {
            null
        }
        if (block != null) {
            // Cancelling the continuation also cancels the scheduled future, so the resume task
            // does not run.
            continuation.cancelFutureOnCancellation(block)
        } else {
            DefaultExecutor.scheduleResumeAfterDelay(timeMillis, continuation)
        }
    }

    private fun scheduleBlock(block: Runnable, context: CoroutineContext, timeMillis: Long): ScheduledFuture<*>? {
        return try {
            (executor as? ScheduledExecutorService)?.schedule(block, timeMillis, TimeUnit.MILLISECONDS)
        } catch (e: RejectedExecutionException) {
            handleRejected(context, e)
            null
        }
    }
}
