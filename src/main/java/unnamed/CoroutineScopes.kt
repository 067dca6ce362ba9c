package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive

/**
 * Create a new coroutine scope from the context, adding a Job if the context has none
 */
fun newScope(context: CoroutineContext): CoroutineScope {
    return CoroutineScope(if (context[Job] == null) context + Job() else context)
}

/**
 * Create a default supervisor scope on the Main dispatcher
 */
fun newDefaultScope(): CoroutineScope {
    return CoroutineScope(SupervisorJob() + Dispatchers.Main)
}

/**
 * Cancel a scope with a message and optional cause
 */
fun CoroutineScope.cancelWithMessage(message: String, cause: Throwable? = null) {
    cancelScope(CancellationException(message, cause))
}

/**
 * Cancel a scope with an optional CancellationException cause
 */
fun CoroutineScope.cancelScope(cause: CancellationException? = null) {
    val job = this.coroutineContext[Job]
        ?: error("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(cause)
}

/**
 * Execute a suspend block within a coroutineScope
 */
suspend fun <R> coroutineScope(block: suspend CoroutineScope.() -> R): R {
    return kotlinx.coroutines.coroutineScope(block)
}

/**
 * Get the current coroutine context
 */
suspend fun unreachableContext(): CoroutineContext = coroutineContext

/**
 * Ensure the scope (and its job) is active; throws if not active
 */
fun CoroutineScope.cancelChildren() {
    this.coroutineContext.ensureActive()
}

/**
 * Check if the scope (job) is active
 */
val CoroutineScope.isActive: Boolean
    get() = this.coroutineContext[Job]?.isActive ?: true

/**
 * Create a new scope with an added coroutine context (e.g. a Job or dispatcher)
 */
fun CoroutineScope.plusContext(context: CoroutineContext): CoroutineScope {
    val scopeContext = this.coroutineContext + context
    return object : CoroutineScope {
        override val coroutineContext: CoroutineContext = scopeContext
    }
}
