/*
 * Handles the server reply to the reward request sent after a finished video. A successful reply
 * with a body passes its cash info to the dialog's callback, closes the dialog and tracks the
 * grant. Any other reply logs the ad session id and closes the dialog without granting.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import org.json.JSONObject
import unnamed.AdRequestInfo
import unnamed.EventTracker
import unnamed.GameApi
import unnamed.RewardInfo
import unnamed.StringDecoder

class RewardRequestCallback(
      private val dialog: GameEnhancedRedPacketProcess3Dialog,
      private val request: AdRequestInfo
) : GameApi.Callback<RewardInfo> {
     override fun onResult(success: Boolean, info: RewardInfo?, errorCode: String?, errorMsg: String?) {
        if (success && info != null) {
            // The grant is delivered before dismiss, so onRewardGranted runs ahead of the
            // onDismiss call.
            dialog.callback.onRewardGranted(info.cash)
            dialog.dismiss()
            val pm = JSONObject().apply {
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                put(StringDecoder.decode(""), StringDecoder.decode(""))
                // A missing cash amount is tracked as the Int 0 here.
                put(StringDecoder.decode(""), info.cash?.amount ?: 0)
                put(StringDecoder.decode(""), dialog.gameRequest.name)
                put(StringDecoder.decode(""), dialog.gameRequest.tag)
            }
            EventTracker.track(StringDecoder.decode(""), pm)
            // The early return keeps a success from falling through to the failure log.
            return
        }
        dialog.getGRController()?.log(
            StringDecoder.decode("")
                + request.sessionId
        )
        dialog.dismiss()
    }
}
