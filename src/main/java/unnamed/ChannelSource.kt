/*
 * An interface that is both a coroutine scope and a send channel, and also exposes the channel it
 * sends to.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.SendChannel

@ExperimentalCoroutinesApi
interface ChannelSource<E> : CoroutineScope, SendChannel<E> {
    val channel: SendChannel<E>
}
