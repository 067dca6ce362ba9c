/*
 * Job state with no children, reported as active or new according to its constructor flag.
 */
package unnamed

class EmptyState(
    private val active: Boolean
) : JobState {
    override val isActive: Boolean get() = active
    override val parentHandle: ChildList? get() = null
    override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
}
