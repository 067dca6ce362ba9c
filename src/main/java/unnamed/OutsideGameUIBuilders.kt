/*
 * Three game-container UIs share one base class. The base inflates a more button into the
 * container and forwards its debounced clicks to a callback. Game events arrive through UIBuilder
 * hooks, and each must be marked done on the game's event queue before the queue goes on;
 * task-begin events are marked done at once. The exit and basic builders also mark task success
 * done at once. OutsideGameUIBuilder instead posts the reward as popup state to rewardLiveData and
 * leaves that event open.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.game.bussiness.R

/** A game UI with the container's "more" button alone; the game's queued events need no UI of their own. */
abstract class MoreButtonUIBuilder(context: Context, containerTag: String) : UIBuilder(context, containerTag) {

    abstract fun onMore()

    override fun attachTo(container: ViewGroup, game: CardInfo) {
        // With attachToRoot true, inflate returns the container itself, so ivMore is looked up
        // within the whole container.
        val view = LayoutInflater.from(context).inflate(R.layout.c_outside_more, container, true)
        ClickUtils.applySingleDebouncing(view.findViewById<View>(R.id.ivMore)) { onMore() }
    }

    override fun onSyncTaskBegin(game: CardInfo, begin: SyncTaskBeginInfo) {
        // When eventQueue() is null the call is skipped.
        eventQueue()?.eventCompleted()
    }
}

/** UI of the inside (level-one) games: the "more" button. */
class ExitOutsideGameUIBuilder(context: Context, containerTag: String, private val callback: Callback) :
    MoreButtonUIBuilder(context, containerTag) {
    interface Callback {
        fun onMoreClick()
    }

    override fun onMore() = callback.onMoreClick()

    override fun onSyncTaskSuccess(game: CardInfo, data: TaskRewardInfo) {
        eventQueue()?.eventCompleted()
    }
}

/** UI of the outside games while the app's bridge handler is on: the "more" button. */
class BasicOutsideGameUIBuilder(context: Context, containerTag: String, private val callback: Callback) :
    MoreButtonUIBuilder(context, containerTag) {
    interface Callback {
        fun onMoreClick(s: Int)
    }

    /**
     * Always passes -1 to the callback.
     */
    override fun onMore() = callback.onMoreClick(-1)

    override fun onSyncTaskSuccess(game: CardInfo, data: TaskRewardInfo) {
        eventQueue()?.eventCompleted()
    }
}

/**
 * UI of the other outside games: the "more" button; each synced task's reward goes to the app
 * (rewardLiveData), whose status notice then lets the game's event queue go on.
 */
class OutsideGameUIBuilder(context: Context, containerTag: String, private val callback: Callback) :
    MoreButtonUIBuilder(context, containerTag) {
    interface Callback {
        fun onMoreClick()
    }

    val rewardLiveData = MutableLiveData<UiState.Popup>()
    private var rewardPending = false

    override fun onMore() = callback.onMoreClick()

    override fun onSyncTaskSuccess(game: CardInfo, data: TaskRewardInfo) {
        rewardPending = true
        // Setting a LiveData value needs the main thread, so this hook must be called on it.
        rewardLiveData.value = UiState.Popup(showPopup = true, reward = data)
    }

    /** The app's status notice came: the reward is shown. */
    fun reset() {
        rewardPending = false
    }
}
