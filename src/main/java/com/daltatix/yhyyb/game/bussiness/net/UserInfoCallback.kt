/*
 * Parses a response's string field as JSON, using a fallback when it is blank, and passes it to an
 * optional callback.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback
import unnamed.StringDecoder
import unnamed.StringUtils2

fun userInfoCallback(jsonObject: JSONObject, callback: AdCallback?) {
    val datas = jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode(""))
    val result = if (StringUtils2.isBlank(datas)) StringDecoder.decode("") else datas

    // The parse happens before the null check on the callback, so invalid text throws even when
    // there is no callback.
    callback?.callback(JSONObject(result))
}
