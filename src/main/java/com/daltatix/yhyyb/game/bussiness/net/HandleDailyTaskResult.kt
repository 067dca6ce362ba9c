/*
 * Passes the callback the parsed data object from a JSON object holding a status code and a data
 * string, or an empty object.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback
import unnamed.StringDecoder
import unnamed.StringUtils2

/**
 * 处理获取每日任务结果
 */
fun handleDailyTaskResult(jsonObject: JSONObject?, callback: AdCallback?) {
    val code = jsonObject!!.optInt(StringDecoder.decode(""))
    val dataStr = jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode(""))

    // Code 500, or code 201 with blank data, gives an empty object; non-JSON data text throws.
    val result = if (code in 200..299 && !StringUtils2.isBlank(dataStr)) {
        JSONObject(dataStr)
    } else {
        JSONObject()
    }

    callback!!.callback(result)
}
