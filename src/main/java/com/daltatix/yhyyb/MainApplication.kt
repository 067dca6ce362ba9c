/*
 * Runs the process-wide setup once at application start, before any activity is created. The steps
 * are the utility context, activity counting, the game SDK with its config and bridge handler, the
 * startup plugins, and then widget sync.
 */
package com.daltatix.yhyyb

import android.app.Activity
import android.app.Application
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.daltatix.yhyyb.embedded_game.widget.GameAppWidgetManager
import com.daltatix.yhyyb.game.GameBusinessBridgeHandler
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import unnamed.ActivityCounter
import unnamed.AppStartupManager
import unnamed.GameConfig

/**
 * 应用入口
 */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // 全局上下文（AppEnvironment、AppContextProvider 等都由此取得应用）
        Utils.init(this)
        // Registered here so the callbacks see every activity from the first one on.
        registerActivityLifecycleCallbacks(ActivityCounter)
        // 游戏容器：Koin 模块、存储、网络
        GameBusinessSdk.preInit(this)
        // The config carries the installed version code read through AppUtils. init runs after
        // preInit and before setBridgeHandler, in that order.
        GameBusinessSdk.init(this, GameConfig(versionCode = AppUtils.getAppVersionCode()))
        GameBusinessSdk.setBridgeHandler(GameBusinessBridgeHandler())
        // 生命周期监听、CPL 网页容器与 JS 接口
        AppStartupManager.getInstance().registerLifecycle(this)
        AppStartupManager.getInstance().initPlugins(this)
        // 桌面小组件与数据库同步
        GameAppWidgetManager.initial(this)
    }

    companion object {

        /**
         * 同意隐私协议后初始化广告等 SDK
         */
        @JvmStatic
        fun initSceneSdk(application: Application, activity: Activity?) {
        }
    }
}
