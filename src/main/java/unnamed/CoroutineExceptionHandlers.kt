/*
 * Routes coroutine failures: createExceptionHandler wraps a plain lambda as a context element
 * keyed by CoroutineExceptionHandler.Key, so context lookups find it. handleUncaughtException
 * prefers that context handler and sends the exception to FallbackExceptionHandler when no handler
 * is present or when the handler itself throws.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi

object CoroutineExceptionHandlers {

    fun createExceptionHandler(handler: (CoroutineContext, Throwable) -> Unit): CoroutineExceptionHandler {
        class ExceptionHandlerImpl(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                handler(context, exception)
            }
        }

        return ExceptionHandlerImpl(CoroutineExceptionHandler.Key)
    }

    /**
     * 处理协程异常：优先交给context中的CoroutineExceptionHandler，没有时交给兜底处理
     */
    @InternalCoroutinesApi
    fun handleUncaughtException(context: CoroutineContext, exception: Throwable) {
        try {
            context[CoroutineExceptionHandler]?.let {
                it.handleException(context, exception)
                // Returning here keeps an exception that was already handled from also reaching
                // the fallback.
                return
            }
        } catch (t: Throwable) {
            // 不应该出现异常，如果抛了，放入统一管理异常中
            FallbackExceptionHandler.handle(context, mergeExceptions(exception, t))
            return
        }

        FallbackExceptionHandler.handle(context, exception)
    }

    fun mergeExceptions(originalException: Throwable, thrownException: Throwable): Throwable {
        // If the handler rethrew the same object, wrapping it would make it suppress itself, which
        // Throwable.addSuppressed rejects.
        if (originalException === thrownException) return originalException
        return RuntimeException("Exception while trying to handle coroutine exception", thrownException)
            .apply { addSuppressed(originalException) }
    }
}
