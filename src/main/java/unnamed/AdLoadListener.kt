/*
 * Listens to one interstitial ad's lifecycle and reports the outcome to the page in the WebView
 * that adParams supplies. It shows the ad as soon as loading finishes and builds an AdResult once
 * the ad is prepared. On close it sends a JSON summary of that result; on error or failure it
 * sends a code and a message. Each report is a formatted URL loaded into the WebView, and nothing
 * is sent when adParams returns no WebView. onAdPrepared has to run with a non-null pb.error
 * before onAdClosed, because closing reports nothing while adResult is still null.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.StringUtils
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import org.json.JSONObject
import java.util.Locale

/**
 * pb is both the ad being listened to and the source of the materialInfo and error read in the
 * callbacks.
 */
class AdLoadListener(val pb: InterstitialAd, val activity: Activity, val adParams: AdLoader.AdParamsProvider, val placementId: String, val extra: String) : AdListener {

    /** 广告结果 */
    var adResult: AdResult? = null

    override fun onAdLoaded() {
        super.onAdLoaded()
        // Showing here means the ad appears straight after load, with no extra step by the caller.
        pb.show(activity)
    }

    override fun onAdPrepared() {
        super.onAdPrepared()
        var title = ""
        pb.materialInfo?.let {
            // title stays empty when pb has no materialInfo.
            title = StringUtils.null2Length0(it.title)
        }
        pb.error?.let {
            adResult = AdResult.factory.create(
                it,
                placementId,
                extra,
                title
            )
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        try {
            if (adResult == null) {
                return
            }
            // A missing error object counts as not valid.
            val isValid = pb.error?.isValid ?: false
            val adResultJson = JSONObject().apply {
                put(decrypt(""), adResult!!.adType)
                put(decrypt(""), adResult!!.getPrice())
                put(decrypt(""), adResult!!.getWidth())
                put(decrypt(""), adResult!!.getHeight())
                put(decrypt(""), adResult!!.source)
                put(decrypt(""), adResult!!.code)
                put(decrypt(""), isValid)
            }
            // Returning here skips the report, but only after the JSON has already been built.
            val webView = adParams.getWebView() ?: return
            val adResultUrl = String.format(
                Locale.getDefault(),
                decrypt(""),
                placementId, extra, adResultJson.toString()
            )
            webView.loadUrl(adResultUrl)
            JSHookAop.loadUrl(webView, adResultUrl)
        } catch (e: Exception) {
            // Any exception while building or sending the close report is printed and swallowed,
            // so that step never throws out of onAdClosed.
            e.printStackTrace()
        }
    }

    override fun onAdError(errorInfo: AdErrorInfo) {
        super.onAdError(errorInfo)
        val webView = adParams.getWebView() ?: return
        val adResultUrl = String.format(
            Locale.getDefault(),
            decrypt(""),
            placementId, extra, errorInfo.code, errorInfo.message
        )
        webView.loadUrl(adResultUrl)
        JSHookAop.loadUrl(webView, adResultUrl)
    }

    override fun onAdFailed(msg: String) {
        super.onAdFailed(msg)
        val webView = adParams.getWebView() ?: return
        val adResultUrl = String.format(
            Locale.getDefault(),
            decrypt(""),
            placementId, extra, -1, msg
        )
        webView.loadUrl(adResultUrl)
        JSHookAop.loadUrl(webView, adResultUrl)
    }
}
