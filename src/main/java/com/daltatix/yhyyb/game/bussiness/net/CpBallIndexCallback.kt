/*
 * Takes one string field from a response, uses a fallback when it is blank, and passes the parsed
 * object on.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback
import unnamed.StringDecoder
import unnamed.StringUtils2

fun cpBallIndexCallback(jsonObject: JSONObject, callback: AdCallback) {

    val datas = jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode(""))
    val result = if (StringUtils2.isBlank(datas)) StringDecoder.decode("") else datas

    // Text that is not a JSON object makes this constructor throw, so the callback is skipped.
    val resultJsonObject = JSONObject(result)
    callback.callback(resultJsonObject)
}
