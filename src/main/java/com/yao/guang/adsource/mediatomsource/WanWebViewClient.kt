/*
 * Every callback is empty, so subclasses override only what they need.
 */
package com.yao.guang.adsource.mediatomsource

import android.graphics.Bitmap

/**
 * 网页加载回调的默认实现
 */
open class WanWebViewClient : IWebViewClient {

    override fun onPageStarted(bq: WebViewProxy, s: String?, bitmap: Bitmap?) {}

    override fun onPageFinished(bq: WebViewProxy, s: String?) {}

    override fun onReceivedError(bq: WebViewProxy, isMainFrame: Boolean, i: Int, s: String?, s1: String?) {}

    /**
     * Answers false for every URL unless a subclass overrides it.
     */
    override fun shouldOverrideUrlLoading(bq: WebViewProxy, s: String): Boolean = false
}
