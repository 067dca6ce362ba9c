// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the player's media control.
package com.shuyu.gsyvideoplayer.video.base;

public interface GSYVideoViewBridge {
    void seekTo(long positionMs);
}
