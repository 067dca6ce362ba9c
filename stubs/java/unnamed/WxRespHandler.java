// Stand-in for the ad SDK's handling of WeChat's auth answer (it trades the auth code for the
// account with its own server, which can't be reached): every answer ends the sign-in without
// an account.
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WxRespHandler {
    public static void handle(WxLoginCallback callback, BaseResp resp) {
        if (callback != null) {
            callback.onLoginSuccess(null);
        }
    }
}
