package unnamed

interface BlockRunner {
    /**
     * Run the block
     * @param block callback method
     */
    fun runTransaction(block: () -> Unit)
}
