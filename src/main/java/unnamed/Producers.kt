/*
 * Starts a coroutine that writes into a new channel and returns that coroutine as the channel the
 * caller reads from. A lazy start keeps the block inside a LazyProducerJob until it is first
 * needed.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ObsoleteCoroutinesApi

@ObsoleteCoroutinesApi
public fun <E> CoroutineOwner.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ChannelProducerScope<E>.() -> Unit
): ProducedChannel<E> {
    val newContext = deriveContext(context)
    val channel = createChannel<E>(capacity)
    val coroutine = if (start.isLazy)
        LazyProducerJob(newContext, channel, block) else
        ProducerJob(newContext, channel, true)
    // The completion handler is attached before start, so it is already registered when the block
    // begins running.
    if (onCompletion != null) coroutine.invokeOnCompletion(onCompletion)
    coroutine.start(start, coroutine, block)
    return coroutine
}
