package com.daltatix.yhyyb.game.bussiness.bridge

import org.json.JSONObject

import unnamed.AdCallback
import unnamed.BridgeHandler

class SyncStageLeaveCallback constructor(val handler: BridgeHandler) : AdCallback {

    override fun callback(jsonObject: JSONObject) {
        this.handler.complete(jsonObject.toString())
    }
}
