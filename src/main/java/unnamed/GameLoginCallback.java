/*
 * Callbacks for the stages and outcomes of a game account login; onAccountNotRegistered carries a
 * message and onLoginError carries the server's login response.
 */
package unnamed;

import com.yao.guang.pack.bean.GameAccountLoginResponse;

/**
 * 游戏账号登录过程回调
 */
public interface GameLoginCallback {

    void onEnterAccount();

    void onLoginSuccess();

    void onEnterRecharge();

    void onLoginAuthorizing();

    void onAccountNotRegistered(String msg);

    void onLoginError(GameAccountLoginResponse accountLoginResponse);
}
