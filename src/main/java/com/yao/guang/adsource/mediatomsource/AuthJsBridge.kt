/*
 * Exposes wxAuth and alipayAuth to page JavaScript. Each call runs through MainThreadRunner,
 * because the WebView calls interface methods off the main thread.
 */
package com.yao.guang.adsource.mediatomsource

import android.webkit.JavascriptInterface
import unnamed.MainThreadRunner

/**
 * 网页发起的微信、支付宝授权
 */
class AuthJsBridge(private val listener: Listener) {

    interface Listener {
        fun onWxAuth()
        fun onAlipayAuth()
    }

    @JavascriptInterface
    fun wxAuth() = MainThreadRunner.runOnMain { listener.onWxAuth() }

    @JavascriptInterface
    fun alipayAuth() = MainThreadRunner.runOnMain { listener.onAlipayAuth() }
}
