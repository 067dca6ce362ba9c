/*
 * Runs app startup and then routes the user. onCreate calls initData, and ActivityHelper.prepare
 * reports ready. After a one-second delay, the usable check leads to device activation, then
 * login, then a user-info fetch. onAfterGetUserInfo picks a splash type from the intent extras and
 * a feature switch. After another second, dispatchBySplashType opens HomeActivity for shortcuts or
 * runs showSplashAd. For the game type, onBeforeShowSplashAd either embeds a SplashGameFragment or
 * falls back to the home loading view. EventBus events can redirect the user, depending on
 * mAfterSplashAd.
 */
package com.daltatix.yhyyb.splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltatix.yhyyb.MainApplication;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.PageGameSplashBinding;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerActivity;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment;
import com.daltatix.yhyyb.guide.GuideActivity;
import com.daltatix.yhyyb.home.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnalyticsEvents;
import unnamed.AppStartupManager;
import unnamed.AppUsableCallback;
import unnamed.ActivityHelper;
import unnamed.ApiClient;
import unnamed.ConfigManager;
import unnamed.DeviceActivateCallback;
import unnamed.DeviceActivateResult;
import unnamed.FeatureSwitch;
import unnamed.GoMainEvent;
import unnamed.HomePreloader;
import unnamed.LoginCallback;
import unnamed.LoginInfo;
import unnamed.Logger2;
import unnamed.StartupCallback;
import unnamed.StringDecoder;
import unnamed.UserViewInfo;
import unnamed.UserSessionCache;
import unnamed.WelfareTransitEvent;

public class SplashActivity extends GameContainerActivity {

    /**
     * Splash types: assigned in onAfterGetUserInfo, read by dispatchBySplashType and the ad hooks;
     * the shortcut values 2 and 3 also travel as an intent extra set by the launch methods.
     */
    private static final int TYPE_SPLASH_NORMAL = 0;
    private static final int TYPE_SPLASH_GAME = 1;
    private static final int TYPE_SPLASH_SHORTCUT_GAME = 2;//应用快捷方式打开某个游戏
    private static final int TYPE_SPLASH_SHORTCUT_HOME = 3;//同上，只不过是去首页

    /**
     * Becomes true in onAfterShowSplashAd; afterwards GoMainEvent and WelfareTransitEvent navigate
     * at once instead of being deferred or dropped.
     */
    private boolean mAfterSplashAd;
    /**
     * Set when game mode falls back to home, or when GoMainEvent arrives early;
     * onAfterShowSplashAd then goes straight to HomeActivity.
     */
    private boolean mWantGo2GameButJustGo2Main = false;
    private PageGameSplashBinding binding;
    private int mSplashType = TYPE_SPLASH_NORMAL;
    /**
     * Held so getGameFragment can return the embedded game; stays null until runGameStyle runs.
     */
    private SplashGameFragment mSplashGameFragment;

