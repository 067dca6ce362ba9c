/*
 * Keeps the loading bar value, always clamped to 0..100, and pushes every change to onProgress,
 * with at most one coroutine job animating it. start resets the bar to 0. The online strategy then
 * creeps at once, while the offline one follows the download scaled to 80 and creeps once it
 * reports 100. onGameLoaded stops any creep, jumps to 100 and calls onEnd. Every phase change
 * cancels the previous job first, so two creeps never run together.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Drives the game loading bar (0..100): [start] when loading begins, [updateProgress] with the
 * offline package download progress, [onGameLoaded] when the game page is up (the bar fills and
 * the end callback runs), [cancel] when the loading view goes.
 */
abstract class LoadingProgressStrategy(
    protected val onProgress: (Float) -> Unit,
    private val onEnd: () -> Unit,
) {
    /**
     * The Main dispatcher runs creep steps and their onProgress calls on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var job: Job? = null
    protected var progress = 0f
        private set

    open fun start(cardInfo: CardInfo) {
        job?.cancel()
        set(0f)
    }

    open fun updateProgress(progress: Float) {}

    fun onGameLoaded(cardInfo: CardInfo) {
        job?.cancel()
        set(100f)
        onEnd()
    }

    fun cancel() {
        job?.cancel()
    }

    protected fun set(value: Float) {
        progress = value.coerceIn(0f, 100f)
        onProgress(progress)
    }

    /** Moves the bar slowly toward [limit] while the game loads. */
    protected fun creep(limit: Float) {
        job?.cancel()
        // Each 100 ms step adds 5% of the remaining gap plus 0.1, so from 0 toward 95 the first
        // step gives 4.85. The 0.1 floor ends the loop in finite time, possibly slightly past the
        // limit, for example 94.95 becomes 95.0525.
        job = scope.launch {
            while (progress < limit) {
                delay(100)
                set(progress + (limit - progress) * 0.05f + 0.1f)
            }
        }
    }
}

/** Loading from the network: the bar creeps toward 95 until the game is up. */
class OnlineProgressStrategy(onProgress: (Float) -> Unit, onEnd: () -> Unit) :
    LoadingProgressStrategy(onProgress, onEnd) {
    override fun start(cardInfo: CardInfo) {
        super.start(cardInfo)
        creep(95f)
    }
}

/** Loading with an offline package download: the first 80 follow the download, then it creeps. */
class OfflineProgressStrategy(onProgress: (Float) -> Unit, onEnd: () -> Unit) :
    LoadingProgressStrategy(onProgress, onEnd) {
    override fun updateProgress(progress: Float) {
        set(progress * 0.8f)
        // Download progress of 50 shows 40. Only a report of 100, which puts the bar at 80, starts
        // the creep toward 95.
        if (progress >= 100f) creep(95f)
    }
}
