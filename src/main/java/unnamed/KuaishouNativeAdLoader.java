/*
 * Loads one native ad through the KsAdSDK library and reports the outcome through the base
 * loader's callbacks. startLoad hands the request to runAfterInit. On success the first returned
 * ad is stored, its media extra info is handled, and it is wrapped for display before adListener
 * is told. getAdInfo reads the ad's private record by reflection, so it depends on a prior
 * successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KuaishouNativeAdLoader extends BaseAdLoader{

    private KsNativeAd nativeAd;

    public KuaishouNativeAdLoader(
            Context context,
            AdMaterialInfo material,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            AdLoadListener adListener,
            AdEventCallback adEventCallback,
            String code) {
        super(context, material, positionConfigItem, adListener, adEventCallback, code);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // The field is looked up on the runtime class of nativeAd. If nativeAd is still null or
        // the field is absent, the reflective call throws and getAdInfo passes the error on.
        Field field = nativeAd.getClass().getDeclaredField("mAdInfo");
        field.setAccessible(true);
        return (AdInfo) field.get(nativeAd);
    }

    @Override
    public void skipBiddingPrice(Activity activity) {
        // This only logs the bid price and reports the skip; activity is not used.
        Logger2.d(logTag, "不设置结算价格：" + biddingPrice);
        notifyBiddingSkipped();
    }

    @Override
    public void startLoad() {
        runAfterInit(this::loadNativeAd2);
    }

    @Override
    public boolean supportsNativeAd() {
        return true;
    }

    private void loadNativeAd2() {
        KsScene.Builder builder = createSceneBuilder();
        KsAdSDK.getLoadManager().loadNativeAd(builder.build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Both failure paths call markLoadFailed before notifyLoadFailed. Here the message
                // joins code and msg with a dash, so code 40003 and msg "no ad" give "40003-no
                // ad".
                Logger2.logError(logTag, "KuaiShouLoader3 onError");
                markLoadFailed();
                notifyLoadFailed(code + "-" + msg);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // Only the first ad is kept. A null or empty list, or a null first element, counts
                // as a failure.
                if (list != null && !list.isEmpty() && list.get(0) != null) {
                    nativeAd = list.get(0);
                    // nativeAd and nativeAdData are set before onAdLoaded fires, so listeners can
                    // read them from the callback.
                    handleMediaExtraInfo(nativeAd.getMediaExtraInfo());
                    nativeAdData = new NativeAdWrapper(nativeAd, adListener);
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    markLoadFailed();
                    notifyLoadFailed("获取快手展示对象为空");
                }
            }
        });
    }

}
