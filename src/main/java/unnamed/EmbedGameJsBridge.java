/*
 * Exposes a set of methods to JavaScript running in a WebView, each annotated with
 * @JavascriptInterface so the page can call it by name. Most methods log the call, find the
 * current top Activity through ActivityUtils, and hand the request to a helper singleton or
 * utility: desktop widget pinning, shortcuts, page navigation, sharing, notification state,
 * analytics and red-packet dialogs. When no Activity is on top, methods that need one return
 * early, or return false when they report a boolean. Methods that open pages wrap their work in
 * MainThreadRunner.runOnMain, because WebView invokes interface methods on a worker thread rather
 * than the UI thread. The class keeps no per-instance state; shared state lives in the singletons
 * it calls.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.daltatix.yhyyb.embedded_game.timing.NotificationWidgetsTimingManager;
import com.daltatix.yhyyb.embedded_game.widget.AddWidgetRequestCode;
import com.daltatix.yhyyb.embedded_game.widget.GameAppWidgetManager;
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk;
import com.daltatix.yhyyb.home.game_list_v2.more.GameListMoreActivity;
import com.daltatix.yhyyb.home.withdraw.RedPacketWithdrawDialogFragment;
import com.daltatix.yhyyb.utils.WanUtil;
import com.yao.guang.support.cpl.CPLProxy;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EmbedGameJsBridge {
    /**
     * Decoded once when the class is initialized; the log calls below decode their own tag and
     * message strings on every call instead of reading this field.
     */
    public static final String logTag = StringDecoder.decode("");

    /**
     * Needs no Activity, so it answers even when nothing is on top; JS receives the helper's
     * boolean unchanged.
     */
    @JavascriptInterface
    public boolean supportAddWidget2Desktop(){
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return BitmapHelper.INSTANCE.canPinAppWidget();
    }

    /**
     * Returns silently when there is no top Activity, so the page gets no signal that the pin
     * request never started; null extras means no game id travels with the request.
     */
    @JavascriptInterface
    public void addGameWidget2Desktop(){
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        GameAppWidgetManager.INSTANCE.requestPinAppWidget(topActivity, AddWidgetRequestCode.GAME_ENTRY.getCode(), null);
    }

    /**
     * The equals call runs on gameId itself, so the page must pass a non-null string.
     */
    @JavascriptInterface
    public void addGameWidget2DesktopV2(String gameId){
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + gameId);
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        // Only when the id matches the decoded constant and an entry widget is already on the
        // desktop does it skip the pin request and post a DesktopWidgetEvent with true, so
        // listeners learn the widget exists instead of the user being asked again.
        if(gameId.equals(StringDecoder.decode("")) && GameAppWidgetManager.INSTANCE.hasGameEntryWidget(topActivity)){
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
            EventBus.getDefault().post(new DesktopWidgetEvent(true, gameId));
        }else{
            // Any other id, or that id with no existing widget, goes into the extras so the pin
            // flow can tell which game the widget belongs to.
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(""), gameId);
            GameAppWidgetManager.INSTANCE.requestPinAppWidget(topActivity, AddWidgetRequestCode.GAME_ENTRY.getCode(), bundle);
        }
    }

    @JavascriptInterface
    public void launchLogoutPage(){
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // The top Activity is looked up inside the lambda, so it reflects whatever is on top when
        // the runnable executes, not when JS called.
        MainThreadRunner.runOnMain(() -> {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity == null) {
                return;
            }
            ActivityHelper.launchLogoutPage(topActivity);
        });
    }

    @JavascriptInterface
    public boolean hasWelfareCenterWidgetInDesktop(){
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return false;
        }
        boolean welfareWidget = GameAppWidgetManager.INSTANCE.hasWelfareCenterWidget(topActivity);
        return welfareWidget;
    }

    @JavascriptInterface
    public void addWelfareCenterWidget2Desktop(String source){
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + source);
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), source);
        // The WELFARE_CENTER request code, unlike GAME_ENTRY above, marks which kind of widget
        // this pin request is for; the caller's source string rides along in the extras.
        GameAppWidgetManager.INSTANCE.requestPinAppWidget(topActivity, AddWidgetRequestCode.WELFARE_CENTER.getCode(), bundle);
    }

    @JavascriptInterface
    public void launchSettingPage(){
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // Same pattern as the logout page: resolve the Activity at run time and skip the
        // navigation if none exists.
        MainThreadRunner.runOnMain(() -> {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity == null) {
                return;
            }
            SettingPageNavigator.openSdkSettingPage(topActivity);
        });
    }

    @JavascriptInterface
    public void jump2Launcher(){
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        WanUtil.startIntentFromTopActivity();
    }

    @JavascriptInterface
    public void launchEmbedGameResetPage(){
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        GameBusinessSdk.INSTANCE.openResetPage();
    }

    /**
     * The int returned to JS is whatever WanUtil.launchApp returns; this bridge adds no mapping of
     * its own.
     */
    @JavascriptInterface
    public int goStoreDetail(String packageName, String userId){
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + userId + StringDecoder.decode("") + packageName);
        return WanUtil.launchApp(packageName, userId);
    }

    @JavascriptInterface
    public void launchUrlNoAnim(String url, boolean hideTitle, String customTitle, boolean show, boolean hideShare, int shareType) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
        // Launching happens on the runnable, so JS returns before the page opens and gets no
        // result.
        MainThreadRunner.runOnMain(() -> {
            Activity activity = ActivityHelper.getCurrentActivity();
            if (activity != null) {
                CPLProxy.launchUrl(activity, null, url, hideTitle, customTitle, show, hideShare, shareType);
                // overridePendingTransition(0, 0) must come right after the launch so it applies
                // to that transition, turning off the enter and exit animations; calling it before
                // the launch would have no effect on it.
                ActivityHelper.getCurrentActivity().overridePendingTransition(0, 0);
            }
        });
    }

    @JavascriptInterface
    @Deprecated
    public void addEmbedGameShortcut(String gameCode, String title, String icon) {
        // Unlike V2, the jump target is not supplied by the caller; a decoded constant is passed
        // as the last argument.
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + gameCode + StringDecoder.decode("") + title + StringDecoder.decode("") + icon);
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        ShortcutHelper.addShortcut(topActivity, gameCode, title, icon, StringDecoder.decode(""));
    }

    @JavascriptInterface
    public void addEmbedGameShortcutV2(String gameCode, String title, String icon, String jumpUrl) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + gameCode + StringDecoder.decode("") + title + StringDecoder.decode("") + icon + StringDecoder.decode("") + jumpUrl);
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        ShortcutHelper.addShortcut(topActivity, gameCode, title, icon, jumpUrl);
    }

    @JavascriptInterface
    @Deprecated
    public void tryAndMakeMoney() {

    }

    @JavascriptInterface
    public void returnHomeAndShowRecommend(){
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        WanUtil.backToHome();
    }

    @JavascriptInterface
    public boolean canShowCPLOutsideJumpEnter() {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return WanUtil.isAccountAllowed();
    }

    /**
     * Both account fields must be non-empty; StringUtils.isEmpty treats null and "" alike, so a
     * number "123" with a name of "" gives false.
     */
    @JavascriptInterface
    public boolean canShowGoodGameQuickBuckEnter() {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // getAccountInfo is called once per field, so the two values come from two separate reads.
        String weixinNum = ActivityHelper.getAccountInfo().getWeixinNum();
        String weixinName = ActivityHelper.getAccountInfo().getWeixinName();
        if (StringUtils.isEmpty(weixinNum) || StringUtils.isEmpty(weixinName)) {
            return false;
        } else {
            return true;
        }
    }

    @JavascriptInterface
    public void go2GoodGameQuickBuck(String channel) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        // If the list screen is already on top, nothing is started, which keeps a second copy from
        // stacking on itself.
        if (topActivity instanceof GameListMoreActivity) {
            return;
        }
        // The channel from JS is forwarded; the 10 and the empty string are fixed for every call
        // from this entry.
        GameListMoreActivity.Companion.start(topActivity, 10, channel, "");
    }

    /**
     * Each of the three home-related methods below uses a different WanUtil routine; this one
     * passes the tab name the page supplies.
     */
    @JavascriptInterface
    public void goHomeAndSwitchTab(String tab) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + tab);
        WanUtil.returnHomeWithMessage(tab);
    }

    @JavascriptInterface
    public void goHomeFromGame(){
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // Unlike goHomeAndSwitchTab, the message is a fixed decoded constant rather than anything
        // the page supplies.
        WanUtil.returnHomeOrOpenWithMessage(StringDecoder.decode(""));
    }

    @JavascriptInterface
    public void switchHomeTab(String name) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("")+name);
        WanUtil.postHomeMessage(name);
    }

    @JavascriptInterface
    public void launchWithBrowser(String url) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
        WanUtil.openUri(url);
    }

    @JavascriptInterface
    public boolean jump2NotificationAuthorize(){
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return false;
        }
        boolean isJump = NotificationPermissionHelper.INSTANCE.jumpToAuthorize(topActivity);
        return isJump;
    }

    @JavascriptInterface
    public boolean hasNotificationPermission(){
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return NotificationPermissionHelper.INSTANCE.hasPermission();
    }

    @JavascriptInterface
    public void onWelfareCenterRefreshWelfareCenterWidget(){
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        NotificationWidgetsTimingManager.INSTANCE.refreshNotifications();
    }

    /**
     * Reads the flag that setNotificationOn writes on the same UserSessionCache singleton, so the
     * page can round-trip its own setting.
     */
    @JavascriptInterface
    public boolean isNotificationOn(){
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        return UserSessionCache.getInstance().isNotificationEnabled();
    }

    @JavascriptInterface
    public void setNotificationOn(boolean status){
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + status);
        UserSessionCache.getInstance().setNotificationEnabled(status);
    }

    /**
     * Skips Logger2 and records an analytics event whose name is built by joining gameId and param
     * around decoded separators, then starts the game through ConfigManager.
     */
    @JavascriptInterface
    public void launchEmbedGame(String gameId, String param) {
        AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + gameId + StringDecoder.decode("") + param);
        ConfigManager.getInstance().launchGame(gameId, param);
    }

    /**
     * The three share methods have the same shape: log the four values, then forward them
     * unchanged to the matching ShareManager method.
     */
    @JavascriptInterface
    public void shareQQ(String title, String content, String imageUrl, String link) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + title + StringDecoder.decode("") + content + StringDecoder.decode("") + imageUrl + StringDecoder.decode("") + link);
        ShareManager.getInstance().shareQQ(title, content, imageUrl, link);
    }

    @JavascriptInterface
    public void shareWx(String title, String content, String imageUrl, String link) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + title + StringDecoder.decode("") + content + StringDecoder.decode("") + imageUrl + StringDecoder.decode("") + link);
        ShareManager.getInstance().shareWx(title, content, imageUrl, link);
    }

    @JavascriptInterface
    public void shareWxMoments(String title, String content, String imageUrl, String link) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + title + StringDecoder.decode("") + content + StringDecoder.decode("") + imageUrl + StringDecoder.decode("") + link);
        ShareManager.getInstance().shareWxMoments(title, content, imageUrl, link);
    }

    /**
     * Calls from the page with two arguments are treated as coming from outside (fromInside
     * false).
     */
    @JavascriptInterface
    public void track(String eventName, String params) {
        track(eventName, params, false);
    }

    @JavascriptInterface
    public void track(String eventName, String params, boolean fromInside) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + eventName + StringDecoder.decode("") + params);
        // The JSONObject constructor throws on malformed text and on null, and both cases are
        // caught here. For example, params "{\"a\":1}" is tracked, while "abc" leaves jsonObject
        // null and the event is dropped without any report to JS.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(params);
        } catch (Exception e) {
            // ignore
        }
        if (jsonObject != null) {
            AnalyticsTracker.getInstance().track(eventName, jsonObject, fromInside);
        }
    }

    @JavascriptInterface
    public void checkReward() {
    }

    @JavascriptInterface
    public void showRedPacketWithdraw(String imageUrl, String text, String link) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + imageUrl + StringDecoder.decode("") + text + StringDecoder.decode("") + link);
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        // The plain variant fills the two text slots after 0.0 with empty strings; the ranking
        // variant below puts its rextText and rextColor in those same positions.
        RedPacketWithdrawDialogFragment.Companion.show(topActivity, imageUrl, text, false, 0.0, "", "", link, null);
    }

    @JavascriptInterface
    public void showRedPacketWithdraw4Ranking(String imageUrl, String text, String rextText, String rextColor, String link) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + imageUrl + StringDecoder.decode("") + text + StringDecoder.decode("") + link + StringDecoder.decode("") + rextText + StringDecoder.decode("") + rextColor);
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            return;
        }
        // Apart from the two ranking strings, the arguments match showRedPacketWithdraw: false,
        // 0.0, the link, and a null last argument.
        RedPacketWithdrawDialogFragment.Companion.show(topActivity, imageUrl, text, false, 0.0, rextText, rextColor, link, null);
    }
}
