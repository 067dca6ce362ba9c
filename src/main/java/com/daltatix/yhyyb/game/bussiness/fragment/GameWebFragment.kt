/*
 * Hosts a game page in a DWebView that the fragment creates during initView and adds to a
 * container supplied by the subclass. It then configures settings, the bridge object and both
 * clients, and loads the stored URL. A main-frame load failure sets a flag that onPageFinished
 * turns into showErrorView or hideErrorView, and onPageStarted clears that flag again. Subclasses
 * can take part through open hooks for request interception, render-process loss and crash
 * monitoring. onDestroyView tears the view down and resets the monitor flag, so the next initView
 * builds a fresh view that registers the monitor again.
 */
package com.daltatix.yhyyb.game.bussiness.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.bridge.WebJavaScripCrashInterface

import unnamed.AdAnalytics
import unnamed.StringDecoder

import wendu.dsbridgex5.DWebView

/**
 * 游戏WebView
 */

abstract class GameWebFragment : GameBaseFragment() {
    /**
     * Set only by main-frame errors and cleared at every onPageStarted, so when onPageFinished
     * reads it, it describes the latest load.
     */
    private var bError: Boolean = false
    /**
     * Holds the last non-blank URL given to loadUrl, even while the fragment is not added, so
     * loadPageIfNeed and reload can use it later.
     */
    private var mUrl: String? = null
    /**
     * Keeps registerJsMonitor to one registration per web view; it is reset in onDestroyView
     * because the next view is a new instance.
     */
    private var bHasRegisterJsMonitor = false
    /**
     * Null before initView and after onDestroyView, so callers must expect null.
     */
    var mWebView: DWebView? = null

    val webView: DWebView?
        get() = mWebView

    /**
     * Must run after mWebView is assigned; without a view the settings calls are skipped, but the
     * analytics events and the debugging switch still run.
     */
    private fun initWebSetting() {
        AdAnalytics.track(
            StringDecoder.decode(""),
            StringDecoder.decode("") + QbSdk.getTbsVersion(context)
        )
        val sdkInit: String = StringDecoder.decode("")
        AdAnalytics.track(
            sdkInit,
            StringDecoder.decode(if (mWebView?.x5WebViewExtension != null) "" else "")
        )
        val webSettings = mWebView?.settings
        webSettings?.allowFileAccess = true
        webSettings?.setAllowContentAccess(true)
        webSettings?.allowFileAccessFromFileURLs = true
        webSettings?.allowUniversalAccessFromFileURLs = false
        webSettings?.mediaPlaybackRequiresUserGesture = false
        webSettings?.domStorageEnabled = true
        webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
        // bridgeInterface comes from the base class; GameWebFragmentImp fills it in
        // initBridgeInterface.
        mWebView?.setJavascriptInterface(bridgeInterface)
        // Web-content debugging follows GameBusinessSdk.isAdEnabled(), and because the setter is
        // static it applies process-wide rather than to this view only.
        WebView.setWebContentsDebuggingEnabled(
            GameBusinessSdk.isAdEnabled()
        )
        mWebView?.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Only main-frame errors since the last page start count, so a failed image or
                // script never brings up the error view.
                if (bError) {
                    showErrorView()
                } else {
                    hideErrorView()
                }
                sensorNeedTimeCy(StringDecoder.decode(""))
                // The default shouldMonitorGame returns false, so only a subclass that overrides
                // it gets this script run after each finished page.
                if (shouldMonitorGame()) {
                    val script = StringDecoder.decode("")
                    mWebView?.u(script)
                }
            }

