/*
 * Maps UIBuilder's container hooks onto inflate, bind and the game-event hooks, so a subclass
 * implements the renamed set. Only inflate and bind are required; the rest do nothing by default.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup

/** Base of the enhanced red-packet game UI: hands the container's calls on under the names that UI implements them. */
abstract class BaseOutsideGameUIBuilder(context: Context, containerTag: String) : UIBuilder(context, containerTag) {

    /**
     * Reached through attachTo, which passes the container view as parent.
     */
    abstract fun inflate(parent: ViewGroup, card: CardInfo)

    /**
     * Reached through onFinishGameLaunch once the game has launched.
     */
    abstract fun bind(card: CardInfo)

    /**
     * Reached through onGameExit, so it runs when the game is left.
     */
    open fun refresh() {}

    open fun onGameStart(card: CardInfo, info: SyncTaskBeginInfo) {}

    open fun onGameEnd(card: CardInfo, info: TaskValue) {}

    open fun onTaskUpdated(gameRequest: CardInfo, result: TaskRewardInfo) {}

    open fun onVideoAdRewardGranted(rewardInfo: VideoAdReward) {}

    /** Whether this UI keeps the back key from leaving the game. */
    open fun shouldBlockBack(): Boolean = false

    override fun attachTo(container: ViewGroup, game: CardInfo) = inflate(container, game)

    override fun onFinishGameLaunch(game: CardInfo) = bind(game)

    override fun onSyncTaskBegin(game: CardInfo, begin: SyncTaskBeginInfo) = onGameStart(game, begin)

    override fun onSyncTaskEnd(game: CardInfo, end: TaskValue) = onGameEnd(game, end)

    override fun onSyncTaskSuccess(game: CardInfo, data: TaskRewardInfo) = onTaskUpdated(game, data)

    override fun onVideoAdReward(reward: VideoAdReward) = onVideoAdRewardGranted(reward)

    override fun onGameExit() = refresh()
}
