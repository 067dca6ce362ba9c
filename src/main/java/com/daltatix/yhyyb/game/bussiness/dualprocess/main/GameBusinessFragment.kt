/*
 * Hosts a game from the main process while the game runs in a separate process reached through
 * GameProcessService. onViewCreated registers with EventBus and GameBusinessSdk, initialises the
 * bridge proxy and binds the service, and onDestroyView undoes these steps. Loading starts in
 * startLoadGame; onLoadGame, onRequestGameSuccess and finishGameLaunch then drive the loading
 * view, choose the UI builder and report first-load timing. The builder hears that the launch
 * finished only after both the launch and any splash ad are done, tracked by isFinishGameLaunch
 * and isFinishSplashAd, which SplashAdLoadingCallback also reads and sets.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import com.daltatix.yhyyb.game.bussiness.GameContainerController
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.GameAbnormalTipsDialog
import com.daltatix.yhyyb.game.bussiness.container.GameContainerBridgeInterfaceProxy
import com.daltatix.yhyyb.game.bussiness.container.GameContainerViewModel
import com.daltatix.yhyyb.game.bussiness.container.GameExitMoreDialog
import com.daltatix.yhyyb.game.bussiness.container.builder.EnhancedRedPacketOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.builder.RedPacketOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.builder.SpeedPassOutsideGameUIBuilder
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhanceRedPacketExitMoreDialog
import com.daltatix.yhyyb.game.bussiness.container.props.getPropsSceneManager
import com.daltatix.yhyyb.game.bussiness.container.speed.pass.GameSpeedPassExitMoreDialog
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessFragmentGameContainerBinding
import com.daltatix.yhyyb.game.bussiness.dualprocess.game.GameProcessService
import com.daltatix.yhyyb.game.bussiness.fragment.GameBaseFragment
import com.daltatix.yhyyb.game.bussiness.utils.debug.GameDebugFloat
import com.yao.guang.adsource.mediatomsource.AppBackEvent
import com.yao.guang.adsource.mediatomsource.AppFrontEvent
import com.yao.guang.adsource.mediatomsource.DefaultOutsideGameUIBuilder
import com.yao.guang.adsource.mediatomsource.EnhancedRedPacketInfo
import com.yao.guang.adsource.mediatomsource.EventReporter
import com.yao.guang.adsource.mediatomsource.ExitPageOutsideGameUIBuilder
import com.yao.guang.adsource.mediatomsource.GameAdTracker
import com.yao.guang.adsource.mediatomsource.GameEventReporter
import com.yao.guang.adsource.mediatomsource.GameExitListener
import com.yao.guang.adsource.mediatomsource.GameInfo
import com.yao.guang.adsource.mediatomsource.GameLaunchResult
import com.yao.guang.adsource.mediatomsource.GameLifecycleEvent
import com.yao.guang.adsource.mediatomsource.GameProcessInterface
import com.yao.guang.adsource.mediatomsource.GameStatLogger
import com.yao.guang.adsource.mediatomsource.GameTimeStatisticianHolder
import com.yao.guang.adsource.mediatomsource.GameToast
import com.yao.guang.adsource.mediatomsource.GameTracker
import com.yao.guang.adsource.mediatomsource.GameWebRequestCall
import com.yao.guang.adsource.mediatomsource.MoreDialogOutsideGameUIBuilder
import com.yao.guang.adsource.mediatomsource.OtherGameInfo
import com.yao.guang.adsource.mediatomsource.OutsideGameUIBuilder
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.SwitchGameEvent
import com.yao.guang.adsource.mediatomsource.SyncTaskBeginEvent
import com.yao.guang.adsource.mediatomsource.SyncTaskEndEvent
import com.yao.guang.adsource.mediatomsource.SyncTaskSuccessEvent
import com.yao.guang.adsource.mediatomsource.VideoAdRewardEvent
import com.yao.guang.adsource.mediatomsource.VideoQuestionListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * **游戏容器 Fragment（双进程模式，主进程侧）**
 *
 * 负责绑定游戏进程服务，并管理游戏外部的 UI 与埋点上报
 */
class GameBusinessFragment() : GameBaseFragment(), ServiceConnection {

    /** 当前实例下使用的 Web 请求接口 */
    private var gameWebRequestCall: GameWebRequestCall? = null

    // -- 视图层配置

    /** 当前游戏页面的根布局 ViewBinding */
    private var binding: WanGameBusinessFragmentGameContainerBinding? = null

    /** 指定容器抛发异常等状况下的覆盖视图 */
    private var errorView: View? = null

    /** 是否首次加载游戏 */
    var isFirstLoadGame = true
    /**
     * Both start times are set together in startRecordFirstLoadTime. The user-facing one is moved
     * forward by onAppFrontEvent when the app returns during the first load, so it leaves out time
     * spent in the background.
     */
    private var firstLoadGameStartTime = 0L
    private var firstLoadGameStartTime4User = 0L

    // -- 游戏上下文

    /** 运行类型，取自启动参数 */
    private val runType by lazy {
        /** 从传入的参数中读取运行类型 */
        arguments?.getString(StringResolver.resolve(""))
            /** 找不到时使用默认值 */
            ?: StringResolver.resolve("")
    }

