// Stand-in for the ad SDK's WeChat sign-in callback (com.yao.guang's login service, not to be had).
package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.base.beans.wx.WxLoginResult;

public interface WxLoginCallback {
    /** The sign-in ended; result is null when it could not be done. */
    void onLoginSuccess(WxLoginResult result);

    void onUserInfo(UserInfo info);

    /** WeChat's own answer to the auth request. */
    void onResp(BaseResp resp);
}
