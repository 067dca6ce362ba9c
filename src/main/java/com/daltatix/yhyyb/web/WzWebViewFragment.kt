/*
 * This fragment exposes a WelfareBridge JavaScript interface to its page and routes the page's
 * requests to video, interstitial and feed ads, purchases, VIP queries and a redeem-code dialog.
 * Results go back to the page as JavaScript strings passed to both webView.loadUrl and
 * JSHookAop.loadUrl on the same webView. Feed ads use an AdViewManager created in onViewCreated,
 * attached to R.id.root_view and destroyed in onDestroyView. Video and insert ads share one lazily
 * created VideoAdRequester. Every handler first reads activity or context and silently does
 * nothing when the fragment is detached, so the page gets no reply in that case.
 */
package com.daltatix.yhyyb.web

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketRedeemCodeDialog
import com.yao.guang.support.cpl.web.WebViewFragment
import org.json.JSONObject
import unnamed.AdLoader
import unnamed.AdViewManager
import unnamed.PurchaseBridge
import unnamed.StringDecoder
import unnamed.VideoAdRequester
import unnamed.WelfareBridge
import unnamed.WelfareBridgeCallback

open class WzWebViewFragment : WebViewFragment() {

    /**
     * This is created on first use and shared by newDisplayVideoAd and displayInsertAd.
     */
    private val onceVideoAdProvider: VideoAdRequester by lazy {
        VideoAdRequester()
    }
    /**
     * This stays null until onViewCreated finds a context; until then the null-safe calls make
     * displayFeedAd and closeFeedAd do nothing.
     */
    private var feedAdDisplayProvider: AdViewManager? = null

    /**
     * This is an open hook, reached when the page sends showWelfareCenterReward, with the reward
     * string passed through unchanged.
     */
    open fun showWelfareCenterRewardDialog(coin: String) {

    }

    open fun updateRedPacketAmount(amount: Double) {

    }