    /** 从依赖注入 Scope 中获取的桥接接口代理 */
    val bridgeInterfaceProxy: GameContainerBridgeInterfaceProxy by lazy {
        /** 从相关 Scope 中获取属于容器的依赖实例 */
        val scope: Scope = getKoin().getScope(requireContext().toString())
        // Koin builds the proxy with this fragment as its parameter, in the scope named by the
        // context's string. The same string keys the props manager, time statistician and ad
        // manager elsewhere. Because requireContext is used, first access before the fragment is
        // attached throws.
        val proxy: GameContainerBridgeInterfaceProxy by scope.inject { parametersOf(this@GameBusinessFragment) }
        proxy
    }

    /** 当前容器中实际加载的游戏 Url */
    private var realEmbeddedGameUrl: String = ""

    /** 使用不同容器类型对应的 UI 构造接口实现类 */
    var uiBuilder: OutsideGameUIBuilder? = null

    /** 应用弹窗通知的回调监听实例 */
    private val fromAppDialogNotification by lazy { FromAppDialogNotificationListener(this) }

    /** 开屏广告加载完成的回调 */
    private val onSplashAdLoadingCallback by lazy { SplashAdLoadingCallback(this) }

    // -- 游戏相关

    /** 渲染进程崩溃是否已处理 */
    private var isRenderProcessGoneHandled: Boolean = false

    /** 是否已绑定游戏进程服务 */
    private var isBindGameProcess: Boolean = false

    /** 游戏进程死亡时，系统通知回来的 IBinder.DeathRecipient */
    private val gameProcessDeathRecipient = object : IBinder.DeathRecipient {
        // Invoked by the binder framework when the game process dies; it logs the run type and
        // detaches this recipient from the binder it was linked to in onServiceConnected.
        override fun binderDied() {
            val runType = arguments?.getString(StringResolver.resolve("")) ?: ""
            GameStatLogger.log(StringResolver.resolve("") + runType)
            gameProcessInterface?.asBinder()?.unlinkToDeath(this, 0)
        }
    }

    /** 游戏进程相关接口 */
    private var gameProcessInterface: GameProcessInterface? = null

    /** 标记开屏广告进度的布尔标志，是否已加载完成开屏广告 */
    var isFinishSplashAd = false

    /** 游戏是否已完成启动 */
    var isFinishGameLaunch = false

    /** 是否发生错误 */
    private var hasError = false

    /**
     * Lets the base class handle the call first, then stores it in this instance.
     */
    override fun onCreateWebRequestCall(gameWebRequestCall: GameWebRequestCall?) {
        super.onCreateWebRequestCall(gameWebRequestCall)
        this.gameWebRequestCall = gameWebRequestCall
    }

    /**
     * This override and the ones after it, through sensorNeedTimeCy, return immediately, so these
     * base-class requests have no effect in this container.
     */
    override fun setVideoQuestionListener(listener: VideoQuestionListener) {
        return
    }

    override fun setUserAgeVideoType(userAge: String) {
        return
    }

    override fun setUserGenderVideoType(userGender: String) {
        return
    }

    override fun showVideoView() {
        return
    }

    override fun reportAnswer(index: Int) {
        return
    }

    override fun handleBackPressed() {
        return
    }

    override fun hideVideoView() {
        return
    }

    override fun pauseVideo() {
        return
    }

    override fun playNextVideo() {
        return
    }

    override fun playLastVideo() {
        return
    }

    override fun resumeVideo() {
        return
    }

    override fun evaluateJavascript(evaluateValue: String) {
        return
    }

    override fun sensorNeedTimeCy(activity_status: String) {
        return
    }

    @Deprecated("use finishGameLaunch(webViewKernelType: WebViewKernelType) instead")
    override fun finishGameLaunch() {
    }

    /**
     * Records the game for tracking and starts the loading view on it. It also keeps the embedded
     * URL, which both the load report here and the debug text in finishGameLaunch use.
     */
    override fun onLoadGame(gameInfo: GameInfo) {
        super.onLoadGame(gameInfo)

        // 埋点 - 记录加载的游戏
        GameTracker.onGameLoaded(gameInfo.gameId)
        // 开始启动游戏
        binding?.splashAdLoadingView?.loadGame(gameInfo)
        // Falls back to an empty URL when the game has no extra or no embedded URL.
        realEmbeddedGameUrl = gameInfo.extra?.embeddedUrl ?: ""
        GameStatLogger.logPair(
            StringResolver.resolve(""),
            StringResolver.resolve("")
        )
        val runType = arguments?.getString(StringResolver.resolve("")) ?: ""
        GameEventReporter.reportLoad(realEmbeddedGameUrl, runType)
        // The bridge proxy is told only after the loading view, the URL and the load report have
        // the game.
        bridgeInterfaceProxy.onGameLoaded()
    }

    override fun onLoadingBegin(gameInfo: GameInfo, loadingFlag: Boolean) {
        super.onLoadingBegin(gameInfo, loadingFlag)
        binding?.splashAdLoadingView?.loadingBegin(gameInfo, loadingFlag)
    }

