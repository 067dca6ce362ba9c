/*
 * A game event that, when executed, logs a message and passes its stored begin info to its stored
 * action.
 */
package unnamed

/**
 * 回调
 *
 */
internal class CallbackTask(private val item: SyncTaskBeginInfo, private val action: ((SyncTaskBeginInfo) -> Unit)) : GameEvent() {
    override fun replacesExisting(): Boolean {
        return true
    }

    override fun describe(): String {
        return StringDecryptor.decrypt("")
    }

    /**
     * Any other CallbackTask counts as a match, whatever its item or action.
     */
    override fun matches(other: GameEvent): Boolean {
        return other is CallbackTask
    }

    /**
     * The callback parameter is not invoked here; only the stored action runs.
     */
    override fun execute(callback: () -> Unit) {
        GameLog.e(StringDecryptor.decrypt(""))
        action(item)
    }
}
