/*
 * Handles the response to the ApiClient.fetchJsonPayload request from fetchBalance. On success
 * with data, it copies one boolean, two longs and an int into the session reward state. If the
 * WebView still exists, it then wraps data, numeric status and status info in a JSON object and
 * loads it into the page as a formatted URL.
 */
package unnamed

import android.webkit.WebView
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import org.json.JSONObject
import java.util.Locale

/** 用于执行 JS 回调 */
class PurchaseJsCallback(
    private val webViewHolder: PurchaseBridge.WebViewHolder
) : LoginCallback<JSONObject> {

    override fun onResult(success: Boolean, data: JSONObject?, status: String?, statusInfo: String?) {
        // 请求成功且有数据时，保存到 Session
        if (success && data != null) {
            // Missing keys fall back to false, 0 and 0, so a partial response still saves a full
            // reward state.
            val boolValue = data.optBoolean(StringDecoderTime.decode(""), false)
            val firstLong = data.optLong(StringDecoderTime.decode(""), 0L)
            val secondLong = data.optLong(StringDecoderTime.decode(""), 0L)
            val intValue = data.optInt(StringDecoderTime.decode(""), 0)
            UserSessionCache.getInstance().saveRewardState(boolValue, firstLong, secondLong, intValue)
        }

        val webView = webViewHolder.getWebView() ?: return
        val json = JSONObject().apply {
            if (data != null) {
                put(StringDecoderTime.decode(""), data)
            }
            put(StringDecoderTime.decode(""), status?.toIntOrNull() ?: -1)
            put(StringDecoderTime.decode(""), statusInfo ?: "")
        }

        val url = String.format(Locale.getDefault(), StringDecoderTime.decode(""), json.toString())
        webView.loadUrl(url)
        JSHookAop.loadUrl(webView, url)
    }
}
