/*
 * Binds a game to a list row: Glide loads the cover, and the row either plays the trial video in a
 * VideoView kept as the video container's first child, or tears that view down. The container's
 * tag remembers the URL being played, so a rebind of the same playing video leaves it running. The
 * muted flag is shared by every row, so a toggle on one row reaches the other rows when they next
 * bind or prepare a player.
 */
package unnamed

import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import com.bumptech.glide.Glide
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemGameBinding

/**
 * 首页游戏列表（旧版）的一款游戏：封面和名称；正在播放（playing）且有试玩视频时在封面上循环播放视频，
 * 声音按钮开关所有列表视频的声音（默认静音）。
 */
object GameItemBinder {

    /** 列表视频是否静音 */
    private var muted = true

    /** Binds [item] at [position] of the list; [onItemClick] (if any) gets the clicks on the item. */
    @JvmStatic
    fun bind(
        position: Int,
        binding: ItemGameBinding,
        item: GameBean,
        mediaController: MediaController?,
        onItemClick: ((Int, GameBean) -> Unit)?
    ) {
        Glide.with(binding.itemGameImg)
            .load(item.coverUrl)
            .placeholder(R.mipmap.item_loading)
            .error(R.mipmap.item_load_fail)
            .into(binding.itemGameImg)
        binding.itemNameText.text = item.productName
        // The row plays only when it is marked playing and canPlay() is true; every other bind
        // stops and removes the video, so a recycled row never keeps another game's video.
        if (item.playing && item.canPlay()) {
            play(binding, item, mediaController)
        } else {
            stop(binding)
        }
        // The listener is cleared for recycled rows, which would otherwise keep the previous
        // binding's click; bindFirst passes null, so its row takes no clicks.
        if (onItemClick != null) {
            binding.root.setOnClickListener { onItemClick(position, item) }
        } else {
            binding.root.setOnClickListener(null)
        }
    }

    /** Binds the first game of the list (the guide shows it over the list). */
    @JvmStatic
    fun bindFirst(binding: ItemGameBinding, item: GameBean, mediaController: MediaController?) {
        bind(0, binding, item, mediaController, null)
    }

    private fun play(binding: ItemGameBinding, item: GameBean, mediaController: MediaController?) {
        val container = binding.itemGameVideo
        val videoView = container.getChildAt(0) as? VideoView ?: VideoView(container.context).also {
            container.addView(
                it,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        }
        container.visibility = View.VISIBLE
        binding.itemGameVideoVoice.visibility = View.VISIBLE
        binding.itemGameVideoVoice.isSelected = !muted
        // The same URL is already playing on this row, so it keeps running instead of restarting;
        // the voice button state above was still refreshed.
        if (container.tag == item.videoUrl && videoView.isPlaying) {
            return
        }
        container.tag = item.videoUrl
        // The cover stays visible while the video loads and is hidden only once the player is
        // prepared.
        binding.itemGameImg.visibility = View.VISIBLE
        videoView.setMediaController(mediaController)
        videoView.setOnPreparedListener { player ->
            player.isLooping = true
            setVolume(player)
            // The toggle flips the shared flag and applies it to this prepared player only; other
            // rows' players change volume when they are prepared again.
            binding.itemGameVideoVoice.setOnClickListener {
                muted = !muted
                it.isSelected = !muted
                setVolume(player)
            }
            // 视频开始后盖住封面
            binding.itemGameImg.visibility = View.INVISIBLE
        }
        videoView.setVideoURI(Uri.parse(item.videoUrl))
        videoView.start()
    }

    private fun stop(binding: ItemGameBinding) {
        val container = binding.itemGameVideo
        (container.getChildAt(0) as? VideoView)?.stopPlayback()
        container.removeAllViews()
        container.tag = null
        container.visibility = View.GONE
        binding.itemGameVideoVoice.visibility = View.GONE
        binding.itemGameVideoVoice.setOnClickListener(null)
        binding.itemGameImg.visibility = View.VISIBLE
    }

    private fun setVolume(player: MediaPlayer) {
        // Volume is all or nothing: 0 when muted and full otherwise, the same on both channels.
        val volume = if (muted) 0f else 1f
        player.setVolume(volume, volume)
    }
}
