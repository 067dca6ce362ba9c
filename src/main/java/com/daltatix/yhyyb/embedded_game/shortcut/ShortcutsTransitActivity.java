/*
 * Acts as a short-lived entry point that shows a layout and then routes the intent it was started
 * with. onCreate and onNewIntent both feed executeIntentData, which defers handleIntentData until
 * the decor view runs its posted task. handleIntentData either delegates to justOpenApp, closes at
 * once, returns to HomeActivity with a pending game stored in ConfigManager, or starts
 * SplashActivity with the game. It then records an analytics event chosen by the click type. Each
 * path in the class ends by calling the overridden finish, so no transition animation plays.
 */
package com.daltatix.yhyyb.embedded_game.shortcut;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.HomeActivity;
import com.daltatix.yhyyb.splash.SplashActivity;

import java.util.List;

import unnamed.AnalyticsEvents;
import unnamed.ConfigManager;
import unnamed.Logger2;
import unnamed.StringDecoder;

public class ShortcutsTransitActivity extends AppCompatActivity {

    /**
     * Builds an intent that opens this activity from any Context. Android requires
     * FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity context, and setFlags
     * replaces any flags already set. The two extras carry a fixed decoded value and the caller's
     * clickType.
     */
    public static Intent dispatch2OpenApp(Context context, String clickType) {
        Intent intent = new Intent(context, ShortcutsTransitActivity.class);
        intent.setAction(StringDecoder.decode(""));
        intent.addCategory(StringDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), clickType);
        return intent;
    }

    /**
     * 等界面布局之后再处理意图
     */
    private void executeIntentData(Intent intent) {
        // A null intent has nothing to route, so the activity closes immediately.
        if (intent == null) {
            this.finish();
            return;
        }
        // The intent is captured by the lambda, so each onNewIntent queues its own separate run of
        // handleIntentData instead of reading getIntent later.
        getWindow().getDecorView().post(() -> handleIntentData(intent));
    }

    /**
     * 点击快捷方式，仅仅打开应用
     */
    private void justOpenApp(String clickType) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));

        // ActivityUtils reports the app's live activities. If this activity is the only one,
        // finishing it would leave no screen, which is why SplashActivity is started first.
        List<Activity> activityList = ActivityUtils.getActivityList();
        // 如果仅有一个Activity，并且就是自己，就跳转到启动页
        if (activityList.size() == 1 && activityList.get(0) == this) {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
            SplashActivity.launch(this);
        }
        else {
            // 还有其他界面，保持原有界面不变
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // The open-app event is tracked only when a click type was supplied. A null clickType
        // skips tracking, but the activity still finishes.
        if (clickType != null) {
            AnalyticsEvents.newEvent(StringDecoder.decode(""))
                    .put(StringDecoder.decode(""),
                            StringDecoder.decode(""))
                    .put(StringDecoder.decode(""),
                            clickType)
                    .track();
        }
        finish();
    }

    private void handleIntentData(Intent intent) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));

        // All four extras are read up front. The action extra is checked first, so a matching
        // value goes to justOpenApp even when a game id and name are also present.
        final String gameId = intent.getStringExtra(StringDecoder.decode(""));
        final String gameName = intent.getStringExtra(StringDecoder.decode(""));
        final String clickType = intent.getStringExtra(StringDecoder.decode(""));
        final String action = intent.getStringExtra(StringDecoder.decode(""));
        if (action != null && action.equals(StringDecoder.decode(""))) {
            justOpenApp(clickType);
            return;
        }

        // Only null is rejected here, so empty strings for the id or name still pass on to
        // routing.
        if (gameId == null || gameName == null) {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
            this.finish();
            return;
        }

        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + gameId + StringDecoder.decode("") + gameName);

        // 启动页还在栈中时直接关闭
        if (ActivityUtils.isActivityExistsInStack(SplashActivity.class)) {
            // With SplashActivity still in the stack, this activity only closes. Nothing is
            // launched, no pending game is stored and no click is tracked.
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
            finish();
            return;
        }

        // When HomeActivity is in the stack, finishToActivity with false closes the activities
        // above it but keeps HomeActivity itself. The game is then stored in ConfigManager as
        // pending rather than started from here.
        if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
            // 关闭HomeActivity之上的界面
            ActivityUtils.finishToActivity(HomeActivity.class, false);
            ConfigManager.getInstance().setPendingGame(gameId, gameName);
        }
        else {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
            // Without HomeActivity, the game id and name are handed to SplashActivity along with
            // the launch.
            SplashActivity.launchWithGame(this, gameId, gameName);
        }
        // 打点
        if (clickType != null) {
            // The first decoded value that matches chooses among the three specific events. Any
            // unmatched value falls through to the shortcut event.
            if (clickType.equals(StringDecoder.decode(""))) {
                markWidgetClick(gameId, gameName);
            }
            else if (clickType.equals(StringDecoder.decode(""))) {
                markWidget11Click(gameId, gameName);
            }
            else if (clickType.equals(StringDecoder.decode(""))) {
                markNotificationClick(gameId, gameName);
            }
            else {
                markShortcutsClick(gameId, gameName);
            }
        }
        else {
            // A missing click type is counted as a shortcut tap, the same as an unrecognised one.
            markShortcutsClick(gameId, gameName);
        }

        // Both the HomeActivity branch and the SplashActivity branch reach this point after
        // tracking.
        finish();
    }

    /**
     * Sends one event with a fixed property pair, the game id and name, and a trailing fixed
     * property. markWidget11Click and markWidgetClick build events of the same shape.
     */
    private void markNotificationClick(String gameId, String gameName) {
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""),
                        StringDecoder.decode(""))
                .put(StringDecoder.decode(""), gameId)
                .put(StringDecoder.decode(""), gameName)
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .track();
    }

    /**
     * Unlike the other markers, this one writes gameId and gameName twice each, under different
     * decoded keys, and adds no trailing fixed property.
     */
    private void markShortcutsClick(String gameId, String gameName) {
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""),
                        StringDecoder.decode(""))
                .put(StringDecoder.decode(""),
                        gameId)
                .put(StringDecoder.decode(""),
                        gameName)
                .put(StringDecoder.decode(""),
                        gameId)
                .put(StringDecoder.decode(""),
                        gameName)
                .track();
    }

    private void markWidget11Click(String gameId, String gameName) {
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""),
                        StringDecoder.decode(""))
                .put(StringDecoder.decode(""), gameId)
                .put(StringDecoder.decode(""), gameName)
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .track();
    }

    private void markWidgetClick(String gameId, String gameName) {
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .put(StringDecoder.decode(""),
                        StringDecoder.decode(""))
                .put(StringDecoder.decode(""), gameId)
                .put(StringDecoder.decode(""), gameName)
                .put(StringDecoder.decode(""), StringDecoder.decode(""))
                .track();
    }

    /**
     * Putting the zero-duration transition in the override covers every close path, including
     * those inside justOpenApp and handleIntentData.
     */
    @Override
    public void finish() {
        // 关闭转场动画
        overridePendingTransition(0, 0);
        super.finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is what stays on screen while the posted handling waits to run.
        setContentView(R.layout.page_launch_dispatch);
        executeIntentData(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is routed directly because getIntent would still return the original one,
        // since setIntent is not called.
        executeIntentData(intent);
    }
}
