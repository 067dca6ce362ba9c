/*
 * Opens the user agreement or privacy policy page from the given Context.
 */
package unnamed;

import android.content.Context;

/**
 * 用户相关页面服务：用户协议、隐私政策
 */
public interface UserService {

    void openUserAgreement(Context context);

    void openPrivacyPolicy(Context context);
}
