/*
 * Declares the sending side of a channel: suspending send, non-suspending offer, close with an
 * optional cause, a close handler, and the onSend clause.
 */
package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlin.DeprecationLevel

interface SendChannel<E> {
    @ExperimentalCoroutinesApi
    val isClosedForSend: Boolean

    /**
     * ERROR level makes any use of this property fail to compile.
     */
    @Deprecated(level = DeprecationLevel.ERROR, message = "Will be removed in next releases without replacement")
    @ExperimentalCoroutinesApi
    val isFull: Boolean
    val onSend: t46<E, SendChannel<E>>

    @ExperimentalCoroutinesApi
    fun invokeOnClose(handler: (cause: Throwable?) -> Unit)

    suspend fun send(element: E)

    fun offer(element: E): Boolean

    fun close(cause: Throwable? = null): Boolean
}
