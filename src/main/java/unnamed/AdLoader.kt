/*
 * Entry point that creates an interstitial ad for a placement, attaches an AdLoadListener and
 * starts loading. The listener later asks the same AdParamsProvider for the WebView it reports
 * results to.
 */
package unnamed

import android.app.Activity
import android.webkit.WebView
import org.json.JSONObject

object AdLoader {

    @JvmField
    val primaryName = decrypt("")

    @JvmField
    val secondaryName = decrypt("")

    fun loadAd(
        activity: Activity,
        placementId: String,
        extra: String,
        adParams: AdParamsProvider
    ) {
        val adEventCallback = AdEventCallback()
        // Params are copied only when the provider returns non-null; otherwise the callback keeps
        // its own value.
        adParams.getJsonParams()?.let {
            adEventCallback.params = it
        }
        adEventCallback.setFlag(true)
        val pb = InterstitialAd(activity, AdPlacement(placementId), adEventCallback)
        pb.setListener(AdLoadListener(pb, activity, adParams, placementId, extra))
        pb.load()
    }

    interface AdParamsProvider {
        fun getJsonParams(): JSONObject?
        fun getWebView(): WebView?
    }
}
