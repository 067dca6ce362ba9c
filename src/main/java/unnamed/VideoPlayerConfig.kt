/*
 * Collects player settings through chained setters, each returning this, and applies them in one
 * go when start is called with a StandardGSYVideoPlayer. Nothing reaches a player before start,
 * and the same settings can be applied again to another player. Unset fields keep their defaults:
 * empty URL, title and tag, position -1, no looping, caching or mute, and no callback.
 */
package unnamed

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * 播放器配置（GSYVideoPlayer 的 GSYVideoOptionBuilder）：链式设置后 [start] 应用到播放器
 */
class VideoPlayerConfig {
    private var url: String = ""
    private var title: String = ""
    private var looping = false
    private var cache = false
    private var tag: String = ""
    /**
     * Handed to setPlayPosition unchanged, so -1 is what the player gets unless setPosition is
     * called.
     */
    private var position = -1
    private var startMuted = false
    private var listener: VideoAllCallBack? = null

    // 旋转、横屏锁定、顶栏和点赞按钮：播放器本身不处理，由页面布局决定
    private var autoRotate = false
    private var lockLandscape = false
    private var showTopBar = true
    private var showLike = false

    fun setUrl(url: String) = apply { this.url = url }
    fun setTitle(title: String) = apply { this.title = title }
    fun setLooping(looping: Boolean) = apply { this.looping = looping }
    fun setCache(cache: Boolean) = apply { this.cache = cache }
    fun setTag(tag: String) = apply { this.tag = tag }
    fun setPosition(position: Int) = apply { this.position = position }
    fun setStartMuted(muted: Boolean) = apply { this.startMuted = muted }
    fun setListener(listener: VideoAllCallBack) = apply { this.listener = listener }
    fun setAutoRotate(autoRotate: Boolean) = apply { this.autoRotate = autoRotate }
    fun setLockLandscape(lockLandscape: Boolean) = apply { this.lockLandscape = lockLandscape }
    fun setShowTopBar(showTopBar: Boolean) = apply { this.showTopBar = showTopBar }
    fun setShowLike(showLike: Boolean) = apply { this.showLike = showLike }

    /** 把配置应用到 [player]，并登记到 [PlayerManager] */
    fun start(player: StandardGSYVideoPlayer) {
        player.setUp(url, cache, title)
        player.setLooping(looping)
        player.setPlayTag(tag)
        player.setPlayPosition(position)
        player.setMute(startMuted)
        // A null listener, the default, is passed through as is.
        player.setVideoAllCallBack(listener)
        PlayerManager.getInstance().bind(player)
    }
}
