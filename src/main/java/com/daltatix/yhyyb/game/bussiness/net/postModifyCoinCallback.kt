/*
 * Pulls one string field from the response, swaps in a decoded default when blank, and passes the
 * parsed object to an optional callback.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback
import unnamed.StringDecoder
import unnamed.StringUtils

suspend fun postModifyCoinCallback(jsonObject: JSONObject, callback: AdCallback?) {

    val modifyCoinResponse = jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode(""))

    val data = StringUtils.isBlank(modifyCoinResponse).let {
        if (it) {
            StringDecoder.decode("")
        } else {
            modifyCoinResponse
        }
    }

    // Parsing happens only when callback is non-null, and bad JSON text throws before delivery.
    callback?.callback(JSONObject(data))
}
