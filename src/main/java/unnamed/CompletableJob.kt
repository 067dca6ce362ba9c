/*
 * Adds normal and exceptional completion, each returning a Boolean, to a coroutine Job.
 */
package unnamed

import kotlinx.coroutines.Job

interface CompletableJob: Job {
    fun complete(): Boolean
    fun completeExceptionally(exception: Throwable): Boolean
}
