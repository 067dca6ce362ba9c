/*
 * Implements GameAdBridge's hooks for one card by turning JSON arguments into calls on a
 * RequestNetData built from the card's name and config title, usually passing the caller's
 * AdCallback through unchanged. Most methods read one or two fields, with defaults when a field is
 * missing, and forward them. fetchAccount is the longer path: it checks canLogin, loads user info
 * through the SDK's bridge handler, records it, posts it, and answers with a status of 1 or 0
 * while logging the step and reporting the outcome. The reward, play and release hooks also log,
 * and either refresh game info or clear a per-card flag in GameBusinessPrefs.
 */
package unnamed

import com.google.gson.Gson
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.net.RequestNetData
import org.json.JSONArray
import org.json.JSONObject

class GameBridgeHandler(
    card: CardInfo, keyPrefix: String,
    listener: GameAdBridge.ArpuThresholdListener
) : GameAdBridge(card, keyPrefix, listener) {

    /**
     * Built once per handler. The second argument is chosen by the SDK's login setting at
     * construction, so a later change to that setting does not reach it. The title falls back to
     * an empty string when card.config is null.
     */
    private val netData = RequestNetData(
        StringCipher.decode(""), StringCipher.decode(if (GameBusinessSdk.instance.isLoginEnabled()) "" else ""),
        card.name, card.config?.title ?: ""
    )

    /**
     * Adds the message only on failure. fetchAccount calls this once on each path that reaches a
     * reply.
     */
    private fun reportResult(success: Boolean, message: String = "") {
        val obj = JSONObject().apply {
            put(StringCipher.decode(""), StringCipher.decode(if (success) "" else ""))
            if (!success) put(StringCipher.decode(""), message)
        }
        EventTracker.reportEvent(StringCipher.decode(""), obj)
    }

    /**
     * Ignores json and reads the SDK's login setting again on every call, unlike netData.
     */
    override fun loginState(json: JSONObject): String =
        StringCipher.decode(if (GameBusinessSdk.instance.isLoginEnabled()) "" else "")

    /**
     * Only a 2xx status with a non-blank message clears the per-card flag that hasRewardConfig
     * reads, so afterwards hasRewardConfig returns false for this card. Any other response changes
     * nothing.
     */
    override fun onRewarded(adType: Int) {
        netData.submitCoinReward(adType, object : AdCallback {
            override fun callback(result: JSONObject) {
                val ci = result.optInt(StringCipher.decode(""))
                val msg = result.optString(StringCipher.decode(""))
                // For example, status 204 with message "ok" passes, while status 200 with an empty
                // message or status 404 is skipped.
                if (ci in 200..299 && !msg.isNullOrBlank()) {
                    AdAnalytics.log(StringCipher.decode(""))
                    GameBusinessPrefs.setKeyedFlag(false, cardInfo.name)
                }
            }
        })
    }

    /**
     * ut is not used; the remaining arguments are forwarded as they are.
     */
    override fun onVideoAdError(ut: AdRequestInfo?, eventId: Int, eventMap: String, closeType: Int, showPriceThreshold: Boolean?) {
        netData.postWithdrawRequest(eventId, eventMap, closeType, showPriceThreshold)
    }

    override fun sendSessionData(json: JSONObject) {
        // A missing key yields an empty string from optString, and that empty string is still
        // posted.
        val x = json.optString(StringCipher.decode("")); val y = json.optString(StringCipher.decode(""))
        netData.postSessionData(x, y)
    }

    /**
     * json is not used. The caller receives a new object holding only the bound flag, which is
     * false when the response lacks it.
     */
    override fun checkWechatBind(json: JSONObject, callback: AdCallback) {
        netData.postCheckWechatBindState(object : AdCallback {
            override fun callback(result: JSONObject) {
                val bound = result.optBoolean(StringCipher.decode(""), false)
                callback.callback(JSONObject().apply { put(StringCipher.decode(""), bound) })
            }
        })
    }

    /**
     * Runs the base behaviour first, then logs with the card name and refreshes game info.
     */
    override fun onPlayRequested() {
        super.onPlayRequested()
        AdAnalytics.log(StringCipher.decode("") + cardInfo.name)
        netData.refreshGameInfo()
    }

    override fun hasRewardConfig(): Boolean = GameBusinessPrefs.isKeyedEnabled(cardInfo.name)

    override fun fetchIngotInfo(json: JSONObject, callback: AdCallback) {
        netData.postGetIngotWithdrawHomeInfo(callback)
    }

    override fun fetchLotteryInfo(json: JSONObject, callback: AdCallback) {
        netData.getLotteryWithdrawInfo(callback)
    }

    /**
     * Each reply puts status 0 or 1 into resp and calls callback once. When getBridgeHandler()
     * returns null, the safe call skips loading and callback is never called.
     */
    override fun fetchAccount(json: JSONObject, callback: AdCallback) {
        EventTracker.logStep(StringCipher.decode(""), cardInfo.name, cardInfo.tag)
        val resp = JSONObject()
        // Without login, the method replies 0 at once, without asking for user info.
        if (!canLogin()) {
            resp.put(StringCipher.decode(""), 0)
            callback.callback(resp)
            EventTracker.logStep(StringCipher.decode(""), cardInfo.name, cardInfo.tag)
            reportResult(false, StringCipher.decode(""))
            return
        }
        GameBusinessSdk.instance.getBridgeHandler()?.loadUserInfo(object : UserInfoCallback {
            override fun onSuccess(d: UserInfo) {
                val info = JSONObject()
                info.put(StringCipher.decode(""), d.readSex().toString())
                info.put(StringCipher.decode(""), d.readProvince())
                info.put(StringCipher.decode(""), d.readCity())
                info.put(StringCipher.decode(""), d.readNickName())
                info.put(StringCipher.decode(""), System.currentTimeMillis())
                // Records the user's profile with the current time before posting the account, so
                // the record exists even if the post fails.
                GameDataRecorder.recordUser(info, true)

                netData.postAccountInfo(d.readUnionId(), d.readNickName(), d.readOpenId(),
                    d.readSex().toString(), d.readIconUrl(), object : AdCallback {
                        override fun callback(data: JSONObject) {
                            val ci = data.optInt(StringCipher.decode("")); val msg = data.optString(StringCipher.decode(""))
                            if (ci in 200..299 && !msg.isNullOrBlank()) {
                                // The message body is parsed as a JSON object. A code of -1 and an
                                // empty detail stand in when those fields are missing.
                                val arr = JSONObject(msg)
                                val code = arr.optInt(StringCipher.decode(""), -1)
                                val detail = arr.optString(StringCipher.decode(""), "")
                                // Code 0 maps to status 1 and every other code maps to 0,
                                // including the -1 default. For example, code 0 gives id 1 and a
                                // success report, while code 3 gives id 0 and a failure report
                                // carrying the detail.
                                val id = if (code == 0) 1 else 0
                                resp.put(StringCipher.decode(""), id)
                                resp.put(StringCipher.decode(""), d.readNickName())
                                resp.put(StringCipher.decode(""), d.readIconUrl())
                                callback.callback(resp)
                                EventTracker.logStep(if (id != 0) StringCipher.decode("") else StringCipher.decode("") + detail + "", cardInfo.name, cardInfo.tag)
                                if (id != 0) reportResult(true)
                                else reportResult(false, StringCipher.decode("") + detail)
                            } else {
                                // A non-2xx status or a blank message gets the same 0 reply as the
                                // no-login branch.
                                resp.put(StringCipher.decode(""), 0); callback.callback(resp)
                                EventTracker.logStep(StringCipher.decode(""), cardInfo.name, cardInfo.tag)
                                reportResult(false, StringCipher.decode(""))
                            }
                        }
                    })
            }
            // Failure to load user info replies 0 and passes the loader's message to both the step
            // log and the report.
            override fun onFailed(msg: String) {
                resp.put(StringCipher.decode(""), 0); callback.callback(resp)
                EventTracker.logStep(StringCipher.decode("") + msg + "", cardInfo.name, cardInfo.tag)
                reportResult(false, msg)
            }
        })
    }

    override fun uploadArrays(json: JSONObject) {
        // A missing array is sent as an empty JSONArray, so the upload always happens.
        val arr = json.optJSONArray(StringCipher.decode("")) ?: JSONArray()
        netData.postUploadGameAction(arr)
    }

    override fun queryBackup(json: JSONObject, callback: AdCallback) {
        val k = json.optString(StringCipher.decode(""))
        netData.queryBackupData(k, callback)
    }

    override fun fetchWithdraw(json: JSONObject, callback: AdCallback) {
        // A missing id is sent as 0.
        val id = json.optInt(StringCipher.decode(""), 0)
        netData.postGetWithdraw(id, callback)
    }

    /**
     * Replies with 0 under one key and makes no network call.
     */
    override fun sendZeroResult(json: JSONObject, callback: AdCallback) {
        val resp = JSONObject().apply { put(StringCipher.decode(""), 0) }
        callback.callback(resp)
    }

    /**
     * Never calls callback.
     */
    override fun noop(json: JSONObject, callback: AdCallback) {
    }

    override fun fetchReward(json: JSONObject, callback: AdCallback) {
        netData.getReward(json, callback)
    }

    override fun postRequestData(json: JSONObject, callback: AdCallback) {
        netData.postRequest(json, callback)
    }

    /**
     * json is not used; the parameters come from endPoint alone and are serialized with a new Gson
     * on each call.
     */
    override fun buildRequestParams(endPoint: String, json: JSONObject): String {
        val params = JsonBuilder.buildParams(endPoint)
        return Gson().toJson(params)
    }

    override fun checkAntiAddiction(json: JSONObject, callback: AdCallback) {
        netData.postAntiAddictionCheck(json, callback)
    }

    override fun fetchCpBallIndex(json: JSONObject, callback: AdCallback) {
        netData.getCpBallIndex(callback)
    }

    override fun fetchCpBallAction(json: JSONObject, callback: AdCallback) {
        netData.getCpBallAction(json, callback)
    }

    override fun adjustCoin(json: JSONObject, callback: AdCallback) {
        // A missing first field defaults to 0 and a missing second field defaults to 1.
        val b = json.optInt(StringCipher.decode(""), 0)
        val address = json.optInt(StringCipher.decode(""), 1)
        netData.postModifyCoin(b, address, callback)
    }

    override fun fetchDailyTask(json: JSONObject, callback: AdCallback) {
        netData.postGetDailyTask(callback)
    }

    override fun buildCourtyard(json: JSONObject, callback: AdCallback) {
        netData.postCourtyardBuild(callback)
    }

    /**
     * Records only when the string field is non-blank and the object field is present; otherwise
     * the call does nothing.
     */
    override fun reportExtra(json: JSONObject) {
        val ok = json.optString(StringCipher.decode(""))
        val _data = json.optJSONObject(StringCipher.decode("")); val data = _data
        if ((ok != null && !ok.isBlank()) && data != null) {
            GameDataRecorder.recordExtra(ok, data, cardInfo.name, cardInfo.tag)
        }
    }

    override fun fetchProductConfig(json: JSONObject, callback: AdCallback) {
        // A missing key is passed on as an empty string.
        val ok = json.optString(StringCipher.decode(""))
        netData.getProductConfig(ok, callback)
    }

    override fun fetchCoinInfo(json: JSONObject, callback: AdCallback) {
        netData.postGetCoinInfo(callback)
    }

    override fun submitWithdrawInfo(json: JSONObject, callback: AdCallback) {
        // A missing id is sent as 0.
        val id = json.optInt(StringCipher.decode(""), 0)
        netData.postWithdrawIngo(id, callback)
    }

    override fun fetchUserInfo(json: JSONObject, callback: AdCallback) {
        netData.getUserInfo(callback)
    }

    override fun fetchGameHome(json: JSONObject, callback: AdCallback) {
        netData.getGameHomeInfo(callback)
    }

    override fun fetchWithdrawHome(json: JSONObject, callback: AdCallback) {
        netData.postGetWithdrawHomeInfo(callback)
    }

    override fun fetchWithdrawRecord(json: JSONObject, callback: AdCallback) {
        netData.postGetWithdrawRecord(callback)
    }

    /**
     * After the base release, logs and refreshes game info, the same steps as onPlayRequested.
     */
    override fun releaseStuff() {
        super.releaseStuff()
        AdAnalytics.log(StringCipher.decode("") + cardInfo.name)
        netData.refreshGameInfo()
    }

    /**
     * Adds nothing to the base behaviour.
     */
    override fun releaseStuff2() {
        super.releaseStuff2()
    }

    override fun uploadData(json: JSONObject, callback: AdCallback) {
        netData.uploadArrayData(json, callback)
    }

    /**
     * Tells the SDK's bridge handler which card resumed, by name and tag; does nothing when no
     * handler is available.
     */
    override fun onResume() {
        GameBusinessSdk.instance.getBridgeHandler()?.notifyCard(cardInfo.name, cardInfo.tag)
    }

    override fun withdrawAll(json: JSONObject, callback: AdCallback) {
        netData.postWithdrawAll(json, callback)
    }

    /**
     * Forwards the whole json to EventTracker without reading any fields.
     */
    override fun trackEvent(json: JSONObject) {
        EventTracker.track(json)
    }

    override fun fetchAchievement(json: JSONObject, callback: AdCallback) {
        netData.postGetAchievementTask(callback)
    }
}
