/*
 * Converts between Result values and the state objects stored for completed continuations,
 * recovering stack traces when debug flags allow it.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Success becomes the bare value, or CompletedWithCancellation when a cancellation handler is
 * supplied; failure becomes CompletedExceptionally.
 */
internal fun <T> Result<T>.wrapResult(
    onCancellation: ((cause: Throwable) -> Unit)? = null
): Any? {
    val e = exceptionOrNull()
    return if (e == null) {
        // 成功时
        if (onCancellation != null)
            CompletedWithCancellation(getOrNull(), onCancellation)
        else
            getOrNull()
    } else {
        // 失败时
        CompletedExceptionally(e)
    }
}
/**
 * Stack recovery applies only when it is enabled and the caller is a CoroutineStackFrame.
 */
internal fun <T> Result<T>.wrapException(caller: CancellableContinuation<*>): Any? {
    val e = exceptionOrNull()
    return if (e != null) {
        // 失败时
        CompletedExceptionally(
            if (DebugFlags.RECOVER_STACK_TRACES && caller is CoroutineStackFrame)
                recoverStackTrace(e, caller) // 恢复堆栈跟踪
            else
                e
        )
    } else {
        // 成功时
        getOrNull()
    }
}
/**
 * Any other state is taken as the success value through an unchecked cast.
 */
@Suppress("UNCHECKED_CAST")
public fun <T> recoverResult(state: Any?, uCont: Continuation<T>): Result<T> =
    if (state is CompletedExceptionally)
        Result.failure(
            if (DebugFlags.RECOVER_STACK_TRACES && uCont is CoroutineStackFrame)
                recoverStackTrace(state.cause, uCont)
            else
                state.cause
        )
    else
        Result.success(state as T)
