/*
 * Binds each game card in the list to its own cover video player, configuring playback when a row
 * is bound. The configuration is built and started first. Then the shared player callback and the
 * item data are attached to the player view, with the holder's layout position passed along.
 */
package com.daltatix.yhyyb.home.tiktok

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import unnamed.GameCardInfo
import unnamed.LoadMoreProvider
import unnamed.StringDecryptor
import unnamed.VideoPlayListener
import unnamed.VideoPlayerConfig

class TiktokListAdapter(
    private val callback: TiktokCoverVideoPlayer.TiktokCoverVideoPlayerCallback
) : BaseQuickAdapter<GameCardInfo, BaseViewHolder>(R.layout.item_tiktok_list), LoadMoreProvider {

    companion object {
        @JvmField
        val TAG: String = StringDecryptor.decrypt("")
    }

    public override fun convert(
        holder: BaseViewHolder,
        item: GameCardInfo
    ) {
        // Rows whose layout has no player view are skipped instead of failing.
        holder.getViewOrNull<TiktokCoverVideoPlayer>(R.id.videoPlayer)?.let {
            // Playback starts muted and non-looping with caching on, and the row position and the
            // companion TAG are handed to the player config.
            VideoPlayerConfig()
                .setLooping(false)
                .setUrl(item.url)
                .setTitle("")
                .setCache(true)
                .setTag(TAG)
                .setAutoRotate(true)
                .setLockLandscape(true)
                .setShowTopBar(false)
                .setShowLike(true)
                .setPosition(holder.layoutPosition)
                .setStartMuted(true)
                .setListener(VideoPlayCallback())
                .start(it)

            // Set on every bind, so a recycled view always points at the constructor's callback,
            // and the new item replaces the data the view showed for its previous row.
            it.callback = callback
            it.bindVideoData(item, holder.layoutPosition)
        }
    }



    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)

    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {

        super.onViewDetachedFromWindow(holder)
    }

    class VideoPlayCallback : VideoPlayListener() {

        override fun onPlayError(url: String?, vararg objects: Any) {
            super.onPlayError(url, *objects)
        }

        override fun onPrepared(url: String?, vararg objects: Any) {
            super.onPrepared(url, *objects)
        }
    }


}
