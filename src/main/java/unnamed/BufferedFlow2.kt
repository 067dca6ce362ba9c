/*
 * Wraps an upstream flow in a channel-flow operator so that buffer, context and overflow settings
 * can be fused onto it. Collection itself forwards the upstream flow unchanged to the collector.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator

internal class BufferedFlow2<T>(
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.OPTIONAL_CHANNEL,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T,T>(
    flow,
    context,
    capacity,
    onBufferOverflow
) {
    /**
     * Fusing new settings builds a fresh instance over the same upstream flow with the merged
     * context, capacity and overflow policy.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> = BufferedFlow2(flow, context, capacity, onBufferOverflow)

    /**
     * Returning the upstream flow means this operator is discarded once channel operators are
     * removed.
     */
    override fun dropChannelOperators(): Flow<T>? = flow

    /**
     * Sends every upstream element straight to the collector without changing it.
     */
    override suspend fun flowCollect(collector: FlowCollector<T>) {
        flow.collect(collector)
    }
}
