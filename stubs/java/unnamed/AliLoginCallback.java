// Stand-in for the ad SDK's Alipay sign-in callback (com.yao.guang's login service, not to be had).
package unnamed;

import com.yao.guang.base.beans.ali.AliLoginResult;

public interface AliLoginCallback {
    void onLoginFailed(String reason);

    void onLoginSuccess(AliLoginResult result);
}
