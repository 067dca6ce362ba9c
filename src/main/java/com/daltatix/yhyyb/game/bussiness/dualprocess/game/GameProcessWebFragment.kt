/*
 * Hosts a game page in a DWebView inside a fragment. initView creates the view, attaches it to the
 * container the subclass supplies, and sets up the settings, the JavaScript bridge and both client
 * callbacks; after that, loadUrl drives navigation. The client callbacks share the hasError flag:
 * onPageStarted clears it, a main-frame onReceivedError sets it, and onPageFinished reads it to
 * show or hide the error view. Subclasses hook in through shouldInterceptRequest,
 * onRenderProcessGone, onConsoleMessage and shouldMonitorGame. onDestroyView tears the view down
 * and sets mWebView to null, so every later use goes through a null-safe call.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.game

import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessGameProcessSdk
import com.daltatix.yhyyb.game.bussiness.fragment.GameBaseFragment
import com.yao.guang.adsource.mediatomsource.GameLogger
import com.yao.guang.adsource.mediatomsource.HtmlLoader
import com.yao.guang.adsource.mediatomsource.InfoRecorder
import com.yao.guang.adsource.mediatomsource.StringDecoder
import com.yao.guang.adsource.mediatomsource.StringMatcher
import com.yao.guang.adsource.mediatomsource.VideoQuestionListener
import org.jsoup.nodes.Document
import wendu.dsbridgex5.DWebView
import java.io.ByteArrayInputStream

abstract class GameProcessWebFragment : GameBaseFragment() {

    /**
     * Null until initView runs and again after onDestroyView, which is why every use goes through
     * a safe call; it is public so subclasses can reach the view.
     */
    var mWebView: DWebView? = null
    /**
     * Written only by loadUrl, after its null and blank checks, so it holds the last URL that
     * loadUrl accepted.
     */
    private var currentUrl: String? = null
    /**
     * Per-navigation flag: reset in onPageStarted, set only by main-frame load errors, and read in
     * onPageFinished; failures of subresources leave it false.
     */
    private var hasError = false

    /**
     * If this returns null, the WebView is still created and configured but is never added to any
     * layout.
     */
    abstract fun getWebViewContainer(): ViewGroup?

    override fun getRootView(): View? {
        return null
    }

    override fun getFeedAdContainer(): ViewGroup? {
        return null
    }

    /**
     * Until the base class calls this, mWebView is null, so loadUrl and evaluateJavascript do
     * nothing.
     */
    override fun initView() {
        initWebView()
    }

    /**
     * Returning true makes onPageFinished evaluate one extra decoded script after every finished
     * load.
     */
    open fun shouldMonitorGame(): Boolean {
        return false
    }

    /**
     * These base-fragment video, question, dialog and back-press hooks do nothing here; subclasses
     * may override them.
     */
    override fun showVideoView() {

    }

    override fun hideVideoView() {

    }

    override fun reload() {

    }

    override fun showNoNetworkDialog() {

    }

    override fun pauseVideo() {

    }

    override fun resumeVideo() {

    }

    override fun setUserGenderVideoType(userGender: String) {

    }

    override fun setUserAgeVideoType(userAge: String) {

    }

    override fun playLastVideo() {

    }

    override fun playNextVideo() {

    }

    override fun reportAnswer(index: Int) {

    }

    override fun setVideoQuestionListener(l: VideoQuestionListener) {

    }

    override fun handleBackPressed() {

    }

    private fun initWebView() {
        mWebView = DWebView(getContextInstance())
        // MATCH_PARENT in both dimensions makes the page fill the container.
        getWebViewContainer()?.addView(mWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initWebSetting()
    }

    private fun initWebSetting() {

        // Records the TBS version that QbSdk reports for this context, appended to a decoded
        // prefix.
        InfoRecorder.put(StringDecoder.decode(""), StringDecoder.decode("") + QbSdk.getTbsVersion(context))
        var infoKey = StringDecoder.decode("")

        // Stores one of two decoded values, chosen by whether the X5 extension object is null for
        // this view.
        InfoRecorder.put(infoKey, StringDecoder.decode(
            if (mWebView?.x5WebViewExtension == null) "" else ""
        ))

        mWebView?.settings?.allowFileAccess = true
        mWebView?.settings?.allowContentAccess = true
        mWebView?.settings?.allowFileAccessFromFileURLs = false
        mWebView?.settings?.allowUniversalAccessFromFileURLs = false

        // Lets the game start media playback without a user tap.
        mWebView?.settings?.setMediaPlaybackRequiresUserGesture(false)
        mWebView?.settings?.domStorageEnabled = true
        mWebView?.settings?.cacheMode = WebSettings.LOAD_DEFAULT

        // The bridge is registered here, before loadUrl can run, so the first page already sees
        // it.
        mWebView?.let {
            setupJavascriptInterface(it)
        }

        // Remote WebView debugging is on only when the SDK's logging is enabled.
        WebView.setWebContentsDebuggingEnabled(GameBusinessGameProcessSdk.isLoggable())
        mWebView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // hasError is only set between onPageStarted and this callback, so the error view
                // reflects the main-frame result of the current load.
                if (hasError) {
                    showErrorViewFromGP()
                } else {
                    hideErrorViewFromGP()
                }
                sensorNeedTimeCy(StringDecoder.decode(""))
                if (shouldMonitorGame()) {
                    mWebView?.u(StringDecoder.decode(""))
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Clears the error from the previous navigation so that a successful retry hides
                // the error view.
                hasError = false
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                if (request != null) {
                    // Only main-frame failures count; a missing image or script does not put the
                    // page into the error state.
                    if (request.isForMainFrame) {
                        GameLogger.info(StringDecoder.decode("") + request.url + StringDecoder.decode("") + error?.errorCode + StringDecoder.decode("") + error?.description)
                        hasError = true
                    }
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
            }

            override fun onRenderProcessGone(
                view: WebView?,
                detail: WebViewClient.RenderProcessGoneDetail?
            ): Boolean {
                // Delegates to the overridable hook. Its default of false tells the WebView the
                // renderer crash was not handled, and on Android that lets the app process be
                // killed.
                return this@GameProcessWebFragment.onRenderProcessGone(view, detail)
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {

                // When the fragment hook returns null, the request is loaded in the client's
                // normal way.
                return this@GameProcessWebFragment.shouldInterceptRequest(view, request) ?: super.shouldInterceptRequest(
                    view,
                    request
                )
            }
        }

        mWebView?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }

            override fun onJsAlert(
                p0: WebView?,
                p1: String?,
                p2: String?,
                p3: JsResult?
            ): Boolean {
                // With logging off, alerts are confirmed silently and returning true suppresses
                // the dialog, so the page's alert() returns at once; with logging on, the default
                // dialog is shown.
                return if (!GameBusinessGameProcessSdk.isLoggable()) {
                    p3?.confirm()
                    true
                } else {
                    super.onJsAlert(p0, p1, p2, p3)
                }
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // The subclass sees every console message, while the return value still comes from
                // the default handler.
                this@GameProcessWebFragment.onConsoleMessage(consoleMessage)
                return super.onConsoleMessage(consoleMessage)
            }
        }
    }

    open fun onRenderProcessGone(view: WebView?, detail: WebViewClient.RenderProcessGoneDetail?): Boolean {
        return false
    }

    open fun onConsoleMessage(consoleMessage: ConsoleMessage?) {

    }

    /**
     * Default interceptor. When the request path matches a decoded pattern, it downloads the page
     * itself with HtmlLoader, changes one selected element, and serves the rewritten HTML in place
     * of the original. A null request, a non-matching path or any exception returns null, so the
     * WebView loads normally.
     */
    open fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        if (request == null) {
            return null
        }
        var uri: Uri = request.url
        var path = uri.getPath()
        // A null path never matches; the third argument, false, is passed to StringMatcher as
        // given.
        if (path?.let { StringMatcher.matches(it, StringDecoder.decode(""), false) } == true) {
            val start = SystemClock.elapsedRealtime()
            try {
                // Fetch the page, modify it and serve the result instead of the original response
                val doc: Document = HtmlLoader.connect(request.url.toString()).get()
                var element = doc.i3().o2(StringDecoder.decode(""))
                element.h(StringDecoder.decode(""), StringDecoder.decode(""))
                val text = doc.N1()
                // Encoded as UTF-8 to match the charset declared in the response below.
                var inputStream = ByteArrayInputStream(text.toByteArray(charset = Charsets.UTF_8))
                GameLogger.info(StringDecoder.decode("") + (SystemClock.elapsedRealtime() - start) + StringDecoder.decode("") + request.url)
                // Always reports status 200 with no headers, whatever the server returned; the
                // mime type and reason phrase are decoded strings.
                return WebResourceResponse(
                    StringDecoder.decode(""),
                    Charsets.UTF_8.name(),
                    200,
                    StringDecoder.decode(""),
                    emptyMap(),
                    inputStream
                )
            } catch (e: Exception) {
                // After logging, execution falls through to return null, so the unmodified request
                // proceeds.
                e.printStackTrace()
                GameLogger.error(StringDecoder.decode("") + (e.message ?: ""))
            }
        }

        return null;
    }

    private fun setupJavascriptInterface(webView: DWebView) {
        webView.setJavascriptInterface(getBridgeInterface())
    }

    /**
     * Null or blank URLs are ignored and leave currentUrl unchanged.
     */
    open fun loadUrl(url: String?) {
        if (url == null) {
            return;
        }
        if (url.isBlank()) {
            return;
        }
        this.currentUrl = url
        // When the fragment is not attached, the URL is stored in currentUrl but this call does
        // not load it.
        if (isAdded) {
            mWebView?.run {
                // Passes the view and URL to the Sensors Analytics JS-bridge hook before the real
                // load.
                JSHookAop.loadUrl(this, currentUrl)
                // Inside run, this resolves to the WebView's own loadUrl, not the fragment's, so
                // there is no recursion.
                loadUrl(currentUrl)
            }
            sensorNeedTimeCy(StringDecoder.decode(""))
        }
    }

    /**
     * Hands the script straight to the WebView and does nothing once mWebView is null.
     */
    override fun evaluateJavascript(evaluateValue: String) {
        mWebView?.u(evaluateValue)
    }

    fun notifyOnPause() {
        mWebView?.u(StringDecoder.decode(""))
    }

    fun notifyOnResume() {
        // WebView's resumeTimers is process-wide, so it affects every WebView in the app.
        mWebView?.resumeTimers()
        mWebView?.u(StringDecoder.decode(""))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //销毁webView
        mWebView?.apply {
            // Loading is stopped and the clients are detached before destroy, so no callback
            // reaches the torn-down fragment; the view is then removed from its parent and the
            // field is set to null, which turns later calls into no-ops.
            stopLoading()
            webViewClient = null
            webChromeClient = null
            destroy()
            (parent as? ViewGroup)?.removeView(this)
        }
        mWebView = null
    }

}
