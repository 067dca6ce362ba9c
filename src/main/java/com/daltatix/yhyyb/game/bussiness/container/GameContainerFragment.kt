/*
 * Hosts one web game inside a fragment and drives the native UI around it. Once a game is fetched,
 * onRequestGameSuccess picks a UI builder from the game's config, attaches it and binds
 * per-context registries. onLoadGame then loads the game URL, and the web fragment's callbacks
 * (sync tasks, video rewards, thresholds, launch finish) are forwarded to that builder. The
 * context's toString() is the shared key for builders, registries, event queues and bridge
 * notifications. The first launch completes only after the game launch and, when required, the
 * splash ad have both finished, and first-load timing and analytics are recorded once.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.daltatix.yhyyb.game.bussiness.GameContainerController
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.bridge.WebBridgeInterfaceImp
import com.daltatix.yhyyb.game.bussiness.container.builder.EnhancedRedPacketOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.builder.RedPacketOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessFragmentGameContainerBinding
import com.daltatix.yhyyb.game.bussiness.fragment.GameWebFragment
import unnamed.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.ActivityLifecycleHelper
import unnamed.AdAnalytics
import unnamed.AdCallback
import unnamed.AppBackEvent
import unnamed.AppFrontEvent
import unnamed.BasicOutsideGameUIBuilder
import unnamed.BooleanValue
import unnamed.CardInfo
import unnamed.EventTracker
import unnamed.ExitOutsideGameUIBuilder
import unnamed.GameApi
import unnamed.GameBusinessPrefs
import unnamed.GameTimeStatisticianRegistry
import unnamed.OutsideGameUIBuilder
import unnamed.PageTrackerRegistry
import unnamed.ProductInfo2
import unnamed.StringDecoder
import unnamed.SwitchGameEvent
import unnamed.SyncTaskBeginInfo
import unnamed.TaskRewardInfo
import unnamed.TaskValue
import unnamed.UIBuilder
import unnamed.VideoAdReward
import unnamed.WebRequestCall

/**
 * Subclasses decide only whether a splash ad wraps the launch; the lifecycle, bridge and UI wiring
 * live here.
 */
abstract class GameContainerFragment : GameWebFragment() {
    
    /**
     * Shared with WebBridgeInterfaceImp in initBridgeInterface and read throughout for
     * currentGame; many handlers return early while it has no current game.
     */
    val bridgeInterfaceProxy = GameContainerBridgeInterfaceProxy(this)
    /**
     * Null until onRequestGameSuccess builds it; every forwarding call is null-safe, so callbacks
     * arriving earlier are dropped.
     */
    var uiBuilder: UIBuilder? = null
    private var binding: WanGameBusinessFragmentGameContainerBinding? = null
    /**
     * Set in onLoadGame and shown only in the environment info text on the first launch.
     */
    private var realEmbeddedGameUrl = ""
    /**
     * Cached because a ViewStub can be inflated only once and its id no longer resolves to the
     * stub afterwards.
     */
    private var errorView: View? = null
    
    // 游戏启动完成
    var isFinishGameLaunch = false
    
    // 游戏开屏完成
    var isFinishSplashAd = false
    
    /**
     * Both start times are set together by startRecordFirstLoadTime. The user-facing one is reset
     * when the app returns to the foreground during the first load, so it excludes time spent in
     * the background.
     */
    private var firstLoadGameStartTime = 0L
    private var firstLoadGameStartTime4User = 0L
    /**
     * True until the first load either finishes in finishGameLaunch or fails in markLoadError;
     * each path clears it, so first-load statistics are reported at most once.
     */
    var isFirstLoadGame = true
    private var gameWebRequestCall: WebRequestCall? = null
    
    /**
     * Lazy, so the same instance is passed to addCallback in onViewCreated and to removeCallback
     * in onDestroyView.
     */
    private val fromAppDialogNotification by lazy {
        AppDialogNotificationListener(this)
    }
    
    private val onSplashAdLoadingCallback by lazy {
        SplashAdLoadingCallback(this)
    }
    
