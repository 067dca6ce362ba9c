/*
 * Runs a game inside one Activity and keeps a separate game process, named by a process tag,
 * informed of its state. start() packs the tag, app id, game type and app name into the Intent.
 * onCreate registers a receiver and a lifecycle observer, reports creation, then calls
 * requestGame(), which builds a GameBusinessFragment from those extras and swaps it into the
 * container. After that, lifecycle changes, unhandled touches, game switches and finish() are each
 * passed to GameProcessReporter with the same tag.
 */
package com.daltatix.yhyyb.game.bussiness.dualprocess.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.GameContainerActivity
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment
import com.yao.guang.adsource.mediatomsource.ActivityRecorder
import com.yao.guang.adsource.mediatomsource.GameLogger
import com.yao.guang.adsource.mediatomsource.GameProcessReporter
import com.yao.guang.adsource.mediatomsource.StringResolver

/**
 * 游戏业务Activity
 * 负责维护和管理游戏Fragment
 */
class GameBusinessActivity : GameContainerActivity() {

    /**
     * Lazy because an Activity's Intent is not available at construction time; it is read once on
     * first access, and a missing extra gives an empty tag.
     */
    private val gameProcessTag by lazy { intent.getStringExtra(StringResolver.resolve("")) ?: "" }

    companion object {

        var isCreate = false

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this be called from a non-Activity context such as an
         * Application or Service context.
         */
        fun start(context: Context, processTag: String, appId: String, gameType: String, appName: String) {
            context.startActivity(Intent(context, GameBusinessActivity::class.java).apply {
                putExtra(StringResolver.resolve(""), processTag)
                putExtra(StringResolver.resolve(""), appId)
                putExtra(StringResolver.resolve(""), gameType)
                putExtra(StringResolver.resolve(""), appName)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    /**
     * Null until onCreate reaches requestGame; it is replaced on every requestGame call, so it
     * always points at the most recently attached game fragment.
     */
    private var gameBusinessFragment: GameBusinessFragment? = null

    /**
     * Clears the screen orientation held in a private Activity field through reflection, then
     * restores the field's accessibility. It returns true whenever no exception is thrown, even if
     * the field held no ActivityInfo and nothing was changed. onCreate calls it only on API 26,
     * before super.onCreate.
     */
    @SuppressLint("DiscouragedPrivateApi")
    private fun fixOrientationOnAndroid8(): Boolean {
        return try {
            val field = Activity::class.java.getDeclaredField(StringResolver.resolve(""))
            field.isAccessible = true
            (field.get(this) as? ActivityInfo)?.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Only builds the fragment and does not attach it. It reads the current Intent extras, so
     * values written by onOpenOtherGame are picked up. A missing game type falls back to a
     * resolved default instead of an empty string.
     */
    private fun initialNormalGame() {
        val processTag = intent.getStringExtra(StringResolver.resolve("")) ?: ""
        val appId = intent.getStringExtra(StringResolver.resolve("")) ?: ""
        val gameType = intent.getStringExtra(StringResolver.resolve("")) ?: StringResolver.resolve("")
        val appName = intent.getStringExtra(StringResolver.resolve("")) ?: ""
        // setType receives the game type before the fragment that uses it is created.
        setType(gameType)
        GameLogger.log(
            StringResolver.resolve("") + processTag + StringResolver.resolve("") + appId +
                    StringResolver.resolve("") + appName
        )
        val businessGameFragment = GameBusinessFragment()
        businessGameFragment.arguments = Bundle().apply {

            putString(
                StringResolver.resolve(""),
                gameType
            )
            putString(
                StringResolver.resolve(""),
                processTag
            )
            putString(
                StringResolver.resolve(""),
                appId
            )
            putString(
                StringResolver.resolve(""),
                appName
            )
        }
        gameBusinessFragment = businessGameFragment
    }


    /**
     * 通知游戏进程已结束
     */
    private fun notifyGameProcessFinish() {
        // Uses the lazily cached gameProcessTag, the same tag every other report in this class
        // sends.
        GameProcessReporter.reportFinish(gameProcessTag)
    }

    /**
     * Returns null because this Activity manages its fragment through gameBusinessFragment and
     * requestGame instead.
     */
    override fun getGameFragment(): GameContainerFragment? = null

    private val gameProcessEventReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // The tag is compared with this Activity's toString(), which is also the channel name
            // registered as the filter category in onCreate.
            if (intent?.action == StringResolver.resolve("")) {
                val processTag = intent.getStringExtra(StringResolver.resolve(""))
                if (processTag == this@GameBusinessActivity.toString()) {
                    // 匹配到当前进程标签时暂不做处理
                }
            }
        }
    }

    /**
     * 请求打开游戏
     */
    private fun requestGame() {
        // 初始化Fragment信息，将启动参数传递给业务游戏Fragment
        initialNormalGame()
        // 打开游戏Fragment
        gameBusinessFragment?.apply {
            // 切换到对应Fragment
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // replace removes any previous game fragment, so switching games swaps the old
            // fragment out. commitAllowingStateLoss avoids an exception if state has already been
            // saved.
            fragmentTransaction.replace(R.id.fragment_container, this)
            fragmentTransaction.commitAllowingStateLoss()
        }
        GameLogger.logEvent(StringResolver.resolve(""), StringResolver.resolve(""))
    }

    /**
     * Every non-null event is reported as consumed. For example, a tap on an empty area makes
     * super return false; the touch is forwarded to the game process, and true is still returned.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return super.dispatchTouchEvent(ev)
        }
        if (!super.dispatchTouchEvent(ev)) {
            // super 未处理的点击事件转发给游戏进程
            GameProcessReporter.reportTouch(ev, gameProcessTag)
        }
        return true
    }

    /**
     * Runs on every finish call, including the early finish in onCreate's restore path.
     */
    override fun finish() {
        super.finish()
        notifyGameProcessFinish()
    }

    override fun onBackPressed() {
        // The fragment gets the first chance to handle back. A null fragment or a false result
        // falls through to the default back handling.
        if (!(gameBusinessFragment?.onBackPressed() ?: false)) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, and only on API 26 exactly, not 27.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            val isFixed = fixOrientationOnAndroid8()
            GameLogger.logValue(StringResolver.resolve("").plus(isFixed))
        }
        super.onCreate(savedInstanceState)
        // When the Activity is recreated from saved state and the SDK state reports isFinished ==
        // false, it finishes at once and skips the layout, receiver and game request. A null SDK
        // state does not trigger this, because null == false is false.
        if (savedInstanceState != null) {
            GameLogger.logValue(StringResolver.resolve(""))
            ActivityRecorder.record(this, StringResolver.resolve(""))
            if (GameBusinessSdk.getSdkState()?.isFinished == false) {
                finish()
                return
            }
        }
        setContentView(R.layout.wan_game_business_activity_game_business)

        // The identity string is unique per instance. It serves as the filter category, the
        // channel reported by reportCreate, and the value the receiver compares against.
        val channelName = toString()
        GameLogger.logEvent(StringResolver.resolve(""), StringResolver.resolve("") + channelName)
        // 针对指定进程注册事件
        registerReceiver(gameProcessEventReceiver, IntentFilter().apply {
            addAction(StringResolver.resolve(""))
            // Matching broadcasts must carry a data URI with the resolved scheme and this app's
            // package as authority.
            addDataScheme(StringResolver.resolve(""))
            addDataAuthority(packageName, null)
            addCategory(channelName)
        })
        // 监听生命周期事件并通知游戏进程
        lifecycle.addObserver(object : LifecycleObserver {

            // All five handlers go through here, so each transition reaches the game process with
            // the same tag. ON_CREATE has no handler; creation is reported separately by
            // reportCreate.
            private fun notifyGameProcessLifecycle(event: Lifecycle.Event) {
                GameProcessReporter.reportLifecycle(event, gameProcessTag)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(owner: LifecycleOwner) {
                notifyGameProcessLifecycle(Lifecycle.Event.ON_DESTROY)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause(owner: LifecycleOwner) {
                notifyGameProcessLifecycle(Lifecycle.Event.ON_PAUSE)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume(owner: LifecycleOwner) {
                notifyGameProcessLifecycle(Lifecycle.Event.ON_RESUME)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart(owner: LifecycleOwner) {
                notifyGameProcessLifecycle(Lifecycle.Event.ON_START)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop(owner: LifecycleOwner) {
                notifyGameProcessLifecycle(Lifecycle.Event.ON_STOP)
            }
        })
        // 通知自己已经启动
        GameProcessReporter.reportCreate(channelName, gameProcessTag)
        // 请求游戏
        requestGame()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 忽略接收器未注册时的异常
        try {
            // This can throw when onCreate returned early on the restore path before the receiver
            // was registered.
            unregisterReceiver(gameProcessEventReceiver)
        } catch (e: Exception) {
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        GameLogger.logValue(StringResolver.resolve(""))
    }

    /**
     * Only logs. setIntent is not called, so getIntent still returns the original launch extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        GameLogger.log(StringResolver.resolve("") + intent)
    }

    /**
     * 切换打开其他游戏
     */
    override fun onOpenOtherGame(gameAppId: String, gameAppName: String) {
        // Writes the new id and name into this Activity's Intent, which requestGame reads to build
        // the replacement fragment. The game type and process tag extras stay as they were.
        intent.putExtra(StringResolver.resolve(""), gameAppId)
        intent.putExtra(StringResolver.resolve(""), gameAppName)
        requestGame()
        GameProcessReporter.reportOpenOtherGame(gameAppId, gameAppName, gameProcessTag)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Logs only; the trim level is appended to the message and no memory is released here.
        GameLogger.logValue(StringResolver.resolve("") + level)
    }
}
