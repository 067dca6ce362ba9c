package unnamed

/**
 * Wraps a ChildList as a JobState that always reports inactive and returns that list as its parent
 * handle.
 */
class ListWrapper(
    private val list: ChildList
) : JobState {

    override val isActive: Boolean
        get() = false

    override fun getParentHandle(): ChildList = list

    override fun toString(): String = if (DebugFlags.IS_DEBUG) getParentHandle().describe("New") else super.toString()
}
