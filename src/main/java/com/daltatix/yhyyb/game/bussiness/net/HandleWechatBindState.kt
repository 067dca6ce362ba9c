/*
 * Reports a boolean bind flag to the callback: false by default, and true only when a string field
 * parses to JSON with a nested object under two decoded keys.
 */
package com.daltatix.yhyyb.game.bussiness.net

import org.json.JSONObject
import unnamed.AdCallback
import unnamed.StringDecoder
import unnamed.StringUtils2

/**
 * 处理微信绑定状态
 */
fun handleWechatBindState(jsonObject: JSONObject, callback: AdCallback?) {
    // 初始化默认状态
    val state = JSONObject().apply {
        put(StringDecoder.decode(""), false)
    }
    
    val bindStateStr = jsonObject.optString(StringDecoder.decode(""), StringDecoder.decode(""))
    
    if (!StringUtils2.isBlank(bindStateStr)) {
        // A missing object at either level leaves the flag false; non-JSON text throws before the
        // callback runs.
        JSONObject(bindStateStr)
            .optJSONObject(StringDecoder.decode(""))
            ?.optJSONObject(StringDecoder.decode(""))
            ?.let {  // 非空则执行
                state.put(StringDecoder.decode(""), true)
            }
    }
    
    callback?.callback(state)
}