    /**
     * The interface name is decoded at runtime, and page script must use that name to reach the
     * bridge.
     */
    override fun initWebViewInterfaceCustomWithChild() {
        super.initWebViewInterfaceCustomWithChild()

        webView?.addJavascriptInterface(
            WelfareBridge(
                object : WelfareBridgeCallback {

                    // The bridge's code becomes the ad position and userId becomes the show tag in
                    // the private handler.
                    override fun newDisplayVideoAd(
                        code: String,
                        userId: String
                    ) {
                        this@WzWebViewFragment.newDisplayVideoAd(code, userId)
                    }

                    override fun onMessage(msg: String) {
                        super.onMessage(msg)
                    }

                    override fun displayVideoAd(code: String, userId: String) {
                        this@WzWebViewFragment.displayVideoAd(code, userId)
                    }

                    // The base bridge handling runs first, then the redeem dialog opens with the
                    // same code.
                    override fun redeemCode(code: String) {
                        super.redeemCode(code)
                        redeemCodeDialog(code)
                    }

                    override fun setVipFlag(enable: Boolean) {
                        super.setVipFlag(enable)
                    }

                    override fun vipInfo() {
                        super.vipInfo()
                        this@WzWebViewFragment.vipInfo()
                    }

                    override fun showWelfareCenterReward(reward: String) {
                        super.showWelfareCenterReward(reward)
                        showWelfareCenterRewardDialog(reward)
                    }

                    override fun updateRedPacketAmount(remaining: Double) {

                    }

                    // The order JSON is passed unchanged to PurchaseBridge.purchaseWithWebView.
                    override fun payOrder(orderJson: String) {
                        super.payOrder(orderJson)
                        payOrderWithCommodity(orderJson)
                    }

                    // The duration value is handed to PurchaseBridge.fetchOrderStatus as its id
                    // argument.
                    override fun useAdCard(remainingDuration: Long) {
                        super.useAdCard(remainingDuration)
                        useAdCardWithVip(remainingDuration)
                    }

                    override fun onClose() {
                        super.onClose()
                    }

                    override fun displayInsertAd(
                        code: String,
                        userId: String
                    ) {
                        this@WzWebViewFragment.displayInsertAd(code, userId)
                    }

                    // Here userId is used as the feed ad's view id, which closeFeedAd later uses
                    // to dismiss it.
                    override fun displayFeedAd(code: String, userId: String) {
                        this@WzWebViewFragment.displayFeedAd(code, userId)
                    }

                    override fun closeFeedAd(userId: String) {
                        this@WzWebViewFragment.closeFeedAd(userId)
                    }

                }
            ),
            StringDecoder.decode("")
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs after super, and the field is left non-null afterwards.
        feedAdDisplayProvider?.destroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.also {
            feedAdDisplayProvider = AdViewManager(it)
            // If the layout has no root_view, the manager exists but is never attached.
            view.findViewById<ConstraintLayout>(R.id.root_view)?.let { rootView ->
                feedAdDisplayProvider?.attachTo(rootView)
            }
        }
    }

    /**
     * The provider object lets AdLoader read the fragment's webView when it needs it, rather than
     * at call time; no JSON params are supplied.
     */
    private fun displayVideoAd(
        position: String,
        showTag: String
    ) {
        val activity = activity ?: return
        AdLoader.loadAd(
            activity,
            position,
            showTag,
            object : AdLoader.AdParamsProvider {
                override fun getWebView(): WebView? = this@WzWebViewFragment.webView
                override fun getJsonParams(): JSONObject? = null
            }
        )
    }

    private fun newDisplayVideoAd(
        position: String,
        showTag: String
    ) {
        val context = context ?: return
        // This is the variant with statistics; displayInsertAd uses the plain requestVideoAd on
        // the same requester.
        onceVideoAdProvider.requestVideoAdWithStats(context, showTag, position, object : VideoAdRequester.AdResultCallback {
            override fun onResult(jsCode: String) {
                // If webView is gone by callback time, the result is dropped.
                webView?.apply {
                    loadUrl(jsCode)
                    JSHookAop.loadUrl(this, jsCode)
                }
            }
        })
    }

    private fun payOrderWithCommodity(payArg: String) {
        PurchaseBridge.purchaseWithWebView(payArg, object : PurchaseBridge.WebViewHolder {
            override fun getWebView(): WebView? = this@WzWebViewFragment.webView
        })
    }

    private fun displayInsertAd(
        position: String,
        showTag: String
    ) {
        val context = context ?: return
        onceVideoAdProvider.requestVideoAd(context, showTag, position, object : VideoAdRequester.AdResultCallback {
            override fun onResult(jsCode: String) {
                webView?.apply {
                    loadUrl(jsCode)
                    JSHookAop.loadUrl(this, jsCode)
                }
            }
        })
    }

    /**
     * Only a successful redeem is reported back, always with the same fixed JavaScript callback
     * string.
     */
    private fun redeemCodeDialog(qqDeeplink: String) {
        val context = context ?: return
        GameEnhancedRedPacketRedeemCodeDialog.show(context, qqDeeplink, object : GameEnhancedRedPacketRedeemCodeDialog.RedeemCallback {
            override fun onSuccess() {
                webView?.apply {
                    val jsCode = JS_REDEEM_CODE_SUCCESS_CALLBACK
                    loadUrl(jsCode)
                    JSHookAop.loadUrl(this, jsCode)
                }
            }
        })
    }

    private fun displayFeedAd(
        position: String,
        viewId: String
    ) {
        val context = context ?: return
        // Results come back through LogSink.onResult and are forwarded to the page like the other
        // ad results.
        feedAdDisplayProvider?.loadAd(context, position, viewId, object : AdViewManager.LogSink {
            override fun onResult(js: String) {
                webView?.run {
                    loadUrl(js)
                    JSHookAop.loadUrl(this, js)
                }
            }
        })
    }

    private fun closeFeedAd(viewId: String) {
        val context = context ?: return
        // The view id must match the one given to displayFeedAd for that ad.
        feedAdDisplayProvider?.dismissAd(context, viewId)
    }

    private fun useAdCardWithVip(id: Long) {
        // The holder gives PurchaseBridge the live webView, so it can deliver the status result to
        // the page.
        PurchaseBridge.fetchOrderStatus(id, object : PurchaseBridge.WebViewHolder {
            override fun getWebView(): WebView? = this@WzWebViewFragment.webView
        })
    }

    private fun vipInfo() {
        PurchaseBridge.fetchBalance(object : PurchaseBridge.WebViewHolder {
            // The balance result is delivered through the same holder pattern as the purchase
            // calls.
            override fun getWebView(): WebView? = this@WzWebViewFragment.webView
        })
    }

    companion object {
        /**
         * The callback script is decoded once, when the companion object is initialised, and
         * reused for every successful redeem.
         */
        @JvmField
        val JS_REDEEM_CODE_SUCCESS_CALLBACK: String = StringDecoder.decode("")
    }
}