    /**
     * Order matters here. The builder must exist before it attaches its custom model and before
     * needSplashAdWrapper asks whether it has a splash ad; without a builder that check returns
     * false.
     */
    override fun onRequestGameSuccess(gameInfo: GameInfo) {
        // 构建自定义布局
        createUIBuilder(gameInfo)

        binding?.customModelContainer?.let {
            uiBuilder?.attachCustomModel(it, gameInfo)
        }
        // The props scene manager and time statistician are looked up by the context string, and
        // either may be absent; nothing runs when the fragment has no context.
        context?.let {
            val key = it.toString()
            getPropsSceneManager(key)?.onRunningGame(gameInfo)
            GameTimeStatisticianHolder.get(key)?.loadGame(gameInfo)
        }
        // 埋点 - 标记已在游戏运行中
        GameTracker.markRunning()
        binding?.splashAdLoadingView?.onRunningGame(gameInfo, needSplashAdWrapper())
    }

    /**
     * 创建 UI Builder
     */
    private fun createUIBuilder(gameInfo: GameInfo) {
        // Builder selection takes the first match. The order is: exit-only game, SDK exit page,
        // SDK more dialog, speed pass, enhanced red packet, red packet, then the default builder.
        // For example, a red-packet game gets the exit-page builder whenever the SDK enables the
        // exit page.
        val contextKey = requireContext().toString()
        if (gameInfo.extra?.isExitOnly() == true) {
            // An exit-only game gets the exit-page builder whatever the SDK config says; its
            // callback ignores the exit type and leaves the page.
            uiBuilder = ExitPageOutsideGameUIBuilder(requireContext(), contextKey, object : ExitPageOutsideGameUIBuilder.ExitPageCallback {
                override fun onExit(type: Int) {
                    exitPage()
                }
            })
        } else {
            // Computed up front but only consulted when the exit page is not enabled; a null
            // config counts as disabled.
            val isMoreDialogEnabled = GameBusinessSdk.config?.isMoreDialogEnabled() == true
            if (GameBusinessSdk.config?.isExitPageEnabled() == true) {
                uiBuilder = ExitPageOutsideGameUIBuilder(requireContext(), contextKey, object : ExitPageOutsideGameUIBuilder.ExitPageCallback {
                    override fun onExit(type: Int) {
                        exitPage()
                    }
                })
            } else if (isMoreDialogEnabled) {
                uiBuilder = MoreDialogOutsideGameUIBuilder(requireContext(), contextKey, object : MoreDialogOutsideGameUIBuilder.MoreDialogCallback {
                    override fun onExit(type: Int) {
                        // Exit from this builder opens the more dialog with no reward text instead
                        // of leaving the page directly.
                        showMoreDialog("")
                    }
                })
            } else if (gameInfo.extra?.isSpeedPass() == true) {
                uiBuilder = SpeedPassOutsideGameUIBuilder(requireContext(), contextKey, object : SpeedPassOutsideGameUIBuilder.SpeedPassCallback {
                    override fun resume(last: Boolean) {
                        // On the last stage the page closes directly; otherwise the speed-pass
                        // exit dialog asks first.
                        if (last) {
                            exitPage()
                        } else {
                            showExitGameDialogOnSpeedPass()
                        }
                    }
                })
            } else if (gameInfo.extra?.isEnhancedRedPacket() == true) {
                val builder = EnhancedRedPacketOutsideGameUIBuilder(
                    requireContext(),
                    contextKey,
                    object : EnhancedRedPacketOutsideGameUIBuilder.Callback {
                        override fun onPrimaryClick() {
                            // Each click returns early if the fragment has no context, then hands
                            // the context to the SDK config.
                            val c = context ?: return
                            GameBusinessSdk.config?.onEnhancedPrimaryClick(c, StringResolver.resolve(""))
                        }
                        override fun onSecondaryClick() {
                            val c = context ?: return
                            GameBusinessSdk.config?.onEnhancedSecondaryClick(c, StringResolver.resolve(""))
                        }
                        override fun onDetailClick() {
                            val c = context ?: return
                            GameBusinessSdk.config?.onEnhancedDetailClick(c, StringResolver.resolve(""))
                        }
                        override fun onShowExitDialog(levelIndex: Int, redPacketInfo: EnhancedRedPacketInfo?) {
                            showExitGameDialogOnEnhancedRedPacket(levelIndex, redPacketInfo)
                        }
                        override fun onExit() {
                            exitPage()
                        }
                        override fun onOpenOtherGame(otherGameInfo: OtherGameInfo) {
                            // Switching to another game goes through the GameContainerViewModel
                            // obtained from the activity. It passes the current gameInfo plus the
                            // target's id and type, and does nothing when the fragment has no
                            // activity.
                            activity?.let { GameContainerViewModel.get(it).notifyOpenOtherGame(gameInfo, otherGameInfo.gameId, otherGameInfo.gameType) }
                        }
                    }
                )
                uiBuilder = builder
                // Observed with the fragment as lifecycle owner, so rewards are forwarded only
                // while it is at least started. Each emission also needs a context and a current
                // game, or it is dropped.
                builder.liveData.observe(this) {
                    val c = context ?: return@observe
                    val currentGame = bridgeInterfaceProxy.currentGame ?: return@observe
                    // contextKey is the context string captured when the builder was created.
                    GameBusinessSdk.config?.onEnhancedRedPacketReward(c, currentGame.gameId, currentGame.gameName, it.amount, it.type, contextKey)
                }
            } else if (gameInfo.extra?.isRedPacket() == true) {
                val builder = RedPacketOutsideGameUIBuilder(
                    requireContext(),
                    contextKey,
                    object : RedPacketOutsideGameUIBuilder.Callback {
                        override fun onMoreDialog(nextTaskReward4Shortcut: String, currentGameLevel: Int) {
                            showMoreDialog(nextTaskReward4Shortcut, currentGameLevel)
                        }
                        override fun onCloseRedPacket() {
                            bridgeInterfaceProxy.closeRedPacket()
                        }
                    }
                )
                uiBuilder = builder
                // Open and close events of the red packet are observed separately. Open sends the
                // amount, count and type to the SDK, then reports a tracking event.
                builder.openLiveData.observe(this) {
                    val c = context ?: return@observe
                    val currentGame = bridgeInterfaceProxy.currentGame ?: return@observe
                    GameBusinessSdk.config?.onRedPacketReward(c, currentGame.gameId, currentGame.gameName, it.amount, it.count, it.type, contextKey)
                    val properties = JSONObject().apply {
                        put(
                            StringResolver.resolve(""),
                            StringResolver.resolve("")
                        )
                        put(
                            StringResolver.resolve(""),
                            StringResolver.resolve("")
                        )
                        // The id and name here come from the gameInfo passed to createUIBuilder,
                        // not from bridgeInterfaceProxy.currentGame as in the SDK call above.
                        put(StringResolver.resolve(""), gameInfo.gameId)
                        put(StringResolver.resolve(""), gameInfo.gameName)
                    }
                    EventReporter.report(StringResolver.resolve(""), properties)
                }
                builder.closeLiveData.observe(this) {
                    val c = context ?: return@observe
                    val currentGame = bridgeInterfaceProxy.currentGame ?: return@observe
                    val extra = currentGame.extra
                    // A current game without extra reports level -1.
                    GameBusinessSdk.config?.onGameReport(c, extra?.level ?: -1, currentGame.gameId, currentGame.gameName, it.rewardCount, it.progress, it.taskId, it.taskType, it.hasExtra, it.extraType, it.extraValue, contextKey)
                    val properties = JSONObject().apply {
                        put(
                            StringResolver.resolve(""),
                            StringResolver.resolve("")
                        )
                        put(
                            StringResolver.resolve(""),
                            StringResolver.resolve("")
                        )
                        put(StringResolver.resolve(""), gameInfo.gameId)
                        put(StringResolver.resolve(""), gameInfo.gameName)
                    }
                    EventReporter.report(StringResolver.resolve(""), properties)
                }
            } else {
                val builder = DefaultOutsideGameUIBuilder(
                    requireContext(),
                    contextKey,
                    object : DefaultOutsideGameUIBuilder.Callback {
                        override fun onMoreClick() {
                            // The more dialog is opened before the click is reported.
                            showMoreDialog()
                            val properties = JSONObject()
                            properties.put(
                                StringResolver.resolve(""),
                                StringResolver.resolve("")
                            )
                            properties.put(
                                StringResolver.resolve(""),
                                StringResolver.resolve("")
                            )
                            properties.put(StringResolver.resolve(""), gameInfo.gameId)
                            properties.put(StringResolver.resolve(""), gameInfo.gameName)
                            EventReporter.report(StringResolver.resolve(""), properties)
                        }
                    }
                )
                uiBuilder = builder
                builder.resultLiveData.observe(this) {
                    val c = context ?: return@observe
                    val currentGame = bridgeInterfaceProxy.currentGame ?: return@observe
                    val extra = currentGame.extra
                    // The default builder has no extra reward data, so false and empty strings
                    // fill those slots of onGameReport.
                    GameBusinessSdk.config?.onGameReport(c,
                        extra?.level ?: -1,
                        currentGame.gameId,
                        currentGame.gameName,
                        it.rewardCount,
                        it.progress,
                        it.taskId,
                        it.taskType,
                        false,
                        "",
                        "",
                        contextKey)
                    val properties = JSONObject().apply {
                        put(
                            StringResolver.resolve(""),
                            StringResolver.resolve("")
                        )
                        put(
                            StringResolver.resolve(""),
                            StringResolver.resolve("")
                        )
                        put(StringResolver.resolve(""), gameInfo.gameId)
                        put(StringResolver.resolve(""), gameInfo.gameName)
                    }
                    EventReporter.report(StringResolver.resolve(""), properties)
                }
            }
        }
    }

