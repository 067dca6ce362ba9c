/*
 * Describes the state of a select operation: the continuation for its result, flags for whether it
 * is selected or completed, and operations to try a selection, resume with an exception, and
 * register handles that are disposed on completion.
 */
package unnamed

import kotlin.coroutines.Continuation

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.AtomicDesc
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp

/**
 * Internal representation of select instance.
 */
@InternalCoroutinesApi
interface SelectInstance<in R> {
    val completion: Continuation<R>

    val isSelected: Boolean

    val isCompleted: Boolean

    fun disposeOnCompletion(handle: DisposableHandle)

    fun trySelectOther(otherOp: PrepareOp?): Any?

    fun resumeSelectWithException(exception: Throwable)

    fun performAtomicTrySelect(desc: AtomicDesc): Any?
}
