/*
 * Maps UIBuilder's hooks onto onCreateView, onBind, onEvent and onRecycle. Only the first two must
 * be implemented; the other game events stay with UIBuilder.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup

/** Base of the red-packet game UI: hands the container's calls on under the names that UI implements them. */
abstract class CardBuilder(context: Context, containerTag: String) : UIBuilder(context, containerTag) {

    abstract fun onCreateView(rootView: ViewGroup, card: CardInfo)

    abstract fun onBind(card: CardInfo)

    open fun onRecycle() {}

    open fun onEvent(card: CardInfo, event: SyncTaskBeginInfo) {}

    override fun attachTo(container: ViewGroup, game: CardInfo) = onCreateView(container, game)

    override fun onFinishGameLaunch(game: CardInfo) = onBind(game)

    override fun onSyncTaskBegin(game: CardInfo, begin: SyncTaskBeginInfo) = onEvent(game, begin)

    /**
     * The container's release reaches the subclass as onRecycle.
     */
    override fun release() = onRecycle()
}
