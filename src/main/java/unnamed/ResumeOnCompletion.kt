/*
 * A job node that resumes the waiting continuation with Unit when the job completes, ignoring any
 * failure cause it is given.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeOnCompletion(
    job: Job,
    private val continuation: Continuation<Unit>,
) : JobNode<Job>(job) {
    override fun onJobCompleted(cause: Throwable?) {
        continuation.resume(Unit)
    }
    override fun toString(): String = "ResumeOnCompletion[$continuation]"
}
