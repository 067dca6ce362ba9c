/*
 * Declares a Disposable that can also be closed with a Throwable cause. Its ERROR-level
 * deprecation makes any use a compile error unless that error is suppressed.
 */
package unnamed

import kotlin.DeprecationLevel
import kotlinx.coroutines.InternalCoroutinesApi

@Deprecated(message = "This is internal API and may be removed in the future releases",
    level = DeprecationLevel.ERROR
)
@InternalCoroutinesApi
interface InternalCloseable : Disposable {

    @InternalCoroutinesApi
    public fun closeWithCause(cause: Throwable): Boolean
}
