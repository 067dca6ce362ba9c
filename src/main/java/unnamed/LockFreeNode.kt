package unnamed

public abstract class LockFreeNode {
    /**
     * Returns `true` only when both nodes have an operation and this one has the lower sequence.
     */
    public fun isEarlierThan(that: LockFreeNode): Boolean {
        val op = atomicOp ?: return false
        val thatOp = that.atomicOp ?: return false
        return op.opSequence < thatOp.opSequence
    }

    override fun toString(): String =
        DebugStrings.classSimpleName(this) + "@" + DebugStrings.hexAddress(this)

    public abstract val atomicOp: AtomicOp<*>?

    public abstract fun perform(affected: Any?): Any?
}
