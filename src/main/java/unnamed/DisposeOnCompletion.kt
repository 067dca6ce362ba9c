/*
 * Job node that disposes the given handle once the watched job is cancelled.
 */
package unnamed

class DisposeOnCompletion(
    job: Job,
    private val handle: Disposable
): JobNode<Job>(job) {

    override fun onCancelled(cause: Throwable?) { handle.dispose() }
    override fun toString(): String = "DisposeOnCompletion[$handle]"
}
