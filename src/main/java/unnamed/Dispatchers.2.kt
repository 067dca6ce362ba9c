/*
 * Publishes four coroutine dispatchers as JVM statics; Default, Unconfined and IO are fixed once
 * the object initializes, while Main is read again on each access.
 */
package unnamed

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineDispatcher

public object Dispatchers {
    @JvmStatic
    val Default: CoroutineDispatcher = pv5.a()
    @JvmStatic
    val Main: MainCoroutineDispatcher get() = c36.b
    @JvmStatic
    val Unconfined: CoroutineDispatcher = ry5.a
    @JvmStatic
    val IO: CoroutineDispatcher = c46.h.E()
}
