/*
 * The base class for a game overlay UI that is tied to one container by containerTag. containerTag
 * is the key both lookups below use to find that container's event queue and page tracker. Every
 * hook is an empty default, so a subclass overrides only the events it handles.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import com.daltatix.yhyyb.game.bussiness.container.event.GameEventQueue
import com.daltatix.yhyyb.game.bussiness.container.event.getGameEventQueue

/**
 * The UI a game container lays over a running game (GameContainerFragment.uiBuilder), picked by the
 * game's config: it gets the game's lifecycle and the synced tasks and rewards the bridge reports.
 */
abstract class UIBuilder(val context: Context, val containerTag: String) {

    /**
     * Both lookups run by tag on every call, and their nullable results mean callers must handle a
     * container that has nothing registered.
     */
    fun eventQueue(): GameEventQueue? = getGameEventQueue(containerTag)

    fun pageTracker(): PageTracker? = PageTrackerRegistry.get(containerTag)

    /** Whether the game's splash ad may show before this UI comes up. */
    open fun supportsSplash(): Boolean = true

    /**
     * A no-op by default, so a subclass that does not override it adds no views to the container.
     */
    open fun attachTo(container: ViewGroup, game: CardInfo) {}

    open fun onFinishGameLaunch(game: CardInfo) {}

    open fun onSyncTaskBegin(game: CardInfo, begin: SyncTaskBeginInfo) {}

    open fun onSyncTaskEnd(game: CardInfo, end: TaskValue) {}

    open fun onSyncTaskSuccess(game: CardInfo, data: TaskRewardInfo) {}

    open fun onArpuThreshold(isReady: Boolean) {}

    open fun onVideoAdReward(reward: VideoAdReward) {}

    /** The app's dialog over the game closed. */
    open fun onGameExit() {}

    open fun release() {}
}