    /**
     * 是否允许展示开屏广告
     */
    private fun needSplashAd(): Boolean {
        // A splash ad is allowed unless the run type equals the resolved constant or the SDK
        // config disables splash. With a null config, the != true test keeps it allowed.
        return runType != StringResolver.resolve("") && GameBusinessSdk.config?.isSplashDisabled() != true
    }

    private fun needSplashAdWrapper(): Boolean {
        // Also requires the current builder to report a splash ad, so this is false while no
        // builder exists.
        return needSplashAd() && uiBuilder?.hasSplashAd() == true
    }

    /**
     * Returns false, leaving back handling to the host, in two cases: when the exit page is
     * enabled, and when the base class did not consume the press and the game has not loaded.
     * Otherwise it consumes the press and opens the exit dialog that matches the builder type.
     */
    override fun onBackPressed(): Boolean {
        if (GameBusinessSdk.config?.isExitPageEnabled() == true) return false
        if (!super.onBackPressed()) {
            if (!bGameLoaded) return false
            val builder = uiBuilder
            if (builder is RedPacketOutsideGameUIBuilder) {
                // Red-packet builders pass their own level; the default branch passes -1.
                showMoreDialog(currentGameLevel = builder.level)
            } else if (builder is EnhancedRedPacketOutsideGameUIBuilder) {
                showExitGameDialogOnEnhancedRedPacket(builder.rewardLevel, builder.redPacketInfo)
            } else if (builder is SpeedPassOutsideGameUIBuilder) {
                showExitGameDialogOnSpeedPass()
            } else {
                showMoreDialog(currentGameLevel = -1)
            }
        }
        return true
    }

