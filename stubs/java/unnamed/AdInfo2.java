// Stand-in for the ad SDK's information about a loaded ad (its package was lost; the SDK cannot be
// had). The stand-in's one ad is a plain reward video: ecpm 0, rewarded once it has played.
package unnamed;

import com.yao.guang.adcore.global.AdSourceType;

public class AdInfo2 {
    /** The ad network an ad came from. */
    public static class SourceInfo {
        private final int type;

        SourceInfo(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private final AdSourceType sourceType;
    private final String sourceId;
    private final String sessionId;
    private final String adCodeId;
    private boolean rewarded;
    private int videoComplete;

    public AdInfo2(AdSourceType sourceType, String sourceId, String sessionId, String adCodeId) {
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        this.sessionId = sessionId;
        this.adCodeId = adCodeId;
    }

    public double getEcpm() {
        return 0.0;
    }

    public AdSourceType getSourceType() {
        return sourceType;
    }

    public AdSourceType getAdSourceType() {
        return sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAdCodeId() {
        return adCodeId;
    }

    public SourceInfo getSourceInfo() {
        return new SourceInfo(sourceType.getType());
    }

    public Boolean isSameResource() {
        return false;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public boolean getRewarded() {
        return rewarded;
    }

    void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    /** 1 once the video has played to its end. */
    public int getVideoComplete() {
        return videoComplete;
    }

    void setVideoComplete(int videoComplete) {
        this.videoComplete = videoComplete;
    }
}
