/*
 * Exposes methods to page script under the names the page calls and forwards each call, with its
 * arguments unchanged, to a Listener method through MainThreadRunner.runOnMain. JS names and
 * listener names differ for several calls, such as useAdCard4Vip to onUseAdCard and
 * downloadAndInstall to onDownloadApk, so renaming either side breaks the link without any error.
 * Strings such as payArg and downloadArg are not parsed here.
 */
package unnamed

import android.webkit.JavascriptInterface

/**
 * WzWebViewActivity 页面的 JS 接口：APK 下载、会员购买、广告卡、会员信息、兑换码、广告、福利弹窗、返回键接管。
 * JS 在后台线程调用，这里转到主线程交给 Listener。
 */
class VipJsBridge(private val listener: Listener) {

    /**
     * Every method has an empty default body, so an implementer overrides only the calls its page
     * uses and the rest are dropped.
     */
    interface Listener {
        fun updateRedPacketAmount(balance: Double) {}
        fun onUseAdCard(id: Long) {}
        fun onTakeOverBackPressed(takeOver: Boolean) {}
        fun onVipInfo() {}
        fun onRedeemCode(qqDeeplink: String) {}
        fun onPayOrder(payArg: String) {}
        fun onDownloadApk(downloadArg: String) {}
        fun onPlayVideoAd(adLoc: String, doId: String) {}
        fun onPlayNewVideoAd(adLoc: String, doId: String) {}
        fun onInsertAd(adLoc: String, doId: String) {}
        fun onFeedAd(adLoc: String, doId: String) {}
        fun onCloseFeedAd(doId: String) {}
        fun onWelfareCenterReward(code: String) {}
        fun onReserved() {}
    }

    @JavascriptInterface
    fun updateRedPacketAmount(balance: Double) = MainThreadRunner.runOnMain { listener.updateRedPacketAmount(balance) }

    @JavascriptInterface
    fun useAdCard4Vip(id: Long) = MainThreadRunner.runOnMain { listener.onUseAdCard(id) }

    @JavascriptInterface
    fun setTakeOverBackPressed(takeOver: Boolean) = MainThreadRunner.runOnMain { listener.onTakeOverBackPressed(takeOver) }

    @JavascriptInterface
    fun vipInfo() = MainThreadRunner.runOnMain { listener.onVipInfo() }

    @JavascriptInterface
    fun redeemCodeDialog(qqDeeplink: String) = MainThreadRunner.runOnMain { listener.onRedeemCode(qqDeeplink) }

    @JavascriptInterface
    fun payOrderWithCommodity(payArg: String) = MainThreadRunner.runOnMain { listener.onPayOrder(payArg) }

    /**
     * The download argument reaches onDownloadApk exactly as the page sent it.
     */
    @JavascriptInterface
    fun downloadAndInstall(downloadArg: String) = MainThreadRunner.runOnMain { listener.onDownloadApk(downloadArg) }

    @JavascriptInterface
    fun displayVideoAd(adLoc: String, doId: String) = MainThreadRunner.runOnMain { listener.onPlayVideoAd(adLoc, doId) }

    @JavascriptInterface
    fun newDisplayVideoAd(adLoc: String, doId: String) = MainThreadRunner.runOnMain { listener.onPlayNewVideoAd(adLoc, doId) }

    @JavascriptInterface
    fun displayInsertAd(adLoc: String, doId: String) = MainThreadRunner.runOnMain { listener.onInsertAd(adLoc, doId) }

    @JavascriptInterface
    fun displayFeedAd(adLoc: String, doId: String) = MainThreadRunner.runOnMain { listener.onFeedAd(adLoc, doId) }

    @JavascriptInterface
    fun closeFeedAd(doId: String) = MainThreadRunner.runOnMain { listener.onCloseFeedAd(doId) }

    @JavascriptInterface
    fun showWelfareCenterRewardDialog(code: String) = MainThreadRunner.runOnMain { listener.onWelfareCenterReward(code) }
}
