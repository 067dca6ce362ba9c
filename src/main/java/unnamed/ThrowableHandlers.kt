/*
 * Invokes nullable-Throwable callbacks and returns receivers unchanged, typed as such callbacks.
 */
package unnamed

internal fun invokeHandler(handler: (Throwable?) -> Unit, arg: Throwable?) = handler(arg)

internal fun tu5.asThrowableHandler(): (Throwable?) -> Unit = this

internal fun kv5.asThrowableHandlerKv(): (Throwable?) -> Unit = this