    /**
     * Needs both an activity and a current game; if either is missing, no dialog is shown.
     */
    private fun showExitGameDialogOnEnhancedRedPacket(levelIndex: Int = -1, redPacketInfo: EnhancedRedPacketInfo?) {
        val activity = activity ?: return
        val gameInfo = bridgeInterfaceProxy.currentGame ?: return
        GameEnhanceRedPacketExitMoreDialog.show(activity, gameInfo, redPacketInfo, levelIndex, object : GameEnhanceRedPacketExitMoreDialog.Callback {
            override fun onExit() {
                exitPage()
            }
            override fun onOpenOtherGame(otherGameInfo: OtherGameInfo) {
                this@GameBusinessFragment.activity?.let { GameContainerViewModel.get(it).notifyOpenOtherGame(gameInfo, otherGameInfo.gameId, otherGameInfo.gameType) }
            }
        })
    }

    private fun showExitGameDialogOnSpeedPass() {
        val activity = activity ?: return
        val gameInfo = bridgeInterfaceProxy.currentGame ?: return
        GameSpeedPassExitMoreDialog.show(activity, gameInfo, object : GameExitListener {
            override fun onConfirm() {
                exitPage()
            }
            override fun onDismiss() {
            }
        })
    }

    /**
     * 显示离开游戏提示的对话框
     */
    private fun showMoreDialog(nextTaskReward4Shortcut: String = "", currentGameLevel: Int = -1) {
        val activity = activity ?: return
        val gameInfo = bridgeInterfaceProxy.currentGame ?: return
        GameExitMoreDialog.show(activity, gameInfo, nextTaskReward4Shortcut, currentGameLevel, object : GameExitMoreDialog.Callback {
            override fun onExit() {
                exitPage()
            }
            override fun onOpenOtherGame(otherGameInfo: OtherGameInfo) {
                this@GameBusinessFragment.activity?.let { GameContainerViewModel.get(it).notifyOpenOtherGame(gameInfo, otherGameInfo.gameId, otherGameInfo.gameType) }
            }
            override fun onGameOpenDetail(gameCategoryLabel: String) {
                context?.let {
                    // Detail opens another game through GameContainerController, using the current
                    // game's id, name and category; the category is empty when the game has no
                    // extra.
                    GameContainerController.get().openOtherGame(it, gameInfo.gameId, gameInfo.gameName, gameInfo.extra?.category?:"", gameCategoryLabel)
                }
            }
        })
    }

    /**
     * 开始显示开屏广告或加载动画
     */
    fun startLoading() {
        binding?.splashAdLoadingView?.showAndLoading()
    }

    override fun exitPage() {
        // Only an explicit false from the config keeps the activity open; a null config or true
        // finishes it.
        if (GameBusinessSdk.config?.shouldFinishOnExit() == false) {
            return
        }
        activity?.finish()
    }

    override fun onArpuThresholdReached(isReached: Boolean) {
        super.onArpuThresholdReached(isReached)
        // Arpu, reward and speed-pass events run the base handling first, then reach the builder
        // if one exists.
        uiBuilder?.onArpuThresholdReached(isReached)
    }

    override fun onVideoAdGetReward(reward: VideoAdRewardEvent) {
        super.onVideoAdGetReward(reward)
        uiBuilder?.onVideoAdGetReward(reward)
    }

    override fun onSpeedPassRecordFinish() {
        super.onSpeedPassRecordFinish()
        uiBuilder?.onSpeedPassRecordFinish()
    }

    override fun onSyncTaskBegin(event: SyncTaskBeginEvent) {
        super.onSyncTaskBegin(event)
        // Sync-task events are dropped when there is no current game, after the base class has
        // already handled them.
        val gameInfo = bridgeInterfaceProxy.currentGame ?: return
        uiBuilder?.onSyncTaskBegin(gameInfo, event)
    }

    override fun onSyncTaskEnd(event: SyncTaskEndEvent) {
        super.onSyncTaskEnd(event)
        val gameInfo = bridgeInterfaceProxy.currentGame ?: return
        uiBuilder?.onSyncTaskEnd(gameInfo, event)
    }

    override fun onSyncTaskSuccess(event: SyncTaskSuccessEvent) {
        super.onSyncTaskSuccess(event)
        val gameInfo = bridgeInterfaceProxy.currentGame ?: return
        uiBuilder?.onSyncTaskSuccess(gameInfo, event)
    }

    override fun getFeedAdContainer(): ViewGroup? = binding?.feedAdContainer

    override fun getRootView(): View? = binding?.root

    override fun onDownloadOfflinePackageProgress(progress: Float) {
        super.onDownloadOfflinePackageProgress(progress)
        binding?.splashAdLoadingView?.updateDownloadProgress(progress)
    }

