/*
 * Turns a requested capacity and overflow policy into one concrete channel type by matching a few
 * special capacity values first. Any other capacity becomes a plain buffered channel of that size.
 * The hidden older entry point goes through the same selection using the suspend policy and no
 * undelivered-element callback.
 */
package unnamed

import kotlin.DeprecationLevel

import kotlinx.coroutines.channels.BufferOverflow

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.4.0, binary compatibility with earlier versions")
fun <E> createChannel(capacity: Int = 0): Channel<E> =
    createBufferedChannel(capacity)

fun <E> createBufferedChannel(
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    onUndeliveredElement: ((E) -> Unit)? = null,
): Channel<E> {
    // For example, capacity 5 with DROP_LATEST matches no special value and falls to the last
    // branch as a five-slot buffer.
    return when (capacity) {
        -1 -> { // CONFLATED
            require(onBufferOverflow == BufferOverflow.SUSPEND) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
            ConflatedChannel(onUndeliveredElement)
        }
        Int.MAX_VALUE -> UnlimitedChannel(onUndeliveredElement)
        // A zero-capacity channel stays rendezvous only while senders suspend; any other overflow
        // policy turns it into a one-element buffer.
        0 -> {
            if (onBufferOverflow == BufferOverflow.SUSPEND)
                RendezvousChannel(onUndeliveredElement)
            else
                BufferedChannel(1, onBufferOverflow, onUndeliveredElement)
        }
        -2 ->
            BufferedChannel(
                if (onBufferOverflow == BufferOverflow.SUSPEND) Channel.defaultBuffer else 1,
                onBufferOverflow,
                onUndeliveredElement
            )
        1 -> {
            // Capacity 1 combined with DROP_OLDEST is served by ConflatedChannel rather than a
            // one-slot buffer.
            if (onBufferOverflow == BufferOverflow.DROP_OLDEST) {
                ConflatedChannel(onUndeliveredElement)
            } else {
                BufferedChannel(1, onBufferOverflow, onUndeliveredElement)
            }
        }
        else -> BufferedChannel(capacity, onBufferOverflow, onUndeliveredElement)
    }
}
