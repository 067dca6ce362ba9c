/*
 * A game event that, when executed, passes its stored reward data to the stored action.
 */
package unnamed

/** Queued hand-over of a synced task's reward to the UI (RedPacketOutsideBridge.handleSyncTask). */
class RewardCallbackTask(private val data: TaskRewardInfo, private val action: (TaskRewardInfo) -> Unit) : GameEvent() {
    override fun execute(onComplete: () -> Unit) {
        action(data)
    }

    /**
     * Never replaces a queued event, and it matches any other RewardCallbackTask whatever its
     * data.
     */
    override fun replacesExisting(): Boolean = false

    override fun matches(other: GameEvent): Boolean = other is RewardCallbackTask

    override fun describe(): String = StringDecoder.decode("")
}
