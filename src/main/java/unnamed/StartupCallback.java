/*
 * Result callback: onReady on success, or onFailed with an int code.
 */
package unnamed;

/**
 * 启动准备（隐私同意）结果回调
 */
public interface StartupCallback {

    void onFailed(int code);

    void onReady();
}
