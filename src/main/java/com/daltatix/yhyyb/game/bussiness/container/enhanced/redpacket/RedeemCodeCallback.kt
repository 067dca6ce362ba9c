/*
 * Turns the redeem dialog's success callback into a sidebar refresh, keeping a reference to the
 * sidebar for as long as it lives.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

/** A good redeem code from the sidebar: the sidebar shows the user's new balance. */
class RedeemCodeCallback(private val sidebar: GameEnhancedRedPacketSidebar) : GameEnhancedRedPacketRedeemCodeDialog.RedeemCallback {
    override fun onSuccess() {
        sidebar.refreshOnRedeemSuccess()
    }
}
