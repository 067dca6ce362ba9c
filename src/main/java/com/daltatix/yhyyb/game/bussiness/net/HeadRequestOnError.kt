/*
 * Builds an error-shaped JSON object holding an empty string, -1 and the message e, and hands it
 * to the callback if there is one.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback
import unnamed.StringDecoder

fun headRequestOnError(e: String, callback: AdCallback?) {
    val result = JSONObject().apply {
        put(StringDecoder.decode(""), "")
        put(StringDecoder.decode(""), -1)
        put(StringDecoder.decode(""), e)
    }
    callback?.callback(result)
}
