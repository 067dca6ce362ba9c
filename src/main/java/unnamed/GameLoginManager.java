/*
 * A process-wide singleton created eagerly. Its setters store the auto-login switch and the login
 * callback, and each call overwrites the earlier value.
 */
package unnamed;

/**
 * 游戏账号登录管理：保存自动登录开关和登录过程回调
 */
public class GameLoginManager {

    private static final GameLoginManager INSTANCE = new GameLoginManager();

    private boolean autoLogin;

    private GameLoginCallback loginCallback;

    public static GameLoginManager getInstance() {
        return INSTANCE;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setLoginCallback(GameLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }
}
