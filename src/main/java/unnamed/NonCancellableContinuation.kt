/*
 * Continuation whose handleCancellation returns false for every throwable it is given.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class NonCancellableContinuation<T>(
    context: CoroutineContext, continuation: CoroutineContinuation<T>
) : CancellableContinuation<T>(context, continuation) {
    override fun handleCancellation(t: Throwable): Boolean = false
}
