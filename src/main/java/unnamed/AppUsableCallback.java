package unnamed;

/**
 * 应用可用性检查结果回调（SplashActivity）
 */
public interface AppUsableCallback {

    /** 检查流程结束，继续启动 */
    void onContinue();

    /** @param unusable 应用是否不可用 */
    void onChecked(boolean unusable);
}
