/*
 * Connects one game card to the ad bridge and sends its ad, play and tracking traffic through a
 * single LuWanRequestNetData. That instance is built from the card's name and title. Ad load and
 * click callbacks upload encrypted stats. Tracked events are merged with a lazily built set of
 * public properties, then sent and recorded. playGame needs a login check, then user info, then a
 * remote request before it answers the game. onPlayRequested sends the public properties and may
 * refresh a saved token for the card.
 */
package com.daltatix.yhyyb.game.bussiness.container.bridge

import com.google.gson.Gson
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import org.json.JSONException
import org.json.JSONObject
import unnamed.AdAnalytics
import unnamed.AdCallback
import unnamed.AdRequestInfo
import unnamed.CardInfo
import unnamed.GameDataRecorder
import unnamed.DeviceInfo
import unnamed.EventTracker
import unnamed.GameAdBridge
import unnamed.GameBusinessPrefs
import unnamed.JsonBuilder
import unnamed.StringDecoder
import unnamed.UserInfo
import unnamed.UserInfoCallback

/**
 * All three constructor arguments go straight to GameAdBridge; cardInfo is then read by the
 * members below.
 */
class LuWanInsideGameBridge(
    cardInfo: CardInfo,
    bridgeName: String,
    methodInvoker: GameAdBridge.ArpuThresholdListener
) : GameAdBridge(cardInfo, bridgeName, methodInvoker) {

    /**
     * Built once, on the first getPublicProperties call, and the same object is reused after that,
     * so device info is collected once per bridge. If a put throws, the later puts are skipped and
     * the partly filled object stays cached.
     */
    private val publicProperties: Lazy<JSONObject> = lazy {
        JSONObject().apply {
            try {
                put(StringDecoder.decode(""), cardInfo.name)
                put(StringDecoder.decode(""), GameBusinessSdk.getVersionCode())
                put(StringDecoder.decode(""), GameBusinessSdk.getDeviceId())
                put(StringDecoder.decode(""), DeviceInfo.collectAllDevice(GameBusinessSdk.getApplication(), GameBusinessSdk.getDeviceKey()))
                put(StringDecoder.decode(""), GameBusinessSdk.getApplication().packageName)
                put(StringDecoder.decode(""), 30943)
                put(StringDecoder.decode(""), StringDecoder.decode(""))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Created eagerly; a null config or null title gives an empty title string.
     */
    private val requestNetData: LuWanRequestNetData = LuWanRequestNetData(
        cardInfo.name,
        cardInfo.config?.title ?: ""
    )

    private fun getPublicProperties(): JSONObject {
        return publicProperties.value
    }

    /**
     * The message key is added only on failure, so success calls leave out the default empty
     * message.
     */
    private fun sendGameResult(isSuccess: Boolean, message: String = "") {
        val properties = JSONObject().apply {
            put(StringDecoder.decode(""), StringDecoder.decode(if (isSuccess) "" else ""))
            if (!isSuccess) put(StringDecoder.decode(""), message)
        }
        EventTracker.track(StringDecoder.decode(""), properties)
    }

    /**
     * ecpm is truncated by toInt, and a non-numeric adCodeId falls back to 0: "123" becomes 123,
     * "abc" becomes 0.
     */
    private fun uploadEventStats(eventType: String, adInfo: AdRequestInfo) {
        requestNetData.sendEncrypted(eventType, JSONObject().apply {
            put(StringDecoder.decode(""), adInfo.ecpm.toInt())
            put(StringDecoder.decode(""), adInfo.adSourceType)
            put(StringDecoder.decode(""), adInfo.adCodeId.toIntOrNull() ?: 0)
            put(StringDecoder.decode(""), adInfo.sourceType)
            put(StringDecoder.decode(""), adInfo.isSameResource)
            put(StringDecoder.decode(""), adInfo.showPriorityType)
        })
    }

    override fun getResultInfo(params: JSONObject): String {
        // Depends only on the SDK's luwan tag flag; params is not read.
        return StringDecoder.decode(if (GameBusinessSdk.getLuwanTag()) "" else "")
    }

    override fun getAllCardsData(params: JSONObject, callback: AdCallback) {
        requestNetData.getLuwanRequest(params, callback)
    }

    override fun getCachedGiftStatus(name: String, params: JSONObject): String {
        val config = cardInfo.config
        val title = config?.title ?: ""
        // The name argument is not used; both branches build from cardInfo.name, and only the
        // matching param value adds the title.
        val encryptedGiftHistory = if (params.optString(StringDecoder.decode("")) == StringDecoder.decode("")) {
            Gson().toJson(
                JsonBuilder.buildWithTitle(cardInfo.name, title)
            )
        } else {
            Gson().toJson(
                JsonBuilder.build(cardInfo.name)
            )
        }
        return encryptedGiftHistory
    }

    override fun onMiniGameTaskClick(params: JSONObject, callback: AdCallback) {
        val result = JSONObject()
        // Always answers with 0 without reading params.
        result.put(StringDecoder.decode(""), 0)
        callback.callback(result)
    }

    override fun doOnTrack(params: JSONObject) {
        val eventName = params.optString(StringDecoder.decode(""))
        val options = params.optJSONObject(StringDecoder.decode(""))
        // org.json's optString returns an empty string rather than null for a missing key, so it
        // is the blank check that drops events with no name; a missing options object also drops
        // the event.
        if (eventName != null && !eventName.isBlank() && options != null) {
            val keys = getPublicProperties().keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Public properties overwrite any same-named keys, and they are written into the
                // caller's options object itself.
                options.put(key, getPublicProperties().get(key))
            }
            // The recorder gets a separate object parsed from the merged options, so it does not
            // share the instance passed to sendWithTimestamp.
            val newObj = JSONObject(options.toString())
            requestNetData.sendWithTimestamp(eventName, options)
            GameDataRecorder.recordExtra(eventName, newObj, cardInfo.name, cardInfo.tag)
        }
    }

    override fun onFeedAdLoaded(adInfo: AdRequestInfo?) {
        // super runs even for a null adInfo; only the stats upload is skipped.
        super.onFeedAdLoaded(adInfo)
        if (adInfo == null) return
        uploadEventStats(StringDecoder.decode(""), adInfo)
    }

    /**
     * adInfo is non-null here, so no guard is needed before the upload.
     */
    override fun onFeedAdClick(adInfo: AdRequestInfo) {
        super.onFeedAdClick(adInfo)
        uploadEventStats(StringDecoder.decode(""), adInfo)
    }

    override fun onVideoAdLoaded(adInfo: AdRequestInfo?) {
        super.onVideoAdLoaded(adInfo)
        if (adInfo == null) return
        uploadEventStats(StringDecoder.decode(""), adInfo)
    }

    override fun onVideoAdClick(adInfo: AdRequestInfo) {
        super.onVideoAdClick(adInfo)
        uploadEventStats(StringDecoder.decode(""), adInfo)
    }

    override fun playGame(params: JSONObject, callback: AdCallback) {
        val result = JSONObject()
        // When login is not allowed, the game gets code 0 first and the failure event is tracked
        // after the reply.
        if (!canLogin()) {
            result.put(StringDecoder.decode(""), 0)
            callback.callback(result)
            sendGameResult(isSuccess = false, StringDecoder.decode(""))
            return
        }
        // The result object is shared by both callbacks below and filled only once the user info
        // outcome is known.
        GameBusinessSdk.getBridgeHandler()?.loadAd(object : UserInfoCallback {
            override fun onSuccess(userInfo: UserInfo) {
                // User info from loadAd feeds the remote request, and the game is answered only
                // after that request calls back.
                requestNetData.requestWithFallback(
                    userInfo.readUnionId(), userInfo.readNickName(), userInfo.readOpenId(), userInfo.readIconUrl(),
                    object : AdCallback {
                        override fun callback(jsonObject: JSONObject) {
                            // A missing code defaults to 0. Only exactly 1 counts as success, so a
                            // code of 2 still sends a failure event. The reply always carries the
                            // code, nickname, icon and openId.
                            val successCode = jsonObject.optInt(StringDecoder.decode(""), 0)
                            result.put(StringDecoder.decode(""), successCode)
                            result.put(StringDecoder.decode(""), userInfo.readNickName())
                            result.put(StringDecoder.decode(""), userInfo.readIconUrl())
                            result.put(StringDecoder.decode(""), userInfo.readOpenId())
                            callback.callback(result)
                            if (successCode == 1) {
                                sendGameResult(isSuccess = true)
                            } else {
                                sendGameResult(isSuccess = false, StringDecoder.decode(""))
                            }
                        }
                    }
                )
            }

            override fun onFailed(errorMsg: String) {
                // A user-info failure replies with 0 and forwards errorMsg as the tracked failure
                // message.
                result.put(StringDecoder.decode(""), 0)
                callback.callback(result)
                sendGameResult(isSuccess = false, errorMsg)
            }
        })
    }

    override fun onPlayRequested() {
        super.onPlayRequested()
        // Sent on every play request, before the token check and whatever that check finds.
        requestNetData.sendTagged(getPublicProperties())
        // The token refresh runs only when prefs report a changed token for this card name.
        if (GameBusinessPrefs.isKeyedTokenChanged(cardInfo.name)) {
            AdAnalytics.log(
                StringDecoder.decode("")
                        + cardInfo.name
            )
            requestNetData.postEmpty(object : AdCallback {
                override fun callback(jsonObject: JSONObject) {
                    try {
                        val code = jsonObject.optInt(StringDecoder.decode(""))
                        val result = jsonObject.optString(StringDecoder.decode(""))
                        // Accepts codes 200 to 299, so 204 passes and 300 does not. The result
                        // string must be non-blank, and a malformed result is caught below.
                        if (code >= 200 && code <= 299 && result != null && !result.isBlank()) {
                            val resultJson = JSONObject(result)
                            val data = resultJson.optJSONObject(StringDecoder.decode(""))
                            // A missing data object or status yields 0, which leaves the saved
                            // token unchanged.
                            val status = data?.optInt(StringDecoder.decode(""), 0) ?: 0
                            if (status == 1) {
                                // Saved only when status is exactly 1.
                                GameBusinessPrefs.saveKeyedSdkToken(cardInfo.name)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
        // This log and requestEmpty run on every play request and do not wait for postEmpty's
        // callback.
        AdAnalytics.log(
            StringDecoder.decode("")
                    + cardInfo.name
        )
        requestNetData.requestEmpty()
    }

    override fun hasRewardConfig(): Boolean {
        // Tells the base bridge that this card has no reward configuration.
        return false
    }

    override fun release() {
        super.release()
    }

    override fun onSuspend() {
        super.onSuspend()
    }

    override fun notifyGameLeave() {
        // Leaving is handed to the bridge handler with the card name and tag; nothing happens when
        // the handler is null.
        GameBusinessSdk.getBridgeHandler()?.leaveGame(cardInfo.name, cardInfo.tag)
    }

    override fun queryBalanceValue(params: JSONObject, callback: AdCallback) {
        // A matching param value routes to postRequest; any other value, including a missing key,
        // goes to postLuwanRequest.
        if (params.optString(StringDecoder.decode("")) == StringDecoder.decode("")) {
            requestNetData.postRequest(params, callback)
        } else {
            requestNetData.postLuwanRequest(params, callback)
        }
    }

    override fun fetchAccountRewardLog(params: JSONObject, callback: AdCallback) {
    }

    override fun getSelfPromotionWebView(params: JSONObject, callback: AdCallback) {
    }

    override fun reportAppSelection(params: JSONObject, callback: AdCallback) {
    }

    override fun reportTaskCompletion(params: JSONObject, callback: AdCallback) {
    }

    override fun onNotifyMessage(params: JSONObject) {
    }

    override fun getMiniGameList(params: JSONObject, callback: AdCallback) {
    }

    override fun createMiniGameTask(params: JSONObject, callback: AdCallback) {
    }

    override fun getMiniProgramList(params: JSONObject, callback: AdCallback) {
    }

    override fun getMiniGameIdByPackage(params: JSONObject, callback: AdCallback) {
    }

    override fun fetchUserTaskRecord(params: JSONObject, callback: AdCallback) {
    }

    override fun performMiniGameInstall(params: JSONObject, callback: AdCallback) {
    }

    override fun getBaseMiniGameLotteryList(params: JSONObject, callback: AdCallback) {
    }

    override fun openMiniGameLotteryResult(params: JSONObject, callback: AdCallback) {
    }

    override fun onRewarded(amount: Int) {
    }

    override fun onNotifyAction(params: JSONObject) {
    }

    override fun showAdDisplayRule(params: JSONObject, callback: AdCallback) {
    }

    override fun recordAdInteraction(params: JSONObject, callback: AdCallback) {
    }

    override fun getGiftBackModaInfo(params: JSONObject, callback: AdCallback) {}

    override fun requestGiftModaPrizes(params: JSONObject, callback: AdCallback) {}

    override fun getHomePageFloatCard(params: JSONObject, callback: AdCallback) {
    }

    override fun getPiggyBankInfo(params: JSONObject, callback: AdCallback) {
    }

    override fun grantSuperReward(params: JSONObject, callback: AdCallback) {
    }

    override fun queryExtraInfo(params: JSONObject, callback: AdCallback) {
    }

    override fun requestExtraAction(params: JSONObject, callback: AdCallback) {
    }

    override fun onNotifyState(params: JSONObject) {
    }

    override fun fetchExtraData(params: JSONObject, callback: AdCallback) {
    }

}
