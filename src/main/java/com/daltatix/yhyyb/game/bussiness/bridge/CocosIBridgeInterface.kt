/*
 * Declares the native operations the game page can call through the dsbridge X5 bridge: most take
 * the page's JSON arguments and return a plain value or nothing, while ReqUserInfo and
 * requestCalendarPermission reply through a CompletionHandler, so their answers can arrive after
 * the call returns. updateHealthValue alone has an empty default body, so implementers may leave
 * it out.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import org.json.JSONObject
import wendu.dsbridgex5.CompletionHandler

interface CocosIBridgeInterface {

    fun setKeyIsEnergyFull(params: JSONObject)

    fun setVibrator(params: JSONObject)

    fun showSharePage(params: JSONObject)

    fun showWithdrawRule(params: JSONObject)

    fun toNewIdiomAnswer(params: JSONObject)

    fun getBottomBannerHeight(params: JSONObject): Int

    /**
     * The params may be null, and the result goes back through handler instead of a return value.
     */
    fun ReqUserInfo(params: JSONObject?, handler: CompletionHandler<String>)

    fun enableOnBackpressed(params: JSONObject)

    fun retryToken(params: JSONObject)

    fun signRequestBody(params: JSONObject): String

    fun getLiuHaiHeight(params: JSONObject): Int

    fun notifyConfig(params: JSONObject)

    /**
     * These three take no arguments and return strings built on the native side.
     */
    fun getAdheadString(): String

    fun createRequestHeaderStr(): String

    fun getAppName(): String

    fun exitGameForOnlineOverHour(params: JSONObject)

    fun isNotificationEnabled(params: JSONObject): Boolean

    /**
     * Nullable params here and in the two app-status checks mean implementations must handle a
     * call that sends no arguments.
     */
    fun justActivityType(params: JSONObject?): Int

    fun startNotificationSetting(params: JSONObject)

    fun isTestServer(params: JSONObject): Boolean

    fun downloadNewVersionApk(params: JSONObject)

    fun isAppDownloading(params: JSONObject?): Boolean

    fun isAppInstall(params: JSONObject?): Boolean

    fun cancelAccount(params: JSONObject)

    fun vibrate(params: JSONObject)

    fun launchSceneSdkPage(params: JSONObject)

    fun hideBannerAdView(params: JSONObject)

    fun recordLog(params: JSONObject)

    fun showUserProtocol(params: JSONObject)

    fun loadBannerAd(params: JSONObject)

    fun exitGame(params: JSONObject)

    fun modifyDataFile(params: JSONObject)

    fun addCalendarRemind(params: JSONObject)

    fun deleteCalendarRemind(params: JSONObject)

    fun showBannerAdView(params: JSONObject)

    fun isPrivacyAgree(params: JSONObject): Boolean

    fun loadBannerAdView(params: JSONObject)

    fun isCalendarPermissionGranted(params: JSONObject): Boolean

    fun showPrivacyPolicy(params: JSONObject)

    /**
     * The permission result is delivered later through handler, after the user answers.
     */
    fun requestCalendarPermission(params: JSONObject, handler: CompletionHandler<String>)

    fun executeDownloadTask(params: JSONObject)

    fun isStartClosed(params: JSONObject): Boolean

    fun showCustomerService(params: JSONObject)

    fun isNetworkConnected(params: JSONObject): Boolean

    fun updateSignInStatus(params: JSONObject)

    fun updateHealthValue(params: JSONObject?){}
}
