/*
 * Relays each JSON object to an optional inner callback; when that callback is null, every call
 * does nothing.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback

class ForwardingJsonCallback(
    private val callback: AdCallback?
) : AdCallback {

    override fun callback(jsonObject: JSONObject) {
        callback?.callback(jsonObject)
    }
}
