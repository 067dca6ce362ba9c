package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Indicates that an exception can be copied.
 */
@ExperimentalCoroutinesApi
public interface CopyableThrowable<T> where T : Throwable, T : CopyableThrowable<T> {
    /**
     * Creates a copy of this `Throwable`, or returns `null` if no copy can be made.
     */
    public fun createCopy(): T?
}
