/*
 * Routes the four card actions from the cover video player to the fragment and sends an analytics
 * event for each. Every handler first does its action: show the feedback dialog, toggle the like
 * through the view model, launch the game, or show the share dialog. It then builds an AdLogger
 * event with two fixed string fields and the card id. The product id, name, icon id and icon name
 * are added only when the card has a product. When the fragment has no context the dialogs are
 * skipped, but the event is still sent.
 */
package com.daltatix.yhyyb.home.tiktok

import unnamed.AdLogger
import unnamed.ConfigManager
import unnamed.GameCardInfo
import unnamed.StringDecoder

/**
 * Holds the fragment so the handlers can reach its context and its tiktokViewModel. The fragment
 * creates one instance when its lazy adapter is first built.
 */
class TiktokCoverCallback(private val fragment: TiktokFragment) : TiktokCoverVideoPlayer.TiktokCoverVideoPlayerCallback {
    
    override fun onGameTipsClick(gw: GameCardInfo, position: Int) {
        fragment.context?.let { TiktokFeedbackDialog.show(it) }
        // The product fields are added inside also so the chain keeps a single builder. A card
        // without a product is logged with only the fixed fields and its id.
        AdLogger.EventBuilder(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putInt(StringDecoder.decode(""), gw.id)
            .also { evb -> gw.product?.let { p ->
                evb.putString(StringDecoder.decode(""), p.prdId)
                    .putString(StringDecoder.decode(""), p.productName)
                    .putInt(StringDecoder.decode(""), p.iconPictureId)
                    .putString(StringDecoder.decode(""), p.iconPictureName)
            }}
            .send()
    }
    
    override fun onLikeClick(gw: GameCardInfo, position: Int) {
        // This is the only handler that uses position; the others accept it and ignore it.
        fragment.tiktokViewModel.tiktokLikeOrCancel(gw, position)
        AdLogger.EventBuilder(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putInt(StringDecoder.decode(""), gw.id)
            .also { evb -> gw.product?.let { p ->
                evb.putString(StringDecoder.decode(""), p.prdId)
                    .putString(StringDecoder.decode(""), p.productName)
                    .putInt(StringDecoder.decode(""), p.iconPictureId)
                    .putString(StringDecoder.decode(""), p.iconPictureName)
            }}
            .send()
    }
    
    override fun onGamePlayClick(gw: GameCardInfo, position: Int) {
        // Without a product there is nothing to launch, so the call is skipped, but the click is
        // still logged below.
        gw.product?.let { ConfigManager.getInstance().launchGame(it.prdId, it.productName) }
        AdLogger.EventBuilder(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putInt(StringDecoder.decode(""), gw.id)
            .also { evb -> gw.product?.let { p ->
                evb.putString(StringDecoder.decode(""), p.prdId)
                    .putString(StringDecoder.decode(""), p.productName)
                    .putInt(StringDecoder.decode(""), p.iconPictureId)
                    .putString(StringDecoder.decode(""), p.iconPictureName)
            }}
            .send()
    }
    
    override fun onShareClick(gw: GameCardInfo, position: Int) {
        // Unlike the feedback dialog, the share dialog also receives the card.
        fragment.context?.let { TiktokShareDialog.show(it, gw) }
        AdLogger.EventBuilder(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .putInt(StringDecoder.decode(""), gw.id)
            .also { evb -> gw.product?.let { p ->
                evb.putString(StringDecoder.decode(""), p.prdId)
                    .putString(StringDecoder.decode(""), p.productName)
                    .putInt(StringDecoder.decode(""), p.iconPictureId)
                    .putString(StringDecoder.decode(""), p.iconPictureName)
            }}
            .send()
    }
    
}
