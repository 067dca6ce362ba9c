/*
 * Lets page JavaScript trigger app actions. Each @JavascriptInterface method hops to the main
 * thread through MainThreadRunner and passes its arguments unchanged to the matching Listener
 * method. The hop matters because the WebView calls interface methods on its own background
 * thread. Every Listener method except go2GoodGameQuickBuck must be implemented; that one has a
 * default that opens the more-games list from the top activity.
 */
package com.yao.guang.adsource.mediatomsource

import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.home.game_list_v2.more.GameListMoreActivity
import unnamed.MainThreadRunner

/**
 * 网页的行为指令：保存图片、广告、会员、兑换码、返回、下载等
 */
class ActionJsBridge(private val listener: Listener) {

    interface Listener {
        fun downloadAndInstall(downloadArg: String)

        /** 打开好游快赚列表 */
        fun go2GoodGameQuickBuck() {
            // With no activity in front there is nothing to start from, so the call is dropped.
            val activity = ActivityUtils.getTopActivity() ?: return
            // If the top activity is already the more-games page, no second one is started from
            // it.
            if (activity is GameListMoreActivity) return
            // Passes 10, the same value GameMoreOutsideJumpViewModel uses as OUTSIDE_JUMP_TYPE.
            GameListMoreActivity.start(activity, 10, "", "")
        }

        fun onCloseFeedAd(viewId: String)
        fun onDisplayFeedAd(position: String, viewId: String)
        fun onDisplayInsertAd(position: String, showTag: String)
        fun onDisplayVideoAd(position: String, showTag: String)
        fun onNewDisplayVideoAd(position: String, showTag: String)
        fun onGoBack(isBackLastActivity: Boolean)
        fun onSaveImg2Album(imgUrl: String)
        fun payOrderWithCommodity(payArg: String)
        fun redeemCodeDialog(qqDeeplink: String)
        fun setTakeOverBackPressed(enable: Boolean)
        fun showWelfareCenterRewardDialog(coin: String)
        fun updateRedPacketAmount(amount: Double)
        fun useAdCard4Vip(id: Long)
        fun vipInfo()
    }

    /**
     * downloadArg is the raw string the page sent; the listener parses it.
     */
    @JavascriptInterface
    fun downloadAndInstall(downloadArg: String) = MainThreadRunner.runOnMain { listener.downloadAndInstall(downloadArg) }

    /**
     * Goes to the listener's default unless the implementer overrides go2GoodGameQuickBuck.
     */
    @JavascriptInterface
    fun go2GoodGameQuickBuck() = MainThreadRunner.runOnMain { listener.go2GoodGameQuickBuck() }

    @JavascriptInterface
    fun closeFeedAd(viewId: String) = MainThreadRunner.runOnMain { listener.onCloseFeedAd(viewId) }

    @JavascriptInterface
    fun displayFeedAd(position: String, viewId: String) = MainThreadRunner.runOnMain { listener.onDisplayFeedAd(position, viewId) }

    @JavascriptInterface
    fun displayInsertAd(position: String, showTag: String) = MainThreadRunner.runOnMain { listener.onDisplayInsertAd(position, showTag) }

    @JavascriptInterface
    fun displayVideoAd(position: String, showTag: String) = MainThreadRunner.runOnMain { listener.onDisplayVideoAd(position, showTag) }

    @JavascriptInterface
    fun newDisplayVideoAd(position: String, showTag: String) = MainThreadRunner.runOnMain { listener.onNewDisplayVideoAd(position, showTag) }

    /**
     * isBackLastActivity is forwarded as it is; the listener decides what going back does.
     */
    @JavascriptInterface
    fun goBack(isBackLastActivity: Boolean) = MainThreadRunner.runOnMain { listener.onGoBack(isBackLastActivity) }

    @JavascriptInterface
    fun saveImg2Album(imgUrl: String) = MainThreadRunner.runOnMain { listener.onSaveImg2Album(imgUrl) }

    @JavascriptInterface
    fun payOrderWithCommodity(payArg: String) = MainThreadRunner.runOnMain { listener.payOrderWithCommodity(payArg) }

    @JavascriptInterface
    fun redeemCodeDialog(qqDeeplink: String) = MainThreadRunner.runOnMain { listener.redeemCodeDialog(qqDeeplink) }

    @JavascriptInterface
    fun setTakeOverBackPressed(enable: Boolean) = MainThreadRunner.runOnMain { listener.setTakeOverBackPressed(enable) }

    @JavascriptInterface
    fun showWelfareCenterRewardDialog(coin: String) = MainThreadRunner.runOnMain { listener.showWelfareCenterRewardDialog(coin) }

    /**
     * A JavaScript number reaches this method as a Double and is forwarded unchanged.
     */
    @JavascriptInterface
    fun updateRedPacketAmount(amount: Double) = MainThreadRunner.runOnMain { listener.updateRedPacketAmount(amount) }

    /**
     * The page's number arrives here as a Long.
     */
    @JavascriptInterface
    fun useAdCard4Vip(id: Long) = MainThreadRunner.runOnMain { listener.useAdCard4Vip(id) }

    @JavascriptInterface
    fun vipInfo() = MainThreadRunner.runOnMain { listener.vipInfo() }
}
