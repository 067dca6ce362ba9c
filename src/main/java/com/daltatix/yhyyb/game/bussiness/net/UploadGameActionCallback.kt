/*
 * Parses the response text into a JSONObject for an optional callback, putting a fixed fallback
 * string in place of blank text.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback
import unnamed.StringDecryptor.decrypt
import unnamed.StringUtils2.isBlank

class UploadGameActionCallback(
    private val jsonObject: JSONObject,
    private val callback: AdCallback?
) {
    fun handle() {
        var `object` = jsonObject.optString(decrypt(""), decrypt(""))
        if (isBlank(`object`)) {
            `object` = decrypt("")
        }
        // With a null callback the text is not parsed and nothing is delivered.
        callback?.callback(JSONObject(`object`))
    }
}
