package com.yao.guang.adsource.mediatomsource

/**
 * 回调里代表发出回调的那个 WebView
 */
class WebViewProxy(val webView: IWebView)
