/*
 * Forwards a response's data string, parsed as JSON, only when its status is 2xx, and otherwise
 * forwards an empty object.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback
import unnamed.StringDecoder
import unnamed.StringUtils2

fun rewardCallback(jsonObject: JSONObject, callback: AdCallback) {
    val code = jsonObject.optInt(StringDecoder.decode(""))
    val datas = jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode(""))
    var resultJsonObject = JSONObject()

    // For example, a status of 404 or a missing status read as 0 ends here with an empty object.
    if (code !in 200..299) {
        callback.callback(resultJsonObject)
        return
    }
    if (!StringUtils2.isBlank(datas)) {
        resultJsonObject = JSONObject(datas)
    }

    callback.callback(resultJsonObject)
}