    override fun showErrorViewFromGP() {
        super.showErrorViewFromGP()
        // The ViewStub can be inflated only once and leaves the hierarchy afterwards, so the
        // inflated view is stored and reused on later calls.
        if (errorView == null) {
            errorView = view?.findViewById<ViewStub>(R.id.view_stub_error)?.inflate()
        }
        // The retry listener is set again each time the error view is shown.
        errorView?.findViewById<ImageView>(R.id.ivRetry)?.setOnClickListener {
            reload()
        }
        errorView?.visibility = View.VISIBLE
        // Showing the error counts as the end of the first load. It clears isFirstLoadGame, so a
        // later finishGameLaunch no longer takes the first-load path.
        markLoadError()
    }

    override fun hideErrorViewFromGP() {
        super.hideErrorViewFromGP()
        errorView?.visibility = View.GONE
    }

    /**
     * 完成游戏启动，进入游戏
     */
    override fun finishGameLaunch(result: GameLaunchResult) {
        // On the first load the builder is notified only once both sides are done. If a splash ad
        // applies and has not finished, the call is left to
        // SplashAdLoadingCallback.onSplashAdFinished. For example, a launch done at 2 s with the
        // splash ending at 5 s notifies the builder at 5 s. Later launches notify it at once.
        super.finishGameLaunch(result)
        // 需要开屏广告时，等开屏广告结束后再通知 UI
        if (isFirstLoadGame) {
            // Set before the splash check so that a later onSplashAdFinished sees the launch as
            // done and completes the handshake.
            isFinishGameLaunch = true
            if (needSplashAdWrapper()) {
                if (isFinishSplashAd) {
                    GameStatLogger.log(StringResolver.resolve(""))
                    callUIBuilderFinishGameLaunch()
                } else {
                    GameStatLogger.log(StringResolver.resolve(""))
                }
            } else {
                GameStatLogger.log(StringResolver.resolve(""))
                callUIBuilderFinishGameLaunch()
            }
        } else {
            GameStatLogger.log(StringResolver.resolve(""))
            callUIBuilderFinishGameLaunch()
        }
        // 首次加载时统计启动时长并上报
        if (isFirstLoadGame) {
            // Cleared here so the statistics and report below run once per fragment; markLoadError
            // clears it on the error path.
            isFirstLoadGame = false
            val gameInfo = bridgeInterfaceProxy.currentGame
            GameTracker.setCurrentGameId(gameInfo?.gameId ?: "")
            GameTracker.clearStartup()

            if (gameInfo != null) {
                GameAdTracker.reportGameStart(gameInfo.gameId)
            }
            // The game's fullscreen flag becomes the SDK's need-splash setting; a missing extra
            // counts as false.
            val needSplash = gameInfo?.extra?.isFullScreen ?: false
            GameBusinessSdk.setNeedSplash(needSplash)
            // Both costs are milliseconds since startRecordFirstLoadTime. userLoadStartCost is the
            // smaller one when the app came back from the background during loading.
            val loadStartCost = System.currentTimeMillis() - firstLoadGameStartTime
            val userLoadStartCost = System.currentTimeMillis() - firstLoadGameStartTime4User
            val isDebugInfoEnabled = GameBusinessSdk.isDebugInfoEnabled()
            val muted = gameInfo?.extra?.isMuted ?: false
            // With debug info enabled, the overlay lists id, name, splash and mute flags, both
            // costs, the error code or a success text, and the embedded URL; otherwise the overlay
            // is cleared.
            if (isDebugInfoEnabled) {
                val sb = StringBuilder()
                sb.append("${gameInfo?.gameId ?: ""}\n")
                sb.append("${gameInfo?.gameName ?: ""}\n")
                sb.append("${StringResolver.resolve("")}$needSplash\n")
                sb.append("${StringResolver.resolve("")}$muted\n")
                sb.append("${StringResolver.resolve("")}$loadStartCost\n")
                sb.append("${StringResolver.resolve("")}$userLoadStartCost\n")
                if (result is GameLaunchResult.Error) {
                    sb.append("${StringResolver.resolve("")}${result.code}\n")
                } else {
                    sb.append(StringResolver.resolve(""))
                }
                sb.append(StringResolver.resolve(""))
                    .append(StringResolver.resolve(""))
                    .append("$realEmbeddedGameUrl\n")
                binding?.gameEnvironmentInfo?.text = sb.toString()
            } else {
                binding?.gameEnvironmentInfo?.text = ""
            }
            val properties = JSONObject()
            properties.put(
                StringResolver.resolve(""),
                StringResolver.resolve("")
            )
            properties.put(
                StringResolver.resolve(""),
                gameInfo?.gameName ?: ""
            )
            properties.put(
                StringResolver.resolve(""),
                gameInfo?.gameId ?: ""
            )
            properties.put(
                StringResolver.resolve(""),
                gameInfo?.gameId ?: ""
            )
            properties.put(
                StringResolver.resolve(""),
                gameInfo?.gameName ?: ""
            )
            // Costs are reported in seconds, for example 2500 ms becomes 2.5.
            properties.put(
                StringResolver.resolve(""),
                userLoadStartCost * 1.0f / 1000.0f
            )
            properties.put(
                StringResolver.resolve(""),
                loadStartCost * 1.0f / 1000.0f
            )
            GameStatLogger.logEvent(StringResolver.resolve("") + loadStartCost)
            properties.put(
                StringResolver.resolve(""),
                needSplash
            )
            properties.put(
                StringResolver.resolve(""),
                muted
            )
            properties.put(
                StringResolver.resolve(""),
                GameTracker.encodeName(gameInfo?.gameId ?: "")
            )
            properties.put(
                StringResolver.resolve(""),
                GameTracker.encodeId(gameInfo?.gameId ?: "")
            )
            properties.put(
                StringResolver.resolve(""),
                result is GameLaunchResult.Error
            )
            // A non-numeric result code is reported as 0.
            properties.put(
                StringResolver.resolve(""),
                result.code.toIntOrNull() ?: 0
            )
            properties.put(StringResolver.resolve(""), true)
            EventReporter.report(
                StringResolver.resolve(""),
                properties
            )
        }
    }

