/*
 * Turns a purchase outcome carrying an OrderRequest into a JSON string for a String callback.
 * Status and status info always go in. The order is serialized and nested only when the purchase
 * succeeded with data, and the same success flag and status are passed on.
 */
package unnamed

import com.daltatix.yhyyb.utils.KotlinxSerializationUtils
import org.json.JSONObject

/** 下单结果回调 */
class OrderResultCallback(
    private val callback: LoginCallback<String>
) : LoginCallback<PurchaseBridge.OrderRequest> {

    override fun onResult(success: Boolean, data: PurchaseBridge.OrderRequest?, status: String?, statusInfo: String?) {
        try {
            val resultJson = JSONObject().apply {
                put(StringDecoderTime.decode(""), status ?: StringDecoderTime.decode(""))
                put(StringDecoderTime.decode(""), statusInfo ?: "")

                if (success && data != null) {
                    // The order is encoded with kotlinx serialization and re-parsed with org.json
                    // so that it nests as an object rather than as a quoted string.
                    val dataJson = KotlinxSerializationUtils.json.encodeToString(PurchaseBridge.OrderRequest.serializer(), data)
                    val dataObj = JSONObject(dataJson)
                    put(StringDecoderTime.decode(""), dataObj)
                }
            }
            callback.onResult(success, resultJson.toString(), status ?: StringDecoderTime.decode(""), statusInfo ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
