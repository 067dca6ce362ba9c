/*
 * Copies response.f(), response.g() and response.h() into a new JSON object under three decoded
 * keys and delivers it to a callback that cannot be null.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.relax.game.utils.net.GameNetSdk
import org.json.JSONObject
import unnamed.AdCallback
import unnamed.StringDecoder

suspend fun postRequestOnErrorStrict(response: GameNetSdk.d, callback: AdCallback){
    val responseJson = JSONObject()
    responseJson.put(StringDecoder.decode(""), response.f())
    responseJson.put(StringDecoder.decode(""), response.g())
    responseJson.put(StringDecoder.decode(""), response.h())
    callback.callback(responseJson)
}
