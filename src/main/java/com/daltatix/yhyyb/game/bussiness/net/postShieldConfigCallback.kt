/*
 * Reads a configuration string from the response, turns it into a ShieldConfigResponse using the
 * gson instance carried by data, and reports that object or null to the callback.
 */
package com.daltatix.yhyyb.game.bussiness.net

import com.relax.game.data.bean.ShieldConfigResponse
import org.json.JSONObject
import unnamed.ConfigCallback
import unnamed.StringDecoder
import unnamed.StringUtils

suspend fun postShieldConfigCallback(jsonObject: JSONObject, data: RequestNetData, callback: ConfigCallback){

    val shieldConfig: String = jsonObject.optString(StringDecoder.decode(""), "")

    // A blank or absent field, which defaults to an empty string, yields null without any Gson
    // parse.
    if (!StringUtils.isBlank(shieldConfig)){
        val configData: ShieldConfigResponse = data.gson.fromJson(shieldConfig,
            ShieldConfigResponse::class.java)

        callback.callback(configData)
    } else {
        callback.callback(null)
    }
}
