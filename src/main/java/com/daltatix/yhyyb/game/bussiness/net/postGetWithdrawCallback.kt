/*
 * Reads one string field from the response, replaces a blank value with a decoded default, and
 * forwards it parsed to an optional callback.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback
import unnamed.StringDecoder
import unnamed.StringUtils

suspend fun postGetWithdrawCallback(jsonObject: JSONObject, callback: AdCallback?) {

    val getWithdrawResponse = jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode(""))

    val data = StringUtils.isBlank(getWithdrawResponse).let {
        if (it) {
            StringDecoder.decode("")
        } else {
            getWithdrawResponse
        }
    }

    // With a null callback, Kotlin skips the argument, so JSONObject(data) is never built.
    callback?.callback(JSONObject(data))
}
