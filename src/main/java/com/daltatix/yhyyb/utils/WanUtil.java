/*
 * Static helpers for an app whose screens are mostly web pages, plus its login, crypto and
 * navigation shortcuts. Most page openers fill a configured template through formatUrl, passing
 * the signed and converted string from buildBaseParams and any page arguments, then give the URL
 * to CPLProxy.launchUrl. The Wx and Ali login flows first check UserSessionCache and return a
 * cached result if one exists. Otherwise they start the platform login, register the result with
 * ApiClient, cache it only when the server accepts it, and then fetch profile data in the
 * background. The class keeps no fields of its own; shared state lives in UserSessionCache,
 * AppEnvironment and the activity stack.
 */
package com.daltatix.yhyyb.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.MediaController;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.daltatix.yhyyb.home.HomeActivity;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.base.beans.ali.AliLoginResult;
import com.yao.guang.base.beans.wx.WxLoginResult;
import com.yao.guang.convert.Convert;
import com.yao.guang.support.cpl.CPLProxy;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.AliLoginCallback;
import unnamed.AppEnvironment;
import unnamed.AppInfo;
import unnamed.AppProcessUtil;
import unnamed.AppStartupManager;
import unnamed.DeviceInfo;
import unnamed.EventReporter;
import unnamed.HomeRefreshEvent;
import unnamed.HomeShortcutEvent;
import unnamed.HomeTabEvent;
import unnamed.LoginCallback;
import unnamed.LoginInfo;
import unnamed.Logger2;
import unnamed.StringDecoder;
import unnamed.TabEvent;
import unnamed.UrlBuilder;
import unnamed.UrlParams;
import unnamed.UserSessionCache;
import unnamed.WxLoginCallback;
import unnamed.WxRespHandler;
import unnamed.AdConfigConstants;
import unnamed.AnalyticsEvents;
import unnamed.ApiClient;

/**
 * 应用工具类 - 提供WebView跳转、登录等静态工具方法
 */
public class WanUtil {

    // 根据渠道或安装来源判断
    public static boolean isAccountAllowed() {
        // A configured channel decides the answer by itself: it is allowed unless it exactly
        // equals one of the two listed entries.
        String channel = AppEnvironment.getConfig().getChannel();
        if (!StringUtils.isEmpty(channel)) {
            // The double-brace initializer builds a new anonymous LinkedList subclass on every
            // call, and contains compares with equals, so only an exact match is denied.
            LinkedList<String> forbiddenChannels = new LinkedList<String>() {{
                add(StringDecoder.decode(""));
                add(StringDecoder.decode(""));
            }};
            return !forbiddenChannels.contains(channel);
        }
        // Reached only when no channel is set; the result is true only if the system reports a
        // non-empty installer package for the app.
        return !StringUtils.isEmpty(AppInfo.getInstallerPackage(AppEnvironment.getAppContext()));
    }

    // 加密参数并生成页面地址
    public static String buildEncryptedPayloadUrl(Context context, @Nullable String sessionId, int param, String paramBatch) {
        try {
            // The session key is added only when sessionId is non-null; the other four entries are
            // always present.
            JSONObject payload = new JSONObject();
            if (sessionId != null) payload.put(StringDecoder.decode(""), sessionId);
            payload.put(StringDecoder.decode(""), StringDecoder.decode(""));
            payload.put(StringDecoder.decode(""), param);
            payload.put(StringDecoder.decode(""), AppEnvironment.getVersionCode(context));
            payload.put(StringDecoder.decode(""), paramBatch);
            // The payload is encrypted with fixed decoded key and IV strings, and the single-line
            // Base64 result fills the encryptedPageUrl template.
            String encrypted = aesEncrypt(payload.toString(), StringDecoder.decode(""), StringDecoder.decode(""));
            return String.format(AdConfigConstants.encryptedPageUrl, encrypted);
        } catch (Exception e) {
            // Any JSON or formatting exception makes the method return an empty string, so callers
            // must treat "" as no URL.
            e.printStackTrace();
            return "";
        }
    }

