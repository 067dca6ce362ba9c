/*
 * Wraps an X5 WebView behind IWebView so page code drives it the same way as the system WebView.
 * Every call forwards to the one X5 view made at construction. Client and chrome callbacks are
 * turned into IWebViewClient and IWebChromeClient calls that always receive the shared
 * WebViewProxy instead of the X5 view. Settings go through an adapter over the view's own settings
 * object, and setting a client again replaces the previous one.
 */
package com.yao.guang.adsource.mediatomsource

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.webkit.ValueCallback
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * X5 WebView 实现（X5 内核可用时使用）
 */
class ExtendedWebView(context: Context) : IWebView {

    /**
     * The one X5 view every method forwards to; getView hands out this same instance for adding to
     * a layout.
     */
    private val webView = WebView(context)

    /**
     * Passed to every client callback in place of the X5 view, so listeners only deal with the
     * shared wrapper types.
     */
    private val proxy = WebViewProxy(this)

    /**
     * Made once over the view's settings, so getSettings always returns the same adapter and never
     * null.
     */
    private val webSettings = X5WebSettings(webView.settings)

    override fun clearCache() {
        // true also removes the disk cache files, not only the memory cache.
        webView.clearCache(true)
    }

    override fun addJavascriptInterface(obj: Any, name: String) {
        webView.addJavascriptInterface(obj, name)
    }

    override fun canGoBack(): Boolean = webView.canGoBack()

    override fun destroy() {
        webView.destroy()
    }

    /**
     * resultCallback may be null when the script's result is not needed.
     */
    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        webView.evaluateJavascript(script, resultCallback)
    }

    override fun getSettings(): IWebSettings = webSettings

    override fun getView(): View = webView

    override fun goBack() {
        webView.goBack()
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun setWebChromeClient(client: IWebChromeClient) {
        // Only progress and title are forwarded; all other chrome events keep the X5 defaults.
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                client.onProgressChanged(proxy, newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // A null title reaches the client as an empty string.
                client.onReceivedTitle(proxy, title ?: "")
            }
        }
    }

    override fun setWebContentsDebuggingEnabled(enabled: Boolean) {
        // Static on the X5 WebView class, so it affects every X5 view in the process, not just
        // this one.
        WebView.setWebContentsDebuggingEnabled(enabled)
    }

    override fun setWebViewClient(client: IWebViewClient) {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                client.onPageStarted(proxy, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                client.onPageFinished(proxy, url)
            }

            // Missing request or error fields become false, 0 and null, so the client is still
            // called when X5 passes nulls; for example, a null request reports isMainFrame as
            // false.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                client.onReceivedError(
                    proxy, request?.isForMainFrame == true, error?.errorCode ?: 0,
                    error?.description?.toString(), request?.url?.toString()
                )
            }

            // Returning true tells X5 that the client handled the URL and X5 should not load it; a
            // null URL is passed as an empty string.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return client.shouldOverrideUrlLoading(proxy, url ?: "")
            }
        }
    }

    /** X5 WebSettings 的适配 */
    private class X5WebSettings(private val s: WebSettings) : IWebSettings {
        /**
         * Each accessor reads or writes the matching property of the live X5 settings object
         * directly, so nothing is cached here and changes reach the view at once.
         */
        override fun getJavaScriptEnabled() = s.javaScriptEnabled
        override fun setJavaScriptEnabled(enabled: Boolean) { s.javaScriptEnabled = enabled }
        override fun getJavaScriptCanOpenWindowsAutomatically() = s.javaScriptCanOpenWindowsAutomatically
        override fun setJavaScriptCanOpenWindowsAutomatically(enabled: Boolean) { s.javaScriptCanOpenWindowsAutomatically = enabled }
        override fun getDomStorageEnabled() = s.domStorageEnabled
        override fun setDomStorageEnabled(enabled: Boolean) { s.domStorageEnabled = enabled }
        override fun getUseWideViewPort() = s.useWideViewPort
        override fun setUseWideViewPort(use: Boolean) { s.useWideViewPort = use }
        override fun getLoadWithOverviewMode() = s.loadWithOverviewMode
        override fun setLoadWithOverviewMode(overview: Boolean) { s.loadWithOverviewMode = overview }
        override fun getBuiltInZoomControls() = s.builtInZoomControls
        override fun setBuiltInZoomControls(enabled: Boolean) { s.builtInZoomControls = enabled }
        override fun getDisplayZoomControls() = s.displayZoomControls
        override fun setDisplayZoomControls(enabled: Boolean) { s.displayZoomControls = enabled }
        override fun getCacheMode() = s.cacheMode
        override fun setCacheMode(mode: Int) { s.cacheMode = mode }
        override fun getTextZoom() = s.textZoom
        override fun setTextZoom(textZoom: Int) { s.textZoom = textZoom }
        override fun getAllowUniversalAccessFromFileURLs() = s.allowUniversalAccessFromFileURLs
        override fun setAllowUniversalAccessFromFileURLs(flag: Boolean) { s.allowUniversalAccessFromFileURLs = flag }
        override fun getMediaPlaybackRequiresUserGesture() = s.mediaPlaybackRequiresUserGesture
        override fun setMediaPlaybackRequiresUserGesture(require: Boolean) { s.mediaPlaybackRequiresUserGesture = require }
        override fun setAppCacheEnabled(flag: Boolean) = s.setAppCacheEnabled(flag)
        override fun setSupportZoom(support: Boolean) = s.setSupportZoom(support)
        override fun setAllowFileAccess(allow: Boolean) { s.allowFileAccess = allow }
        override fun setLoadsImagesAutomatically(flag: Boolean) = s.setLoadsImagesAutomatically(flag)
        override fun setSupportMultipleWindows(support: Boolean) = s.setSupportMultipleWindows(support)
        override fun setDatabaseEnabled(flag: Boolean) = s.setDatabaseEnabled(flag)
        override fun setDatabasePath(databasePath: String) = s.setDatabasePath(databasePath)
        override fun setGeolocationEnabled(flag: Boolean) = s.setGeolocationEnabled(flag)
        override fun setMixedContentMode(mode: Int) = s.setMixedContentMode(mode)
    }
}
