// Stand-in for the ad SDK's summary of a shown ad, reported to web pages (its package was lost; the
// SDK cannot be had): AdResult.factory.create(outcome, position, extra, title).
package unnamed;

public class AdResult {
    public static final Factory factory = new Factory();

    public static class Factory {
        public AdResult create(AdError outcome, String positionId, String extra, String title) {
            return new AdResult(outcome.getCode(), positionId, title);
        }
    }

    public final int code;
    public final String source;
    public final String title;
    public final int adType;

    AdResult(int code, String source, String title) {
        this.code = code;
        this.source = source;
        this.title = title;
        this.adType = com.yao.guang.adcore.global.AdSourceType.REWARD_VIDEO.getType();
    }

    public double getPrice() {
        return 0.0;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }
}
