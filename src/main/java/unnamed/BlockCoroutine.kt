/*
 * Wraps a suspend block in a coroutine that is created at construction but runs only once
 * startCoroutine is called.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

class BlockCoroutine(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) : AbstractCoroutine(parentContext, false) {
    /**
     * This object is both the block's receiver scope and its completion.
     */
    private val continuation = block.createCoroutineUnintercepted(this, this)

    override fun startCoroutine() {
        continuation.startCoroutineCancellable(this)
    }
}
