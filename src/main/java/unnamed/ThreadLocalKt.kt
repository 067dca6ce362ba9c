/*
 * Extensions linking a ThreadLocal to coroutine contexts; requireInContext throws
 * IllegalStateException and isInContext returns false when the context lacks its key.
 */
package unnamed

import kotlin.coroutines.coroutineContext

fun <T> ThreadLocal<T>.asContextElement(value: T = get()): iy5<T> = s36(value, this)

suspend inline fun ThreadLocal<*>.requireInContext() {
    val key = t36(this)
    val ctx = coroutineContext
    if (ctx[key] != null) return
    error("ThreadLocal $this is missing from context $ctx")
}

suspend inline fun ThreadLocal<*>.isInContext(): Boolean = coroutineContext[t36(this)] != null
