/*
 * Abstract descriptor holding one attached atomic operation, with prepare and complete hooks that
 * subclasses implement.
 */
package unnamed

internal abstract class AtomicDesc {
    /**
     * Attached atomic operation.
     */
    lateinit var atomicOp: AtomicOp<*>

    abstract fun prepare(atomicOp: AtomicOp<*>): Any?

    abstract fun complete(atomicOp: AtomicOp<*>, failure: Any?)
}
