package unnamed

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

/**
 * 视频播放回调（GSYVideoPlayer 的 GSYSampleCallBack），按需重写
 */
open class VideoPlayListener : GSYSampleCallBack()
