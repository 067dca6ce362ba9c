package com.daltatix.yhyyb.launch_dispatch

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.guide.GuideActivity
import com.daltatix.yhyyb.home.HomeActivity
import com.daltatix.yhyyb.splash.NewSplashActivity
import com.daltatix.yhyyb.utils.KotlinxSerializationUtils
import unnamed.ActivityCounter
import unnamed.AnalyticsEvents
import unnamed.ConfigManager
import unnamed.Logger2
import unnamed.ShortcutParams
import unnamed.StringDecoder

/**
 * 启动分发器
 */
class InnerLaunchDispatcher private constructor() {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("")

        /** 单例 */
        val instance: InnerLaunchDispatcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InnerLaunchDispatcher() }
    }

    /** 启动参数常量键 */
    object LaunchKeys {
        @JvmField
        val KEY_TYPE = StringDecoder.decode("")
        @JvmField
        val TYPE_GAME = StringDecoder.decode("")
        @JvmField
        val TYPE_HOME = StringDecoder.decode("")

        @JvmField
        val TYPE_MAIN = StringDecoder.decode("")
    }

    /** 分发结果密封类 */
    sealed class DispatchResult {
        data class GameStart(val gameAppId: String, val gameName: String) : DispatchResult()

        data class GameOpen(val gameAppId: String, val gameName: String) : DispatchResult()

        object Skip : DispatchResult()

        object Fallback : DispatchResult()

        /** 不做处理 */
        object Ignore : DispatchResult()

        data class Deferred(val params: ShortcutParams) : DispatchResult()

        data class Detail(val params: ShortcutParams) : DispatchResult()
    }

    /**
     * 分发快捷方式（统一入口）
     */
    fun dispatch(intent: Intent): DispatchResult {
        return try {
            val type = intent.getStringExtra(LaunchKeys.KEY_TYPE) ?: ""
            when (type) {
                LaunchKeys.TYPE_GAME -> resolveGameDispatch(intent)
                LaunchKeys.TYPE_HOME -> resolveHomeDispatch(intent)
                LaunchKeys.TYPE_MAIN -> resolveMainDispatch(intent)
                else -> DispatchResult.Ignore
            }
        } catch (e: Exception) {
            DispatchResult.Ignore
        }
    }

    fun dispatchGameLaunch(intent: Intent): DispatchResult {
        val type = intent.getStringExtra(LaunchKeys.KEY_TYPE) ?: ""
        return when (type) {
            LaunchKeys.TYPE_GAME -> {
                try {
                    val s = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")
                    val params = KotlinxSerializationUtils.json.decodeFromString(ShortcutParams.serializer(), s)
                    DispatchResult.Detail(params)
                } catch (e: Exception) {
                    e.printStackTrace()
                    DispatchResult.Ignore
                }
            }

            else -> DispatchResult.Ignore
        }
    }

    fun resolveGameApp(intent: Intent): DispatchResult {
        val type = intent.getStringExtra(LaunchKeys.KEY_TYPE) ?: ""
        return when (type) {
            LaunchKeys.TYPE_GAME -> {
                try {
                    val s = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")
                    val params = KotlinxSerializationUtils.json.decodeFromString(ShortcutParams.serializer(), s)
                    val gameAppId = params.gameAppId
                    val gameName = params.gameName
                    if (gameAppId.isEmpty() || gameName.isEmpty()) {
                        DispatchResult.Ignore
                    } else {
                        DispatchResult.GameOpen(gameAppId, gameName)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    DispatchResult.Ignore
                }
            }

            LaunchKeys.TYPE_HOME -> {
                DispatchResult.Skip
            }

            LaunchKeys.TYPE_MAIN -> {
                DispatchResult.Ignore
            }

            else -> DispatchResult.Ignore
        }
    }

    /**
     * 上报启动参数埋点
     */
    fun reportLaunchEvent(intent: Intent) {
        try {
            val type = intent.getStringExtra(StringDecoder.decode("")) ?: ""
            val category = intent.getStringExtra(StringDecoder.decode("")) ?: ""
            val paramsJson = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")
            val params = KotlinxSerializationUtils.json.decodeFromString(ShortcutParams.serializer(), paramsJson)

            when (type) {
                StringDecoder.decode("") -> {
                    if (category == StringDecoder.decode("")) {
                        AnalyticsEvents.newEvent(StringDecoder.decode("")).put(StringDecoder.decode(""), StringDecoder.decode("")).put(StringDecoder.decode(""), params.source).send()
                    } else if (params.source == StringDecoder.decode("")) {
                        AnalyticsEvents.newEvent(StringDecoder.decode("")).put(StringDecoder.decode(""), StringDecoder.decode("")).put(StringDecoder.decode(""), params.gameAppId).put(StringDecoder.decode(""), params.gameName).put(StringDecoder.decode(""), StringDecoder.decode("")).send()
                    } else if (params.source == StringDecoder.decode("")) {
                        AnalyticsEvents.newEvent(StringDecoder.decode("")).put(StringDecoder.decode(""), StringDecoder.decode("")).put(StringDecoder.decode(""), params.gameAppId).put(StringDecoder.decode(""), params.gameName).put(StringDecoder.decode(""), StringDecoder.decode("")).send()
                    } else if (params.source == StringDecoder.decode("")) {
                        AnalyticsEvents.newEvent(StringDecoder.decode("")).put(StringDecoder.decode(""), StringDecoder.decode("")).put(StringDecoder.decode(""), params.gameAppId).put(StringDecoder.decode(""), params.gameName).put(StringDecoder.decode(""), StringDecoder.decode("")).send()
                    } else {
                        AnalyticsEvents.newEvent(StringDecoder.decode("")).put(StringDecoder.decode(""), StringDecoder.decode("")).put(StringDecoder.decode(""), params.gameAppId).put(StringDecoder.decode(""), params.gameName).put(StringDecoder.decode(""), params.gameAppId).put(StringDecoder.decode(""), params.gameName).send()
                    }
                }
                StringDecoder.decode("") -> {
                    AnalyticsEvents.newEvent(StringDecoder.decode("")).put(StringDecoder.decode(""), params.label).send()
                }
                StringDecoder.decode("") -> {
                    AnalyticsEvents.newEvent(StringDecoder.decode("")).put(StringDecoder.decode(""), params.label).put(StringDecoder.decode(""), params.detail).send()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun resolveGameDispatch(intent: Intent): DispatchResult {
        if (isSplashOrGuideOpen(intent)) return DispatchResult.Ignore

        val paramsJson = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")
        val params = KotlinxSerializationUtils.json.decodeFromString(ShortcutParams.serializer(), paramsJson)

        val coldStart = ConfigManager.getInstance().isColdStart()
        val activityCount = ActivityCounter.activityCount()

        return if (coldStart) {
            val gameAppId = params.gameAppId
            val gameName = params.gameName
            if (gameAppId.isEmpty() || gameName.isEmpty()) {
                Logger2.log(TAG, StringDecoder.decode("") + gameAppId + StringDecoder.decode("") + gameName + StringDecoder.decode(""))
                DispatchResult.Ignore
            } else {
                Logger2.log(TAG, StringDecoder.decode(""))
                DispatchResult.GameStart(gameAppId, gameName)
            }
        } else if (activityCount > 1) {
            val gameAppId = params.gameAppId
            val gameName = params.gameName
            if (gameAppId.isEmpty() || gameName.isEmpty()) {
                Logger2.log(TAG, StringDecoder.decode("") + gameAppId + StringDecoder.decode("") + gameName + StringDecoder.decode(""))
                DispatchResult.Ignore
            } else {
                Logger2.log(TAG, StringDecoder.decode(""))
                DispatchResult.GameOpen(gameAppId, gameName)
            }
        } else {
            Logger2.log(TAG, StringDecoder.decode(""))
            DispatchResult.Fallback
        }
    }

    private fun resolveHomeDispatch(intent: Intent): DispatchResult {
        if (isSplashOrGuideOpen(intent)) return DispatchResult.Ignore

        val homeExists = ActivityUtils.isActivityExistsInStack(HomeActivity::class.java)
        val paramsJson = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")
        val params = KotlinxSerializationUtils.json.decodeFromString(ShortcutParams.serializer(), paramsJson)
        val activityCount = ActivityCounter.activityCount()

        return if (homeExists) {
            Logger2.log(TAG, StringDecoder.decode(""))
            DispatchResult.Detail(params)
        } else if (activityCount > 1) {
            Logger2.log(TAG, StringDecoder.decode(""))
            DispatchResult.Deferred(params)
        } else {
            Logger2.log(TAG, StringDecoder.decode(""))
            DispatchResult.Skip
        }
    }


    private fun resolveMainDispatch(intent: Intent): DispatchResult {
        Logger2.log(TAG, StringDecoder.decode(""))

        if (isSplashOrGuideOpen(intent)) return DispatchResult.Ignore

        val activityCount = ActivityCounter.activityCount()
        return if (activityCount > 1) {
            Logger2.log(TAG, StringDecoder.decode(""))
            DispatchResult.Ignore
        } else {
            DispatchResult.Skip
        }
    }

    /** 启动页或引导页仍在栈中时不做分发 */
    private fun isSplashOrGuideOpen(intent: Intent): Boolean {
        if (ActivityUtils.isActivityExistsInStack(NewSplashActivity::class.java)) {
            AnalyticsEvents.logNamedEvent(StringDecoder.decode(""))
            return true
        }
        if (ActivityUtils.isActivityExistsInStack(GuideActivity::class.java)) {
            AnalyticsEvents.logNamedEvent(StringDecoder.decode(""))
            return true
        }
        return false
    }
}
