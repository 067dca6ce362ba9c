// Stand-in for the ad SDK's ad object (its package was lost; the SDK cannot be had); the app loads
// every kind of ad through it. An ad drawn into a container (feed, banner, splash: the
// AdEventCallback has a container) reports "no ad": onAdFailed. A full-screen ad (reward video,
// interstitial: no container) is a finished plain ad: it loads (onAdLoaded, onAdPrepared) and, once
// shown, plays to its end at once and closes rewarded (see AdListener for the callback names).
// Callbacks come on the main thread, after the call that asked for them.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.yao.guang.adcore.global.AdSourceType;
import java.util.UUID;

public class InterstitialAd {
    public static final String NO_AD = "no ad";
    private static final String TAG = "InterstitialAd";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The creative of a loaded ad. */
    public static class MaterialInfo {
        private final String materialId;

        MaterialInfo(String materialId) {
            this.materialId = materialId;
        }

        public String getMaterialId() {
            return materialId;
        }

        public String getCreativeId() {
            return materialId;
        }

        public String getSourceId() {
            return materialId;
        }

        public String getTitle() {
            return "";
        }

        public String getMaterialName() {
            return "";
        }
    }

    /** The ad network a loaded ad came from. */
    public static class AdSource {
        private final String sourceId;

        AdSource(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceId() {
            return sourceId;
        }
    }

    private final Context context;
    private final AdPlacement placement;
    private final AdEventCallback eventCallback;
    private Activity activity;
    private AdListener listener;
    private boolean loading;
    private boolean loaded;
    private boolean showPending;
    private boolean shown;
    private boolean destroyed;
    private AdInfo2 adInfo;
    private MaterialInfo materialInfo;
    private AdError error;

    public InterstitialAd(Context context, AdPlacement placement, AdEventCallback eventCallback) {
        this(context, placement, eventCallback, null);
    }

    public InterstitialAd(Context context, AdPlacement placement, AdEventCallback eventCallback, AdListener listener) {
        this.context = context;
        this.placement = placement;
        this.eventCallback = eventCallback != null ? eventCallback : new AdEventCallback();
        this.listener = listener;
        if (context instanceof Activity) activity = (Activity) context;
    }

    /** Reports an ad event to the ad analytics (nothing is uploaded). */
    public static void track(String event, String value) {
        Log.d(TAG, "track " + event + " " + value);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdListener(AdListener listener) {
        setListener(listener);
    }

    public AdPlacement getPlacement() {
        return placement;
    }

    public AdEventCallback getEventCallback() {
        return eventCallback;
    }

    public AdEventCallback getAdParams() {
        return eventCallback;
    }

    public AdEventCallback getConfig() {
        return eventCallback;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    public MaterialInfo getMaterialInfo() {
        return materialInfo;
    }

    public AdSource getAdSource() {
        return adInfo == null ? null : new AdSource(adInfo.getSourceId());
    }

    /** The outcome of the last load: code 0 (valid) for an ad, NO_AD otherwise; null before. */
    public AdError getError() {
        return error;
    }

    public boolean isLoaded() {
        return loaded && !destroyed;
    }

    public boolean isReady() {
        return isLoaded();
    }

    private boolean isViewAd() {
        return eventCallback.getContainer() != null;
    }

    public void load() {
        if (destroyed || loading || loaded) return;
        loading = true;
        MAIN.post(() -> {
            loading = false;
            if (destroyed) return;
            if (isViewAd()) {
                error = new AdError(AdError.CODE_NO_AD, NO_AD);
                if (listener != null) listener.onAdFailed(NO_AD);
                return;
            }
            String session = UUID.randomUUID().toString();
            adInfo = new AdInfo2(AdSourceType.REWARD_VIDEO, "plain", session, placement.getPositionId());
            materialInfo = new MaterialInfo(session);
            error = new AdError(AdError.CODE_OK, "");
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
                listener.onAdPrepared();
            }
            if (showPending) play();
        });
    }

    /** Loads the ad if it is not loaded yet. */
    public void prepare() {
        load();
    }

    /** Loads the ad if it is not loaded yet. */
    public void refresh() {
        load();
    }

    public void show() {
        if (destroyed || shown) return;
        if (!loaded) {
            showPending = true;
            return;
        }
        play();
    }

    public void show(Activity activity) {
        if (activity != null) this.activity = activity;
        show();
    }

    public void showAt(Activity activity, int offset) {
        show(activity);
    }

    private void play() {
        showPending = false;
        if (shown || destroyed) return;
        shown = true;
        MAIN.post(() -> {
            AdListener l = listener;
            if (destroyed || l == null) return;
            l.onAdShow();
            l.onAdShown();
            l.onAdShowed();
            l.onAdExposed();
            l.onAdImpression();
            l.onAdOpened();
            l.onAdReady();
            l.onAdStart();
            l.onAdStarted();
            l.onAdVideoStart();
            adInfo.setRewarded(true);
            adInfo.setVideoComplete(1);
            l.onAdReward();
            l.onAdRewarded();
            l.onAdComplete();
            l.onAdCompleted();
            l.onAdEnd();
            if (!destroyed) l.onAdClosed();
        });
    }

    public void destroy() {
        destroyed = true;
        showPending = false;
    }
}
