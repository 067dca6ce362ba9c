/*
 * Handles the server's answer to a request for an extra reward made after a rewarded video
 * finished. On success it passes the red bag, cash and extra parts to the owning dialog's
 * callback, closes the dialog and records an event with the granted amounts; on failure it logs
 * the ad session id and closes the dialog.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import org.json.JSONObject
import unnamed.AdRequestInfo
import unnamed.EventTracker
import unnamed.GameApi
import unnamed.RewardInfo
import unnamed.StringDecoder

/**
 * 广告播放完请求额外奖励
 */
class AdRewardRequestCallback(
    private val outer: GameEnhancedRedPacketProcess4Dialog,
    private val request: AdRequestInfo
) : GameApi.Callback<RewardInfo> {

    override fun onResult(success: Boolean, info: RewardInfo?, msg: String?, detail: String?) {
        // Both a success flag and a non-null info are required; a success with null info takes the
        // failure branch.
        if (success && info != null) {
            outer.callback.onExtraRewardGranted(
                redBag = info.redBag,
                cash = info.cash,
                extra = info.extra
            )
            // Closing here also fires the dialog's doAfterDismiss, so callback.onDismiss runs
            // after onExtraRewardGranted.
            outer.dismiss()
            EventTracker.track(
                StringDecoder.decode(""),
                JSONObject().apply {
                    put(StringDecoder.decode(""), StringDecoder.decode(""))
                    put(StringDecoder.decode(""), StringDecoder.decode(""))
                    // A missing red bag or cash part is reported as 0 rather than omitted.
                    put(StringDecoder.decode(""), info.redBag?.amount ?: 0)
                    put(StringDecoder.decode(""), info.cash?.amount ?: 0)
                    put(StringDecoder.decode(""), outer.gameRequest.name)
                    put(StringDecoder.decode(""), outer.gameRequest.tag)
                }
            )
        } else {
            // The tracker may be absent for this context, in which case nothing is logged but the
            // dialog still closes.
            outer.gRController?.log(StringDecoder.decode("") + request.sessionId)
            outer.dismiss()
        }
    }
}
