/*
 * Two extension helpers, each of which wraps the given Future in a helper object and passes it to
 * its receiver.
 */
package unnamed

import java.util.concurrent.Future

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * 在协程取消的时候，取消 Future
 */
internal fun uu5<*>.attachFutureCancellation(future: Future<*>) {
    E(qu5(future))
}

@InternalCoroutinesApi
internal fun fx5.toFutureJob(future: Future<*>): lw5 {
    val job = this
    return j(ru5(job, future))
}