    // 登录拉取用户信息
    private static void fetchAliUserInfo() {
        // The request is asynchronous, and a failure or null data is ignored. This Ali variant
        // only updates the profile name.
        ApiClient.fetchLoginInfo(new LoginCallback<LoginInfo>() {
            @Override
            public void onResult(boolean success, LoginInfo data, String message, String symbol) {
                if (success && data != null) {
                    UserSessionCache.getInstance().updateProfileName(data);
                }
            }
        });
    }

    // 登录拉取用户信息
    private static void fetchWxUserInfo() {
        // Same request as the Ali variant, but a successful response updates the cached profile
        // fields through updateProfileFields.
        ApiClient.fetchLoginInfo(new LoginCallback<LoginInfo>() {
            @Override
            public void onResult(boolean success, LoginInfo data, String message, String symbol) {
                if (success && data != null) {
                    UserSessionCache.getInstance().updateProfileFields(data);
                }
            }
        });
    }

    // URL格式化工具 - 注入基础参数
    public static String formatUrl(String format, Object... args) {
        // The template needs one placeholder per argument: a missing argument throws
        // MissingFormatArgumentException, and extra arguments are ignored. Four fixed decoded
        // fragments are then appended in order, so every page URL built here ends with the same
        // suffix.
        return String.format(format, args)
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("");
    }

    public static String formatStringUrl(String format) {
        // Puts the given string into a fixed decoded template as its only format argument.
        return String.format(StringDecoder.decode(""), format);
    }

