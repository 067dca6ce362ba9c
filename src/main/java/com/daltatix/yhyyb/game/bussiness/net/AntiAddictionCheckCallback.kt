/*
 * Reduces a network response to a one-field result for the callback: the field starts as false and
 * is replaced by the boolean read from the response's nested data object when the response text is
 * present and that object exists.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback
import unnamed.StringDecryptor.decrypt
import unnamed.StringUtils2.isBlank

class AntiAddictionCheckCallback(private val jsonObject: JSONObject, private val callback: AdCallback) {

    fun handle() {
        val jsonObject1 = JSONObject()
        // Set first so the callback still receives false when the text is blank or has no data
        // object.
        jsonObject1.put(decrypt(""), false)
        val `object` = jsonObject.optString(decrypt(""), decrypt(""))
        if (!isBlank(`object`)) {

            val resultObj = JSONObject(`object`)
            val dataObj = resultObj.optJSONObject(decrypt(""))
            if (dataObj != null) {
                val checkResult = dataObj.optBoolean(decrypt(""), false)
                jsonObject1.put(decrypt(""), checkResult)
            }
        }
        callback.callback(jsonObject1)
    }
}
