/*
 * Implements AdCallback with a body that discards every JSON object it receives.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback

class LogJsonCallbackA: AdCallback {
    override fun callback(jsonObject: JSONObject) {
    }

}
