// Stand-in for the ad SDK's ad handle that the game page's ad helpers hold (VideoAdSupport,
// OnceVideoAdSupport, AdManager): the ad stand-in InterstitialAd, with the two getters these
// callers read under other names (getInfo = getAdInfo, getMaterial = getMaterialInfo).
package unnamed;

import android.content.Context;

public class AdInstance extends InterstitialAd {
    public AdInstance(Context context, AdPlacement placement, AdEventCallback eventCallback) {
        super(context, placement, eventCallback);
    }

    public AdInstance(Context context, AdPlacement placement, AdEventCallback eventCallback, AdListener listener) {
        super(context, placement, eventCallback, listener);
    }

    public AdInfo2 getInfo() {
        return getAdInfo();
    }

    public MaterialInfo getMaterial() {
        return getMaterialInfo();
    }
}
