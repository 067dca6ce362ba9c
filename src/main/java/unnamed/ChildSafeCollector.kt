/*
 * Scope coroutine that absorbs a child's ChildCancelledException without cancelling itself; any
 * other child failure still cancels it.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.internal.ChildCancelledException

class ChildSafeCollector<in T> internal constructor(
    context: CoroutineContext,
    uCont: Continuation<T>
) : ScopeCoroutine<T>(context, uCont) {
    @Suppress("INVISIBLE_REFERENCE")
    public override fun childCancelled(cause: Throwable): Boolean {
        // A ChildCancelledException is treated as handled without cancelling this coroutine
        if (cause is ChildCancelledException) return true
        // Any other cause cancels this coroutine, and cancelWith's result is returned to the
        // child.
        return cancelWith(cause)
    }
}
