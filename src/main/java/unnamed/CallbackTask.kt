package unnamed

/**
 * 回调
 *
 */
internal class CallbackTask(private val item: TaskData, private val action: ((TaskData) -> Unit)) : Task() {
    override fun isRunnable(): Boolean {
        return true
    }

    override fun label(): String {
        return StringDecryptor.decrypt("")
    }

    override fun matches(other: Task): Boolean {
        return other is CallbackTask
    }

    override fun execute(callback: () -> Unit) {
        GameLog.e(StringDecryptor.decrypt(""))
        action(item)
    }
}