    override fun onRequestGameFailed(code: String, message: String) {
        // One resolved code shows a tips dialog whose confirm leaves the page; any other failure
        // only shows the message as a toast, and only when a context exists.
        if (code == StringResolver.resolve("")) {
            GameAbnormalTipsDialog.show(requireContext(), message, object : GameExitListener {
                override fun onConfirm() {
                    exitPage()
                }
                override fun onDismiss() {
                }
            })
        } else {
            context?.let {
                GameToast.show(it, message)
            }
        }
    }

    /**
     * Delivered on the main thread by EventBus while the fragment is registered, between
     * onViewCreated and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameLifecycleCallback(event: GameLifecycleEvent) {
        // 转发游戏生命周期事件
        val runType = arguments?.getString(StringResolver.resolve("")) ?: ""
        GameEventReporter.reportLifecycle(event, runType)
    }

    /**
     * 记录首次加载游戏的开始时间
     */
    fun startRecordFirstLoadTime() {
        // Only the first load is timed; later calls keep the original start times.
        if (!isFirstLoadGame) return
        firstLoadGameStartTime = System.currentTimeMillis()
        firstLoadGameStartTime4User = System.currentTimeMillis()
    }

    /**
     * Hides the loading view even without a current game, but the builder and the time
     * statistician start only when there is one. Reached from finishGameLaunch or from
     * SplashAdLoadingCallback, whichever completes the handshake.
     */
    fun callUIBuilderFinishGameLaunch() {
        binding?.splashAdLoadingView?.hide()
        val gameInfo = bridgeInterfaceProxy.currentGame
        if (gameInfo == null) return
        uiBuilder?.onFinishGameLaunch(gameInfo)
        context?.let {
            GameTimeStatisticianHolder.get(it.toString())?.start(it)
        }
    }

    override fun showNoNetworkDialog() {
    }

    override fun reload() {
    }

    /**
     * The loading view is shown first. The game is requested only when arguments exist and the run
     * type matches one of two resolved values. GameInfo is built from two argument strings, with
     * empty fallbacks.
     */
    override fun startLoadGame() {
        super.startLoadGame()
        startLoading()
        val arguments = this.arguments ?: return
        val runType = arguments.getString(StringResolver.resolve(""))
        if (runType == StringResolver.resolve("") || runType == StringResolver.resolve("")) {
            GameStatLogger.logPair(StringResolver.resolve(""), StringResolver.resolve(""))
            startRecordFirstLoadTime()
            val gameInfo = GameInfo.create(
                arguments.getString(StringResolver.resolve("")) ?: "",
                arguments.getString(StringResolver.resolve("")) ?: ""
            )
            bridgeInterfaceProxy.loadGame(runType, gameInfo)
        }
    }

    override fun initView() {
    }

