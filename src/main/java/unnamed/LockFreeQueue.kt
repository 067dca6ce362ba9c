/*
 * Queue built as a chain of LockFreeSegment instances, with the current segment held in _cur.
 * offer, poll and close work on the current segment; when it signals to move on, they try to swing
 * _cur to its next segment by compare-and-set and loop again. size, isEmpty, isClosed and map read
 * only the current segment.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

open class LockFreeQueue<E> constructor(singleConsumer: Boolean) {
    /**
     * Must stay volatile and typed Any, because the field updater below is built for a volatile
     * field of exactly that type.
     */
    @Volatile
    private var _cur: Any = LockFreeSegment<E>(8, singleConsumer)

    fun offer(element: E): Boolean {
        while (true) {
            val cur = _cur as LockFreeSegment<E>
            // 0 = added, 1 = retry on the next segment, 2 = rejected
            when (cur.tryAdd(element)) {
                0 -> return true
                // A failed compare-and-set means another thread already moved _cur, so the loop
                // simply re-reads it.
                1 -> updater.compareAndSet(this, cur, cur.nextSegment())
                2 -> return false
            }
        }
    }

    fun close() {
        while (true) {
            val cur = _cur as LockFreeSegment<E>
            if (cur.tryClose()) return
            updater.compareAndSet(this, cur, cur.nextSegment())
        }
    }

    fun size(): Int {
        val cur = _cur as LockFreeSegment<E>
        return cur.size()
    }

    fun isClosed(): Boolean {
        val cur = _cur as LockFreeSegment<E>
        return cur.isClosed()
    }

    fun isEmpty(): Boolean {
        val cur = _cur as LockFreeSegment<E>
        return cur.isEmpty()
    }

    fun <R> map(transform: (E) -> R): List<R> {
        val cur = _cur as LockFreeSegment<E>
        return cur.map(transform)
    }

    fun poll(): E? {
        while (true) {
            val cur = _cur as LockFreeSegment<E>
            val result = cur.poll()
            if (result === LockFreeSegment.EMPTY_MARKER) {
                updater.compareAndSet(this, cur, cur.nextSegment())
            } else {
                return result as E?
            }
        }
    }

    companion object {
        private val updater = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeQueue::class.java,
            Any::class.java,
            "_cur"
        )
    }
}
