/*
 * Trampoline activity: it reads the launching or re-delivered Intent, routes it to a screen or
 * action, and then closes without an exit animation. Routing is deferred to a posted main-thread
 * message. InnerLaunchDispatcher first prepares and then resolves the intent into a LaunchTarget.
 * Each subtype chooses one path: the splash screen, EventBus events followed by a return to
 * HomeActivity, a task-clearing HomeActivity launch, or a game call on ConfigManager. newIntent
 * builds the Intent that targets this activity, carrying package and class names plus
 * JSON-serialized ShortcutParams.
 */
package com.daltatix.yhyyb.launch_dispatch

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import com.biz.base.page.AbstractActivity
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.databinding.PageLaunchDispatchBinding
import com.daltatix.yhyyb.home.HomeActivity
import com.daltatix.yhyyb.splash.NewSplashActivity
import com.daltatix.yhyyb.utils.KotlinxSerializationUtils
import org.greenrobot.eventbus.EventBus
import unnamed.AnalyticsEvents
import unnamed.ConfigManager
import unnamed.HomeShortcutEvent
import unnamed.HomeTabEvent
import unnamed.ShortcutParams
import unnamed.StringDecoder

/* 启动分发页：根据 Intent 分发到对应页面后立即关闭 */
class InnerLaunchDispatchActivity : AbstractActivity<PageLaunchDispatchBinding>() {

    /**
     * 初始化要做的事
     */
    override fun initView() {

    }

    /**初始化数据要做的操作*/
    override fun initData() {
        // Handles the intent that created the page; onNewIntent covers later intents delivered to
        // a reused instance.
        executeIntentData(intent)
    }

    /**
     * onNewIntent； launchMode为singleTask/singleTop 会走
     * 如果跳转Intent设置了FLAG_ACTIVITY_SINGLE_TOP标志，会走
     **/
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The argument is passed directly because without setIntent, the intent property still
        // holds the original intent.
        executeIntentData(intent)
    }

    private fun executeIntentData(optIntent: Intent?) {
        // A null intent closes the page at once, before anything is posted.
        if (optIntent == null) {
            finish()
            return
        }
        // Routing runs in a later main-thread message, after the current call returns. Every path
        // inside the block ends in finish.
        window.decorView.post {

            AnalyticsEvents.log(TAG + StringDecoder.decode(""))

            // 没有任何数据
            val dispatchType = optIntent.getStringExtra(EXTRA_DISPATCH_TYPE) ?: ""
            // The elvis operator turns a missing extra into "", so an absent or empty dispatch
            // type both finish without resolving.
            if (dispatchType.isEmpty()) {
                AnalyticsEvents.log(TAG + StringDecoder.decode(""))
                finish()
                return@post
            }

            // prepare always runs before resolve on the same intent.
            InnerLaunchDispatcher.instance.prepare(optIntent)
            when (val launchTarget = InnerLaunchDispatcher.instance.resolve(optIntent)) {
                is InnerLaunchDispatcher.LaunchTarget.Proceed -> {
                    // Proceed and Fallback both forward the original intent unchanged to
                    // NewSplashActivity.
                    NewSplashActivity.launch(this, optIntent)
                }
                is InnerLaunchDispatcher.LaunchTarget.Fallback -> {
                    NewSplashActivity.launch(this, optIntent)
                }
                is InnerLaunchDispatcher.LaunchTarget.Resume -> {
                    val shortcutParams = launchTarget.params
                    if (shortcutParams.shortcutKey.isNotEmpty()) {//有shortcutKey
                        // The shortcut event is sent whenever a key is present, whatever its
                        // value.
                        EventBus.getDefault().post(HomeShortcutEvent(shortcutParams.shortcutKey))
                    }
                    // This check is independent of the one above. It needs the key to equal the
                    // decoded constant and a non-empty tab.
                    if (shortcutParams.shortcutKey == StringDecoder.decode("") && shortcutParams.tab.isNotEmpty()) {
                        // 打开 Tab
                        EventBus.getDefault().post(HomeTabEvent(shortcutParams.tab, shortcutParams.tabExtra))
                    }
                    // isIncludeSelf is false, so the activities above HomeActivity close while
                    // HomeActivity itself stays open.
                    ActivityUtils.finishToActivity(HomeActivity::class.java, false)
                }
                is InnerLaunchDispatcher.LaunchTarget.Restore -> {
                    // Restore starts HomeActivity through launchAndClearTask with the original
                    // intent.
                    HomeActivity.launchAndClearTask(this, optIntent)
                }
                is InnerLaunchDispatcher.LaunchTarget.GameLaunch -> {
                    // Both game targets are handed to the ConfigManager singleton, and this page
                    // still finishes afterwards.
                    ConfigManager.getInstance().launchGame(launchTarget.gameId, launchTarget.gameName)
                }
                is InnerLaunchDispatcher.LaunchTarget.GameRoute -> {
                    ConfigManager.getInstance().routeGame(launchTarget.target, launchTarget.args)
                }
                is InnerLaunchDispatcher.LaunchTarget.None -> {}
            }
            finish()
        }
    }


    /**
     * Every close path, including the early returns, goes through here, so the exit animation is
     * always suppressed.
     */
    override fun finish() {
        // 禁止动画
        overridePendingTransition(0, 0)
        super.finish()
    }

    /**
     * Computed lazily on first log, from the runtime class's simple name.
     */
    private val TAG: String by lazy { javaClass.simpleName }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PageLaunchDispatchBinding {
        return PageLaunchDispatchBinding.inflate(inflater, container, false)
    }

    companion object {

        @JvmField
        val EXTRA_DISPATCH_TYPE: String = StringDecoder.decode("")
        @JvmField
        val EXTRA_COMPONENTS_TYPE: String = StringDecoder.decode("")
        @JvmField
        val EXTRA_DISPATCH_EXTRA: String = StringDecoder.decode("")


        fun newIntent(
            context: Context,
            packageName: String,
            className: String,
            shortcutParams: ShortcutParams
        ): Intent {
            return Intent(context, InnerLaunchDispatchActivity::class.java).apply {
                action = StringDecoder.decode("")
                addCategory(StringDecoder.decode(""))
                // Plain assignment sets only this flag, which lets callers without an Activity
                // context start the page.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(StringDecoder.decode(""), packageName)
                putExtra(StringDecoder.decode(""), className)

                // ShortcutParams travels as a JSON string produced by its generated serializer.
                putExtra(
                    StringDecoder.decode(""),
                    KotlinxSerializationUtils.json.encodeToString(
                        ShortcutParams.serializer(),
                        value = shortcutParams
                    )
                )
            }
        }
    }
}
