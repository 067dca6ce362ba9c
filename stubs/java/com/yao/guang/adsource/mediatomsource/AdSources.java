// Stand-in for the ad SDK's ad-source records (which ad platform served an ad, and when).
package com.yao.guang.adsource.mediatomsource;

public final class AdSources {
    public static final class AdSourceInfo {
        private final String platformName;
        private final long createdTime;

        public AdSourceInfo(String platformName, long createdTime) {
            this.platformName = platformName;
            this.createdTime = createdTime;
        }

        public String getPlatformName() {
            return platformName;
        }

        public long getCreatedTime() {
            return createdTime;
        }
    }
}
