/*
 * Copies a coroutine's debug state from its internal record into read-only properties, once, when
 * the snapshot is constructed; later changes to the record are not reflected here.
 */
package unnamed

import kotlin.PublishedApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl

/**
 * Snapshot of the debug state of a coroutine.
 */
@PublishedApi
internal class DebugCoroutineInfo(source: DebugCoroutineInfoImpl, context: CoroutineContext) {

    /**
     * [CoroutineContext] of the coroutine.
     */
    public val context: CoroutineContext = context

    public val callerFrame: CoroutineStackFrame? = source.c()

    public val sequenceNumber: Long = source.f

    public val creationStackTrace: List<StackTraceElement> = source.d()

    public val state: String = source.f()

    public val lastObservedThread: Thread? = source.c

    public val lastObservedFrame: CoroutineStackFrame? = source.e()

    /**
     * The JvmName makes the Java getter lastObservedStackTrace rather than
     * getLastObservedStackTrace.
     */
    @get:JvmName("lastObservedStackTrace")
    public val lastObservedStackTrace: List<StackTraceElement> = source.g()
}
