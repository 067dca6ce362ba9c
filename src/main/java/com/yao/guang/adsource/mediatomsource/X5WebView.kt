package com.yao.guang.adsource.mediatomsource

/**
 * X5 内核的 WebView 实现
 */
typealias X5WebView = ExtendedWebView
