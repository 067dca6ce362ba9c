/*
 * Runs the app's startup splash as a chain of steps posted through one main-looper handler.
 * initData initializes the helper, and on success posts SDK init after one second; the
 * app-unusable check then posts device activation. Activation, login, user-view and game-list
 * calls then post flow determination one second later. That step posts flow execution after
 * another second. determineUserFlow writes mSplashType and the game id and name, and
 * executeUserFlow reads them, so executeUserFlow must run after determineUserFlow. The flow ends
 * by opening the home page or launching a game, then finishing.
 */
package com.daltatix.yhyyb.splash

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.biz.base.page.AbstractActivity
import com.daltatix.yhyyb.MainApplication
import com.daltatix.yhyyb.databinding.PageGameSplashBinding
import com.daltatix.yhyyb.home.HomeActivity
import com.daltatix.yhyyb.launch_dispatch.InnerLaunchDispatcher
import unnamed.ActivityHelper
import unnamed.AnalyticsEvents
import unnamed.ApiClient
import unnamed.AppStartupManager
import unnamed.AppUnusableCallback
import unnamed.ConfigManager
import unnamed.InitCallback
import unnamed.LaunchFallback
import unnamed.StartupExecutor
import unnamed.StringDecoder
import unnamed.UserSessionCache

class NewSplashActivity : AbstractActivity<PageGameSplashBinding>() {
    /**
     * Handler msg.what codes, one per startup step, posted in the order 1, 2, 3, 4 as the chain
     * moves on.
     */
    object MessageCodes {
        const val MSG_INIT_SDK: Int = 1
        const val MSG_DEVICE_ACTIVATE: Int = 2
        const val MSG_DETERMINE_FLOW: Int = 3
        const val MSG_EXECUTE_FLOW: Int = 4
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageGameSplashBinding {
        return PageGameSplashBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * Values for mSplashType: 0 opens the home page and 1 launches a game.
         */
        const val TYPE_SPLASH_NORMAL: Int = 0
        const val TYPE_SPLASH_GAME: Int = 1
        fun launch(context: Context, intent: Intent? = null) {
            // Reuses the caller's intent, keeping its extras, and points it at this class; with no
            // intent a new one is built.
            val newIntent = intent?.setClass(context, NewSplashActivity::class.java)
                ?: Intent(context, NewSplashActivity::class.java)
            // NEW_TASK is needed when context is not an Activity, such as the application context.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(newIntent)
        }
    }
    private var mSplashType: Int = TYPE_SPLASH_NORMAL
    /**
     * Stays empty unless determineUserFlow sees a GameLaunch target; executeUserFlow launches
     * nothing while either value is empty.
     */
    private var shouldGo2GameId: String = ""
    private var shouldGo2GameName: String = ""
    /**
     * Whatever thread posts a message, the step it names runs on the main thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MessageCodes.MSG_INIT_SDK -> initSceneSdkAndCheckAppUnusable()
                MessageCodes.MSG_DEVICE_ACTIVATE -> deviceActivate()
                MessageCodes.MSG_DETERMINE_FLOW -> determineUserFlow()// 判断用户走的是主流程还是游戏流程
                MessageCodes.MSG_EXECUTE_FLOW -> executeUserFlow()
            }
        }
    }

    override fun initView() {
    }

    /** 判断用户应该走主流程还是游戏流程 */
    private fun determineUserFlow() {
        // A null intent resolves to None, so it takes the fallback branch below.
        val target = intent?.let { InnerLaunchDispatcher.instance.resolveLaunchTarget(it) }
            ?: InnerLaunchDispatcher.LaunchTarget.None
        if (target is InnerLaunchDispatcher.LaunchTarget.Proceed) {
            AnalyticsEvents.log(StringDecoder.decode(""))
            mSplashType = TYPE_SPLASH_NORMAL
        } else if (target is InnerLaunchDispatcher.LaunchTarget.GameLaunch) {
            AnalyticsEvents.log(StringDecoder.decode(""))
            mSplashType = TYPE_SPLASH_GAME
            shouldGo2GameId = target.gameId
            shouldGo2GameName = target.gameName
        } else {
            AnalyticsEvents.log(StringDecoder.decode(""))
            LaunchFallback.onDefaultLaunch()
            mSplashType = TYPE_SPLASH_NORMAL
        }
        // All three branches post the execute step, so a fallback launch still goes on to the home
        // page.
        handler.sendEmptyMessageDelayed(MessageCodes.MSG_EXECUTE_FLOW, 1000)
    }

