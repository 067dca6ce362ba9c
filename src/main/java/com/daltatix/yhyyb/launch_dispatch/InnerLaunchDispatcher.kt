/*
 * Turns a launching Intent into a LaunchTarget decision. It reads a type extra and a JSON
 * ShortcutParams payload, then weighs whether the splash or guide screen is still in the stack,
 * the cold-start flag, the live activity count and whether HomeActivity exists. The singleton
 * holds no mutable state: every input is read from ConfigManager, ActivityCounter and
 * ActivityUtils at call time. resolve is the full entry point and delegates to the private
 * per-type helpers. parse and resolveLaunchTarget are lighter variants that look only at the type
 * and payload, and prepare separately reports analytics from the same extras.
 */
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

    /**
     * TAG is the log tag passed to Logger2 by the dispatch helpers.
     */
    companion object {
        @JvmField
        val TAG = StringDecoder.decode("")

        /** 单例 */
        val instance: InnerLaunchDispatcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InnerLaunchDispatcher() }
    }

    /** 启动参数常量键 */
    object LaunchKeys {
        /**
         * KEY_TYPE names the extra read by resolve, parse and resolveLaunchTarget, and the TYPE_
         * values are matched against it in their when branches.
         */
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
    sealed class LaunchTarget {
        /**
         * Only resolveGameDispatch builds this, and only on cold start, with target set to
         * gameAppId and args set to gameName.
         */
        data class GameRoute(val target: String, val args: String) : LaunchTarget()

        /**
         * Built by resolveGameDispatch when the app is warm with more than one activity, and by
         * resolveLaunchTarget whenever both the id and the name are non-empty.
         */
        data class GameLaunch(val gameId: String, val gameName: String) : LaunchTarget()

        /**
         * Returned when no running task needs reuse: home dispatch with no HomeActivity and at
         * most one activity, main dispatch with at most one activity, and resolveLaunchTarget for
         * the home type.
         */
        object Proceed : LaunchTarget()

        /**
         * Produced only for a game shortcut that is not a cold start while at most one activity is
         * alive; the payload fields are not checked on this path.
         */
        object Fallback : LaunchTarget()

        /** 不做处理 */
        object None : LaunchTarget()

        /**
         * Home dispatch returns this when HomeActivity is absent but more than one activity is
         * alive.
         */
        data class Restore(val params: ShortcutParams) : LaunchTarget()

        /**
         * Home dispatch returns this when HomeActivity is already in the stack, and parse returns
         * it for any game payload that decodes.
         */
        data class Resume(val params: ShortcutParams) : LaunchTarget()
    }

    /**
     * 分发快捷方式（统一入口）
     */
    fun resolve(intent: Intent): LaunchTarget {
        // Any exception from the helpers, such as a JSON decode failure on a malformed payload,
        // becomes None, so callers never see a throw.
        return try {
            // A missing type extra is treated as an empty string rather than null, so the when
            // comparison below never sees null.
            val type = intent.getStringExtra(LaunchKeys.KEY_TYPE) ?: ""
            when (type) {
                LaunchKeys.TYPE_GAME -> resolveGameDispatch(intent)
                LaunchKeys.TYPE_HOME -> resolveHomeDispatch(intent)
                LaunchKeys.TYPE_MAIN -> resolveMainDispatch(intent)
                else -> LaunchTarget.None
            }
        } catch (e: Exception) {
            LaunchTarget.None
        }
    }

    /**
     * Only the game type is handled here, and it returns Resume without checking the stack or
     * whether the id and name are empty; every other type gives None.
     */
    fun parse(intent: Intent): LaunchTarget {
        val type = intent.getStringExtra(LaunchKeys.KEY_TYPE) ?: ""
        return when (type) {
            LaunchKeys.TYPE_GAME -> {
                try {
                    // The decoded default stands in when the payload extra is absent, so decoding
                    // still runs.
                    val s = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")
                    val params = KotlinxSerializationUtils.json.decodeFromString(ShortcutParams.serializer(), s)
                    LaunchTarget.Resume(params)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LaunchTarget.None
                }
            }

            else -> LaunchTarget.None
        }
    }

    /**
     * This is the same mapping as resolve without the stack and cold-start checks. Only the game
     * branch parses JSON, so only that branch is wrapped in try.
     */
    fun resolveLaunchTarget(intent: Intent): LaunchTarget {
        val type = intent.getStringExtra(LaunchKeys.KEY_TYPE) ?: ""
        return when (type) {
            LaunchKeys.TYPE_GAME -> {
                try {
                    val s = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")
                    val params = KotlinxSerializationUtils.json.decodeFromString(ShortcutParams.serializer(), s)
                    val gameAppId = params.gameAppId
                    val gameName = params.gameName
                    // For example, a payload whose gameAppId is empty yields None even if gameName
                    // is set.
                    if (gameAppId.isEmpty() || gameName.isEmpty()) {
                        LaunchTarget.None
                    } else {
                        LaunchTarget.GameLaunch(gameAppId, gameName)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LaunchTarget.None
                }
            }

            LaunchKeys.TYPE_HOME -> {
                LaunchTarget.Proceed
            }

            LaunchKeys.TYPE_MAIN -> {
                LaunchTarget.None
            }

            else -> LaunchTarget.None
        }
    }

    /**
     * 上报启动参数埋点
     */
    fun prepare(intent: Intent) {
        // Decoding happens before the type is examined, so a malformed payload sends no event at
        // all. The exception is printed and swallowed so reporting never stops the launch.
        try {
            val type = intent.getStringExtra(StringDecoder.decode("")) ?: ""
            val category = intent.getStringExtra(StringDecoder.decode("")) ?: ""
            val paramsJson = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")
            val params = KotlinxSerializationUtils.json.decodeFromString(ShortcutParams.serializer(), paramsJson)

            // A type matching none of the branches sends nothing. In the first branch the category
            // test precedes the source tests, the source tests are tried in order with the first
            // match winning, and the final else puts gameAppId and gameName under two further
            // keys.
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

    /**
     * The checks run in a fixed order: the splash or guide guard, then payload decoding (a throw
     * here reaches resolve's catch), then cold start, which takes precedence over activity count.
     * For example, a warm start with three activities gives GameLaunch, and a warm start with one
     * activity gives Fallback.
     */
    private fun resolveGameDispatch(intent: Intent): LaunchTarget {
        if (isSplashOrGuideOpen(intent)) return LaunchTarget.None

        val paramsJson = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")
        val params = KotlinxSerializationUtils.json.decodeFromString(ShortcutParams.serializer(), paramsJson)

        val coldStart = ConfigManager.getInstance().isColdStart()
        val activityCount = ActivityCounter.activityCount()

        return if (coldStart) {
            val gameAppId = params.gameAppId
            val gameName = params.gameName
            if (gameAppId.isEmpty() || gameName.isEmpty()) {
                Logger2.log(TAG, StringDecoder.decode("") + gameAppId + StringDecoder.decode("") + gameName + StringDecoder.decode(""))
                LaunchTarget.None
            } else {
                Logger2.log(TAG, StringDecoder.decode(""))
                LaunchTarget.GameRoute(gameAppId, gameName)
            }
        } else if (activityCount > 1) {
            val gameAppId = params.gameAppId
            val gameName = params.gameName
            if (gameAppId.isEmpty() || gameName.isEmpty()) {
                Logger2.log(TAG, StringDecoder.decode("") + gameAppId + StringDecoder.decode("") + gameName + StringDecoder.decode(""))
                LaunchTarget.None
            } else {
                Logger2.log(TAG, StringDecoder.decode(""))
                LaunchTarget.GameLaunch(gameAppId, gameName)
            }
        } else {
            Logger2.log(TAG, StringDecoder.decode(""))
            LaunchTarget.Fallback
        }
    }

    /**
     * The payload is decoded before branching, so a malformed payload throws and resolve returns
     * None even where Proceed would otherwise apply. HomeActivity's presence outranks the count,
     * so HomeActivity absent with two activities gives Restore.
     */
    private fun resolveHomeDispatch(intent: Intent): LaunchTarget {
        if (isSplashOrGuideOpen(intent)) return LaunchTarget.None

        val homeExists = ActivityUtils.isActivityExistsInStack(HomeActivity::class.java)
        val paramsJson = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")
        val params = KotlinxSerializationUtils.json.decodeFromString(ShortcutParams.serializer(), paramsJson)
        val activityCount = ActivityCounter.activityCount()

        return if (homeExists) {
            Logger2.log(TAG, StringDecoder.decode(""))
            LaunchTarget.Resume(params)
        } else if (activityCount > 1) {
            Logger2.log(TAG, StringDecoder.decode(""))
            LaunchTarget.Restore(params)
        } else {
            Logger2.log(TAG, StringDecoder.decode(""))
            LaunchTarget.Proceed
        }
    }


    /**
     * The log runs before the guard, so every call is logged. More than one live activity gives
     * None, leaving the existing task alone.
     */
    private fun resolveMainDispatch(intent: Intent): LaunchTarget {
        Logger2.log(TAG, StringDecoder.decode(""))

        if (isSplashOrGuideOpen(intent)) return LaunchTarget.None

        val activityCount = ActivityCounter.activityCount()
        return if (activityCount > 1) {
            Logger2.log(TAG, StringDecoder.decode(""))
            LaunchTarget.None
        } else {
            LaunchTarget.Proceed
        }
    }

    /** 启动页或引导页仍在栈中时不做分发 */
    private fun isSplashOrGuideOpen(intent: Intent): Boolean {
        // The splash screen is tested first, so if both screens are in the stack only the splash
        // event is logged, and at most one event is logged per call.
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
