/*
 * Connects page script to the in-app purchase service. Page JSON is decoded into a PayRequest and
 * sent to the service with the top activity. The outcome returns through OrderResultCallback as a
 * JSON string, which purchaseWithWebView formats with URL_FORMAT and loads into the held WebView.
 * fetchBalance and fetchOrderStatus go through ApiClient, and PurchaseJsCallback or
 * ConsumeJsCallback update the session cache and answer the page.
 */
package unnamed

import android.webkit.WebView
import com.blankj.utilcode.util.ActivityUtils
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.daltatix.yhyyb.utils.KotlinxSerializationUtils
import com.yao.guang.base.services.function.FunctionInnerBuy
import kotlinx.serialization.Serializable
import org.json.JSONObject
import java.util.Locale

/** 购买桥接逻辑 */
object PurchaseBridge {
    @JvmField
    val URL_FORMAT: String = StringDecoderTime.decode("")
    @JvmField
    val RESULT_FORMAT: String = StringDecoderTime.decode("")
    @JvmField
    val ERROR_FORMAT: String = StringDecoderTime.decode("")

    /**
     * The WebView is looked up when each result arrives rather than held directly, so if the page
     * is gone by then, this returns null and the result is dropped.
     */
    fun interface WebViewHolder {
        fun getWebView(): WebView?
    }

    /**
     * The property names are the JSON field names read by purchaseByJson. Every field has a
     * default, so a missing field decodes as 0 or an empty string.
     */
    @Serializable
    data class PayRequest(
        private val payMode: Int = 0,
        private val commodityID: String = "",
        private val commodityNum: Int = 0,
        private val extra: String = ""
    ) {
        fun getPayModeCode(): Int = payMode
        fun getCommodityIdText(): String = commodityID
        fun getCommodityNumValue(): Int = commodityNum
        fun getExtraText(): String = extra

        fun toBuyParams(): FunctionInnerBuy.b = FunctionInnerBuy.b().apply {
            e(commodityID)
            f(commodityNum)
            // An empty extra is not passed to the buy params at all.
            if (extra.isNotEmpty()) {
                g(extra)
            }
        }
    }

    @Serializable
    data class OrderRequest(
        private val orderId: String
    ) {
        fun getOrderIdText(): String = orderId
    }

    fun purchase(request: PayRequest, callback: LoginCallback<OrderRequest>) {
        // Without a top activity or without the purchase service, this reports failure with null
        // data, so OrderResultCallback adds no order object.
        val activity = ActivityUtils.getTopActivity() ?: run {
            callback.onResult(false, null, StringDecoderTime.decode(""), StringDecoderTime.decode(""))
            return
        }

        val service = ActivityHelper.getFunctionInnerBuy() ?: run {
            callback.onResult(false, null, StringDecoderTime.decode(""), StringDecoderTime.decode(""))
            return
        }

        service.c0(
            activity,
            request.getPayModeCode(),
            request.toBuyParams(),
            { result -> onPaySuccess(callback, result) },
            { error -> onPayFailure(callback, error) }
        )
    }

    fun purchaseByJson(json: String, callback: LoginCallback<String>) {
        // Malformed JSON never reaches purchase. Its error payload goes straight to the String
        // callback and skips OrderResultCallback.
        val request = try {
            KotlinxSerializationUtils.json.decodeFromString(PayRequest.serializer(), json)
        } catch (exception: Exception) {
            exception.printStackTrace()
            val errorPayload = JSONObject().apply {
                put(StringDecoderTime.decode(""), StringDecoderTime.decode(""))
                put(StringDecoderTime.decode(""), StringDecoderTime.decode(""))
            }
            callback.onResult(false, errorPayload.toString(), StringDecoderTime.decode(""), StringDecoderTime.decode(""))
            return
        }

        purchase(request, OrderResultCallback(callback))
    }

    fun purchaseWithWebView(json: String, holder: WebViewHolder) {
        purchaseByJson(json) { success, data, status, statusInfo ->
            runJsCallback(holder, success, data, status, statusInfo)
        }
    }

    fun fetchBalance(holder: WebViewHolder) {
        ApiClient.fetchJsonPayload(PurchaseJsCallback(holder))
    }

    fun fetchOrderStatus(orderId: Long, holder: WebViewHolder) {
        ApiClient.fetchLongParam(orderId, ConsumeJsCallback(holder))
    }

    private fun onPaySuccess(callback: LoginCallback<OrderRequest>, result: FunctionInnerBuy.c) {
        val orderId = result.b()
        callback.onResult(true, OrderRequest(orderId), StringDecoderTime.decode(""), "")
    }

    private fun onPayFailure(callback: LoginCallback<OrderRequest>, error: PayError) {
        // On failure, the status is the error code as text; for example, code 3 gives "3".
        // OrderResultCallback passes it on unchanged.
        callback.onResult(false, null, "${error.code}", error.message)
    }

    private fun runJsCallback(
        holder: WebViewHolder,
        success: Boolean,
        data: String?,
        status: String?,
        statusInfo: String?
    ) {
        val webView = holder.getWebView() ?: return
        // Only data is put into URL_FORMAT. That data is either the JSON string from
        // OrderResultCallback or the parse error payload, and the result is then loaded into the
        // WebView.
        val json = String.format(Locale.getDefault(), URL_FORMAT, data)
        webView.loadUrl(json)
        JSHookAop.loadUrl(webView, json)
    }
}
