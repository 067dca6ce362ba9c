/*
 * Remembers bound GSY video players without keeping them alive. The first one found preparing,
 * playing, buffering or paused counts as the current player, and position, tag, pause and resume
 * all act on that one.
 */
package unnamed

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import java.util.WeakHashMap

/**
 * 视频播放管理（GSYVideoPlayer 的 GSYVideoManager）：记住配置过的播放器，
 * 给出正在播放的那个的位置和标记，并统一暂停、恢复、释放
 */
class PlayerManager private constructor() {

    /**
     * Weak keys let a player be collected once nothing else holds it; the Unit values make the map
     * act as a set.
     */
    private val players = WeakHashMap<StandardGSYVideoPlayer, Unit>()

    /** 正在播放（含准备中、暂停中）的视频在列表中的位置，没有时为 -1 */
    val playingPosition: Int
        get() = current()?.playPosition ?: -1

    /** 正在播放的视频的标记 */
    val playingTag: String
        get() = current()?.playTag ?: ""

    fun bind(player: StandardGSYVideoPlayer) {
        players[player] = Unit
    }

    /**
     * WeakHashMap order is unspecified, so with several active players any one of them may be
     * returned.
     */
    private fun current(): StandardGSYVideoPlayer? =
        players.keys.firstOrNull { it.currentState in ACTIVE_STATES }

    companion object {
        /**
         * Paused players count as active, so setPaused(false) can still find and resume them.
         */
        private val ACTIVE_STATES = setOf(
            StandardGSYVideoPlayer.CURRENT_STATE_PREPAREING,
            StandardGSYVideoPlayer.CURRENT_STATE_PLAYING,
            StandardGSYVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START,
            StandardGSYVideoPlayer.CURRENT_STATE_PAUSE,
        )

        private val holder by lazy { PlayerManager() }

        @JvmStatic
        fun getInstance(): PlayerManager = holder

        /** 释放所有播放器 */
        @JvmStatic
        fun releaseAll() {
            // Releases over a snapshot of the keys, so changes to the map during release cannot
            // disturb the loop.
            holder.players.keys.toList().forEach { it.release() }
        }

        /** 暂停正在播放的视频 */
        @JvmStatic
        fun pause() {
            holder.current()?.onVideoPause()
        }

        /** 暂停或恢复正在播放的视频 */
        @JvmStatic
        fun setPaused(paused: Boolean) {
            val player = holder.current() ?: return
            if (paused) player.onVideoPause() else player.onVideoResume()
        }
    }
}
