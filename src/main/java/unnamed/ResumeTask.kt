/*
 * A Runnable that, when run, calls N on the continuation, passing the dispatcher and Unit.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

class ResumeTask(
    private val dispatcher: CoroutineDispatcher,
    private val continuation: uu5<Unit>
) : Runnable {
    override fun run() {
        continuation.N(dispatcher, Unit)
    }

}
