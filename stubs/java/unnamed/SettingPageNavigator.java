// Stand-in for the ad SDK's own pages (user protocol, privacy policy, feedback, SDK settings,
// account and recharge pages, which the SDK shows itself): they can't be had, so opening one
// only writes to the log.
package unnamed;

import android.content.Context;
import android.util.Log;

public final class SettingPageNavigator {
    private static void open(Context context, String page) {
        Log.i("SettingPageNavigator", "SDK page not available: " + page);
    }

    public static void openUserProtocol(Context context) {
        open(context, "userProtocol");
    }

    public static void openPrivacyPolicy(Context context) {
        open(context, "privacyPolicy");
    }

    public static void openFeedbackPage(Context context) {
        open(context, "feedback");
    }

    public static void openSdkSettingPage(Context context) {
        open(context, "sdkSetting");
    }

    public static void openAccount(Context context) {
        open(context, "account");
    }

    public static void openRecharge(Context context) {
        open(context, "recharge");
    }
}
