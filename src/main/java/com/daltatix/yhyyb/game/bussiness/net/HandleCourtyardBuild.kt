/*
 * Parses a string field of the JSON object into the build info object given to the callback, using
 * decoded default text when blank.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback
import unnamed.StringDecoder
import unnamed.StringUtils2

/**
 * 处理庭院建造
 */
fun handleCourtyardBuild(jsonObject: JSONObject?, callback: AdCallback?) {
    val courtyardStr =
        jsonObject!!.optString(StringDecoder.decode(""), StringDecoder.decode(""))

    val buildInfo = JSONObject(
        if (StringUtils2.isBlank(courtyardStr)) StringDecoder.decode("")
        else courtyardStr
    )

    callback!!.callback(buildInfo)
}
