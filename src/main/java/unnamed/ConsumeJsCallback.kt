/*
 * Handles the response to the long-id request from fetchOrderStatus. On success with data, it
 * stores one long from that data as the session reward time. If the WebView is still available, it
 * then wraps data, status and status info in a JSON object and loads it into the page as a
 * formatted URL.
 */
package unnamed

import android.webkit.WebView
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import org.json.JSONObject
import java.util.Locale

class ConsumeJsCallback(
    private val webViewHolder: PurchaseBridge.WebViewHolder
) : LoginCallback<JSONObject> {

    override fun onResult(success: Boolean, data: JSONObject?, status: String?, statusInfo: String?) {
        // 请求成功且有数据时，更新 rewardTime
        if (success && data != null) {
            val longValue = data.optLong(StringDecoderTime.decode(""), 0L)
            UserSessionCache.getInstance().updateRewardTime(longValue)
        }

        val webView = webViewHolder.getWebView() ?: return
        val json = JSONObject().apply {
            if (data != null) {
                put(StringDecoderTime.decode(""), data)
            }
            // A null or non-numeric status becomes -1. For example, "200" gives 200 and "ok" gives
            // -1.
            put(StringDecoderTime.decode(""), status?.toIntOrNull() ?: -1)
            put(StringDecoderTime.decode(""), statusInfo ?: "")
        }

        val url = String.format(Locale.getDefault(), StringDecoderTime.decode(""), json.toString())
        webView.loadUrl(url)
        JSHookAop.loadUrl(webView, url)
    }
}
