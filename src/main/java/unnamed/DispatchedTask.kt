/*
 * Routes the resumption of a DispatchedTask. dispatch either hands the task to the continuation's
 * dispatcher, runs it on the thread's unconfined event loop, or resumes the delegate in place.
 * resumeDelegate turns the taken state into a Result. runUnconfinedEventLoop keeps the loop's use
 * count balanced while it drains queued unconfined tasks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

const val MODE_ATOMIC = 0

@PublishedApi
internal const val MODE_CANCELLABLE = 1

internal const val MODE_DIRECT = 2

const val MODE_UNINITIALIZED = -1

const val MODE_UNDISPATCHED = 4

public fun <T> DispatchedTask<T>.dispatch(mode: Int) {
    if (ASSERTIONS_ENABLED && mode == MODE_UNINITIALIZED) throw AssertionError() // invalid mode value for this method
    val delegate = this.delegate
    val undispatched = mode == MODE_UNDISPATCHED
    // 仅当可取消性与当前恢复模式一致时才交给调度器
    if (!undispatched && delegate is DispatchedContinuation<*> && mode.isCancellableMode == resumeMode.isCancellableMode) {
        @Suppress("UNCHECKED_CAST") delegate as DispatchedContinuation<T>
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, this)
        } else {
            runUnconfined() // 执行没有调度开销的无限制事件循环
        }
    } else {
        resumeDelegate(delegate, undispatched)
    }
}

/**
 * 取出当前状态并以其结果恢复 [delegate]；
 * [undispatched] 为 true 时，在 delegate 的线程上下文中直接恢复其内部延续。
 */
public fun <T> DispatchedTask<T>.resumeDelegate(delegate: Continuation<T>, undispatched: Boolean) {
    val state = takeState()
    val exception = getExceptionalResult(state)
    val result: Result<T> = if (exception != null) Result.failure(exception) else Result.success(getSuccessfulResult(state))
    if (undispatched) {
        @Suppress("UNCHECKED_CAST")
        val dispatchedContinuation = delegate as DispatchedContinuation<T>
        val context = dispatchedContinuation.context
        // Context elements are installed before the inner continuation resumes and restored in
        // finally, so the thread's previous values return even if resumeWith throws.
        val oldValue = updateThreadContext(context, dispatchedContinuation.countOrElement)
        try {
            dispatchedContinuation.continuation.resumeWith(result)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } else {
        delegate.resumeWith(result)
    }
}

// 在无限制事件循环中恢复；若循环已在运行，则将任务排入其中
private fun DispatchedTask<*>.runUnconfined() {
    val eventLoop = ThreadLocalEventLoop.eventLoop
    // If an unconfined loop is already running on this thread, the task is queued on it rather
    // than starting a nested loop.
    if (eventLoop.isUnconfinedLoopActive) {
        eventLoop.dispatchUnconfined(this)
    } else {
        runUnconfinedEventLoop(eventLoop) {
            resumeDelegate(delegate, true)
        }
    }
}

public fun Continuation<*>.resumeWithException(exception: Throwable) {
    // 按需还原异常的协程调用栈
    val materialized = if (RECOVER_STACK_TRACES && this is CoroutineStackFrame)
        recoverStackTrace(exception, this) else exception
    resumeWith(Result.failure(materialized))
}

public inline fun DispatchedTask<*>.runUnconfinedEventLoop(
    eventLoop: EventLoop,
    block: () -> Unit
) {
    // The use count rises before block and falls in finally, so it stays balanced on every path. A
    // Throwable from block or from any queued event goes to handleFatalException instead of
    // propagating.
    eventLoop.incrementUseCount(unconfined = true)
    try {
        block()
        // 依次处理事件循环中排队的无限制任务
        while (eventLoop.processUnconfinedEvent()) { }
    } catch (e: Throwable) {
        handleFatalException(e, null)
    } finally {
        eventLoop.decrementUseCount(unconfined = true)
    }
}

/**
 * MODE_DIRECT is both cancellable and the only reusable mode. MODE_ATOMIC, MODE_UNDISPATCHED and
 * MODE_UNINITIALIZED are neither.
 */
val Int.isCancellableMode: Boolean
    get() = this == MODE_CANCELLABLE || this == MODE_DIRECT

val Int.isReusableMode: Boolean
    get() = this == MODE_DIRECT
