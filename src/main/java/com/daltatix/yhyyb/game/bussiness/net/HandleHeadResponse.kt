/*
 * Copies the OkHttp response's headers, status code and status message into a new JSON object and
 * passes it to the callback when one is given.
 */
package com.daltatix.yhyyb.game.bussiness.net

import okhttp3.Response
import org.json.JSONObject
import unnamed.AdCallback
import unnamed.StringDecoder

/**
 * 处理HEAD请求响应
 */
fun handleHeadResponse(response: Response, callback: AdCallback?) {
    val result = JSONObject().apply {
        put(StringDecoder.decode(""), response.headers)
        put(StringDecoder.decode(""), response.code)
        put(StringDecoder.decode(""), response.message)
    }
    callback?.callback(result)
}
