/*
 * Both callbacks do nothing; subclasses override only the ones they need.
 */
package com.yao.guang.adsource.mediatomsource

/**
 * 网页进度、标题回调的默认实现
 */
open class WanWebChromeClient : IWebChromeClient {

    override fun onProgressChanged(bq: WebViewProxy, i: Int) {}

    override fun onReceivedTitle(bq: WebViewProxy, s: String) {}
}
