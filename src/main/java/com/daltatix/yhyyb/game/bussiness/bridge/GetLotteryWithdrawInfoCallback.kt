package com.daltatix.yhyyb.game.bussiness.bridge

import org.json.JSONObject
import unnamed.AdCallback
import unnamed.JsHandler

class GetLotteryWithdrawInfoCallback(private val handler: JsHandler) : AdCallback {
    override fun callback(jsonObject: JSONObject) {
        handler.complete(jsonObject.toString())
    }
}
