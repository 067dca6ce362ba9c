/*
 * Runs a suspending block on the calling thread and waits for its result, picking an event loop to
 * drive it before starting and joining a BlockingCoroutine.
 */
package unnamed

import kotlinx.coroutines.CoroutineStart
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public fun <T> runBlocking(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T): T {
    val currentThread = Thread.currentThread()
    val bk = context[ContinuationInterceptor]
    val pw: EventLoop?
    val context1: CoroutineContext
    // With no interceptor in the context, the thread's event loop is added so the block runs on
    // it.
    if (bk == null) {
        pw = ThreadEventLoop.eventLoop
        context1 = newCoroutineContext(EmptyCoroutineScope, context + pw)
    } else {
        val pw1: EventLoop? = bk as? EventLoop
        // A given EventLoop is kept only when shouldBeProcessedFromContext is true; otherwise the
        // thread's loop is used, which may be null.
        pw = if (pw1 != null) {
            pw1.takeIf { it.shouldBeProcessedFromContext() } ?: ThreadEventLoop.eventLoopOrNull
        } else {
            ThreadEventLoop.eventLoopOrNull
        }
        context1 = newCoroutineContext(EmptyCoroutineScope, context)
    }

    val lu = BlockingCoroutine<T>(context1, currentThread, pw)
    lu.start(CoroutineStart.DEFAULT, lu, block)
    return lu.joinBlocking()
}
