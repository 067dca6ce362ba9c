// Stand-in for the ad SDK's app facade (com.yao.guang, not to be had). What Android can answer is
// real (context, top / current activity). The SDK's own services can't be reached: its consent
// step and app-usable check report that start-up may go on, device activation is done locally
// (the Android id as device id and token), purchases go through the billing stand-in (unpaid), request signing gives no signature,
// its account pages and scene pages only write to the log, and no SDK account is signed in.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.Utils;
import com.yao.guang.base.services.function.FunctionInnerBuy;

public final class ActivityHelper {
    private static final String TAG = "ActivityHelper";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Config CONFIG = new Config();
    private static final AccountInfo ACCOUNT = new AccountInfo();
    private static FunctionInnerBuy functionInnerBuy;

    /** The SDK's user tags. */
    public static final class Config {
        private String[] tags;

        public void setTags(String[] tags) {
            this.tags = tags;
        }
    }

    /** The SDK account's bound WeChat; none is bound. */
    public static final class AccountInfo {
        public String getWeixinNum() {
            return "";
        }

        public String getWeixinName() {
            return "";
        }
    }

    public static Context getContext() {
        return Utils.getApp();
    }

    public static Context getAppContext() {
        return Utils.getApp();
    }

    public static Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    public static Activity getCurrentActivity() {
        return ActivityUtils.getTopActivity();
    }

    public static boolean isActivityAlive(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }

    public static boolean isDebugMode() {
        return false;
    }

    public static boolean isTestServer() {
        return false;
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static AccountInfo getAccountInfo() {
        return ACCOUNT;
    }

    public static String getState() {
        return "";
    }

    public static void prepare(Activity activity, StartupCallback callback) {
        MAIN.post(callback::onReady);
    }

    public static void initialize(Activity activity, InitCallback callback) {
        MAIN.post(callback::onSuccess);
    }

    public static void checkAppUsable(Activity activity, AppUsableCallback callback) {
        MAIN.post(callback::onContinue);
    }

    public static void checkAppUnusable(Activity activity, AppUnusableCallback callback) {
        MAIN.post(callback::onFinish);
    }

    /** Activation is done locally: the device's Android id serves as its id, utdid and token. */
    public static void activateDevice(int type, DeviceActivateCallback callback) {
        String deviceId = DeviceUtils.getAndroidID();
        MAIN.post(() -> callback.onResult(new DeviceActivateResult(200, deviceId, deviceId, deviceId)));
    }

    public static String createRequestHeader(Application application) {
        return "{}";
    }

    public static String signRequest(String body) {
        return "";
    }

    public static synchronized FunctionInnerBuy getFunctionInnerBuy() {
        if (functionInnerBuy == null) {
            functionInnerBuy = new FunctionInnerBuy();
        }
        return functionInnerBuy;
    }

    public static void launchSceneSdk(Activity activity, String params) {
        Log.i(TAG, "SDK scene page not available: " + params);
    }

    public static void launchLogoutPage(Activity activity) {
        Log.i(TAG, "SDK logout page not available");
    }

    public static void cancelAccount(Activity activity) {
        Log.i(TAG, "SDK account page not available");
    }
}
