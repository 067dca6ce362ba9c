/*
 * Reads one string field from the response object, substitutes a decoded default when that field
 * is blank, and passes the parsed JSON object to the required callback.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback
import unnamed.StringDecoder
import unnamed.StringUtils

suspend fun postGetIngotWithdrawHomeInfoCallback(jsonObject: JSONObject, callback: AdCallback) {

    val ingotWithdrawHomeInfoResponse = jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode(""))

    val data = if (StringUtils.isBlank(ingotWithdrawHomeInfoResponse)) {
        StringDecoder.decode("")
    } else {
        ingotWithdrawHomeInfoResponse
    }

    callback.callback(JSONObject(data))
}
