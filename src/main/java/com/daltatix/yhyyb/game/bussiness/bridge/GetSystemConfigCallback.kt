/*
 * Accepts the result object and drops it, so no reply is sent.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import org.json.JSONObject
import unnamed.AdCallback

class GetSystemConfigCallback : AdCallback {
    override fun callback(jsonObject: JSONObject) {
        //nothing
    }
}
