/*
 * Takes one string field from the response, uses a decoded default when it is blank, and sends the
 * parsed object onward.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback
import unnamed.StringDecoder
import unnamed.StringUtils

suspend fun postGetWithdrawHomeInfoCallback(jsonObject: JSONObject, callback: AdCallback?) {

    val withdrawHomeInfoResponse = jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode(""))

    val data = if (StringUtils.isBlank(withdrawHomeInfoResponse)) {
        StringDecoder.decode("")
    } else {
        withdrawHomeInfoResponse
    }

    // The callback may be null, in which case nothing is parsed or sent.
    callback?.callback(
        JSONObject(data)
    )

}
