/*
 * Relays bridge notifications to the game container's UI builder. Every handler except notifyDone
 * drops the call unless the fragment has a view, the game has loaded, a builder exists and pk
 * equals the fragment's context string. That string is the same key the fragment passes as flag to
 * its builders and registries. Once the checks pass, the handler forwards to whichever builder
 * type handles that notification. notifyDone skips those checks and tears down: it clears what
 * resolve returns for that key, tells the builder the game exited and pauses the bridge.
 */
package com.daltatix.yhyyb.game.bussiness.container

import com.daltatix.yhyyb.game.bussiness.container.builder.EnhancedRedPacketOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.builder.RedPacketOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.event.getGameEventQueue
import unnamed.BridgeCallback
import unnamed.OutsideGameUIBuilder
import unnamed.resolve

internal class AppDialogNotificationListener(
    private val fragment: GameContainerFragment,
) : BridgeCallback {
    override fun notifyText(pk: String) {
    }
    
    override fun notifyToggle(tp: Boolean, pk: String) {
        fragment.apply {
            if (view == null) return
            if (!bGameLoaded) return
            
            context ?: return
            val builder = uiBuilder ?: return
            // Only the container whose context string matches pk reacts; notifications meant for
            // any other key are ignored.
            if (pk != requireContext().toString()) return
            
            if (builder is RedPacketOutsideGameUIBuilder) {
                builder.refreshCard(bridgeInterfaceProxy.currentGame, tp)
            }
        }
    }
    
    override fun notifyBoolResult(ty: Boolean, pk: String) {
        fragment.apply {
            if (view == null) return
            if (!bGameLoaded) return
            
            context ?: return
            val builder = uiBuilder ?: return
            if (pk != requireContext().toString()) return
            
            if (builder is EnhancedRedPacketOutsideGameUIBuilder) {
                builder.tryShowLuckyUser(bridgeInterfaceProxy.currentGame, ty)
            }
        }
    }
    
    override fun notifyStatus(complete: Boolean, game: Boolean, chest: Boolean, sign: Boolean, pk: String) {
        fragment.apply {
            if (view == null) return
            if (!bGameLoaded) return
            
            val context = context ?: return
            val builder = uiBuilder ?: return
            if (pk != context.toString()) return
            // The branches are exclusive. An OutsideGameUIBuilder resets, and when any of the four
            // flags is set it marks the event queue keyed by this context as completed. A
            // RedPacketOutsideGameUIBuilder refreshes everything. Other builders ignore the
            // status.
            if (builder is OutsideGameUIBuilder) {
                builder.reset()
                if (complete || game || chest || sign) {
                    val queue = getGameEventQueue(context.toString())
                    // 事件完成
                    queue?.eventCompleted()
                }
            } else if (builder is RedPacketOutsideGameUIBuilder) {
                builder.refreshAll()
            }
            
        }
    }
    
    override fun notifyAmount(amount: Double, pk: String) {
        fragment.apply {
            if (view == null) return
            if (!bGameLoaded) return
            
            context ?: return
            val builder = uiBuilder ?: return
            if (pk != requireContext().toString()) return
            
            if (builder is RedPacketOutsideGameUIBuilder) {
                builder.setProgress(amount)
            }
        }
    }
    
    /**
     * Unlike the other handlers, this runs before the game loads or after the view is gone, as
     * long as a context is attached.
     */
    override fun notifyDone() {
        fragment.apply {
            val context = context ?: return
            resolve(context.toString())?.clear()
            uiBuilder?.onGameExit()
            bridgeInterfaceProxy.pauseBridge()
        }
    }
}
