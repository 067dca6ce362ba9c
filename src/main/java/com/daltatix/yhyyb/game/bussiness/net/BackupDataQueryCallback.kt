/*
 * Pulls a nested object out of a network response and passes it to the callback once. An empty
 * JSONObject is passed instead if the response text is blank, the data object is absent or the
 * inner object is missing.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback
import unnamed.StringDecryptor.decrypt
import unnamed.StringUtils2.isBlank

class BackupDataQueryCallback(private val jsonObject: JSONObject, private val callback: AdCallback) {

    fun handle() {
        val `object` = jsonObject.optString(decrypt(""), decrypt(""))
        val results = JSONObject()
        if (!isBlank(`object`)) {
            // Text that is not valid JSON makes JSONObject throw here, so the callback is not
            // called.
            val resultsJsonObj = JSONObject(`object`)
            val dataJsonObj = resultsJsonObj.optJSONObject(decrypt(""))
            if (dataJsonObj != null) {
                val res = dataJsonObj.optJSONObject(decrypt(""))
                // optJSONObject returns null when the key is missing or its value is not an
                // object, so the empty results is passed.
                callback.callback(res ?: results)
            }else{
                callback.callback(results)
            }
        }else{
            callback.callback(results)
        }
    }

}