    /**
     * The key and IV strings become bytes using a decoded charset name. Their byte lengths must
     * suit the decoded algorithm and transformation, or init throws and the method returns null.
     */
    public static String aesEncrypt(String plainText, String key, String iv) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StringDecoder.decode("")), StringDecoder.decode(""));
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StringDecoder.decode("")));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StringDecoder.decode("")));
            // NO_WRAP leaves out line breaks, so the output can be embedded directly in a URL or
            // JSON value.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Failures are not thrown: callers receive null and must check for it.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reverses aesEncrypt and must be given the same key, IV and transformation. Wrong keys, bad
     * padding or malformed Base64 all end in the catch below and return null.
     */
    public static String aesDecrypt(String encryptedText, String key, String iv) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StringDecoder.decode("")), StringDecoder.decode(""));
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StringDecoder.decode("")));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            byte[] decryptedBytes = cipher.doFinal(Base64.decode(encryptedText, Base64.NO_WRAP));
            // The plaintext bytes are decoded with the decoded charset name, which should match
            // the one aesEncrypt used.
            return new String(decryptedBytes, StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 微信登录 - 基础版本（返回 Boolean）
    public static void requestWxLogin(Context context, final LoginCallback<Boolean> callback) {
        // A cached Wx login short-circuits the flow: the callback reports success right away, with
        // no platform or server call.
        final WxLoginResult saved = UserSessionCache.getInstance().getWxLogin();
        if (saved != null) {
            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + GsonUtils.toJson(saved));
            if (callback != null) {
                callback.onResult(true, Boolean.TRUE, StringDecoder.decode(""), "");
            }
            return;
        }
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // The platform login answers asynchronously through the callback below, so requestWxLogin
        // returns before any result exists.
        AppEnvironment.startWxLogin(context, new WxLoginCallback() {
            @Override
            public void onLoginSuccess(WxLoginResult result) {
                AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + GsonUtils.toJson(result));
                // A result counts as usable only if it is non-null and carries a non-empty openId.
                boolean hasValidOpenId = result != null && !TextUtils.isEmpty(result.getOpenId());
                if (hasValidOpenId) {
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    ApiClient.loginWithWxAccount(result, new LoginCallback<Boolean>() {
                        @Override
                        public void onResult(boolean success, Boolean data, String code, String msg) {
                            if (success) {
                                // The login is cached only after the server accepts it, so a
                                // rejected login does not make later calls take the cached
                                // shortcut.
                                UserSessionCache.getInstance().setWxLogin(result);
                                WanUtil.refreshWxAccount();
                            } else {
                                Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + msg);
                            }
                            if (callback != null) {
                                // The data argument is Boolean.TRUE on every path, so callers must
                                // read the success flag rather than the data value.
                                callback.onResult(success, Boolean.TRUE, StringDecoder.decode(""), "");
                            }
                        }
                    });
                } else {
                    // No openId means the server is never contacted and the caller gets a failure.
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    if (callback != null) {
                        callback.onResult(false, Boolean.TRUE, StringDecoder.decode(""), "");
                    }
                }
            }

            @Override
            public void onUserInfo(UserInfo info) {
                // Profile info delivered here is only logged; profile data comes from
                // fetchWxUserInfo after the server login.
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onResp(BaseResp resp) {
                // Raw responses go to WxRespHandler together with this callback instance, so the
                // handler can route them back to the methods above.
                WxRespHandler.handle(this, resp);
            }
        });
    }

    // 微信登录（返回登录结果）
    public static void loginWithWx(Context context, final LoginCallback<WxLoginResult> callback) {
        // Same shape as requestWxLogin, but it returns the WxLoginResult itself. It decides
        // validity with isSuccess instead of the openId, and passes the server code and a wrapped
        // message on failure.
        final WxLoginResult saved = UserSessionCache.getInstance().getWxLogin();
        if (saved != null) {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + saved);
            if (callback != null) {
                callback.onResult(true, saved, StringDecoder.decode(""), "");
            }
            return;
        }
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        AppEnvironment.startWxLogin(context, new WxLoginCallback() {
            @Override
            public void onLoginSuccess(WxLoginResult result) {
                if (result != null && result.isSuccess()) {
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    ApiClient.loginWithWxAccount(result, new LoginCallback<Boolean>() {
                        @Override
                        public void onResult(boolean success, Boolean data, String code, String msg) {
                            if (success) {
                                UserSessionCache.getInstance().setWxLogin(result);
                                // The caller is notified before refreshWxAccount starts, so
                                // profile data arrives after the callback has already seen
                                // success.
                                if (callback != null) {
                                    callback.onResult(true, result, StringDecoder.decode(""), "");
                                }
                                WanUtil.refreshWxAccount();
                            } else {
                                Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + msg);
                                if (callback != null) {
                                    // On a server rejection the data is null, the code is the
                                    // server's code, and the message wraps the server text between
                                    // two fixed fragments.
                                    callback.onResult(false, null, code, StringDecoder.decode("") + msg + StringDecoder.decode(""));
                                }
                            }
                        }
                    });
                } else {
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                    if (callback != null) {
                        // A null result gives a fixed decoded reason; otherwise the platform's
                        // error message is used, with null turned into "".
                        String reason = result == null ? StringDecoder.decode("") : StringUtils.null2Length0(result.getErrMsg());
                        callback.onResult(false, null, StringDecoder.decode(""), reason);
                    }
                }
            }

            @Override
            public void onUserInfo(UserInfo info) {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onResp(BaseResp resp) {
                WxRespHandler.handle(this, resp);
            }
        });
    }

    /**
     * Public entry point for re-fetching the Wx profile, for example after an existing login.
     */
    public static void refreshWxAccount() {
        fetchWxUserInfo();
    }

    // 阿里登录
    public static void loginWithAli(Activity activity, final LoginCallback<AliLoginResult> outerCallback) {
        // Mirrors loginWithWx for Ali: the cache check comes first, then the platform login, which
        // needs an Activity, then the server login.
        AliLoginResult saved = UserSessionCache.getInstance().getAliLogin();
        if (saved != null) {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + saved);
            if (outerCallback != null) {
                outerCallback.onResult(true, saved, StringDecoder.decode(""), "");
            }
            return;
        }
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        AppEnvironment.startAliLogin(activity, new AliLoginCallback() {
            @Override
            public void onLoginFailed(String reason) {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + reason);
                if (outerCallback != null) {
                    // The platform's failure reason is passed on, with null turned into "", and
                    // the code is a fixed decoded value.
                    outerCallback.onResult(false, null, StringDecoder.decode(""), StringUtils.null2Length0(reason));
                }
            }

            @Override
            public void onLoginSuccess(AliLoginResult result) {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
                // The result goes to the server without a null check. A failed platform login
                // arrives through onLoginFailed instead.
                ApiClient.loginWithAliAccount(result, new LoginCallback<Boolean>() {
                    @Override
                    public void onResult(boolean success, Boolean data, String code, String msg) {
                        if (success) {
                            // The login is cached only after the server accepts it, then the
                            // caller is notified, and only then does the profile refresh start.
                            UserSessionCache.getInstance().saveAliLogin(result);
                            if (outerCallback != null) {
                                outerCallback.onResult(true, result, StringDecoder.decode(""), "");
                            }
                            WanUtil.refreshAliAccount();
                        } else {
                            Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + msg);
                            if (outerCallback != null) {
                                outerCallback.onResult(false, null, code, StringDecoder.decode("") + msg + StringDecoder.decode(""));
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Public entry point for re-fetching the Ali profile.
     */
    public static void refreshAliAccount() {
        fetchAliUserInfo();
    }

    /**
     * 获取剪贴板文本
     */
    public static String getClipboardText(Context context) {
        // Only the first clip item's text is returned. An empty string comes back when there is no
        // clipboard service, no clip, no items, or an item with no text.
        ClipboardManager manager = (ClipboardManager) context.getSystemService(StringDecoder.decode(""));
        if (manager != null && manager.hasPrimaryClip()) {
            ClipData clip = manager.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence text = clip.getItemAt(0).getText();
                if (text != null) {
                    return text.toString();
                }
            }
        }
        return "";
    }

    // 工具类:构建基础URL参数
    public static String buildBaseParams(Context context) {
        // Any failure while building or converting leaves result as "", and page URLs are then
        // formatted with an empty parameter string.
        String result = "";
        try {
            // 构建 JSON 对象
            JSONObject json = UrlBuilder.buildBaseJson(context);
            // The device id is added before signing, so the signature covers it.
            json.put(StringDecoder.decode(""), DeviceInfo.getDeviceId());
            // The signature is computed over the JSON before the signature field is added, so it
            // covers only the base fields and the device id.
            String sign = Convert.e(json);
            json.put(StringDecoder.decode(""), sign);
            String between = json.toString();
            // The full JSON text, signature included, is turned into the final string by
            // Convert.c, and that string is what the page templates receive.
            result = Convert.c(between);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * The controller is created with visibility GONE, so it can be attached to a player without
     * showing any controls.
     */
    public static MediaController createHiddenMediaController(Context context) {
        MediaController controller = new MediaController(context);
        controller.setVisibility(View.GONE);
        return controller;
    }

    // 获取View在窗口中的区域，并按给定偏移转为相对坐标
    public static Rect getViewRectRelativeTo(View targetView, int parentLeft, int parentTop) {
        // Window coordinates plus the measured size give the view's rect, which is then shifted by
        // the parent offset. Example: a 50x20 view at window (100,300) with parent (40,200) gives
        // (60,100,110,120). Measured sizes are zero before the first measure pass.
        int[] viewLocation = new int[2];
        targetView.getLocationInWindow(viewLocation);
        Rect rectCache = new Rect();
        rectCache.set(
                viewLocation[0],
                viewLocation[1],
                viewLocation[0] + targetView.getMeasuredWidth(),
                viewLocation[1] + targetView.getMeasuredHeight()
        );
        // 转为相对坐标（通过offset直接调整，使用负数模拟subtract的效果）
        rectCache.offset(-parentLeft, -parentTop);
        return rectCache;
    }

    public static void openEventPage(Context context, String page) {
        // The template receives the base parameters first and the page second.
        String url = formatUrl(AdConfigConstants.eventPageUrl, buildBaseParams(context), page);
        // Every page opener below passes the same launch arguments, except openCplGamePage, which
        // passes 0 as the last argument instead of -1.
        CPLProxy.launchUrl(context, null, url, false, null, false, false, -1);
    }

    public static void openRankPage(Context context, String page) {
        String url = formatUrl(AdConfigConstants.rankPageUrl, buildBaseParams(context), page);
        CPLProxy.launchUrl(context, null, url, false, null, false, false, -1);
    }

    public static void openRewardPage(Context context, String page) {
        String url = formatUrl(AdConfigConstants.rewardPageUrl, buildBaseParams(context), page);
        CPLProxy.launchUrl(context, null, url, false, null, false, false, -1);
    }

    public static void openCouponPage(Context context, String module, String page) {
        // The coupon template needs three placeholders: base parameters, module, page.
        String url = formatUrl(AdConfigConstants.couponPageUrl, buildBaseParams(context), module, page);
        CPLProxy.launchUrl(context, null, url, false, null, false, false, -1);
    }

    public static void openWithdrawPage(Context context, String page) {
        String url = formatUrl(AdConfigConstants.withdrawPageUrl, buildBaseParams(context), page);
        CPLProxy.launchUrl(context, null, url, false, null, false, false, -1);
    }

    public static void openUrlWithParams(Context context, String title, String extra) {
        Map<String, String> params = new HashMap<>();
        // The title argument is used as the base URL that the parameters are appended to, and
        // openJump passes its url here. The map holds the base parameters, the extra value and one
        // fixed entry.
        params.put(StringDecoder.decode(""), WanUtil.buildBaseParams(context));
        params.put(StringDecoder.decode(""), extra);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        String url = UrlParams.appendParams(title, params);
        CPLProxy.launchUrl(context, null, url, false, null, false, false, -1);
    }

    // 打开外跳链接（带基础参数）
    public static void openJump(Context context, String from, String url, String extra) {
        // The caller's from value is used as the log tag, with the URL as the message.
        Logger2.log(from, url);
        openUrlWithParams(context, url, extra);
    }

    // 首页tab弹窗
    public static void showTabPopup(Activity activity) {
        // Opens the reward page with an empty page argument.
        openRewardPage(activity, "");
    }

    public static void openInvitePage(Context context, String page) {
        String url = formatUrl(AdConfigConstants.invitePageUrl, buildBaseParams(context), page);
        CPLProxy.launchUrl(context, null, url, false, null, false, false, -1);
    }

    public static void openWalletPage(Context context) {
        // The wallet and settings templates take only the base parameters.
        String url = formatUrl(AdConfigConstants.walletPageUrl, buildBaseParams(context));
        CPLProxy.launchUrl(context, null, url, false, null, false, false, -1);
    }

    public static void openSettingsPage(Context context) {
        String url = formatUrl(AdConfigConstants.settingsPageUrl, buildBaseParams(context));
        CPLProxy.launchUrl(context, null, url, false, null, false, false, -1);
    }

    public static void openOrderPage(Context context, String title, Long deadline, String extra) {
        // The argument order is base parameters, title, deadline, extra, and the template's
        // placeholders must follow it.
        String url = formatUrl(AdConfigConstants.orderPageUrl, buildBaseParams(context), title, deadline, extra);
        CPLProxy.launchUrl(context, null, url, false, null, false, false, -1);
    }

    /**
     * The input is divided by density, so this turns pixels into dp despite the parameter name.
     * Adding 0.5 before truncating rounds non-negative values: 101px at density 3 gives 33.67+0.5,
     * which becomes 34. A null context returns the input truncated.
     */
    public static int px2dp(Context context, float dpValue) {
        if (context == null) {
            return (int) dpValue;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // 四舍五入
        return (int) (dpValue / scale + 0.5f);
    }

    public static int dp2px(float dpValue) {
        // Uses the application context's density. Example: 16dp at density 2.75 gives 44+0.5,
        // which truncates to 44.
        return (int) (dpValue * AppEnvironment.getAppContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dp2px(Context context, float dpValue) {
        // With a null context the dp value is returned truncated, without scaling.
        if (context == null) {
            return (int) dpValue;
        }
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static String getHomePageUrl(Context context) {
        // The URL getters below build their URL the same way as the openers but return it instead
        // of launching it.
        return formatUrl(AdConfigConstants.homePageUrl, buildBaseParams(context));
    }

    public static String getTaskListUrl(Context context, String page) {
        return formatUrl(AdConfigConstants.taskListUrl, buildBaseParams(context), page);
    }

    public static String getGameListUrl(Context context, String page) {
        return formatUrl(AdConfigConstants.gameListUrl, buildBaseParams(context), page);
    }

    public static String getSignInUrl(Context context, String page) {
        return formatUrl(AdConfigConstants.signInUrl, buildBaseParams(context), page);
    }

    public static void openDetailPage(Context context, String message, Long icon) {
        // Shares detailPageUrl with openSecondaryDetailPage. The order is base parameters,
        // message, icon, then a fixed decoded value.
        String url = formatUrl(AdConfigConstants.detailPageUrl, buildBaseParams(context), message, icon, StringDecoder.decode(""));
        CPLProxy.launchUrl(context, null, url, false, null, false, false, -1);
    }

    public static void openSecondaryDetailPage(Context context, String message, Long icon) {
        String url = formatUrl(AdConfigConstants.detailPageUrl, buildBaseParams(context), message, icon, StringDecoder.decode(""));
        CPLProxy.launchUrl(context, null, url, false, null, false, false, -1);
    }

    public static void openProgressPage(Context context, String message, Long time) {
        String text = formatUrl(AdConfigConstants.progressPageUrl, buildBaseParams(context), message, time);
        CPLProxy.launchUrl(context, null, text, false, null, false, false, -1);
    }

    public static void openCplGamePage(Context context, String title, String extra) {
        // The title and extra values are logged between fixed fragments before launching.
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + title + StringDecoder.decode("") + extra);
        // Unlike the other openers, the title comes first and the base parameters second, so this
        // template's placeholders must follow that order.
        String url = formatUrl(AdConfigConstants.cplGamePageUrl, title, buildBaseParams(context), extra);
        CPLProxy.launchUrl(context, null, url, false, null, false, false, 0);
    }

    public static void returnHomeOrOpenWithMessage(String message) {
        // If HomeActivity is in the stack, the event is posted before finishing the activities
        // above it. The false flag keeps HomeActivity itself alive to receive the event.
        if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            EventBus.getDefault().post(new HomeTabEvent(message));
            ActivityUtils.finishToActivity(HomeActivity.class, false);
            return;
        }
        // Otherwise HomeActivity is started fresh from the top activity with the message. With no
        // top activity nothing happens.
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        HomeActivity.launchAndClearTask(topActivity, message);
    }

    public static void returnHomeWithMessage(String message) {
        if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            // Does nothing when HomeActivity is not in the stack, and it never launches one.
            EventBus.getDefault().post(new HomeShortcutEvent(message));
            ActivityUtils.finishToActivity(HomeActivity.class, false);
        }
    }

    public static void postHomeMessage(String message) {
        if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            // Posts the event only; the activity stack is left unchanged.
            EventBus.getDefault().post(new HomeShortcutEvent(message));
        }
    }

    public static void backToHome() {
        // Startup is marked initialized before any navigation, even when no top activity is found
        // and the method returns early.
        AppStartupManager.getInstance().markInitialized();
        if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            EventBus.getDefault().post(new HomeRefreshEvent());
            ActivityUtils.finishToActivity(HomeActivity.class, false);
            return;
        }
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        HomeActivity.launchAndClearTask(topActivity);
    }

    // 回到首页并切换到推荐tab
    public static void returnToHome() {
        if (ActivityUtils.isActivityExistsInStack(HomeActivity.class)) {
            // The tab switch is sent as an event, so it only reaches an existing HomeActivity.
            EventBus.getDefault().post(new TabEvent(StringDecoder.decode("")));
            ActivityUtils.finishToActivity(HomeActivity.class, false);
            return;
        }
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        // A freshly launched HomeActivity gets no tab event and opens on its default tab.
        HomeActivity.launchAndClearTask(topActivity);
    }

    // 从栈顶Activity发起带分类的Intent
    public static void startIntentFromTopActivity() {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        // The action and category are fixed decoded values. Unlike openUri, an
        // ActivityNotFoundException from startActivity is not caught here.
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.addCategory(StringDecoder.decode(""));
        topActivity.startActivity(intent);
    }

    // 通过栈顶Activity打开链接
    public static void openUri(String link) {
        // A missing top activity, an unparsable link or a missing handler all end silently.
        try {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity == null) {
                return;
            }
            Uri uri = Uri.parse(link);
            Intent intent = new Intent(StringDecoder.decode(""), uri);
            // Opens the target in a new task, separate from the current one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            topActivity.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    // 工具类:上报事件
    public static void reportEvent(String eventId, String value) {
        // Passes the event straight to EventReporter.
        EventReporter.report(eventId, value);
    }

    // 工具类:启动应用
    public static int launchApp(String packageName, String appUrl) {
        // Return codes: 9 when appUrl names an installed package, 0 when a given packageName is
        // not installed, 1 when the start succeeds, -1 when it throws. An empty packageName counts
        // as installed.
        boolean nativeAppInstalled = !TextUtils.isEmpty(appUrl)
                && AppProcessUtil.isInstalled(AppEnvironment.getAppContext(), appUrl);
        if (nativeAppInstalled) {
            return 9;
        }
        boolean packageInstalled = TextUtils.isEmpty(packageName)
                || AppProcessUtil.isInstalled(AppEnvironment.getAppContext(), packageName);
        if (!packageInstalled) {
            return 0;
        }
        // appUrl is appended to one of two fixed prefixes; the manufacturer check below chooses
        // which.
        Uri impuUri = Uri.parse(StringDecoder.decode("") + appUrl);
        // The manufacturer name is upper-cased and searched for a fixed decoded fragment; a match
        // selects the alternate prefix.
        Uri targetUri = Build.MANUFACTURER.toUpperCase().contains(StringDecoder.decode(""))
                ? Uri.parse(StringDecoder.decode("") + appUrl) : impuUri;
        Intent intent = new Intent(StringDecoder.decode(""), targetUri);
        // Setting the package restricts the intent to that app; with no package the system
        // resolves any handler.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Starting from the application context is why FLAG_ACTIVITY_NEW_TASK is added above.
            AppEnvironment.getAppContext().startActivity(intent);
            return 1;
        } catch (Exception e) {
        }
        return -1;
    }

    // 工具类:网页跳转
    public static void openTaskPage(Context context, String page) {
        // Formats and launches the task page the same way as the other page openers.
        String url = formatUrl(AdConfigConstants.taskPageUrl, buildBaseParams(context), page);
        CPLProxy.launchUrl(context, null, url, false, null, false, false, -1);
    }

    // 工具类:网页跳转
    public static void openGamePage(Context context, String page) {
        // Formats and launches the game page the same way as the other page openers.
        String url = formatUrl(AdConfigConstants.gamePageUrl, buildBaseParams(context), page);
        CPLProxy.launchUrl(context, null, url, false, null, false, false, -1);
    }

}
