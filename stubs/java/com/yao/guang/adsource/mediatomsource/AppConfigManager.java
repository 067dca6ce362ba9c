// Stand-in for the ad SDK's remote app config (a config service that can't be reached): nothing
// to refresh, and the app is not in audit mode.
package com.yao.guang.adsource.mediatomsource;

public final class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public void refreshConfig() {
    }

    public boolean isAuditMode() {
        return false;
    }
}
