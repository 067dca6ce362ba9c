/*
 * Coordinates app-wide session startup through one shared instance that holds an optional config
 * and game-list handler, hooks activity lifecycle and foreground/background changes, and reacts to
 * login. When login info arrives, applyLoginInfo copies it into the shared UserSessionCache,
 * stores the token, reports stats, and runs the same notification-timing and service checks that
 * each return to foreground repeats. Those two checks act only when the top activity is alive, the
 * feature switch is on and a user profile is cached. initPlugins wires the CPLProxy plugin to
 * logging, a web activity class, and WeChat and Alipay login flows whose results go back to the
 * plugin as JSON or as a formatted error string.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.daltatix.yhyyb.embedded_game.timing.NotificationWidgetsTimingManager;
import com.daltatix.yhyyb.home.HomeActivity;
import com.daltatix.yhyyb.utils.WanUtil;
import com.daltatix.yhyyb.web.WzWebViewActivity;
import com.yao.guang.base.beans.ali.AliLoginResult;
import com.yao.guang.base.beans.wx.WxLoginResult;
import com.yao.guang.support.cpl.CPLProxy;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AppStartupManager {


    /**
     * The JVM initializes this holder, and so builds INSTANCE, only on the first call to get(),
     * which gives lazy, thread-safe construction without explicit locking.
     */
    public static final class SingletonHolder {
        private static final AppStartupManager INSTANCE = new AppStartupManager();

        private SingletonHolder() {
        }

        public static AppStartupManager get() {
            return INSTANCE;
        }
    }

    public static AppStartupManager getInstance() {
        return SingletonHolder.get();
    }

    /**
     * Atomic, so a set made on any thread is visible to the others; nothing in this class clears
     * it.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private GameList handler = null;
    private AppConfig config = null;

    /**
     * Plain flag set by markReady and read by isReady; nothing here sets it back to false.
     */
    private boolean ready = false;

    private AppStartupManager() {
    }

    public boolean isReady() {
        return ready;
    }

    public void setConfig(@NonNull AppConfig config) {
        this.config = config;
    }

    public void setHandler(@NonNull GameList handler) {
        this.handler = handler;
    }


    public void markInitialized() {
        initialized.set(true);
    }

    public void markReady() {
        this.ready = true;
    }

    /**
     * Static bridges that let the app-status listener in registerLifecycle reach the private
     * handlers of the given instance.
     */
    public static void foregroundCallback(AppStartupManager appStartupManager, Activity activity) {
        appStartupManager.handleForeground(activity);
    }

    public static void backgroundCallback(AppStartupManager appStartupManager, Activity activity) {
        appStartupManager.handleBackground(activity);
    }

    public void resetSession() {
        UserSessionCache.getInstance().resetSession();
    }

    /**
     * Runs when the app goes to background; what happens to the session is decided by the cache.
     */
    private void handleBackground(@NonNull Activity topActivity) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + topActivity);
        UserSessionCache.getInstance().onAppBackground();
    }

    /**
     * On foreground, a HomeActivity on top posts a HomeEvent on the default EventBus; then
     * notification timing and the service request are retried, each behind its own
     * alive/switch/profile check.
     */
    private void handleForeground(Activity topActivity) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + topActivity);
        if (topActivity instanceof HomeActivity) {
            HomeEvent homeEvent = new HomeEvent();
            EventBus.getDefault().post(homeEvent);
        }
        startNotificationTiming();
        maybeStartService();
    }

    /**
     * 应用登录信息到内存
     *
     *
     * */
    public void applyLoginInfo(LoginInfo loginInfo) {
        // The cache must be updated first, because saveSessionString, startNotificationTiming and
        // maybeStartService all read the token or the profile back from it.
        UserSessionCache.getInstance().updateFromProfile(loginInfo);
        AppStartupManager.getInstance().saveSessionString();
        StatsReporter.INSTANCE.report(ActivityHelper.getTopActivity());
        startNotificationTiming();
        maybeStartService();
        // Compares the ids in the incoming profile with the third-party logins still held in the
        // cache.
        clearStaleLogins(loginInfo);
        sendStartupStats();
        PushRegistry.INSTANCE.register();
    }

    /**
     * Reports the environment only when the top activity is alive and the feature switch is on;
     * unlike the two checks below, no user profile is needed.
     */
    private void sendStartupStats() {
        if (ActivityHelper.isActivityAlive(ActivityHelper.getTopActivity())
                && FeatureSwitch.getInstance().isEnabled()) {
            EnvironmentDetector.INSTANCE.report(ActivityHelper.getTopActivity());
        }
    }

    /**
     * Drops a cached WeChat or Alipay login when the new profile has no id for that provider,
     * logging one event per drop. Example: empty wxUserId with a cached WxLoginResult clears the
     * WeChat login, while a non-empty aliUserId leaves Alipay alone. A null loginInfo changes
     * nothing.
     */
    private void clearStaleLogins(LoginInfo loginInfo) {
        if (loginInfo == null) return;
        final WxLoginResult wxLogin = UserSessionCache.getInstance().getWxLogin();
        if (StringUtils.isEmpty(loginInfo.wxUserId) && wxLogin != null) {
            AnalyticsEvents.logNamedEvent(StringDecoder.decode(""));
            UserSessionCache.getInstance().clearWxLogin();
        }
        final AliLoginResult aliLogin = UserSessionCache.getInstance().getAliLogin();
        if (StringUtils.isEmpty(loginInfo.aliUserId) && aliLogin != null) {
            AnalyticsEvents.logNamedEvent(StringDecoder.decode(""));
            UserSessionCache.getInstance().clearAliLogin();
        }
    }

    /**
     * Writes the cached token to preferences; a null or empty token is skipped, so a value stored
     * earlier stays in place.
     */
    public void saveSessionString() {
        String sessionString = UserSessionCache.getInstance().getUserToken();
        if (!StringUtils.isEmpty(sessionString)) {
            PrefsHelper.putString(StringDecoder.decode(""), sessionString);
        }
    }

    /**
     * Refreshes notification widgets only when all three hold: live top activity, feature switch
     * on, cached user profile.
     */
    public void startNotificationTiming() {
        if (ActivityHelper.isActivityAlive(ActivityHelper.getTopActivity())
                && FeatureSwitch.getInstance().isEnabled()
                && UserSessionCache.getInstance().getUserProfile() != null) {
            NotificationWidgetsTimingManager.INSTANCE.refreshNotifications();
        }
    }

    /**
     * Result is the negation of an equality test between two decoded strings, returned boxed.
     */
    public Boolean isAgreed() {
        return !StringDecoder.decode("").equals(StringDecoder.decode(""));
    }

    /**
     * Returns 0 only when the decoded-string test reports a guid and the cache's tracking flag,
     * queried with true, is set; otherwise 1. Example: hasGuid true but flag false gives 1, and
     * hasGuid false gives 1 without reading the flag.
     */
    public int getAgreementState() {
        boolean hasGuid = !StringDecoder.decode("").equals(StringDecoder.decode(""));
        boolean trackingAgreed = hasGuid && UserSessionCache.getInstance().getTrackingFlag(true);
        return (!hasGuid || !trackingAgreed) ? 1 : 0;
    }

    /**
     * Returns the open count kept by UserSessionCache.
     */
    public int getLoginState() {
        return UserSessionCache.getInstance().getOpenCount();
    }

    /**
     * Sends an empty API request under the same three conditions as startNotificationTiming.
     */
    public void maybeStartService() {
        if (ActivityHelper.isActivityAlive(ActivityHelper.getTopActivity())
                && FeatureSwitch.getInstance().isEnabled()
                && UserSessionCache.getInstance().getUserProfile() != null) {
            ApiClient.sendEmptyRequest();
        }
    }




    @Nullable
    public AppConfig getConfig() {
        return config;
    }

    @Nullable
    public GameList getHandler() {
        return handler;
    }

    /**
     * Registers two app-wide listeners: one logs activity lifecycle steps, the other routes app
     * status changes to the foreground and background handlers.
     */
    public void registerLifecycle(Application app) {
        ActivityUtils.addActivityLifecycleCallbacks(new Utils.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                super.onActivityResumed(activity);
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                super.onActivityStarted(activity);
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                super.onActivityStopped(activity);
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + activity);
            }
        });

        // Passes AppStartupManager.this to the static bridges so the private handlers run on this
        // instance.
        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onBackground(Activity topActivity) {
                AppStartupManager.backgroundCallback(AppStartupManager.this, topActivity);
            }

            @Override
            public void onForeground(Activity topActivity) {
                AppStartupManager.foregroundCallback(AppStartupManager.this, topActivity);
            }
        });
    }


    /**
     * Wires the plugin in order: a JS interface under a decoded name, a callback for logs, the web
     * activity class and traces, then WeChat and Alipay auth handlers; it ends by enabling host
     * install tracking and storing the session token.
     */
    public void initPlugins(Application app) {
        CPLProxy.registerCustomInterface(StringDecoder.decode(""), new EmbedGameJsBridge());
        CPLProxy.registerCallback(new CPLProxy.Callback() {
            @Override
            public void onLog(JSONObject json) {
                // Each plugin log payload is forwarded whole as one named analytics event.
                AnalyticsEvents.logNamedEvent(json.toString());
            }

            @Override
            public Class<?> getWebActivityClass() {
                return WzWebViewActivity.class;
            }

            @Override
            public void onTrace(String userTraceId, String startBehavior, String userTraceShow, String relativePath) {
                // Only the show flag and relative path are passed on; the trace id and start
                // behavior are not used.
                WebEventHandler.handle(userTraceShow, relativePath);
            }
        });
        CPLProxy.registerWxAuth(new WxAuthHandler() {
            @Override
            public void onAuth(final WxAuthCallback callback) {
                // Starts WeChat login from the helper's top activity and reports the outcome to
                // the plugin callback.
                WanUtil.loginWithWx(ActivityHelper.getTopActivity(), new LoginCallback<WxLoginResult>() {
                    @Override
                    public void onResult(boolean success, WxLoginResult data, String msgCode, String msg) {
                        try {
                            String result;
                            // Success needs both the flag and non-null data; a true flag with null
                            // data counts as failure and is reported as the formatted msgCode/msg
                            // string.
                            if (success && data != null) {
                                result = GsonUtils.toJson(data);
                                success = true;
                            } else {
                                result = String.format(StringDecoder.decode(""), msgCode, msg);
                                success = false;
                            }
                            // Analytics event tagged by outcome; failures also carry the message,
                            // with null turned into an empty string.
                            AnalyticsEvents.EventBuilder builder = AnalyticsEvents.newEvent(StringDecoder.decode("")).putString(StringDecoder.decode(""), StringDecoder.decode(success ? "" : "")).putString(StringDecoder.decode(""), StringDecoder.decode(""));
                            if (!success) {
                                builder.putString(StringDecoder.decode(""), StringUtils.null2Length0(msg));
                            }
                            builder.send();
                            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + success + StringDecoder.decode("") + result);
                            callback.onResult(success, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        CPLProxy.registerAlipayAuth(new AlipayAuthHandler() {
            @Override
            public void onAuth(final AlipayAuthCallback callback) {
                // Alipay login needs a top activity; without one, failure is reported at once with
                // a formatted error and login is never started.
                final Activity currentActivity = ActivityUtils.getTopActivity();
                if (currentActivity == null) {
                    callback.onResult(false, String.format(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")));
                    return;
                }

                WanUtil.loginWithAli(currentActivity, new LoginCallback<AliLoginResult>() {

                    @Override
                    public void onResult(boolean success, AliLoginResult data, String msgCode, String msg) {
                        try {
                            String result;
                            // Same success rule as the WeChat path: flag and non-null data must
                            // both hold.
                            if (success && data != null) {
                                result = GsonUtils.toJson(data);
                                success = true;
                            } else {
                                result = String.format(StringDecoder.decode(""), msgCode, msg);
                                success = false;
                            }
                            AnalyticsEvents.EventBuilder builder = AnalyticsEvents.newEvent(StringDecoder.decode("")).putString(StringDecoder.decode(""), StringDecoder.decode(success ? "" : "")).putString(StringDecoder.decode(""), StringDecoder.decode(""));
                            if (!success) {
                                builder.putString(StringDecoder.decode(""), StringUtils.null2Length0(msg));
                            }
                            builder.send();
                            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + success + StringDecoder.decode("") + result);
                            callback.onResult(success, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // Enables host install tracking, then stores the current token so plugin setup ends with
        // it saved if one is cached.
        CPLProxy.isTrackAppInstallWithHost(true);
        saveSessionString();
    }
}
