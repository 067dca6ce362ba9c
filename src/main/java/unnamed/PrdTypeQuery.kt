/*
 * Fetches a JSON data array for a product id from the commerce_adp_assist_service endpoint on a
 * new background thread, and caches a non-empty result in SpStore under
 * ext_reward_video_ad_position_array. queryPrdAndTypeList is the only public entry point.
 * requestPrdAndTypeList builds the URL, issues a GET, decodes the body and logs each outcome,
 * catching exceptions so the thread ends quietly.
 */
package unnamed

import com.yao.guang.convert.Convert
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

object PrdTypeQuery {
    private const val RISK_QUERY_PATH = "/extra/riskQueryPrdAndTypeList"

    private fun requestPrdAndTypeList(prdId: String, z: Boolean) {
        try {
            val urlStr = buildUrl(prdId, z)
            val url = URL(urlStr)
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.setRequestProperty("Content-Type", "application/json")
            connection.connectTimeout = 5000
            connection.readTimeout = 10000

            connection.connect()
            //检查返回值
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                LogUtils.log("", "request url:\n$url code:${connection.responseCode}")
                return
            }

            val sb = StringBuilder()
            BufferedReader(InputStreamReader(connection.inputStream)).use { reader -> reader.forEachLine { sb.append(it) } }

            // The raw body goes through Convert.a before it is parsed as JSON.
            val response = Convert.a(sb.toString())
            LogUtils.log("", "request url:\n$url response:$response")

            val jsonArray = JSONObject(response).optJSONArray("data")
            // A missing or empty data array leaves the stored value untouched.
            if (jsonArray != null && jsonArray.length() > 0) {
                LogUtils.log("", "$prdId 后台配置的激励视频广告位ID列表："+jsonArray)
                SpStore(ActivityHelper.getContext(), "").putString("ext_reward_video_ad_position_array", jsonArray.toString())
            }
            connection.disconnect()

        } catch (e: Exception) {
            LogUtils.log("", "queryPrdAndTypeList fail ${e.localizedMessage}")
        }
    }

    private fun buildUrl(prdId: String, z: Boolean): String {
        // true maps to prdType=1 and false to 2; positionType is fixed at 6.
        val zb = if (z) "1" else "2"
        return UrlBuilder.getUrl(UrlBuilder.getHost()
            , "commerce_adp_assist_service", "$RISK_QUERY_PATH?prdId=$prdId&positionType=6&prdType=$zb")
    }

    fun queryPrdAndTypeList(prdId: String, z: Boolean) {
        Thread { requestPrdAndTypeList(prdId, z) }.start()
    }
}
