package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

internal open class ChannelCoroutine<E>(
    parentContext: CoroutineContext,
    channel: iz5<E>,
    active: Boolean
 ) : jz5<E>(parentContext, channel, active), bz5<E> {
    // Cancels the underlying channel, wrapping a cause that is not a cancellation
    override fun R0(cause: Throwable?) {
        s1().b(cause?.let {
            it as? CancellationException ?: uw5.a(yv5.a(this) + " was cancelled", it)
        })
    }

    override fun z0(exception: Throwable): Boolean {
        rv5.b(context, exception)
        return true
    }
}
