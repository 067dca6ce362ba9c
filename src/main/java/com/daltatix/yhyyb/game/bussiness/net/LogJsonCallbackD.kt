/*
 * An AdCallback whose callback method does nothing with the JSON object passed in.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback

class LogJsonCallbackD: AdCallback {
    override fun callback(jsonObject: JSONObject) {
    }

}
