/*
 * Parses a string field of the JSON object into a new object for the callback, using decoded
 * default text when the field is blank.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback
import unnamed.StringDecoder
import unnamed.StringUtils2

/**
 * 处理金币信息
 */
fun handleCoinInfo(jsonObject: JSONObject?, callback: AdCallback?) {
    val coinStr = jsonObject!!.optString(StringDecoder.decode(""), StringDecoder.decode(""))
    // 仅在有回调时解析
    if (callback != null) {
        val resultObj = JSONObject(
            if (StringUtils2.isBlank(coinStr)) {
                StringDecoder.decode("")
            } else {
                coinStr
            }
        )

        callback.callback(resultObj)
    }
}
