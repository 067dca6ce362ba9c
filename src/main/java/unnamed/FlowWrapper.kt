/*
 * Exposes a ReplayFlow through read-only interfaces by passing value reads, replay-cache requests
 * and collection straight to the wrapped flow. Fusion goes through fuseFlow with the caller's
 * context, capacity and overflow policy.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow

// Read-only view that forwards everything to the wrapped flow.
class FlowWrapper<T>(private val flow: ReplayFlow<T>) : ReplayFlow<T>, ValueFlow<T>, Fusible<T> {
    override val value: T
        get() = flow.value

    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) =
        fuseFlow(context, capacity, onBufferOverflow)

    override fun replayCache(): List<T> {
        return flow.replayCache()
    }

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<T>) {
        return flow.collect(collector)
    }
}