    public static void launch(Context context) {
        //普通启动
        Intent intent = new Intent(context, SplashActivity.class);
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchWithGame(Context context, @NonNull String gameIcon, @NonNull String gameName) {
        //应用快捷方式启动
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(StringDecoder.decode(""), TYPE_SPLASH_SHORTCUT_GAME);
        intent.putExtra(StringDecoder.decode(""), gameIcon);
        intent.putExtra(StringDecoder.decode(""), gameName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchWithHomeShortcut(Context context, @NonNull String name, @NonNull String url, @Nullable String type) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(StringDecoder.decode(""), TYPE_SPLASH_SHORTCUT_HOME);
        intent.putExtra(StringDecoder.decode(""), name);
        // The type extra is only added when non-empty; dispatchBySplashType then reads it back as
        // null.
        if (!StringUtils.isEmpty(type)) {
            intent.putExtra(StringDecoder.decode(""), type);
        }
        intent.putExtra(StringDecoder.decode(""), url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PageGameSplashBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        // Unregistered in onDestroy; events posted before this line are not received.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {

    }

    private void checkAppUnusable() {
        // Startup continues on onContinue or when the check reports usable; when it reports
        // unusable, nothing further runs and the splash stays up.
        ActivityHelper.checkAppUsable(this, new AppUsableCallback() {
            @Override
            public void onContinue() {
                deviceActivate();
            }

            @Override
            public void onChecked(boolean unusable) {
                if (!unusable) {
                    deviceActivate();
                }
            }
        });
    }

    private void deviceActivate() {
        ActivityHelper.activateDevice(0, new DeviceActivateCallback() {
            // Runs after login whatever its success: applies the login info, logs any deep link,
            // then fetches user info before routing.
            private void onLogin(boolean success, LoginInfo loginInfo, String code, String message) {
                AppStartupManager.getInstance().applyLoginInfo(loginInfo);
                SplashActivity.this.getDeepLinkData(SplashActivity.this.getIntent(), StringDecoder.decode(""));
                ApiClient.fetchUserViewInfo(new LoginCallback<UserViewInfo>() {
                    @Override
                    public void onResult(boolean ok, UserViewInfo userInfo, String resultCode, String resultMessage) {
                        // Tags are stored in both the config and the session cache only on a
                        // successful, non-null result.
                        if (ok && userInfo != null) {
                            String[] tags = userInfo.getTags();
                            ActivityHelper.getConfig().setTags(tags);
                            UserSessionCache.getInstance().saveStoredArray(tags);
                        }
                        // Called on success and failure alike, so a failed user-info fetch never
                        // blocks startup.
                        SplashActivity.this.onAfterGetUserInfo(loginInfo);
                    }
                });
            }

            @Override
            public void onResult(DeviceActivateResult result) {
                // Only a 200 result is persisted, but login below proceeds for any code.
                if (result.code == 200) {
                    ConfigManager.getInstance().saveActivateResult(result.response, result.getData());
                }
                AnalyticsEvents.record(String.format(StringDecoder.decode(""),
                        Integer.valueOf(result.code), StringUtils.null2Length0(result.response), StringUtils.null2Length0(result.extra)));
                ApiClient.login(result.getData(), result.extra,
                        (success, loginInfo, code, message) -> onLogin(success, loginInfo, code, message));
            }
        });
    }

    private void getDeepLinkData(Intent intent, String from) {
        Uri uri = intent.getData();
        // Logging and the analytics event happen only when the intent carries a data URI; a
        // missing pid query parameter yields null.
        if (uri != null) {
            String pid = uri.getQueryParameter(StringDecoder.decode(""));
            Logger2.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + from + StringDecoder.decode("") + uri.getScheme() + StringDecoder.decode("")
                    + uri.getHost() + StringDecoder.decode("") + uri.getPath() + StringDecoder.decode("")
                    + uri.getQueryParameter(StringDecoder.decode("")) + StringDecoder.decode("") + uri.getQueryParameter(StringDecoder.decode("")));
            AnalyticsEvents.event(StringDecoder.decode("")).put(StringDecoder.decode(""), StringDecoder.decode(""))
                    .put(StringDecoder.decode(""), pid).commit();
        }
    }

    private void onAfterGetUserInfo(LoginInfo loginInfo) {
        boolean yes = FeatureSwitch.isEnabled(StringDecoder.decode(""), StringDecoder.decode(""));
        // A default of -1 matches no type, so a plain launch falls through to the feature-switch
        // choice.
        int type = getIntent().getIntExtra(StringDecoder.decode(""), -1);
        String shortcutName = StringUtils.null2Length0(getIntent().getStringExtra(StringDecoder.decode("")));
        String shortcutUrl = StringUtils.null2Length0(getIntent().getStringExtra(StringDecoder.decode("")));
        String gameIcon = StringUtils.null2Length0(getIntent().getStringExtra(StringDecoder.decode("")));
        String gameName = StringUtils.null2Length0(getIntent().getStringExtra(StringDecoder.decode("")));
        if (type == TYPE_SPLASH_SHORTCUT_HOME) {
            AnalyticsEvents.record(StringDecoder.decode("") + shortcutName);
            mSplashType = TYPE_SPLASH_SHORTCUT_HOME;
        } else if (type == TYPE_SPLASH_SHORTCUT_GAME && !StringUtils.isEmpty(gameIcon) && !StringUtils.isEmpty(gameName)) {
            AnalyticsEvents.record(StringDecoder.decode("") + gameIcon + StringDecoder.decode("") + gameName);
            mSplashType = TYPE_SPLASH_SHORTCUT_GAME;
        } else if (yes) {
            AnalyticsEvents.record(StringDecoder.decode(""));
            mSplashType = TYPE_SPLASH_GAME;
        } else {
            AnalyticsEvents.record(StringDecoder.decode(""));
            mSplashType = TYPE_SPLASH_NORMAL;
        }
        // The extras are captured now and passed on, so the delayed dispatch does not read the
        // intent again.
        ThreadUtils.runOnUiThreadDelayed(() -> dispatchBySplashType(shortcutName, shortcutUrl, gameIcon, gameName), 1000L);
    }

    //按启动类型跳转或展示闪屏
    private void dispatchBySplashType(String shortcutName, String shortcutUrl, String gameIcon, String gameName) {
        int splashType = mSplashType;
        if (splashType == TYPE_SPLASH_SHORTCUT_HOME) {
            AnalyticsEvents.record(StringDecoder.decode(""));
            HomeActivity.launchWithShortcut(this, shortcutName, shortcutUrl, getIntent().getStringExtra(StringDecoder.decode("")));
            finish();
        } else if (splashType == TYPE_SPLASH_SHORTCUT_GAME) {
            AnalyticsEvents.record(StringDecoder.decode(""));
            HomeActivity.launchWithGame(this, gameIcon, gameName);
            finish();
        } else if (splashType == TYPE_SPLASH_GAME) {
            AnalyticsEvents.record(StringDecoder.decode(""));
            showSplashAd();
        } else {
            AnalyticsEvents.record(StringDecoder.decode(""));
            // For the normal type, the home loading view is shown before the ad steps, which then
            // move on to the main screen.
            goHomeStyle();
            showSplashAd();
        }
    }

    private void onAfterShowSplashAd() {
        mAfterSplashAd = true;
        binding.flLaunch.setVisibility(View.GONE);
        // For GAME, home is opened only when the flag is set; otherwise the embedded game stays on
        // screen until a later event. Any other type reaching here goes through gotoMainActivity.
        if (mSplashType == TYPE_SPLASH_GAME) {
            if (mWantGo2GameButJustGo2Main) {
                if (ActivityHelper.isDebugMode()) {
                    Toast.makeText(SplashActivity.this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
                justGotoMainActivity();
            }
        } else {
            //去主页
            gotoMainActivity();
        }


    }

    private void onBeforeShowSplashAd() {
        if (mSplashType == TYPE_SPLASH_GAME) {
            LoginInfo loginInfo = UserSessionCache.getInstance().getUserProfile();
            boolean yes = FeatureSwitch.isEnabled(StringDecoder.decode(""), StringDecoder.decode(""));
            // The game resumes only if the session's last date equals today in the decoded pattern
            // and a game name is cached; any other case falls back to home.
            if (UserSessionCache.getInstance().getLastDate().equals(TimeUtils.millis2String(System.currentTimeMillis(), StringDecoder.decode("")))) {
                if (loginInfo != null && !StringUtils.isEmpty(loginInfo.gameName)) {
                    // With the switch on, the game image is only warmed into Glide's cache and the
                    // user goes home; with it off, the game fragment is shown.
                    if (yes) {
                        //预热
                        Glide.with(getApplication())
                                .load(StringDecoder.decode("") + loginInfo.gameName + StringDecoder.decode(""))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .preload();
                        AnalyticsEvents.record(StringDecoder.decode(""));
                        //去主页
                        goHomeStyle();
                        mWantGo2GameButJustGo2Main = true;
                    } else {
                        AnalyticsEvents.record(StringDecoder.decode(""));
                        //去玩游戏
                        waitX5OnRunGameStyle(loginInfo.gameName, loginInfo.gamePid);
                    }
                } else {
                    AnalyticsEvents.record(StringDecoder.decode(""));
                    //去主页
                    goHomeStyle();
                    mWantGo2GameButJustGo2Main = true;
                }
            } else {
                AnalyticsEvents.record(StringDecoder.decode(""));
                //去主页
                goHomeStyle();
                mWantGo2GameButJustGo2Main = true;
            }
        }
        // Home content is preloaded only on paths that will open HomeActivity, never while the
        // game fragment is shown.
        if (mSplashType == TYPE_SPLASH_NORMAL || (mSplashType == TYPE_SPLASH_GAME && mWantGo2GameButJustGo2Main)) {
            HomePreloader.preload();
        }
    }

    private void initData() {
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
        setType(StringDecoder.decode(""));
        // onFailed does nothing, so a failed prepare leaves the splash showing.
        ActivityHelper.prepare(SplashActivity.this, new StartupCallback() {
            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onReady() {
                AppStartupManager.getInstance().resetSession();
                AppStartupManager.getInstance().markReady();
                // The one-second delay runs the scene SDK init and the usable check on the UI
                // thread after readiness is marked.
                ThreadUtils.runOnUiThreadDelayed(() -> {
                    initSceneSdk();
                    checkAppUnusable();
                }, 1000L);
            }
        });

    }

    private void initSceneSdk() {
        MainApplication.initSceneSdk(getApplication(), this);
    }

    private void goHomeStyle() {
        binding.flPreLoad.setVisibility(View.GONE);
        binding.flGameContainer.setVisibility(View.GONE);
        binding.flNormal.setVisibility(View.VISIBLE);
        binding.splashNormalLoading.showAndLoading();
    }

    private void waitX5OnRunGameStyle(String name, String pid) {
        runGameStyle(name, pid);
    }

    private void runGameStyle(String name, String pid) {
        AnalyticsEvents.record(StringDecoder.decode("") + name + StringDecoder.decode("") + pid);
        SplashGameFragment gameFragment = new SplashGameFragment();
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        bundle.putString(StringDecoder.decode(""), name);
        bundle.putString(StringDecoder.decode(""), pid);
        gameFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flGameContainer, gameFragment);
        // Allowing state loss keeps the commit from throwing if state was already saved, at the
        // cost of possibly losing the transaction.
        transaction.commitAllowingStateLoss();
        // Replacing the container keeps at most one game fragment attached; onOpenOtherGame reuses
        // this path.
        mSplashGameFragment = gameFragment;
        binding.flPreLoad.setVisibility(View.GONE);
        binding.flNormal.setVisibility(View.GONE);
        binding.flGameContainer.setVisibility(View.VISIBLE);
    }

    @Override
    @Nullable
    public GameContainerFragment getGameFragment() {
        return mSplashGameFragment;
    }


    private void showSplashAd() {
        // Both hooks run back to back on the same call, so mAfterSplashAd is true as soon as
        // dispatch ends.
        onBeforeShowSplashAd();
        onAfterShowSplashAd();
    }

    private void justGotoMainActivity() {
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
        HomeActivity.launch(SplashActivity.this);
        finish();
    }

    private void gotoMainActivity() {
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
        // First runs go to the guide instead of home; justGotoMainActivity skips this check.
        if (UserSessionCache.getInstance().isFirstRun()) {
            GuideActivity.launch(SplashActivity.this);
        } else {
            HomeActivity.launch(SplashActivity.this);
        }
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void finish() {
        //删除动画
        overridePendingTransition(0, 0);

        // Marks startup ready on every exit path, including the shortcut routes that skip the ad
        // steps.
        AppStartupManager.getInstance().markReady();

        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        removeX5InitialCallback();
    }

    private void removeX5InitialCallback() {
    }

    @Override
    public void onOpenOtherGame(@NonNull String name, @NonNull String pid) {
        // A game opened from inside the embedded game replaces the current fragment in the same
        // container.
        runGameStyle(name, pid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoMainEvent event) {
        AnalyticsEvents.record(StringDecoder.decode(""));
        // Before the ad steps finish, the request is only recorded in the flag, which
        // onAfterShowSplashAd then acts on.
        if (mAfterSplashAd) {
            //去主页
            if (ActivityHelper.isDebugMode()) {
                Toast.makeText(SplashActivity.this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            }
            justGotoMainActivity();

        } else {
            mWantGo2GameButJustGo2Main = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WelfareTransitEvent event) {
        AnalyticsEvents.record(StringDecoder.decode(""));
        // A welfare jump arriving before the ad steps finish is only recorded and is not replayed
        // later.
        if (mAfterSplashAd) {
            //去跳转界面
            HomeActivity.launchWithShortcut(this, event.getName(), event.getUrl(), event.getType());
            finish();
        } else {
            AnalyticsEvents.record(StringDecoder.decode(""));
        }
    }
}
