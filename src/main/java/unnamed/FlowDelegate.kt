/*
 * Wraps a SnapshotFlow so it can also be fused. Snapshots and collection go straight to the
 * upstream flow, while fuse hands this wrapper to FlowFusion with the requested context, capacity
 * and overflow policy.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@OptIn(InternalCoroutinesApi::class)
class FlowDelegate<T>(
    private val upstream: SnapshotFlow<T>
) : SnapshotFlow<T>, FlowView<T>, Fusible<T> {

    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): Flow<T> {
        // Passes this wrapper rather than upstream, so the fused flow still collects through the
        // delegating collect below.
        return FlowFusion.fuse(this, context, capacity, onBufferOverflow)
    }

    override fun getSnapshot(): List<T> {
        return upstream.getSnapshot()
    }

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(collector)
    }
}
