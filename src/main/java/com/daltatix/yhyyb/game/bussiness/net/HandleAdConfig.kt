/*
 * Reads a string field from the JSON object and maps it with the shared Gson instance to a
 * SystemConfigResponse for the callback.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.relax.game.data.bean.SystemConfigResponse
import org.json.JSONObject
import unnamed.ConfigCallback
import unnamed.StringDecoder
import unnamed.StringUtils2

/**
 * 处理广告配置数据
 */
fun handleAdConfig(
    jsonObject: JSONObject,
    requestNetData: RequestNetData,
    callback: ConfigCallback
) {
    val configJson = jsonObject.optString(StringDecoder.decode(""), "")

    // Missing or blank text gives the callback null rather than an empty config object.
    if (!StringUtils2.isBlank(configJson)) {
        val config = requestNetData.gson.fromJson(
            configJson,
            SystemConfigResponse::class.java
        )
        callback.callback(config)
    } else {
        callback.callback(null)
    }
}
