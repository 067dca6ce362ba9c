/*
 * Passes the received JSON object back to JavaScript as text, completing the pending bridge call
 * once.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import org.json.JSONObject
import unnamed.AdCallback
import wendu.dsbridgex5.CompletionHandler

class BindWechatCallback(private val handler: CompletionHandler<String>) : AdCallback {
    override fun callback(jsonObject: JSONObject) {
        handler.complete(jsonObject.toString())
    }
}
