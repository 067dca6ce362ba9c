/*
 * Satisfies AdCallback with an empty body, so each incoming JSON object is ignored.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback

class LogJsonCallbackB: AdCallback {
    override fun callback(jsonObject: JSONObject) {
    }

}
