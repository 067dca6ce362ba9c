/*
 * Each call hands its request to PurchaseBridge or ApiClient and answers through the callback it
 * was given; the two server calls first store fresh values in UserSessionCache on success, then
 * wrap the reply with resultJson.
 */
package com.yao.guang.adsource.mediatomsource

import org.json.JSONObject
import unnamed.ApiClient
import unnamed.LoginCallback
import unnamed.PurchaseBridge
import unnamed.StringDecoderTime
import unnamed.UserSessionCache

/**
 * 会员接口：购买商品、使用广告卡、刷新会员信息；结果是交给网页的 JSON 字符串
 */
object VipApi {

    fun payCommodity(payArg: String, callback: LoginCallback<String>) {
        PurchaseBridge.purchaseByJson(payArg, callback)
    }

    fun useAdCard(id: Long, callback: LoginCallback<String>) {
        ApiClient.fetchLongParam(id) { success, data, status, statusInfo ->
            if (success && data != null) {
                UserSessionCache.getInstance().updateRewardTime(data.optLong(StringDecoderTime.decode(""), 0L))
            }
            // The callback fires on failure too, with a wrapped body that still carries the
            // status.
            callback.onResult(success, resultJson(data, status, statusInfo), status, statusInfo)
        }
    }

    fun refreshVipInfo(callback: LoginCallback<String>) {
        ApiClient.fetchJsonPayload { success, data, status, statusInfo ->
            if (success && data != null) {
                // Absent fields are saved as false or zero rather than skipped.
                UserSessionCache.getInstance().saveRewardState(
                    data.optBoolean(StringDecoderTime.decode(""), false),
                    data.optLong(StringDecoderTime.decode(""), 0L),
                    data.optLong(StringDecoderTime.decode(""), 0L),
                    data.optInt(StringDecoderTime.decode(""), 0)
                )
            }
            callback.onResult(success, resultJson(data, status, statusInfo), status, statusInfo)
        }
    }

    private fun resultJson(data: JSONObject?, status: String?, statusInfo: String?): String {
        return JSONObject().apply {
            // The data entry is left out entirely when the call returned none.
            if (data != null) {
                put(StringDecoderTime.decode(""), data)
            }
            // Status "200" becomes 200; a null or non-numeric status such as "ok" becomes -1.
            put(StringDecoderTime.decode(""), status?.toIntOrNull() ?: -1)
            put(StringDecoderTime.decode(""), statusInfo ?: "")
        }.toString()
    }
}
