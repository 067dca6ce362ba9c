/*
 * Trampoline activity opened by welfare-center widget clicks. createIntent packs four string
 * extras. onCreate and onNewIntent read them back in a posted task, log analytics, route to the
 * home flow based on which activities are in the back stack, and finish with no exit animation. If
 * the splash screen is present, the data is posted as an event. If the guide is present, the click
 * is dropped. If home is present, the events are posted and the stack is unwound to home.
 * Otherwise the splash screen is launched with the shortcut data.
 */
package com.daltatix.yhyyb.embedded_game.widget.welfare

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.guide.GuideActivity
import com.daltatix.yhyyb.home.HomeActivity
import com.daltatix.yhyyb.splash.SplashActivity
import org.greenrobot.eventbus.EventBus

import unnamed.AnalyticsEvents
import unnamed.HomeShortcutEvent
import unnamed.HomeTabEvent
import unnamed.StringDecoder
import unnamed.WelfareTransitEvent

/**
 * 福利中心统一跳转
 */
class WelfareCenterWidgetDispatchActivity : AppCompatActivity() {
    companion object {
        fun createIntent(
            context: Context,
            tag: String,
            switchTabKey: String,
            switchTabValue: String,
            adPosition: String,
        ): Intent {
            return Intent(
                context, WelfareCenterWidgetDispatchActivity::class.java
            ).apply {
                action = StringDecoder.decode("")
                addCategory(StringDecoder.decode(""))
                // Starting an activity from a non-activity context requires NEW_TASK.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // These extra keys must match the ones read in executeIntentData.
                putExtra(StringDecoder.decode(""), tag)
                putExtra(StringDecoder.decode(""), switchTabKey)
                putExtra(StringDecoder.decode(""), switchTabValue)
                putExtra(StringDecoder.decode(""), adPosition)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.page_launch_dispatch)
        executeIntentData(intent)
    }

    /**
     * Handles a repeat launch delivered to an instance that is already running, using the same
     * path as onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        executeIntentData(intent)
    }

    override fun finish() {
        // Zero animations keep the trampoline from showing a visible exit.
        overridePendingTransition(0, 0)
        super.finish()
    }

    /**
     * 执行Intent参数
     */
    private fun executeIntentData(intent: Intent?) {
        if (intent == null) {
            finish()
            return
        }
        // Posting to the decor view defers dispatch until after the current layout pass. Missing
        // extras become empty strings through orEmpty.
        window.decorView.post {
            AnalyticsEvents.logNamedEvent(StringDecoder.decode(""))
            intent.getStringExtra(StringDecoder.decode("")).orEmpty().also {
                val switchTabKeyTemp =
                    intent.getStringExtra(StringDecoder.decode("")).orEmpty()
                val switchTabValueTemp =
                    intent.getStringExtra(StringDecoder.decode("")).orEmpty()
                val adPosition = intent.getStringExtra(StringDecoder.decode("")).orEmpty()
                // The tag becomes trigger, switchTabKey becomes view, switchTabValue becomes
                // button, and adPosition becomes from.
                transit2Home(it, switchTabKeyTemp, switchTabValueTemp, adPosition)
            }
            finish()
        }
    }

    private fun markSwitchTabClick(view: String, button: String) {
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
            .put(StringDecoder.decode(""), button)
            .put(StringDecoder.decode(""), view).send()
    }

    private fun transit2Home(
        trigger: String,
        view: String,
        button: String,
        from: String,
    ) {
        val type = StringDecoder.decode("")
        // 分四种情况
        // 1.如果有闪屏页，通过事件传递数据
        if (ActivityUtils.isActivityExistsInStack(SplashActivity::class.java)) {
            AnalyticsEvents.logNamedEvent(StringDecoder.decode(""))
            EventBus.getDefault()
                .post(WelfareTransitEvent(type, trigger, from))
            markSwitchTabClick(view, button)
            finish()
            return
        }
        // 2.如果有引导页，直接忽略分发
        if (ActivityUtils.isActivityExistsInStack(GuideActivity::class.java)) {
            AnalyticsEvents.logNamedEvent(StringDecoder.decode(""))
            markSwitchTabClick(view, button)
            finish()
            return
        }
        // 3.如果有首页实例，直接分发
        if (ActivityUtils.isActivityExistsInStack(HomeActivity::class.java)) {
            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + "$type $view $button $from")
            EventBus.getDefault().post(HomeShortcutEvent(type))
            EventBus.getDefault().post(HomeTabEvent(tag = trigger, adPosition = from))
            // Passing false keeps HomeActivity and finishes every activity above it.
            ActivityUtils.finishToActivity(HomeActivity::class.java, false)
        } else {
            AnalyticsEvents.logNamedEvent(
                StringDecoder.decode("") + "$type $view $button $from"
            )
            // Only type, trigger and from reach the splash screen; view and button go to analytics
            // alone.
            SplashActivity.launchWithHomeShortcut(this, type, trigger, from)
        }
        // Both the home branch and the launch branch reach this line. The two early branches
        // record the click themselves before returning.
        markSwitchTabClick(view, button)
    }
}
