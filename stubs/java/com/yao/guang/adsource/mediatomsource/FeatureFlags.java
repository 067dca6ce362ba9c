// Stand-in for the ad SDK's remote feature flags (a config service that can't be reached):
// no flag is on, so every page takes its default path.
package com.yao.guang.adsource.mediatomsource;

public final class FeatureFlags {
    public static boolean isEnabled(String key, String value) {
        return false;
    }
}