    /** 设备激活 */
    private fun deviceActivate() {
        ActivityHelper.activateDevice(0) { result ->
            if (result.code == 200) {
                ConfigManager.getInstance().saveActivateResult(result.response, result.data)
            }
            val info = String.format(
                StringDecoder.decode(""),
                result.code,
                result.response ?: "",
                result.extra ?: "",
            )
            AnalyticsEvents.log(info)
            // The chain goes on to the user-view fetch whatever isSuccess is, so a failed login
            // does not stop the splash.
            ApiClient.login(result.data, result.extra) { isSuccess, loginInfo, code, msg ->
                AppStartupManager.getInstance().applyLoginInfo(loginInfo)
                ApiClient.fetchUserViewInfo { permission, userAttrs, estMsg, estCode ->
                    if (permission && userAttrs != null) {
                        val tags = userAttrs.tags
                        ActivityHelper.getConfig().setTags(tags)
                        UserSessionCache.getInstance().saveStoredArray(tags)
                    }
                    // The game list is fetched only while the session cache reports no granted
                    // permission. Both branches post the determine step, so a failed fetch only
                    // logs its code and the flow still continues.
                    if (!UserSessionCache.getInstance().isPermissionGranted()) {
                        ApiClient.fetchGameList { isSuccess, getAppListResult, msg, code ->
                            if (isSuccess && getAppListResult != null) {
                                AppStartupManager.getInstance().setHandler(getAppListResult)
                            } else {
                                AnalyticsEvents.log(StringDecoder.decode("") + code)
                            }
                            handler.sendEmptyMessageDelayed(MessageCodes.MSG_DETERMINE_FLOW, 1000)
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(MessageCodes.MSG_DETERMINE_FLOW, 1000)
                    }
                }
            }
        }
    }

    /** 执行用户流程 */
    private fun executeUserFlow() {
        // mSplashType only ever holds one of these two values, so one branch always runs.
        when (mSplashType) {
            TYPE_SPLASH_NORMAL -> {
                StartupExecutor.startApmWhenReady()
                justGotoMainActivity()
            }

            TYPE_SPLASH_GAME -> {
                // With either value empty nothing is launched, and the activity stays open.
                if (shouldGo2GameId.isEmpty() || shouldGo2GameName.isEmpty()) {
                    return
                }
                waitX5OnRunGameStyle(shouldGo2GameId, shouldGo2GameName)
            }
        }
    }

    /** 切换为普通闪屏样式 */
    private fun goHomeStyle() {
        // 隐藏其他两个 View
        binding.flPreLoad.visibility = View.GONE
        binding.flGameContainer.visibility = View.GONE
        // 显示普通样式的闪屏页面
        binding.flNormal.visibility = View.VISIBLE
        binding.splashNormalLoading.showAndLoading()
    }

    /** 初始化Scene sdk 并检查应用是否可用 */
    private fun initSceneSdkAndCheckAppUnusable() {
        MainApplication.initSceneSdk(
            this.application,
            this,
        )
        // onFinish always moves on to device activation, and onResult moves on only when it
        // reports false.
        ActivityHelper.checkAppUnusable(this, object : AppUnusableCallback {
            override fun onFinish() {
                handler.sendEmptyMessage(MessageCodes.MSG_DEVICE_ACTIVATE)
            }

            override fun onResult(isSuccess: Boolean) {
                if (!isSuccess) {
                    handler.sendEmptyMessage(MessageCodes.MSG_DEVICE_ACTIVATE)
                }
            }
        })
    }

    /** 直接跳转主页面 */
    private fun justGotoMainActivity() {
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""))
        HomeActivity.launch(this)
        // Finishing keeps Back from returning to the splash.
        finish()
    }

    private fun waitX5OnRunGameStyle(gameId: String, gameName: String) {
        ConfigManager.getInstance().launchGame(gameId, gameName)
        // The splash closes right after handing the game id and name to ConfigManager.
        finish()
    }

    /**
     * Entry point of the startup chain; nothing is posted until initialization reports success.
     */
    override fun initData() {
        ActivityHelper.initialize(
            this,
            object : InitCallback {
                override fun onSuccess() {
                    AppStartupManager.getInstance().resetSession()
                    AppStartupManager.getInstance().markReady()
                    // Session reset and the ready mark happen before any later step is scheduled.
                    handler.sendEmptyMessageDelayed(MessageCodes.MSG_INIT_SDK, 1000)
                }

                override fun onFailure(rawErrorCode: Int) {
                }
            },
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        removeX5InitialCallback()
    }

    private fun removeX5InitialCallback() {
    }

    override fun finish() {
        // Passing 0 and 0 turns off the exit animation.
        overridePendingTransition(0, 0)
        // Every exit path marks the startup manager ready, including one where the chain never
        // completed.
        AppStartupManager.getInstance().markReady()
        super.finish()
    }
}
