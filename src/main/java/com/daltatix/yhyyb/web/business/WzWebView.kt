/*
 * Hosts a web view that can switch between the X5 core and the system WebView, and shows one of
 * three states: loading, page, or an empty view with retry. loadUrl shows loading and starts a
 * 30-second timeout. The web view client records main-frame errors in hasError, and the chrome
 * client settles on the page or the empty view when progress reaches 100. The class also serves as
 * listener for the action and auth JS bridges: page requests for auth, ads, VIP, image saving and
 * redeem codes become native calls, and their results are formatted into script strings loaded
 * back into the web view. Hosts must call addLifecycleObserver: ON_RESUME applies a pending switch
 * to X5, and ON_DESTROY tears everything down.
 */
package com.daltatix.yhyyb.web.business

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.biz.base.utils.MediaSaveError
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutWzWebviewBinding
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketRedeemCodeDialog
import com.daltatix.yhyyb.utils.WanUtil
import com.yao.guang.adsource.mediatomsource.AnalyticsEvent
import com.yao.guang.adsource.mediatomsource.AppEnv
import com.yao.guang.adsource.mediatomsource.AuthJsBridge
import com.yao.guang.adsource.mediatomsource.BusinessDelegate
import com.yao.guang.adsource.mediatomsource.ConfigCenter
import com.yao.guang.adsource.mediatomsource.FeatureFlags
import com.yao.guang.adsource.mediatomsource.FeedAdDisplayProvider
import com.yao.guang.adsource.mediatomsource.GameNavigator
import com.yao.guang.adsource.mediatomsource.ActionJsBridge
import com.yao.guang.adsource.mediatomsource.ImageSaveListener
import com.yao.guang.adsource.mediatomsource.ImageSaver
import com.yao.guang.adsource.mediatomsource.NativeBridge
import com.yao.guang.adsource.mediatomsource.OnceVideoAdProvider
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.ToastUtil
import com.yao.guang.adsource.mediatomsource.UrlRouter
import com.yao.guang.adsource.mediatomsource.VideoAdLauncher
import com.yao.guang.adsource.mediatomsource.VipApi
import com.yao.guang.adsource.mediatomsource.WanLog
import com.yao.guang.adsource.mediatomsource.WanWebChromeClient
import com.yao.guang.adsource.mediatomsource.WanWebViewClient
import com.yao.guang.adsource.mediatomsource.WebViewProxy
import com.yao.guang.adsource.mediatomsource.X5InitialCallback
import com.yao.guang.adsource.mediatomsource.X5WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Locale

/**
 * 兼容X5和系统WebView的业务适配WebView
 */
class WzWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle), LifecycleEventObserver, ActionJsBridge.Listener,
    AuthJsBridge.Listener {
    /**
     * The JS_ values are resolved once, when the class loads, and serve as String.format
     * templates. The auth, VIP, ad card and redeem callbacks fill them with a result flag, JSON or
     * a message before the page receives them. LOAD_TIME_OUT is 30 * 1000 = 30000 ms.
     */
    companion object {

        //js方法调用:保存图片到相册
        @JvmField
        val JS_SAVE_IMG_2_ALBUM =
            StringResolver.resolve("")
        //js方法调用:微信授权结果回调
        @JvmField
        val JS_WX_AUTH_RESULT =
            StringResolver.resolve("")
        //js方法调用:支付宝授权结果回调
        @JvmField
        val JS_ALIPAY_AUTH_RESULT =
            StringResolver.resolve("")
        //js方法调用:使用商品充值Vip会员的回调
        @JvmField
        val JS_PAY_ORDER_WITH_COMMODITY_CALLBACK =
            StringResolver.resolve("")
        //js方法调用:刷新用户Vip信息回调
        @JvmField
        val JS_REFRESH_VIP_INFO_CALLBACK =
            StringResolver.resolve("")
        //js方法调用:使用广告卡回调
        @JvmField
        val JS_USE_AD_CARD_CALLBACK =
            StringResolver.resolve("")
        //js方法调用:兑换码-回调
        @JvmField
        val JS_REDEEM_CODE_SUCCESS_CALLBACK =
            StringResolver.resolve("")
        //加载超时时间 - 单位:毫秒
        private const val LOAD_TIME_OUT = 30 * 1000L
    }

    //生命周期持有者
    private var owner: LifecycleOwner? = null

    //控制是否重刷WebView
    private var shouldForceRefresh = false

    //URL是否发生过错误
    private var hasError: Boolean = false

    //URL是否加载成功
    private var loadSuccess: Boolean = false

    //x5 callback
    private var x5InitialCallback: X5InitialCallback? = null

    //webView绘制完成处理标志
    private var mHadHandleFinishRender = false

    //看视频 provider提供者
    private val onceVideoAdProvider: OnceVideoAdProvider by lazy {
        // Created only on the first insert or new-video ad request, so hosts that never show these
        // ads never build the provider.
        OnceVideoAdProvider()
    }

    //加载的地址
    private var url: String = ""

    //页面是否超时
    private var timeout = false

    //超时任务协程
    private var timeoutJob: Job? = null

    //主线程scope
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    //ViewBinding
    internal val binding: LayoutWzWebviewBinding

    //负责 feed ad 的控制
    private var feedAdDisplayProvider: FeedAdDisplayProvider? = null

    //外部业务代理
    var businessDelegate: BusinessDelegate? = null

    /**
     * Order matters here: the layout must be inflated before binding, and the web view must be
     * configured before any loadUrl can use it.
     */
    init {
        // Inflating with this as root attaches the layout's children to this FrameLayout, which is
        // what lets bind(this) find them.
        LayoutInflater.from(context).inflate(R.layout.layout_wz_webview, this)
        binding = LayoutWzWebviewBinding.bind(this)

        //空白view点击重试
        binding.emptyView.statusEmptyRetry.setOnClickListener {
            // Retry reloads the last requested url; before any load the url is empty, and loadUrl
            // returns at once.
            loadUrl(url)
        }

        //刷新当前WebView
        refreshWebView()

        //初始化FeedAd
        initFeedAdDisplayProvider()

        // x5 是否安装 - 未安装则监听x5,安装后进行切换
        val enableX5 = if (AppEnv.isSwitchOn()) {
            // With the AppEnv switch on, mode 1 forces the system WebView and mode 2 forces X5;
            // any other mode falls back to the feature flag, the same check used when the switch
            // is off.
            when (ConfigCenter.getInstance().getMode()) {
                1 -> false // 使用系统Webview
                2 -> true // 使用X5
                else -> FeatureFlags.isEnabled(StringResolver.resolve(""), StringResolver.resolve(""))
            }
        } else {
            FeatureFlags.isEnabled(StringResolver.resolve(""), StringResolver.resolve(""))
        }
        // The X5 callback is registered only when X5 is wanted but its core is not installed yet;
        // when it is already installed, refreshWebView has already chosen X5.
        if (enableX5 && GameNavigator.getInstance().isX5Installed()
                .not()
        ) {
            WanLog.d(
                StringResolver.resolve(""),
                StringResolver.resolve("")
            )
            addX5InitialCallback()
        }
    }

    //监听X5的加载结果
    private fun addX5InitialCallback() {
        // The callback does not look at success or forceX5; any core-initialized event leads to
        // try2ResetWebView, which itself skips the work once the web view is X5.
        x5InitialCallback = object : X5InitialCallback {
            override fun onCoreInitialized(
                success: Boolean,
                forceX5: Boolean
            ) {
                AnalyticsEvent.log(StringResolver.resolve("") + context.javaClass.canonicalName + StringResolver.resolve(""))
                try2ResetWebView()
            }
        }.apply {
            GameNavigator.getInstance().addX5Callback(this)
        }
    }

    //初始化feed ad
    private fun initFeedAdDisplayProvider() {
        //反解Activity
        val ctx = ActivityUtils.getActivityByContext(context) ?: return
        // Feed ads are attached to webContainer. When the context does not resolve to an Activity,
        // the provider stays null and onCloseFeedAd does nothing.
        feedAdDisplayProvider = FeedAdDisplayProvider(ctx).apply {
            attachContainer(binding.webContainer)
        }
    }

    //自定义WebView需要添加的和JavaScript通信的方法
    private fun initWebViewInterface() {
        // The three bridges are added at the end of every refreshWebView, so they are added again
        // each time the web view is rebuilt after switchWebView.
        binding.unifiedWebView.addJavascriptInterface(NativeBridge(), StringResolver.resolve(""))
        //用于处理所有交互的登录授权
        binding.unifiedWebView.addJavascriptInterface(AuthJsBridge(this), StringResolver.resolve(""))
        //用于处理所有交互的行为处理
        binding.unifiedWebView.addJavascriptInterface(ActionJsBridge(this), StringResolver.resolve(""))

    }

    //初始化Webview - 以便可根据不同X5状态值进行适配
    @SuppressLint("SetJavaScriptEnabled")
    private fun refreshWebView() {
        // 根据配置决定是否使用X5内核
        val x5Enabled = FeatureFlags.isEnabled(StringResolver.resolve(""), StringResolver.resolve(""))
        // This is the same mode decision as in init, but it also requires the core to be
        // installed. Example: switch off, flag on, X5 not installed gives false, so the system
        // WebView is used and init registers the X5 callback.
        val x5Installed = if(AppEnv.isSwitchOn()) {
            when (ConfigCenter.getInstance().getMode()) {
                1 -> false // 使用系统Webview
                2 -> GameNavigator.getInstance().isX5Installed() // 使用X5
                else -> if (x5Enabled) GameNavigator.getInstance().isX5Installed() else false
            }
        } else {
            if (x5Enabled) GameNavigator.getInstance().isX5Installed() else false
        }
        //兼容X5
        binding.unifiedWebView.switchWebView(x5Installed)
        //是否启用webview调试
        binding.unifiedWebView.setWebContentsDebuggingEnabled(AppEnv.isDebugMode())
        // The safe call skips every setting when settings is null.
        binding.unifiedWebView.settings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setAppCacheEnabled(true)
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)

            builtInZoomControls = true
            displayZoomControls = false

            setAllowFileAccess(true)
            setLoadsImagesAutomatically(true)
            // LOAD_DEFAULT: 根据cache-control决定是否从网络上取数据。
            cacheMode = WebSettings.LOAD_DEFAULT

            //不支持多窗口
            setSupportMultipleWindows(false)
            setDatabaseEnabled(true)
            val dir = context.getDir(StringResolver.resolve(""), Context.MODE_PRIVATE).path
            setDatabasePath(dir)
            setGeolocationEnabled(true)
            //设置文本字体大小
            textZoom = 100
            allowUniversalAccessFromFileURLs = false
            //支持H5 自动播放
            mediaPlaybackRequiresUserGesture = false
            // Compatibility mode lets an HTTPS page load some HTTP content instead of blocking all
            // of it.
            setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        }
        binding.unifiedWebView.setWebViewClient(object : WanWebViewClient() {
            override fun onPageFinished(
                bq: WebViewProxy,
                s: String?
            ) {
                super.onPageFinished(bq, s)
                WanLog.d(StringResolver.resolve(""), StringResolver.resolve("") + s)
            }

            override fun onPageStarted(
                bq: WebViewProxy,
                s: String?,
                bitmap: Bitmap?
            ) {
                // Every page start clears the three flags, so a new page is judged only by its own
                // errors and progress.
                hasError = false
                loadSuccess = false
                mHadHandleFinishRender = false
                WanLog.d(StringResolver.resolve(""), StringResolver.resolve("") + s)
            }

            override fun onReceivedError(
                bq: WebViewProxy,
                isMainFrame: Boolean,
                i: Int,
                s: String?,
                s1: String?
            ) {
                super.onReceivedError(bq, isMainFrame, i, s, s1)
                WanLog.d(StringResolver.resolve(""), StringResolver.resolve("") + i + StringResolver.resolve("") + s)
                // Only main-frame errors mark the load as failed; errors from subresources such as
                // images or scripts are logged and ignored.
                if (isMainFrame) {
                    hasError = true
                }
            }

            override fun shouldOverrideUrlLoading(
                bq: WebViewProxy,
                s: String
            ): Boolean {
                // A URL handled by UrlRouter is consumed (true) and the web view stays on the
                // current page. Otherwise the flags are reset for the new navigation and false
                // lets the web view load it.
                return if (UrlRouter.handleUrl(this@WzWebView.context, s)) {
                    true
                } else {
                    loadSuccess = false
                    hasError = false
                    mHadHandleFinishRender = false
                    false
                }
            }
        })
        binding.unifiedWebView.setWebChromeClient(object : WanWebChromeClient() {
            override fun onProgressChanged(
                bq: WebViewProxy,
                i: Int
            ) {
                WanLog.d(StringResolver.resolve(""), StringResolver.resolve("") + i)
                // Progress 100 is handled once per page, guarded by mHadHandleFinishRender. If the
                // timeout has already fired, the first 100 only clears timeout and leaves the
                // empty view; mHadHandleFinishRender stays false, so a later 100 can still switch
                // the state.
                if (!mHadHandleFinishRender && i >= 100) {
                    if (timeout) {
                        timeout = false
                        return
                    }
                    mHadHandleFinishRender = true
                    // On error the empty view is shown and hasError is cleared, so a later retry
                    // or navigation starts without the old error.
                    if (!hasError) {
                        loadSuccess = true
                        switch2Normal()
                    } else {
                        switch2Empty()
                        hasError = false
                    }
                    // Cancelling here stops the pending timer from switching a finished page to
                    // the empty view.
                    timeoutJob?.cancel()
                    timeoutJob = null
                } else if (!NetworkUtils.isConnected()) {
                    hasError = true
                }
            }

            override fun onReceivedTitle(
                bq: WebViewProxy,
                s: String
            ) {
                //标题不做处理
            }
        })
        //初始化API
        initWebViewInterface()
    }

    /**
     * Unregisters from GameNavigator so the X5 callback, which refers to this view, is no longer
     * called after destroy.
     */
    private fun removeX5InitialCallback() {
        x5InitialCallback?.let {
            GameNavigator.getInstance().removeX5Callback(it)
        }
        x5InitialCallback = null
    }

    //加载失败状态
    private fun switch2Empty() {
        // webContainer is made INVISIBLE rather than GONE, so the web view keeps its layout size
        // while hidden.
        binding.webContainer.visibility = View.INVISIBLE
        binding.loadingView.root.visibility = View.GONE
        binding.emptyView.root.visibility = View.VISIBLE
    }

    //加载中状态
    private fun switch2Loading() {
        binding.webContainer.visibility = View.INVISIBLE
        binding.loadingView.root.visibility = View.VISIBLE
        binding.emptyView.root.visibility = View.GONE
    }

    //加载成功状态
    private fun switch2Normal() {
        binding.webContainer.visibility = View.VISIBLE
        binding.loadingView.root.visibility = View.GONE
        binding.emptyView.root.visibility = View.GONE
    }

    //尝试强制使用X5加载
    private fun try2ResetWebView() {
        // Already running on X5, so nothing is rebuilt; this also keeps repeated core callbacks
        // from reloading the page.
        if (binding.unifiedWebView.getWebView() is X5WebView) {
            WanLog.d(StringResolver.resolve(""), StringResolver.resolve("") + context.javaClass.canonicalName + StringResolver.resolve(""))
            return
        }
        // With no owner, currentState is null and the rebuild is deferred. In that case no
        // lifecycle event ever consumes shouldForceRefresh.
        if (owner?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
            //当前生命周期处于活跃状态[即:在前台展示]，立刻展示
            AnalyticsEvent.log("${StringResolver.resolve("")}${context.javaClass.canonicalName}${StringResolver.resolve("")}")
            // The web view is rebuilt with the new core, then the last url is reloaded; an empty
            // url makes loadUrl return without loading.
            refreshWebView()
            loadUrl(url)
            ToastUtil.show(context, StringResolver.resolve(""))
        } else {
            //当前生命周期未到达 ON_RESUME,强刷标志为true
            AnalyticsEvent.log("${StringResolver.resolve("")}${context.javaClass.canonicalName}${StringResolver.resolve("")}")
            shouldForceRefresh = true
        }
    }

    //注册生命周期监听
    fun addLifecycleObserver(lifecycleOwner: LifecycleOwner) {
        // The owner is kept for try2ResetWebView's RESUMED check. This view receives the ON_RESUME
        // and ON_DESTROY events that drive deferred refresh and teardown.
        this.owner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Install requests go to businessDelegate and are dropped when no delegate is set.
     */
    override fun downloadAndInstall(downloadArg: String) {
        businessDelegate?.install(downloadArg)
    }

    /**
     * Hands the script to the web view's own loadUrl, without the loading view, timeout or state
     * switching that this class's loadUrl adds.
     */
    fun evaluateJavascript(js: String) {
        binding.unifiedWebView.loadUrl(js)
    }

    override fun go2GoodGameQuickBuck() {
        super<ActionJsBridge.Listener>.go2GoodGameQuickBuck()
    }

    /**
     * An empty url is ignored and the previous url is kept. Otherwise the url is stored for retry
     * and reset, the loading view is shown, and the timeout is restarted before the load begins.
     */
    fun loadUrl(url: String) {
        if (url.isEmpty()) {
            return
        }
        this.url = url
        switch2Loading()
        //清空之前协程
        timeoutJob?.cancel()
        timeoutJob = null
        // Clearing timeout stops a flag left over from an earlier timed-out load from swallowing
        // this page's progress 100.
        timeout = false
        //重新开启协程
        timeoutJob = coroutineScope.launch {
            delay(LOAD_TIME_OUT)
            WanLog.d(StringResolver.resolve(""), StringResolver.resolve(""))
            timeout = true
            hasError = true
            switch2Empty()
        }
        binding.unifiedWebView.loadUrl(url)
    }

    //支付宝授权指令回调
    override fun onAlipayAuth() {
        // Without a top Activity the Alipay login cannot start, so the page gets an immediate
        // failure: false plus a formatted error string.
        val act = ActivityUtils.getTopActivity()
        if (act == null) {
            val err =
                String.format(StringResolver.resolve(""), StringResolver.resolve(""), StringResolver.resolve(""))
            val msg = String.format(Locale.getDefault(), JS_ALIPAY_AUTH_RESULT, false, err)
            binding.unifiedWebView.loadUrl(msg)
            return
        }
        // A success result with non-null mobileInfo sends its Gson JSON; any other result sends a
        // string formatted from errCode and errMsg. The outcome is also sent as an analytics event
        // before the page callback.
        WanUtil.loginWithAli(act) { success, mobileInfo, errCode, errMsg ->
            try {
                var authSuccess = true
                val json = if (success && mobileInfo != null) {
                    GsonUtils.toJson(mobileInfo)
                } else {
                    authSuccess = false
                    String.format(StringResolver.resolve(""), errCode, errMsg)
                }
                val builder = AnalyticsEvent.create(StringResolver.resolve(""))
                    .put(StringResolver.resolve(""), StringResolver.resolve(if (authSuccess) "" else ""))
                    .put(StringResolver.resolve(""), StringResolver.resolve(""))
                if (!authSuccess) {
                    // null2Length0 turns a null errMsg into an empty string, so the analytics
                    // field is never null.
                    builder.put(StringResolver.resolve(""), StringUtils.null2Length0(errMsg))
                }
                builder.send()
                AnalyticsEvent.log("${StringResolver.resolve("")}$authSuccess$json")
                // The login callback's thread is not known here, and web view calls must run on
                // the UI thread, so the page callback is posted there.
                ThreadUtils.runOnUiThread {
                    val msg = String.format(Locale.getDefault(), JS_ALIPAY_AUTH_RESULT, authSuccess, json)
                    WanLog.d(StringResolver.resolve(""), StringResolver.resolve("") + msg)
                    binding.unifiedWebView.loadUrl(msg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns true when the back press was consumed by going back in web history. That happens
     * only after a successful load with no error and with history; otherwise the host handles
     * back.
     */
    fun onBackPress(): Boolean {
        return if (loadSuccess && !hasError && binding.unifiedWebView.canGoBack()) {
            binding.unifiedWebView.goBack()
            true
        } else {
            false
        }
    }

    /**
     * Feed ad calls use the provider built in initFeedAdDisplayProvider, and ad scripts come back
     * through evaluateJavascript.
     */
    override fun onCloseFeedAd(viewId: String) {
        feedAdDisplayProvider?.closeFeedAd(context, viewId)
    }

    override fun onDisplayFeedAd(position: String, viewId: String) {
        //反解Activity
        val ctx = ActivityUtils.getActivityByContext(context) ?: return
        // The callback's onScript sends scripts from the provider back into the page.
        feedAdDisplayProvider?.display(ctx, position, viewId, object : FeedAdDisplayProvider.Callback {
            override fun onScript(js: String) {
                evaluateJavascript(js)
            }
        })
    }

    override fun onDisplayInsertAd(position: String, showTag: String) {
        //反解Activity
        val ctx = ActivityUtils.getActivityByContext(context) ?: return
        onceVideoAdProvider.showInsertAd(ctx, showTag, position, object :
            OnceVideoAdProvider.Callback {
            override fun onScript(js: String) {
                evaluateJavascript(js)
            }
        })
    }

    override fun onDisplayVideoAd(position: String, showTag: String) {
        val ctx = ActivityUtils.getActivityByContext(context) ?: return
        VideoAdLauncher.show(ctx, position, showTag, object : VideoAdLauncher.Callback {
            // Reward extra info comes from the business delegate; without a delegate it is null.
            override fun extraInfo(): JSONObject? {
                return businessDelegate?.rewardInfo()
            }

            override fun onScript(js: String) {
                evaluateJavascript(js)
            }
        })
    }

    override fun onGoBack(isBackLastActivity: Boolean) {
        // A delegate that returns true handles the back request completely; null or false falls
        // through to the default handling.
        if (businessDelegate?.handleBack(isBackLastActivity) == true) {
            return
        }
        val wv = binding.unifiedWebView.getWebView()
        if (wv != null) {
            // The Activity is asked to go back when the page requests it or the web view has no
            // history. When isBackLastActivity is true and history exists, the Activity back press
            // and the history step both run.
            val needExit = isBackLastActivity || !wv.canGoBack()
            if (needExit) {
                (context as? Activity)?.onBackPressed()
            }
            if (wv.canGoBack()) {
                wv.goBack()
            }
        }
    }

    override fun onNewDisplayVideoAd(position: String, showTag: String) {
        //反解Activity
        val ctx = ActivityUtils.getActivityByContext(context) ?: return
        onceVideoAdProvider.showNewVideoAd(ctx, showTag, position, object :
            OnceVideoAdProvider.Callback {
            override fun onScript(js: String) {
                evaluateJavascript(js)
            }
        })
    }

    override fun onSaveImg2Album(imgUrl: String) {
        // The application context is used for saving; the callback keeps imgUrl and this view so
        // the result can be reported to the page.
        ImageSaver.saveImage(AppEnv.application(), imgUrl, SaveImageCallback(imgUrl, this))
    }

    //监听生命周期
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Applies a reset deferred while the owner was not resumed; the flag is cleared
                // afterwards, so it runs once per deferral.
                if (shouldForceRefresh) {
                    WanLog.d(StringResolver.resolve(""), StringResolver.resolve("") + owner + StringResolver.resolve(""))
                    try2ResetWebView()
                    shouldForceRefresh = false
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                // Destroys the web view and unregisters the X5 callback. Cancelling the scope
                // stops any pending timeout; after this, loadUrl can no longer start a new timeout
                // job.
                binding.unifiedWebView.destroy()
                removeX5InitialCallback()
                coroutineScope.cancel()
            }
            else -> {
            }
        }
    }

    //微信授权
    override fun onWxAuth() {
        // Works like the Alipay flow, but it starts from the application context, so there is no
        // top-Activity check.
        WanUtil.loginWithWx(AppEnv.application()) { success, mobileInfo, errCode, errMsg ->
            try {
                var authSuccess = true
                val json = if (success && mobileInfo != null) {
                    GsonUtils.toJson(mobileInfo)
                } else {
                    authSuccess = false
                    String.format(StringResolver.resolve(""), errCode, errMsg)
                }
                val builder = AnalyticsEvent.create(StringResolver.resolve(""))
                    .put(StringResolver.resolve(""), StringResolver.resolve(if (authSuccess) "" else ""))
                    .put(StringResolver.resolve(""), StringResolver.resolve(""))
                if (!authSuccess) {
                    builder.put(StringResolver.resolve(""), StringUtils.null2Length0(errMsg))
                }
                builder.send()
                AnalyticsEvent.log(StringResolver.resolve("") + authSuccess + "" + json)
                ThreadUtils.runOnUiThread {
                    val msg = String.format(Locale.getDefault(), JS_WX_AUTH_RESULT, authSuccess, json)
                    WanLog.d(StringResolver.resolve(""), StringResolver.resolve("") + msg)
                    binding.unifiedWebView.loadUrl(msg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun payOrderWithCommodity(payArg: String) {
        // Only the msg argument of the result is used; it is formatted into the pay template and
        // sent to the page. The ad card and VIP refresh calls below work the same way with their
        // own templates.
        VipApi.payCommodity(payArg) { _, msg, _, _ ->
            val evalJS = String.format(
                Locale.getDefault(),
                JS_PAY_ORDER_WITH_COMMODITY_CALLBACK, msg
            )
            evaluateJavascript(evalJS)
        }
    }

    /**
     * The redeem dialog needs an Activity; when none can be found, the request is dropped without
     * a reply to the page.
     */
    override fun redeemCodeDialog(qqDeeplink: String) {
        //反解Activity
        val ctx = ActivityUtils.getActivityByContext(context) ?: return
        GameEnhancedRedPacketRedeemCodeDialog.show(ctx, qqDeeplink, object : GameEnhancedRedPacketRedeemCodeDialog.RedeemCallback {
            override fun onSuccess() {
                // The success script comes from the resolver; it is passed through String.format
                // with no arguments.
                val result = String.format(Locale.getDefault(), StringResolver.resolve(""))
                evaluateJavascript(result)
            }
        })
    }

    /**
     * Passes the page's take-over-back request to the delegate, which can then claim back presses
     * in onGoBack's handleBack check.
     */
    override fun setTakeOverBackPressed(enable: Boolean) {
        businessDelegate?.takeOverBack(enable)
    }

    /**
     * The reward is shown only as a toast, with the coin value between two resolved strings.
     */
    override fun showWelfareCenterRewardDialog(coin: String) {
        ToastUtil.show(context, StringResolver.resolve("") + coin + StringResolver.resolve(""))
    }

    /**
     * Makes the loading view, the empty view and the web view transparent, so whatever is behind
     * this view shows through in every state.
     */
    fun transparentMode() {
        //关闭背景颜色
        binding.loadingView.root.setBackgroundColor(Color.TRANSPARENT)
        binding.emptyView.root.setBackgroundColor(Color.TRANSPARENT)
        binding.unifiedWebView.makeTransparent()
    }

    /**
     * The amount goes to the delegate unchanged and is dropped when no delegate is set.
     */
    override fun updateRedPacketAmount(amount: Double) {
        businessDelegate?.updateRedPacket(amount)
    }

    override fun useAdCard4Vip(id: Long) {
        VipApi.useAdCard(id) { _, msg, _, _ ->
            val result = String.format(Locale.getDefault(), JS_USE_AD_CARD_CALLBACK, msg)
            evaluateJavascript(result)
        }
    }

    override fun vipInfo() {
        VipApi.refreshVipInfo { _, msg, _, _ ->
            val evalJs = String.format(Locale.getDefault(), JS_REFRESH_VIP_INFO_CALLBACK, msg)
            evaluateJavascript(evalJs)
        }
    }

    //保存图片到相册回调
    class SaveImageCallback(private val imgUrl: String, private val view: WzWebView) : ImageSaveListener {

        /**
         * Both results are posted to the UI thread before touching the web view, since the saver's
         * callback thread is not known here.
         */
        override fun onError(error: MediaSaveError) {
            ThreadUtils.runOnUiThread {
                showSaveFailure(imgUrl, error, view)
            }
        }

        override fun onSuccess() {
            ThreadUtils.runOnUiThread {
                showSaveSuccess(imgUrl, view)
            }
        }

        /**
         * The failure script is filled with false, the image URL and the error's des text; success
         * uses true, the URL and an empty message, so the page gets the same three fields either
         * way.
         */
        private fun showSaveFailure(imgUrl: String, error: MediaSaveError, view: WzWebView) {
            val result = String.format(
                Locale.getDefault(),
                StringResolver.resolve(""),
                false, imgUrl, error.des
            )
            WanLog.d(StringResolver.resolve(""), StringResolver.resolve("") + result)
            view.binding.unifiedWebView.loadUrl(result)
        }

        private fun showSaveSuccess(imgUrl: String, view: WzWebView) {
            val result = String.format(
                Locale.getDefault(),
                StringResolver.resolve(""),
                true, imgUrl, ""
            )
            WanLog.d(StringResolver.resolve(""), StringResolver.resolve("") + result)
            view.binding.unifiedWebView.loadUrl(result)
        }

    }

}
