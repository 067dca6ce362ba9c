/*
 * Reads a string field from the JSON object and maps it with the shared Gson instance to a
 * CheckUpdateData for the callback.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.relax.game.data.bean.CheckUpdateData
import org.json.JSONObject
import unnamed.ConfigCallback
import unnamed.StringDecoder
import unnamed.StringUtils2

/**
 * 处理检查更新
 */
fun handleCheckUpdate(
    jsonObject: JSONObject,
    requestNetData: RequestNetData,
    callback: ConfigCallback
) {
    val dataJson = jsonObject.optString(StringDecoder.decode(""), "")
    
    // Missing or blank text gives the callback null rather than an empty update object.
    if (!StringUtils2.isBlank(dataJson)) {
        val response = requestNetData.gson.fromJson(
            dataJson,
            CheckUpdateData::class.java
        )
        callback.callback(response)
    } else {
        callback.callback(null)
    }
}
