package com.daltatix.yhyyb.home.tiktok

import unnamed.AdLogger
import unnamed.ConfigManager
import unnamed.GameCardInfo
import unnamed.eu2

class TiktokCoverCallback(private val fragment: TiktokFragment) : TiktokCoverVideoPlayer.TiktokCoverVideoPlayerCallback {
    
    override fun onGameTipsClick(gw: GameCardInfo, position: Int) {
        fragment.context?.let { TiktokFeedbackDialog.show(it) }
        AdLogger.EventBuilder(eu2.a(""))
            .putString(eu2.a(""), eu2.a(""))
            .putString(eu2.a(""), eu2.a(""))
            .putInt(eu2.a(""), gw.id)
            .also { evb -> gw.product?.let { p ->
                evb.putString(eu2.a(""), p.prdId)
                    .putString(eu2.a(""), p.productName)
                    .putInt(eu2.a(""), p.iconPictureId)
                    .putString(eu2.a(""), p.iconPictureName)
            }}
            .send()
    }
    
    override fun onLikeClick(gw: GameCardInfo, position: Int) {
        fragment.tiktokViewModel.tiktokLikeOrCancel(gw, position)
        AdLogger.EventBuilder(eu2.a(""))
            .putString(eu2.a(""), eu2.a(""))
            .putString(eu2.a(""), eu2.a(""))
            .putInt(eu2.a(""), gw.id)
            .also { evb -> gw.product?.let { p ->
                evb.putString(eu2.a(""), p.prdId)
                    .putString(eu2.a(""), p.productName)
                    .putInt(eu2.a(""), p.iconPictureId)
                    .putString(eu2.a(""), p.iconPictureName)
            }}
            .send()
    }
    
    override fun onGamePlayClick(gw: GameCardInfo, position: Int) {
        gw.product?.let { ConfigManager.getInstance().launchGame(it.prdId, it.productName) }
        AdLogger.EventBuilder(eu2.a(""))
            .putString(eu2.a(""), eu2.a(""))
            .putString(eu2.a(""), eu2.a(""))
            .putInt(eu2.a(""), gw.id)
            .also { evb -> gw.product?.let { p ->
                evb.putString(eu2.a(""), p.prdId)
                    .putString(eu2.a(""), p.productName)
                    .putInt(eu2.a(""), p.iconPictureId)
                    .putString(eu2.a(""), p.iconPictureName)
            }}
            .send()
    }
    
    override fun onShareClick(gw: GameCardInfo, position: Int) {
        fragment.context?.let { TiktokShareDialog.show(it, gw) }
        AdLogger.EventBuilder(eu2.a(""))
            .putString(eu2.a(""), eu2.a(""))
            .putString(eu2.a(""), eu2.a(""))
            .putInt(eu2.a(""), gw.id)
            .also { evb -> gw.product?.let { p ->
                evb.putString(eu2.a(""), p.prdId)
                    .putString(eu2.a(""), p.productName)
                    .putInt(eu2.a(""), p.iconPictureId)
                    .putString(eu2.a(""), p.iconPictureName)
            }}
            .send()
    }
    
}
