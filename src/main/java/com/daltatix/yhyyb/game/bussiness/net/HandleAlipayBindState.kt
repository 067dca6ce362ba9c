/*
 * Reads a string field from the JSON object and maps it with the shared Gson instance to an
 * AlipayStateResponse for the callback.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.relax.game.data.bean.AlipayStateResponse
import org.json.JSONObject
import unnamed.ConfigCallback
import unnamed.StringDecoder
import unnamed.StringUtils2

/**
 * 处理Alipay绑定状态
 */
fun handleAlipayBindState(
    jsonObject: JSONObject,
    requestNetData: RequestNetData,
    callback: ConfigCallback
) {
    val dataJson = jsonObject.optString(StringDecoder.decode(""), "")

    // Missing or blank text gives the callback null rather than an empty state object.
    if (!StringUtils2.isBlank(dataJson)) {
        val bindInfo = requestNetData.gson.fromJson(
            dataJson,
            AlipayStateResponse::class.java
        )

        callback.callback(bindInfo)
    } else {
        callback.callback(null)
    }
}
