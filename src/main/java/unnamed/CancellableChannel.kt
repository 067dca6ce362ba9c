/*
 * Channel sender that can be cancelled and that hands out receivers through subscribe.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.DeprecationLevel
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
interface CancellableChannel<E> : ChannelSender<E> {
    /**
     * This Boolean-returning overload is hidden and kept only for binary compatibility, so source
     * callers resolve to the Unit overload below.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Binary compatibility only")
    fun cancel(cause: Throwable? = null): Boolean

    fun cancel(cause: CancellationException? = null)

    fun subscribe(): ChannelReceiver<E>
}
