/*
 * Reads one string field from the response, falls back to a decoded default when it is blank, and
 * hands the parsed object to an optional callback.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback
import unnamed.StringDecoder
import unnamed.StringUtils

suspend fun postGetWithdrawRecordCallback(jsonObject: JSONObject, callback: AdCallback?) {

    val withdrawRecordResponse = jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode(""))

    val data = StringUtils.isBlank(withdrawRecordResponse).let {
        if (it) {
            StringDecoder.decode("")
        } else {
            withdrawRecordResponse
        }
    }

    // JSONObject throws JSONException when data is not a JSON object, so the callback is not
    // reached.
    callback?.callback(JSONObject(data))
}