    override fun initBridgeInterface() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    )= WanGameBusinessFragmentGameContainerBinding.inflate(inflater, container, false).apply {
        // Attaches the debug float to the new root when a context exists. The binding is stored
        // before the root is returned, so later callbacks can reach the views.
        context?.let {
            val runType = arguments?.getString(StringResolver.resolve("")) ?: ""
            GameDebugFloat(it).attachTo(root, runType)
        }
        binding = this
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration waits until the view exists because the EventBus and dialog-notifier
        // callbacks touch views; onDestroyView reverses each registration.
        EventBus.getDefault().register(this)
        // 监听应用内的其他弹窗通知
        GameBusinessSdk.addAppDialogNotifier(fromAppDialogNotification)
        // 监听开屏广告加载回调
        binding?.splashAdLoadingView?.setCallback(onSplashAdLoadingCallback)
        binding?.gameEnvironmentInfo?.visibility =
            if (GameBusinessSdk.isDebugInfoEnabled()) View.VISIBLE else View.GONE
        // The proxy is initialised before the game process service is bound.
        bridgeInterfaceProxy.initProxy()
        // 开始绑定游戏进程的服务
        GameStatLogger.logPair(StringResolver.resolve(""), StringResolver.resolve(""))
        // Binds with the activity and BIND_AUTO_CREATE, so the service is created if it is not
        // running; without an activity nothing is bound.
        val context = activity ?: return
        context.bindService(
            Intent(context, GameProcessService::class.java), this,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * Releases the loading view and builder and destroys the proxy. Then it removes the notifier,
     * leaves EventBus and unbinds the service through the activity.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.splashAdLoadingView?.dispose()
        uiBuilder?.release()
        bridgeInterfaceProxy.destroy()
        GameBusinessSdk.removeAppDialogNotifier(fromAppDialogNotification)
        EventBus.getDefault().unregister(this)
        activity?.unbindService(this)
    }

    /**
     * A repeated connection while already bound is only logged. The first one wraps the binder as
     * GameProcessInterface and links the death recipient. It reports a launch only if the game
     * process says it is ready for this run type.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // 绑定成功
        if (isBindGameProcess) {
            GameStatLogger.logEvent(StringResolver.resolve(""))
            return
        }
        GameStatLogger.logPair(StringResolver.resolve(""), StringResolver.resolve(""))
        this.gameProcessInterface = GameProcessInterface.Stub.asInterface(service)
        // 标记绑定成功
        isBindGameProcess = true
        // With a null binder no death recipient is linked.
        service?.linkToDeath(gameProcessDeathRecipient, 0)
        val processName = requireContext().toString()
        val runType = arguments?.getString(StringResolver.resolve("")) ?: ""
        GameStatLogger.logPair(
            StringResolver.resolve(""),
            StringResolver.resolve("") + runType + StringResolver.resolve("")
        )
        // 游戏进程就绪时上报启动
        if (gameProcessInterface?.isProcessReady(runType) == true) {
            GameStatLogger.logPair(
                StringResolver.resolve(""),
                StringResolver.resolve("") + processName + StringResolver.resolve("") + runType
            )
            GameEventReporter.reportLaunch(processName, runType)
        } else {
            GameStatLogger.logPair(
                StringResolver.resolve(""),
                StringResolver.resolve("") + runType + StringResolver.resolve("")
            )
        }
    }

    /**
     * Clearing the flag lets a later onServiceConnected set up the interface again.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        // 与游戏进程断开连接
        GameStatLogger.logEvent(StringResolver.resolve(""))
        gameProcessInterface = null
        isBindGameProcess = false
    }

    override fun onResume() {
        super.onResume()
        // Time statistics resume and pause with the fragment, keyed by the context string; the
        // proxy is told about pauses only.
        context?.let {
            GameTimeStatisticianHolder.get(it.toString())?.resume(StringResolver.resolve(""))
        }
    }

    override fun onPause() {
        super.onPause()
        bridgeInterfaceProxy.onPause()
        context?.let {
            GameTimeStatisticianHolder.get(it.toString())?.pause(StringResolver.resolve(""))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppBackEvent(event: AppBackEvent) {
        GameStatLogger.logEvent(StringResolver.resolve(""))
        // Reported only while the first load is still in progress. The event carries the game's
        // name, id, and fullscreen and mute flags, with empty or false fallbacks.
        if (isFirstLoadGame && !bGameLoaded) {
            val gameInfo = bridgeInterfaceProxy.currentGame
            val properties = JSONObject()
            properties.put(StringResolver.resolve(""), StringResolver.resolve(""))
            properties.put(StringResolver.resolve(""), gameInfo?.gameName ?: "")
            properties.put(StringResolver.resolve(""), gameInfo?.gameId ?: "")
            properties.put(StringResolver.resolve(""), gameInfo?.gameId ?: "")
            properties.put(StringResolver.resolve(""), gameInfo?.gameName ?: "")
            properties.put(StringResolver.resolve(""), gameInfo?.extra?.isFullScreen ?: false)
            properties.put(StringResolver.resolve(""), gameInfo?.extra?.isMuted ?: false)
            EventReporter.report(StringResolver.resolve(""), properties)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppFrontEvent(event: AppFrontEvent) {
        GameStatLogger.logEvent(StringResolver.resolve(""))
        // Returning to the foreground during the first load restarts the user-facing timer. For
        // example, start at 0 s, background at 3 s, foreground at 10 s and launch done at 12 s
        // give a user cost of 2 s against a total of 12 s.
        if (isFirstLoadGame && !bGameLoaded) {
            GameStatLogger.log(StringResolver.resolve(""))
            firstLoadGameStartTime4User = System.currentTimeMillis()
        }
    }

    /**
     * 首次加载游戏出错时上报埋点
     */
    private fun markLoadError() {
        // Both this method and finishGameLaunch clear isFirstLoadGame, so once either has run, the
        // other skips its first-load report.
        if (isFirstLoadGame) {
            isFirstLoadGame = false
            val gameInfo = bridgeInterfaceProxy.currentGame
            val properties = JSONObject()
            properties.put(
                StringResolver.resolve(""),
                StringResolver.resolve("")
            )
            properties.put(
                StringResolver.resolve(""),
                gameInfo?.gameName ?: ""
            )
            properties.put(
                StringResolver.resolve(""),
                gameInfo?.gameId ?: ""
            )
            properties.put(
                StringResolver.resolve(""),
                gameInfo?.gameId ?: ""
            )
            properties.put(
                StringResolver.resolve(""),
                gameInfo?.gameName ?: ""
            )
            properties.put(
                StringResolver.resolve(""),
                gameInfo?.extra?.isFullScreen ?: false
            )
            properties.put(
                StringResolver.resolve(""),
                gameInfo?.extra?.isMuted ?: false
            )
            EventReporter.report(
                StringResolver.resolve(""),
                properties
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchGame(event: SwitchGameEvent) {
        // A switch request is ignored when there is no current game; otherwise it goes through
        // GameContainerViewModel with the event's target id and type.
        GameStatLogger.logEvent(StringResolver.resolve("") + event)
        val gameInfo = bridgeInterfaceProxy.currentGame ?: return
        activity?.let { GameContainerViewModel.get(it).notifyOpenOtherGame(gameInfo, event.gameId, event.gameType) }
    }
}
