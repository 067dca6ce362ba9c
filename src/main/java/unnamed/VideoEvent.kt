package unnamed

/** 通知短视频页释放正在播放的视频 */
class VideoEvent
