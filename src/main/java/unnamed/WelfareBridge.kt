/*
 * Every page call forwards its arguments unchanged to the WelfareBridgeCallback method of the same
 * name through MainThreadRunner.runOnMain, except message and close, which reach onMessage and
 * onClose. Since the callback's methods all have default bodies, a call the host did not override
 * does nothing, while message is still logged. Renaming a method here changes the name the page
 * must call.
 */
package unnamed

import android.webkit.JavascriptInterface

/**
 * 福利中心、我的页面的 JS 接口：广告、兑换码、会员、福利奖励、购买、广告卡。
 * JS 在后台线程调用，这里转到主线程交给回调。
 */
class WelfareBridge(private val callback: WelfareBridgeCallback) {

    /**
     * Only annotated methods are visible to page script, under exactly these Kotlin names.
     */
    @JavascriptInterface
    fun message(msg: String) = MainThreadRunner.runOnMain { callback.onMessage(msg) }

    @JavascriptInterface
    fun newDisplayVideoAd(code: String, userId: String) = MainThreadRunner.runOnMain { callback.newDisplayVideoAd(code, userId) }

    @JavascriptInterface
    fun displayVideoAd(code: String, userId: String) = MainThreadRunner.runOnMain { callback.displayVideoAd(code, userId) }

    @JavascriptInterface
    fun displayInsertAd(code: String, userId: String) = MainThreadRunner.runOnMain { callback.displayInsertAd(code, userId) }

    @JavascriptInterface
    fun displayFeedAd(code: String, userId: String) = MainThreadRunner.runOnMain { callback.displayFeedAd(code, userId) }

    @JavascriptInterface
    fun closeFeedAd(userId: String) = MainThreadRunner.runOnMain { callback.closeFeedAd(userId) }

    @JavascriptInterface
    fun redeemCode(code: String) = MainThreadRunner.runOnMain { callback.redeemCode(code) }

    @JavascriptInterface
    fun setVipFlag(enable: Boolean) = MainThreadRunner.runOnMain { callback.setVipFlag(enable) }

    @JavascriptInterface
    fun vipInfo() = MainThreadRunner.runOnMain { callback.vipInfo() }

    @JavascriptInterface
    fun showWelfareCenterReward(reward: String) = MainThreadRunner.runOnMain { callback.showWelfareCenterReward(reward) }

    @JavascriptInterface
    fun updateRedPacketAmount(remaining: Double) = MainThreadRunner.runOnMain { callback.updateRedPacketAmount(remaining) }

    @JavascriptInterface
    fun payOrder(orderJson: String) = MainThreadRunner.runOnMain { callback.payOrder(orderJson) }

    @JavascriptInterface
    fun useAdCard(remainingDuration: Long) = MainThreadRunner.runOnMain { callback.useAdCard(remainingDuration) }

    @JavascriptInterface
    fun close() = MainThreadRunner.runOnMain { callback.onClose() }
}
