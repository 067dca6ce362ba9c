/*
 * Wraps a pending received element so that the undelivered-element handler runs once the receive
 * has resumed.
 */
package unnamed

import kotlinx.coroutines.internal.b

class ReceiveWithUndelivered<E>(
    pollResult: E,
    cont: ResumableContinuation<Unit>,
    @JvmField val onUndeliveredElement: Function1<E, Unit>
) : PendingElement<E>(pollResult, cont) {
    override fun tryResumeReceive(): Boolean {
        // The handler runs only when the parent resume succeeds, never on a failed attempt.
        if (!super.tryResumeReceive()) return false
        callUndeliveredElement()
        return true
    }
    override fun callUndeliveredElement() {
        onUndeliveredElement.b(element, cont.context)
    }
}
