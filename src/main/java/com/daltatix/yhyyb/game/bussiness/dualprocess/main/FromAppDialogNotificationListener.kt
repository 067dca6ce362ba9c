/*
 * Forwards in-app dialog notifications to the UI builder of a GameBusinessFragment. Each per-game
 * callback first checks that the fragment has a view, has loaded its game, and has a context and a
 * builder. It also checks that the notification's gameId equals the context's string form, the
 * same key the fragment uses for its scope and holders. Only then does it dispatch to the builder
 * subtype that handles that notification. Dismissal is the exception: without the loaded-game
 * checks, it releases the context-keyed ad manager, dismisses the builder's dialog and tells the
 * bridge proxy the game exited.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.main

import com.daltatix.yhyyb.game.bussiness.container.builder.EnhancedRedPacketOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.builder.RedPacketOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.event.getGameEventQueue
import com.yao.guang.adsource.mediatomsource.AppDialogNotifier
import com.yao.guang.adsource.mediatomsource.DefaultOutsideGameUIBuilder
import com.yao.guang.adsource.mediatomsource.GameAdManagerHolder

class FromAppDialogNotificationListener(
    private val fragment: GameBusinessFragment
) : AppDialogNotifier {
    override fun onRedPacketVisibilityChanged(visible: Boolean, gameId: String) {
        if (fragment.view == null || !fragment.bGameLoaded) return
        val ctx = fragment.context ?: return
        val uiBuilder = fragment.uiBuilder ?: return
        // A mismatch means the notification was raised for a different context's container, so
        // this instance ignores it.
        if (gameId != ctx.toString()) return
        // Builders of any other type ignore visibility changes; no fallback runs.
        if (uiBuilder is RedPacketOutsideGameUIBuilder) {
            val currentGame = fragment.bridgeInterfaceProxy.currentGame
            uiBuilder.updateVisibility(currentGame, visible)
        }
    }

    override fun onEnhancedRedPacketStateChanged(doubling: Boolean, gameId: String) {
        if (fragment.view == null || !fragment.bGameLoaded) return
        val ctx = fragment.context ?: return
        val uiBuilder = fragment.uiBuilder ?: return
        if (gameId != ctx.toString()) return
        if (uiBuilder is EnhancedRedPacketOutsideGameUIBuilder) {
            val currentGame = fragment.bridgeInterfaceProxy.currentGame
            uiBuilder.updateRedPacketState(currentGame, doubling)
        }
    }

    override fun onRedPacketAmountChanged(amount: Double, gameId: String) {
        if (fragment.view == null || !fragment.bGameLoaded) return
        val ctx = fragment.context ?: return
        val uiBuilder = fragment.uiBuilder ?: return
        if (gameId != ctx.toString()) return
        (uiBuilder as? RedPacketOutsideGameUIBuilder)?.updateAmount(amount)
    }

    override fun onAppDialogDismissed() {
        val ctx = fragment.context ?: return
        // Unlike the other callbacks, no view or bGameLoaded check guards this path, so it also
        // runs before the game has loaded as long as a context exists.
        GameAdManagerHolder.get(ctx.toString())?.release()
        fragment.uiBuilder?.dismissAppDialog()
        fragment.bridgeInterfaceProxy.onGameExit()
    }

    override fun onGameEventTriggered(item: Boolean, video: Boolean, task: Boolean, popular: Boolean, gameId: String) {
        if (fragment.view == null || !fragment.bGameLoaded) return
        val ctx = fragment.context ?: return
        val uiBuilder = fragment.uiBuilder ?: return
        if (gameId != ctx.toString()) return
        when (uiBuilder) {
            is DefaultOutsideGameUIBuilder -> {
                // For the default builder, the context-keyed event queue is flushed only when at
                // least one of video, task or popular is true; an event with only item set does
                // nothing.
                if (video || task || popular) {
                    getGameEventQueue(ctx.toString())?.let {
                        it.flush()
                    }
                }
            }
            is RedPacketOutsideGameUIBuilder -> {
                uiBuilder.refresh()
            }
        }
    }

    override fun onAppDialogEvent(event: String) {
    }
}
