/*
 * Wraps one swappable IWebView implementation inside a FrameLayout and forwards IWebView calls to
 * it. switchWebView must run before forwarded calls do anything, because until then the inner view
 * is null. Those calls are no-ops, canGoBack returns false and getSettings returns null. After
 * destroy the inner view is null again, and a later switchWebView creates a fresh one.
 */
package com.daltatix.yhyyb.web.unified

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.ValueCallback
import android.widget.FrameLayout
import com.yao.guang.adsource.mediatomsource.AnalyticsEvent
import com.yao.guang.adsource.mediatomsource.BasicWebView
import com.yao.guang.adsource.mediatomsource.ExtendedWebView
import com.yao.guang.adsource.mediatomsource.IWebChromeClient
import com.yao.guang.adsource.mediatomsource.IWebSettings
import com.yao.guang.adsource.mediatomsource.IWebView
import com.yao.guang.adsource.mediatomsource.IWebViewClient
import com.yao.guang.adsource.mediatomsource.StringResolver

/**
 * 包装webview
 */
class UnifiedWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle), IWebView {

    private var webView: IWebView? = null

    override fun clearCache() {
        webView?.clearCache()
    }

    override fun addJavascriptInterface(obj: Any, name: String) {
        webView?.addJavascriptInterface(obj, name)
    }

    // 销毁当前webview并按参数切换内部实现
    fun switchWebView(useExtended: Boolean) {
        // The old implementation is destroyed and its view removed before the replacement is
        // created, so the layout ends up holding just the new view.
        webView?.destroy()
        removeAllViews()
        if (useExtended) {
            webView = ExtendedWebView(context)
        } else {
            webView = BasicWebView(context)
        }

        // Records an analytics event noting which implementation, extended or basic, was chosen.
        AnalyticsEvent.create(StringResolver.resolve(""))
            .put(
                StringResolver.resolve(""),
                if (webView is ExtendedWebView)
                    StringResolver.resolve("")
                else
                    StringResolver.resolve("")
            )
            .track()

        // The inner view fills this layout, which is what getView hands to callers.
        webView?.getView()?.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )
        addView(webView?.getView())
    }

    override fun canGoBack(): Boolean {
        return (webView ?: return false).canGoBack()
    }

    override fun destroy() {
        webView?.destroy()
        // Clearing the reference turns later forwarded calls into no-ops, while the destroyed view
        // stays attached as a child until switchWebView removes it.
        webView = null
    }

    override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        webView?.evaluateJavascript(script, resultCallback)
    }

    override fun getSettings(): IWebSettings? {
        return webView?.getSettings()
    }

    override fun getView(): View {
        return this
    }

    fun getWebView(): IWebView? {
        return webView
    }

    override fun goBack() {
        webView?.goBack()
    }

    override fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }


    override fun setWebChromeClient(client: IWebChromeClient) {
        webView?.setWebChromeClient(client)
    }

    override fun setWebContentsDebuggingEnabled(enabled: Boolean) {
        webView?.setWebContentsDebuggingEnabled(enabled)
    }

    override fun setWebViewClient(client: IWebViewClient) {
        webView?.setWebViewClient(client)
    }

    override fun makeTransparent() {
        webView?.makeTransparent()
    }

}
