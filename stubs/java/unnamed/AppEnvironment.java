// Stand-in for the ad SDK's environment facade (com.yao.guang, not to be had): the app's context
// and process, version and device id come from Android; the SDK's WeChat / Alipay sign-in can't
// be done here and ends without an account; there is no test host and no SDK debug page.
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;


import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;

public final class AppEnvironment {
    private static final String TAG = "AppEnvironment";
    private static final Config CONFIG = new Config();

    /** The SDK's start-up settings; no channel is set. */
    public static final class Config {
        public String getChannel() {
            return "";
        }
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static Application getApplication() {
        return Utils.getApp();
    }

    public static Context getAppContext() {
        return Utils.getApp();
    }

    public static boolean isMainProcess(Application application) {
        return ProcessUtils.isMainProcess();
    }

    public static String getDeviceId() {
        return DeviceUtils.getAndroidID();
    }

    public static int getVersionCode(Context context) {
        return AppUtils.getAppVersionCode();
    }

    public static boolean isTestHost() {
        return false;
    }

    public static void openDebugPage(Context context) {
        Log.i(TAG, "SDK debug page not available");
    }

    public static void startWxLogin(Context context, WxLoginCallback callback) {
        Log.i(TAG, "WeChat sign-in not available");
        callback.onLoginSuccess(null);
    }

    public static void startAliLogin(Activity activity, AliLoginCallback callback) {
        Log.i(TAG, "Alipay sign-in not available");
        callback.onLoginFailed("Alipay sign-in not available");
    }
}
