/*
 * Reads one string field from the result, parses it as JSON, takes a nested object and answers
 * JavaScript with a single boolean as text.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import org.json.JSONObject
import unnamed.AdCallback
import wendu.dsbridgex5.CompletionHandler
import unnamed.StringDecoder

class GetCommonFilterCallback(private val handler: CompletionHandler<String>) : AdCallback {
    override fun callback(jsonObject: JSONObject) {
        val jsonStr = jsonObject.optString(StringDecoder.decode(""))
        // A missing or blank field completes with no value, and so does a parsed object without
        // the nested object; a nested object without the flag gives "false".
        if (jsonStr.isNullOrBlank()) {
            handler.complete()
        } else {
            val dJsonObject = JSONObject(jsonStr).optJSONObject(StringDecoder.decode(""))
            if (dJsonObject != null) {
                val canShow: Boolean = dJsonObject.optBoolean(StringDecoder.decode(""), false)
                handler.complete(canShow.toString())
            } else {
                handler.complete()
            }
        }
    }

}
