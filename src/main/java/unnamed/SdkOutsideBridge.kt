/*
 * An OutsideGameBridge that keeps all of the parent's behaviour except one: it never offers free
 * ad time.
 */
package unnamed

import com.daltatix.yhyyb.game.bussiness.container.bridge.OutsideGameBridge

/** Bridge of outside games run while the outside sign-in SDK is on (OutsideGameBridge.create): no ad-free time. */
class SdkOutsideBridge(card: CardInfo, tag: String, listener: OutsideGameBridge.Listener) : OutsideGameBridge(card, tag, listener) {
    override fun isFreeAdAvailable(): Boolean = false
}
