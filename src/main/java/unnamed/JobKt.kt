/*
 * Top-level job and cancellation helpers, each a one-line forward to kx5 or jx5 with no logic of
 * its own, so any change in behavior belongs in those targets. Overloads marked
 * DeprecationLevel.HIDDEN cannot be called from Kotlin source but stay in the bytecode for callers
 * that are already compiled. That is why several functions share a name and differ only in
 * parameter or return type.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.Future

import kotlin.DeprecationLevel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmName

import kotlinx.coroutines.InternalCoroutinesApi

public fun CoroutineContext.ensureActive(): Unit = kx5.y(this)

/**
 * The suppression covers the case where the receiver type has a member of the same name; at call
 * sites a member always wins over an extension.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
public fun Job.ensureActive(): Unit = kx5.z(this)

/**
 * Because the getter is inline, its body is copied into each caller, so kx5.A must stay public for
 * those callers to compile.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
public inline val CoroutineContext.job: Job get() = kx5.A(this)

@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
public val CoroutineContext.isActive: Boolean
    get() = kx5.B(this)

/**
 * 将给定的处理程序包装为可释放的句柄。
 */
@InternalCoroutinesApi
public fun invokeOnCompletion(handler: () -> Unit): lw5 = kx5.a(handler)

/**
 * A factory named like a type, hence the FunctionName suppression; leaving out parent passes null.
 */
@Suppress("FunctionName")
public fun Job(parent: Job? = null): CompletableJob = kx5.b(parent)

/**
 * 仅为二进制兼容保留，在 JVM 上以 `Job` 为名导出。
 */
@Suppress("FunctionName")
@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
@JvmName("Job")
public fun LegacyJob(parent: Job? = null): Job = kx5.c(parent)

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
public fun CoroutineContext.cancel(): Unit = kx5.f(this)

/**
 * Since the no-argument overload is hidden, context.cancel() resolves here with cause set to null.
 */
public fun CoroutineContext.cancel(cause: CancellationException? = null): Unit = kx5.g(this, cause)

public fun Job.cancel(message: String, cause: Throwable? = null): Unit = kx5.h(this, message, cause)

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
public fun CoroutineContext.cancel(cause: Throwable? = null): Boolean = kx5.i(this, cause)

public suspend fun Job.cancelAndJoin(): Unit = kx5.m(this)

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
public fun CoroutineContext.cancelChildren(): Unit = kx5.n(this)

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
public fun CoroutineContext.cancelChildren(cause: Throwable? = null): Unit = kx5.o(this, cause)

public fun CoroutineContext.cancelChildren(cause: CancellationException? = null): Unit = kx5.p(this, cause)

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
public fun Job.cancelChildren(): Unit = kx5.q(this)

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
public fun Job.cancelChildren(cause: Throwable? = null): Unit = kx5.r(this, cause)

public fun Job.cancelChildren(cause: CancellationException? = null): Unit = kx5.s(this, cause)

public fun CancellableContinuation<*>.cancelFutureOnCancellation(future: Future<*>): Unit = jx5.a(this, future)

/**
 * Returns a disposable handle; the opt-in marker makes callers acknowledge that they are using an
 * internal API.
 */
@InternalCoroutinesApi
public fun Job.cancelFutureOnCompletion(future: Future<*>): lw5 = jx5.b(this, future)

public fun Job.disposeOnCompletion(handle: lw5): lw5 = kx5.x(this, handle)