    /**
     * Never reset, so the crash report and dialog appear at most once per fragment instance.
     */
    private var isRenderProcessGoneHandled = false
    
    /**
     * 游戏成功的UI
     */
    private fun createUIBuilder(dy: CardInfo) {
        // This builder key matches the string the notification listener compares incoming pk
        // against.
        val flag = requireContext().toString()
        // The first matching check wins: isLevelOne, then an enabled bridge handler, then
        // isAutoPlay, then isMuted, else the plain OutsideGameUIBuilder. For example, a config
        // with both isAutoPlay and isMuted true gets the enhanced red-packet builder.
        uiBuilder = if (dy.config?.isLevelOne() == true) {
            ExitOutsideGameUIBuilder(requireContext(), flag, object : ExitOutsideGameUIBuilder.Callback {
                override fun onMoreClick() {
                    showMoreDialog()
                    val properties = JSONObject().apply {
                        put(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                        put(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                        put(StringDecoder.decode(""), dy.name)
                        put(StringDecoder.decode(""), dy.tag)
                    }
                    EventTracker.track(
                        StringDecoder.decode(""),
                        properties
                    )
                }
            })
        } else if (GameBusinessSdk.bridgeHandler?.isEnabled() == true) {
            BasicOutsideGameUIBuilder(
                requireContext(),
                flag,
                object : BasicOutsideGameUIBuilder.Callback {
                    override fun onMoreClick(s: Int) {
                        showMoreDialog("")
                    }
                }
            )
        } else if (dy.config?.isAutoPlay() == true) {
            EnhancedRedPacketOutsideGameUIBuilder(
                requireContext(),
                flag,
                object : EnhancedRedPacketOutsideGameUIBuilder.Callback {
                    override fun onTaskRewardClick(s: Int) {
                        showMoreDialog("")
                    }
                    
                    override fun onTaskClick() {
                        context?.also {
                            GameBusinessSdk.bridgeHandler?.showVideoAd(it, StringDecoder.decode(""))
                        }
                    }
                    
                    override fun onInviteClick() {
                        context?.also {
                            GameBusinessSdk.bridgeHandler?.showBannerAd(it, StringDecoder.decode(""))
                        }
                    }
                    
                    override fun onExitGameClick() {
                        exitPage()
                    }
                    
                    override fun onProductBoughtClick(game: ProductInfo2) {
                        activity?.also {
                            GameContainerViewModel.get(it).notifyOpenOtherGame(
                                dy,
                                game.prdId,
                                game.productName
                            )
                        }
                    }
                }
            ).also { builder ->
                builder.rewardLiveData.observe(this) { data ->
                    val context = context?:return@observe
                    // The observers are tied to the fragment's lifecycle; a reward that arrives
                    // with no context or no current game is not reported.
                    val game = bridgeInterfaceProxy.currentGame ?:return@observe
                    GameBusinessSdk.bridgeHandler?.reportTaskReward(context, game.name, game.tag, data.isFirstReward, data.from, flag)
                }
            }
        } else if (dy.config?.isMuted() == true) {
            RedPacketOutsideGameUIBuilder(
                requireContext(),
                flag,
                object : RedPacketOutsideGameUIBuilder.OutsideGameListener {

                    override fun onTaskAction(nextTaskReward: String, level: Int) {
                        showMoreDialog(nextTaskReward, level)
                    }

                    override fun onClose() {
                        bridgeInterfaceProxy.resumeBridge()
                    }

                }
            ).also { builder ->
                builder.getRewardLiveData().observe(this) { data ->
                    val context = context?:return@observe
                    val game = bridgeInterfaceProxy.currentGame ?:return@observe
                    // Reports through the bridge handler and then tracks the event locally. The
                    // report uses the current game, while the tracking uses dy, the game the
                    // builder was created for.
                    GameBusinessSdk.bridgeHandler?.reportRedPacket(context, game.name, game.tag, data.isGetRewards, data.rewards, data.from, flag)
                    val properties = JSONObject().apply {
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), dy.name)
                        put(StringDecoder.decode(""), dy.tag)
                    }
                    EventTracker.track(
                        StringDecoder.decode(""),
                        properties
                    )
                }
                builder.getPopupLiveData().observe(this) { data ->
                    val context = context?:return@observe
                    val game = bridgeInterfaceProxy.currentGame?:return@observe
                    // A missing config id is reported as -1.
                    GameBusinessSdk.bridgeHandler?.reportEnhancedReward(context, game.config?.id?:-1, game.name, game.tag, data.goldLimit(), data.gemLimit(), data.rankInfo(), data.progressValue(), data.isFinished(), data.tagText(), data.nameText(), flag)
                    val properties = JSONObject().apply {
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), dy.name)
                        put(StringDecoder.decode(""), dy.tag)
                    }

                    EventTracker.track(
                        StringDecoder.decode(""),
                        properties
                    )
                }
            }
        } else {
            OutsideGameUIBuilder(requireContext(), flag, object : OutsideGameUIBuilder.Callback {
                override fun onMoreClick() {
                    showMoreDialog()
                    val properties = JSONObject().apply {
                        put(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                        put(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        )
                        put(StringDecoder.decode(""), dy.name)
                        put(StringDecoder.decode(""), dy.tag)
                    }
                    
                    EventTracker.track(
                        StringDecoder.decode(""),
                        properties
                    )
                }
            }).also { builder ->
                builder.rewardLiveData.observe(this) { data ->
                    val context = context?:return@observe
                    val game = bridgeInterfaceProxy.currentGame?:return@observe
                    // This builder supplies no finished state or tag and name text, so false and
                    // empty strings fill those slots.
                    GameBusinessSdk.bridgeHandler?.reportEnhancedReward(context, game.config?.id?:-1, game.name, game.tag, data.goldLimit(), data.gemLimit(), data.rankInfo(), data.progressValue(), false, "", "", flag)
                    val properties = JSONObject().apply {
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), dy.name)
                        put(StringDecoder.decode(""), dy.tag)
                    }
                    
                    EventTracker.track(
                        StringDecoder.decode(""),
                        properties
                    )
                }
            }
        }
    }
    
    /**
     * 需要包装SplashAd
     *
     * 抽象方法: 需要具体实现
     */
    abstract fun needSplashAd(): Boolean
    
    /**
     * Splash Ad相关
     */
    private fun needSplashAdWrapper(): Boolean {
        // Returns false while no builder exists, so it only reflects the game once createUIBuilder
        // has run.
        return needSplashAd() && uiBuilder?.supportsSplash() == true
    }
    
    fun callUIBuilderFinishGameLaunch() {
        // The loading view is hidden even when there is no current game; the builder and the time
        // statistician are notified only when a game is present.
        binding?.splashAdLoadingView?.hide()
        val game = this.bridgeInterfaceProxy.currentGame ?: return
        uiBuilder?.onFinishGameLaunch(game)
        context?.also {
            GameTimeStatisticianRegistry.get(it.toString())
                ?.start(it)
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each registration here is undone in onDestroyView; the EventBus registration enables the
        // @Subscribe handlers below.
        EventBus.getDefault().register(this)
        ActivityLifecycleHelper.bind(activity)
        GameBusinessSdk.addCallback(fromAppDialogNotification)
        binding?.splashAdLoadingView?.callback = onSplashAdLoadingCallback
        binding?.gameEnvironmentInfo?.visibility =
            if (GameBusinessSdk.isAdEnabled) View.VISIBLE else View.GONE
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the splash view, the builder and the bridge proxy before unbinding and
        // unregistering the listeners.
        binding?.splashAdLoadingView?.dispose()
        uiBuilder?.release()
        bridgeInterfaceProxy.release()
        ActivityLifecycleHelper.unbind(activity)
        GameBusinessSdk.removeCallback(fromAppDialogNotification)
        EventBus.getDefault().unregister(this)
    }
    
    override fun getWebViewContainer() = binding?.webviewContainer
    
    override val feedAdContainer get() = binding?.feedAdContainer
    
    override val rootView get() = binding?.root
    
    override fun initBridgeInterface() {
        // The proxy passed here is the same one this fragment reads currentGame from.
        bridgeInterface = WebBridgeInterfaceImp(this, this.bridgeInterfaceProxy)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding stays null until here, so every other use goes through safe calls.
        binding = WanGameBusinessFragmentGameContainerBinding.inflate(inflater, container, false)
        return binding!!.root
    }
    
    /**
     * 游戏启动完成
     */
    override fun finishGameLaunch() {
        // On the first load, launch completion is a two-party handshake. This method sets
        // isFinishGameLaunch, SplashAdLoadingCallback sets isFinishSplashAd, and whichever
        // finishes second calls callUIBuilderFinishGameLaunch. When no splash is needed, or on
        // later loads, the UI is completed here at once.
        super.finishGameLaunch()
        
        if (isFirstLoadGame) {
            isFinishGameLaunch = true
            if (needSplashAdWrapper()) {
                if (isFinishSplashAd) {
                    getGameRunningController()
                        ?.report(
                            StringDecoder.decode(""),
                        )
                    callUIBuilderFinishGameLaunch()
                } else {
                    // The splash ad has not closed yet, so SplashAdLoadingCallback completes the
                    // launch when it does.
                    getGameRunningController()
                        ?.report(
                            StringDecoder.decode(""),
                        )
                }
            } else {
                getGameRunningController()
                    ?.report(
                        StringDecoder.decode(""),
                    )
                callUIBuilderFinishGameLaunch()
            }
        } else {
            getGameRunningController()
                ?.report(
                    StringDecoder.decode(""),
                )
            callUIBuilderFinishGameLaunch()
        }
        
        
        // Everything below runs once, for the first successful load.
        if (!isFirstLoadGame) return
        // 第一次打开
        isFirstLoadGame = false
        
        val game = this.bridgeInterfaceProxy.currentGame
        // The keyed count is per game name, with an empty key when no game is set; the same count
        // is uploaded below and reported in sensorNeedTimeCy.
        GameBusinessPrefs.incrementKeyedCount(game?.name ?: "")
        GameBusinessPrefs.decrementDefaultCount()
        
        game?.also {
            GameApi.postStringField(it.name)
        }
        GameBusinessSdk.setCurrentGameLocked(game?.config?.isLocked() ?: false)
        
        
        // Both costs are in milliseconds. A start at 10000 and a finish at 13500 give 3500, which
        // is uploaded below as 3.5 seconds.
        val cost = System.currentTimeMillis() - firstLoadGameStartTime
        
        val costTime4User = System.currentTimeMillis() - firstLoadGameStartTime4User
        
        // Matches the visibility set in onViewCreated: the environment text is filled only when
        // ads are enabled, and cleared otherwise.
        if (GameBusinessSdk.isAdEnabled) {
            val sb = StringBuilder()
            sb.append((game?.name ?: "") + "\n")
            sb.append((game?.tag ?: "") + "\n")
            sb.append(StringDecoder.decode("") + "${game?.config?.isLocked() ?: false}\n")
            sb.append(StringDecoder.decode("") + "${game?.config?.isStarred() ?: false}\n")
            sb.append(StringDecoder.decode("") + "$cost" + "\n")
            sb.append(StringDecoder.decode("") + "$costTime4User" + "\n")
            var version = ""
            // A non-null X5 extension means the TBS core is in use, so its version is appended;
            // otherwise a fixed line is appended.
            if (mWebView?.x5WebViewExtension != null) {
                version = QbSdk.getTbsVersion(context).toString()
                sb.append(StringDecoder.decode("") + version + "\n")
            } else {
                sb.append(StringDecoder.decode(""))
            }
            sb.append(StringDecoder.decode("") + realEmbeddedGameUrl + "\n")
            binding?.gameEnvironmentInfo?.text = sb.toString()
        } else {
            binding?.gameEnvironmentInfo?.text = ""
        }
        
        // 上传
        val properties = JSONObject().apply {
            // Tag and name are each put twice under separate keys; a missing game yields empty
            // strings and false flags.
            put(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            put(
                StringDecoder.decode(""),
                game?.tag ?: ""
            )
            put(
                StringDecoder.decode(""),
                game?.name ?: ""
            )
            put(
                StringDecoder.decode(""),
                game?.name ?: ""
            )
            put(
                StringDecoder.decode(""),
                game?.tag ?: ""
            )
            put(StringDecoder.decode(""), costTime4User / 1000f)
            put(StringDecoder.decode(""), cost / 1000f)
            
            // Logged while the properties are built; this call adds no property.
            AdAnalytics.log(StringDecoder.decode("") + "$cost")
            
            put(StringDecoder.decode(""), game?.config?.isLocked() ?: false)
            put(StringDecoder.decode(""), game?.config?.isStarred() ?: false)
            put(
                StringDecoder.decode(""),
                GameBusinessPrefs.getGroupString(game?.name ?: "")
            )
            put(
                StringDecoder.decode(""),
                GameBusinessPrefs.getKeyedCount(game?.name ?: "")
            )
            // Records whether the X5 core was used, next to a TBS version that is queried either
            // way.
            put(StringDecoder.decode(""), mWebView?.x5WebViewExtension != null)
            put(StringDecoder.decode(""), QbSdk.getTbsVersion(context))
            put(StringDecoder.decode(""), GameBusinessPrefs.consumeDefaultFlag())
        }
        
        
        // 打印
        if (GameBusinessSdk.isAdEnabled) {
            // The toast appears only when ads are enabled; tbsCoreVersion stays empty when the X5
            // extension is absent.
            var tbsCoreVersion = ""
            val coreType = if (mWebView?.x5WebViewExtension != null) {
                tbsCoreVersion = StringDecoder.decode("") + QbSdk.getTbsVersion(context)
                StringDecoder.decode("")
            } else {
                StringDecoder.decode("")
            }
            ToastUtils.showLong(StringDecoder.decode("") + cost +
                StringDecoder.decode("") + coreType + " " + tbsCoreVersion
            )
        }
        
        // Tracked whether or not ads are enabled.
        EventTracker.track(
            StringDecoder.decode(""),
            properties
        )
    }
    
    /**
     * 是否监控游戏生命周期, 由当前游戏配置决定
     */
    override fun shouldMonitorGame(): Boolean {
        // With no game or no config, the game lifecycle is not monitored.
        val currentGame = bridgeInterfaceProxy.currentGame ?: return false
        return currentGame.config?.isVisible() ?: false
    }
    
    /**
     * 游戏开始加载
     */
    override fun onLoadingBegin(dy: CardInfo, isFromOuter: Boolean) {
        super.onLoadingBegin(dy, isFromOuter)
        // After the base class handles them, the game and isFromOuter are passed unchanged to the
        // loading view.
        binding?.splashAdLoadingView?.loadingBegin(dy, isFromOuter)
    }
    
    fun startLoading() {
        binding?.splashAdLoadingView?.showAndLoading()
    }
    
    override fun onCreateWebRequestCall(callback: WebRequestCall?) {
        super.onCreateWebRequestCall(callback)
        // Stored for shouldInterceptRequest; a null callback means no request is intercepted here.
        gameWebRequestCall = callback
    }
    
    /**
     * 获取到游戏信息 开始加载游戏
     */
    override fun onLoadGame(game: CardInfo) {
        super.onLoadGame(game)
        // The group count is bumped on every call here, while the keyed count in finishGameLaunch
        // is bumped only on the first load.
        GameBusinessPrefs.incrementGroupCount(game.name)
        binding?.splashAdLoadingView?.loadGame(game)
        // A game without a config loads an empty URL.
        val url = game.config?.rawDescription ?: ""
        realEmbeddedGameUrl = url
        loadUrl(url)
        // Marks the proxy's start time after the load request is issued.
        bridgeInterfaceProxy.markStartTime()
    }
    
    /**
     * 同步开始
     */
    override fun onSyncTaskBegin(begin: SyncTaskBeginInfo) {
        super.onSyncTaskBegin(begin)
        val game = this.bridgeInterfaceProxy.currentGame ?: return
        // The three sync callbacks forward only when a current game exists, pairing it with the
        // payload.
        uiBuilder?.onSyncTaskBegin(game, begin)
    }
    
    /**
     * 同步结束
     */
    override fun onSyncTaskEnd(end: TaskValue) {
        super.onSyncTaskEnd(end)
        val game = this.bridgeInterfaceProxy.currentGame ?: return
        uiBuilder?.onSyncTaskEnd(game, end)
    }
    
    /**
     * 同步成功
     */
    override fun onSyncTaskSuccess(success: TaskRewardInfo) {
        super.onSyncTaskSuccess(success)
        val game = this.bridgeInterfaceProxy.currentGame ?: return
        uiBuilder?.onSyncTaskSuccess(game, success)
    }
    
    /**
     * 游戏环境arpu阀值触发
     */
    override fun onArpuThresholdReached(isReady: Boolean) {
        super.onArpuThresholdReached(isReady)
        // This callback and onVideoAdGetReward forward without a game check; a null builder drops
        // them.
        uiBuilder?.onArpuThreshold(isReady)
    }
    
    /**
     * 视频广告回调
     */
    override fun onVideoAdGetReward(status: VideoAdReward) {
        super.onVideoAdGetReward(status)
        uiBuilder?.onVideoAdReward(status)
    }
    
    /**
     * 拉游戏成功
     */
    override fun onRequestGameSuccess(game: CardInfo) {
        // The builder must exist before it is attached and before needSplashAdWrapper is read
        // below, since that reads the builder's supportsSplash.
        createUIBuilder(game)
        binding?.customModelContainer?.also {
            uiBuilder?.attachTo(it, game)
        }
        
        
        // The registries are keyed by the context string, the same key as the builder's flag.
        context?.also {
            val flag = it.toString()
            getPropsSceneManager(flag)?.bindGame(game)
            GameTimeStatisticianRegistry.get(flag)?.bind(game)
        }
        
        GameBusinessPrefs.incrementDefaultCountCapped()
        // Tells the loading view whether a splash ad wraps the launch, which decides whether the
        // handshake waits for it.
        binding?.splashAdLoadingView?.onRunningGame(
            game, needSplashAdWrapper()
        )
    }
    
    /**
     * 拉游戏失败
     */
    override fun onRequestGameFailed(message: String) {
        // A failure only shows a toast; no builder is created, so later forwarding calls are
        // dropped.
        ToastUtils.showShort(message)
    }
    
    /**
     * 游戏进程被杀
     */
    override fun onRenderProcessGone(webView: WebView?, detail: WebViewClient.RenderProcessGoneDetail?): Boolean {
        // Returning true tells the WebView that the host handled the crash, so the app is not
        // taken down with it. The dialog's button then finishes the activity.
        if (isRenderProcessGoneHandled) return true
        isRenderProcessGoneHandled = true
        getGameRunningController()?.report(
            StringDecoder.decode(""),
        )
        // Posted through runOnUiThread, so the dialog is built on the main thread.
        ThreadUtils.runOnUiThread {
            AlertDialog.Builder(requireContext())
                .setTitle(StringDecoder.decode(""))
                .setMessage(StringDecoder.decode(""))
                .setPositiveButton(
                    StringDecoder.decode("")
                ) { _, _ ->
                    requireActivity().finish()
                }
                .show()
        }
        return true
    }
    
    override fun showErrorView() {
        // Inflated only on the first call; the retry listener is set again on each call.
        if (errorView == null) {
            errorView = view?.findViewById<ViewStub>(R.id.view_stub_error)
                ?.inflate()
        }
        errorView?.apply {
            findViewById<ImageView>(R.id.ivRetry)?.setOnClickListener {
                reload()
            }
            visibility = View.VISIBLE
        }
        // Counts the error as the end of the first load.
        markLoadError()
    }
    
    fun markLoadError() {
        // Clearing isFirstLoadGame here means a later finishGameLaunch takes the non-first path
        // and skips the first-load statistics.
        if (isFirstLoadGame) {
            isFirstLoadGame = false
            val game = this.bridgeInterfaceProxy.currentGame
            
            val properties = JSONObject().apply {
                put(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                put(
                    StringDecoder.decode(""),
                    game?.tag ?: ""
                )
                put(
                    StringDecoder.decode(""),
                    game?.name ?: ""
                )
                put(
                    StringDecoder.decode(""),
                    game?.name ?: ""
                )
                put(
                    StringDecoder.decode(""),
                    game?.tag ?: ""
                )
                put(StringDecoder.decode(""), game?.config?.isLocked() ?: false)
                put(StringDecoder.decode(""), game?.config?.isStarred() ?: false)
            }
            
            
            EventTracker.track(
                StringDecoder.decode(""),
                properties
            )
        }
    }
    
    override fun hideErrorView() {
        errorView?.visibility = View.GONE
    }
    
    override fun onBackPressed(): Boolean {
        // Returns true whenever the back press is consumed, either by the base class or by showing
        // the more dialog once the game has loaded. Only an unloaded game with an unhandled press
        // returns false to the host.
        if (!super.onBackPressed()) {
            if (bGameLoaded) {
                // The level passed is the reward count for the red-packet builder, the current
                // task index for the enhanced one, and -1 otherwise.
                showMoreDialog(
                    currentGameLevel = when (uiBuilder) {
                        is RedPacketOutsideGameUIBuilder -> {
                            (uiBuilder as? RedPacketOutsideGameUIBuilder)
                                ?.getRewardCount() ?: -1
                        }
                        
                        is EnhancedRedPacketOutsideGameUIBuilder -> {
                            (uiBuilder as? EnhancedRedPacketOutsideGameUIBuilder)
                                ?.getCurrentTaskIndex() ?: -1
                        }
                        
                        else -> -1
                    }
                )
            } else {
                return false
            }
        }
        return true
    }
    
    override fun exitPage() {
        // Finishes the whole activity, not just this fragment.
        activity?.finish()
    }
    
    override fun onResume() {
        super.onResume()
        // onResume and onPause call leave and enter on the statistician keyed by the context
        // string, each with its own decoded label.
        context?.also {
            GameTimeStatisticianRegistry.get(it.toString())
                ?.leave(
                    StringDecoder.decode(""),
                )
        }
    }
    
    override fun onPause() {
        super.onPause()
        // The bridge is destroyed on every pause; onDestroyView later releases the proxy.
        bridgeInterfaceProxy.destroyBridge()
        context?.also {
            GameTimeStatisticianRegistry.get(it.toString())
                ?.enter(
                    StringDecoder.decode(""),
                )
        }
    }
    
    /**
     * The video and question hooks from the base class do nothing in this container.
     */
    override fun hideVideoView() {}
    
    override fun showVideoView() {}
    
    override fun pauseVideo() {}
    
    override fun resumeVideo() {}
    
    override fun playNextVideo() {}
    
    override fun playLastVideo() {}
    
    override fun setVideoQuestionListener(d1: AdCallback) {}
    
    override fun reportAnswer(index: Int) {}
    
    override fun setUserAgeVideoType(userAge: String) {}
    
    override fun setUserGenderVideoType(userGender: String) {}
    
    override fun showNoNetworkDialog() {}
    
    
    fun startRecordFirstLoadTime() {
        // Ignored once the first load has finished or failed, so the recorded start times are
        // never moved after that.
        if (!isFirstLoadGame) return
        firstLoadGameStartTime = System.currentTimeMillis()
        firstLoadGameStartTime4User = System.currentTimeMillis()
    }
    
    override fun onDownloadOfflinePackageProgress(progress: Float) {
        super.onDownloadOfflinePackageProgress(progress)
        binding?.splashAdLoadingView?.updateDownloadProgress(progress)
    }
    
    override fun sensorNeedTimeCy(timeType: String) {
        val currentGame = bridgeInterfaceProxy.currentGame
        val key = currentGame?.name ?: ""
        // The play count is the per-game keyed count incremented on the first launch; an empty key
        // is used when no game is set.
        val playCount = GameBusinessPrefs.getKeyedCount(key)
        EventTracker.report(
            timeType,
            currentGame?.name ?: "",
            currentGame?.tag ?: "",
            playCount
        )
    }
    
    /**
     * Calling toString() on a null context yields the string "null", so a detached fragment looks
     * up that key.
     */
    internal fun getGameRunningController() = PageTrackerRegistry.get(context.toString())
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchGame(h: SwitchGameEvent) {
        AdAnalytics.log(StringDecoder.decode("") + h)
        // Switching needs a current game and an attached activity; the view model receives the
        // current game together with the target product.
        val game = bridgeInterfaceProxy.currentGame ?: return
        activity?.also {
            GameContainerViewModel.get(it).notifyOpenOtherGame(
                game,
                h.prdId,
                h.productName
            )
        }
    }
    
    private fun showMoreDialog(nextTaskReward4Shortcut: String = "", currentGameLevel: Int = -1) {
        // Returns without a dialog when the fragment is detached or no game is current.
        activity ?: return
        val game = bridgeInterfaceProxy.currentGame ?: return
        GameExitMoreDialog.show5(
            activity = activity!!,
            gameRequest = game,
            nextTaskReward4Shortcut = nextTaskReward4Shortcut,
            currentGameLevel = currentGameLevel,
            callback = object : GameExitMoreDialog.Callback {
                override fun onExit() {
                    this@GameContainerFragment.exitPage()
                }
    
                // Adds a shortcut for the current game with the chosen lottery id, using an empty
                // description when the config has none.
                override fun onReward(lotteryId: String) {
                    context?.also {
                        GameContainerController.instance.addShortcut(it,
                            game.name, game.tag, game.config?.getDescription()?:"", lotteryId)
                    }
                }
    
                override fun onGameSelected(product: ProductInfo2) {
                    activity?.also {
                        GameContainerViewModel.get(it).notifyOpenOtherGame(
                            game,
                            product.prdId,
                            product.productName
                        )
                    }
                }
            }
        )
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppFrontEvent(e: AppFrontEvent) {
        AdAnalytics.log(StringDecoder.decode(""))
        // Acts only while the first load is still pending and the game has not loaded; restarting
        // the user timer keeps background time out of costTime4User.
        if (!isFirstLoadGame || bGameLoaded) return
        getGameRunningController()?.report(
            StringDecoder.decode(""),
        )
        firstLoadGameStartTime4User = System.currentTimeMillis()
    }
    
    /**
     * 后台事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppBackEvent(e: AppBackEvent) {
        AdAnalytics.log(StringDecoder.decode(""))
        // Same guard as onAppFrontEvent; the tracked properties mirror those of markLoadError.
        if (!isFirstLoadGame || bGameLoaded) return
        // 后台事件
        val game = bridgeInterfaceProxy.currentGame
        val properties = JSONObject().apply {
            put(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            put(
                StringDecoder.decode(""),
                game?.tag ?: ""
            )
            put(
                StringDecoder.decode(""),
                game?.name ?: ""
            )
            put(
                StringDecoder.decode(""),
                game?.name ?: ""
            )
            put(
                StringDecoder.decode(""),
                game?.tag ?: ""
            )
            put(StringDecoder.decode(""), game?.config?.isLocked() ?: false)
            put(StringDecoder.decode(""), game?.config?.isStarred() ?: false)
        }
        
        EventTracker.track(
            StringDecoder.decode(""),
            properties
        )
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameLifecycleCallback(e: BooleanValue) {
        if (e.value) {
            mWebView?.u(
                StringDecoder.decode(""))
        } else {
            mWebView?.u(
                StringDecoder.decode(""))
        }
    }
    
    override fun shouldInterceptRequest(
        webView: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // The stored request call gets the first chance to answer; a null request or a null
        // response falls back to the base implementation.
        val response = if (request != null) gameWebRequestCall?.intercept(request) else null
        return response ?: super.shouldInterceptRequest(webView, request)
    }
}
