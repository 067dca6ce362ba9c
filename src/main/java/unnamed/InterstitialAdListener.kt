package unnamed

/**
 * 插屏/视频广告回调，全部为空实现，按需覆写
 */
open class InterstitialAdListener : AdListener
