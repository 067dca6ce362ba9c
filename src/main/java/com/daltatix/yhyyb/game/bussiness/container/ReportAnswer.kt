/*
 * Reads an integer answer id from JSON, 0 when the field is missing, and passes it to the proxy's
 * host callback.
 */
package com.daltatix.yhyyb.game.bussiness.container

import org.json.JSONObject
import unnamed.StringDecoder

suspend fun reportAnswer(jsonObject: JSONObject, proxy: GameContainerBridgeInterfaceProxy) {
    val answerId: Int = jsonObject.optInt(StringDecoder.decode(""))
    proxy.callback.reportAnswer(answerId)
}