            override fun onPageStarted(
                webView: WebView?,
                s: String?,
                bitmap: Bitmap?
            ) {
                super.onPageStarted(webView, s, bitmap)
                bError = false
            }

            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Subresource failures are ignored here and leave bError unchanged.
                if (request != null && request.isForMainFrame) {
                    AdAnalytics.error(
                        (StringDecoder.decode("")
                                + request.url
                                + StringDecoder.decode("") + error?.errorCode
                                + StringDecoder.decode("") + error?.description)
                    )
                    bError = true
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                response: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, response)
            }

            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                // Delegates to the open hook, whose default returns false, so by default the
                // renderer loss is not reported as handled.
                return this@GameWebFragment.onRenderProcessGone(view, detail)
            }


            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // A non-null response from the subclass wins, while null falls back to the
                // superclass, so with the default hook every request loads normally.
                val webResourceResponse =
                    this@GameWebFragment.shouldInterceptRequest(view, request)
                return webResourceResponse
                    ?: super.shouldInterceptRequest(view, request)
            }
        })
        mWebView?.setWebChromeClient(object : WebChromeClient() {
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                // When ads are disabled, each alert is confirmed at once, and returning true marks
                // it handled, so no dialog is shown and the page continues immediately.
                return if (GameBusinessSdk.isAdEnabled()) {
                    super.onJsAlert(view, url, message, result)
                } else {
                    result?.confirm()
                    true
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Called on every progress update, but after the first call registerJsMonitor
                // returns early, so the crash interface is added once per view, at the first
                // progress event.
                registerJsMonitor()
                super.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }
        })
    }

    /**
     * The view must exist and be attached before initWebSetting configures it. The two -1 values
     * are MATCH_PARENT for width and height, and a null container leaves the view created but
     * unattached.
     */
    private fun initWebView() {
        mWebView = DWebView(contextInstance)
        val webViewContainer = getWebViewContainer()
        webViewContainer?.addView(mWebView, -1, -1)
        initWebSetting()
    }

    /**
     * Loads a URL that was given to loadUrl before the view existed; a null or blank URL loads
     * nothing.
     */
    private fun loadPageIfNeed() {
        if (!mUrl.isNullOrBlank()) {
            loadUrl(mUrl)
        }
    }

    private fun registerJsMonitor() {
        if (bHasRegisterJsMonitor) {
            return
        }
        bHasRegisterJsMonitor = true
        // This runs only when the flag was false, so each view gets exactly one
        // WebJavaScripCrashInterface.
        mWebView?.addJavascriptInterface(
            WebJavaScripCrashInterface(),
            StringDecoder.decode("")
        )
    }

    abstract fun getWebViewContainer(): ViewGroup?

    //JS加载异常
    abstract fun showErrorView()

    //JS加载结束
    abstract fun hideErrorView()
    open fun onRenderProcessGone(
        view: WebView?,
        detail: WebViewClient.RenderProcessGoneDetail?
    ): Boolean {
        return false
    }

    open fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        return null
    }

    /**
     * 游戏js环境是否需要监控js崩溃
     */
    open fun shouldMonitorGame(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        mWebView?.resumeTimers()
    }

    /**
     * A view that was never given a URL is not reloaded.
     */
    override fun reload() {
        if (!mUrl.isNullOrBlank()) {
            mWebView?.reload()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * initWebView must come first so that loadPageIfNeed has a view to load into.
     */
    override fun initView() {
        initWebView()
        loadPageIfNeed()
    }

    /**
     * The clients are detached before destroy so that no callbacks reach the fragment during
     * teardown. Clearing mWebView afterwards turns later calls into no-ops through the safe calls.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bHasRegisterJsMonitor = false
        mWebView?.stopLoading()
        mWebView?.setWebViewClient(null)
        mWebView?.setWebChromeClient(null)
        mWebView?.destroy()
        (mWebView?.parent as? ViewGroup)?.removeView(mWebView)
        mWebView = null
    }

    override fun evaluateJavascript(evaluateValue: String) {
        mWebView?.u(evaluateValue)
    }

    override fun onPause() {
        super.onPause()
    }

    fun pauseGameMusic() {
        mWebView?.u(StringDecoder.decode(""))
    }

    fun replayGameMusic() {
        mWebView?.u(StringDecoder.decode(""))
    }

    /**
     * Null or blank URLs are ignored and never overwrite mUrl. The URL is stored first, and the
     * timing event is sent only while the fragment is added. The page loads only when the view
     * also exists: for example, a call that arrives while added but before initView only stores
     * the URL, and loadPageIfNeed loads it later.
     */
    open fun loadUrl(url: String?) {
        if (!url.isNullOrBlank()) {
            mUrl = url
            if (isAdded) {
                if (mWebView != null) {
                    mWebView!!.loadUrl(mUrl)
                    // JSHookAop.loadUrl receives the same view and URL right after the load
                    // starts.
                    JSHookAop.loadUrl(mWebView, mUrl)
                }
                sensorNeedTimeCy(StringDecoder.decode(""))
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The string passed to u is chosen by visibility, so every visibility change sends one of
        // two strings to the page.
        mWebView?.u(StringDecoder.decode(if (isVisibleToUser) "" else ""))
    }

    override fun handleBackPressed() {
        // A back press is handed to the page as script; the fragment itself neither finishes nor
        // navigates.
        evaluateJavascript(StringDecoder.decode(""))
    }
}
