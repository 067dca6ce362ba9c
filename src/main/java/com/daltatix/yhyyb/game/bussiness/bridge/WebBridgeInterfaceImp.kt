/*
 * Exposes native game services to a web or Cocos page through a DSBridge-style JavaScript bridge.
 * Most page calls log their JSON payload to AdAnalytics under TAG and are then handed unchanged to
 * bridgeInterfaceProxy, which does the real work. Asynchronous calls take a CompletionHandler and
 * wrap it in a method-specific callback object. That object is passed to the matching AdCallback
 * overload, which forwards to the proxy, and the page gets its answer only when the proxy invokes
 * that callback. A smaller set of methods act locally on the activity held by iBridgeCallback or
 * on the application context: finishing the activity, vibration, network and notification checks,
 * and the banner height. Those that need an activity do nothing, or return false, when none is
 * present.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.webkit.JavascriptInterface

import com.blankj.utilcode.util.ConvertUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk

import org.json.JSONObject

import unnamed.AdAnalytics
import unnamed.AdCallback
import unnamed.ActivityHelper
import unnamed.AppProcessUtil
import unnamed.DeviceInfo2
import wendu.dsbridgex5.CompletionHandler
import unnamed.NotificationStatus
import unnamed.StringDecoder
import unnamed.UrlBuilder

/**
 * 桥接接口方法实现
 */
class WebBridgeInterfaceImp(
    private val iBridgeCallback: IBridgeCallback,
    private val bridgeInterfaceProxy: IBridgeInterface
) : IBridgeInterface, CocosIBridgeInterface {
    /**
     * Decoded once when the bridge is built, then used as the tag for every AdAnalytics.log call
     * in the class.
     */
    private val TAG = StringDecoder.decode("")

    /**
     * Logs the payload before forwarding. The deprecated cacheAd also lands here, so that path is
     * logged too. The two-argument preloadAd overload further down forwards without logging.
     */
    @JavascriptInterface
    override fun preloadAd(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.preloadAd(jsonObject)
    }

    /**
     * Takes no payload and builds the header from the application context, so it works whether or
     * not an activity is attached.
     */
    @JavascriptInterface
    override fun createRequestHeaderStr(): String {
        return ActivityHelper.createRequestHeader(GameBusinessSdk.application)
    }

    /**
     * Only one string field of the payload is signed. If that key is missing, org.json's optString
     * yields an empty string, and that empty string is still passed to ActivityHelper.signRequest
     * rather than rejected.
     */
    @JavascriptInterface
    override fun signRequestBody(jsonObject: JSONObject): String {
        return ActivityHelper.signRequest(jsonObject.optString(StringDecoder.decode("")))
    }

    /**
     * The payload is ignored and the answer comes straight from ActivityHelper.
     */
    @JavascriptInterface
    override fun isTestServer(jsonObject: JSONObject): Boolean {
        return ActivityHelper.isTestServer()
    }

    /**
     * Forwarded without logging, unlike most neighbouring pass-through methods.
     */
    @JavascriptInterface
    override fun setH5Version(jsonObject: JSONObject) {
        bridgeInterfaceProxy.setH5Version(jsonObject)
    }

    /**
     * Logs and forwards. The deprecated getPhoneId delegates here, so both names return the same
     * identifier.
     */
    @JavascriptInterface
    override fun getDeviceId(jsonObject: JSONObject): String {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.getDeviceId(jsonObject)
    }

    /**
     * A new builder result is made from the application context on each call and flattened with
     * toString, so the page receives a string rather than a JSON object.
     */
    @JavascriptInterface
    override fun getAdheadString(): String {
        return UrlBuilder.buildAdhead(GameBusinessSdk.application).toString()
    }

    /**
     * Read directly from GameBusinessSdk; the proxy is not consulted.
     */
    @JavascriptInterface
    override fun getAppName(): String {
        return GameBusinessSdk.appName
    }

    /**
     * Logs the payload, then returns whatever string the proxy builds.
     */
    @JavascriptInterface
    override fun getPheadString(jsonObject: JSONObject): String {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.getPheadString(jsonObject)
    }

    /**
     * Closes the current activity. If iBridgeCallback holds no activity, the elvis return ends the
     * call silently, with no error sent back to the page. The payload is not read.
     */
    @JavascriptInterface
    override fun exitGame(jsonObject: JSONObject) {
        val activity: Activity = getActivity() ?: return
        activity.finish()
    }

    /**
     * Behaves exactly like exitGame: the activity is finished if present, and the payload is
     * unused.
     */
    @JavascriptInterface
    override fun exitGameForOnlineOverHour(jsonObject: JSONObject) {
        val activity: Activity = getActivity() ?: return
        activity.finish()

    }

    @JavascriptInterface
    override fun addCalendarRemind(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun deleteCalendarRemind(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun isCalendarPermissionGranted(jsonObject: JSONObject): Boolean {
        return false
    }

    @JavascriptInterface
    override fun justActivityType(jsonObject: JSONObject?): Int {
        return -1
    }

    @JavascriptInterface
    override fun startNotificationSetting(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun requestCalendarPermission(
        jsonObject: JSONObject,
        cocosCompletionHandler: CompletionHandler<String>
    ) {
    }

    @JavascriptInterface
    override fun ReqUserInfo(jsonObject: JSONObject?, cocosCompletionHandler: CompletionHandler<String>) {
    }

    /**
     * The launchUserProtocol, launchSdkSettingPage, launchPrivacyPolicy, launchFeedbackPage and
     * launchH5Page methods share one shape: log the payload, then forward it to the proxy, which
     * decides what to open.
     */
    @JavascriptInterface
    override fun launchUserProtocol(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.launchUserProtocol(jsonObject)
    }

    @JavascriptInterface
    override fun launchSdkSettingPage(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.launchSdkSettingPage(jsonObject)
    }

    @JavascriptInterface
    override fun launchPrivacyPolicy(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.launchPrivacyPolicy(jsonObject)
    }

    @JavascriptInterface
    override fun launchFeedbackPage(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.launchFeedbackPage(jsonObject)
    }

    @JavascriptInterface
    override fun launchH5Page(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.launchH5Page(jsonObject)
    }

    @JavascriptInterface
    override fun showSharePage(jsonObject: JSONObject) {

    }

    /**
     * Unlike the other launch methods, this one bypasses the proxy. It needs a live activity and
     * passes the whole payload, serialized with toString, to ActivityHelper.launchSceneSdk.
     */
    @JavascriptInterface
    override fun launchSceneSdkPage(jsonObject: JSONObject) {
        val activity: Activity = getActivity() ?: return
        ActivityHelper.launchSceneSdk(activity, jsonObject.toString())
    }

    /**
     * Logs, then returns the proxy's answer about the payment app.
     */
    @JavascriptInterface
    override fun isAliPayInstall(jsonObject: JSONObject): Boolean {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.isAliPayInstall(jsonObject)
    }

    /**
     * This is one of the methods that accept a null payload. A null payload or a missing key both
     * collapse to an empty package name through the safe call and elvis, and the lookup always
     * uses the application context.
     */
    @JavascriptInterface
    override fun isAppInstall(jsonObject: JSONObject?): Boolean {
        return AppProcessUtil.isAppInstalled(
            GameBusinessSdk.application,
            jsonObject?.optString(StringDecoder.decode("")) ?: ""
        )
    }

    @JavascriptInterface
    override fun isAppDownloading(jsonObject: JSONObject?): Boolean {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        return false
    }

    @JavascriptInterface
    override fun executeDownloadTask(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)

    }

    /**
     * Logs, then forwards; reading the clipboard is handled by getClipboardText further down.
     */
    @JavascriptInterface
    override fun copyToClipboard(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.copyToClipboard(jsonObject)
    }

    /**
     * Forwarded without logging. The sp unit and the value to convert are read from the payload by
     * the proxy, not here.
     */
    @JavascriptInterface
    override fun spToPx(jsonObject: JSONObject): Int {
        return bridgeInterfaceProxy.spToPx(jsonObject)
    }

    /**
     * Forwarded without logging. The density conversion happens in the proxy.
     */
    @JavascriptInterface
    override fun dpToPx(jsonObject: JSONObject): Int {
        return bridgeInterfaceProxy.dpToPx(jsonObject)
    }

    /**
     * Logs, then returns the proxy's clipboard text as is.
     */
    @JavascriptInterface
    override fun getClipboardText(jsonObject: JSONObject): String {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.getClipboardText(jsonObject)
    }


    /**
     * The payload is ignored and 45dp is converted with the current display density. For example,
     * at density 3.0 the result is 135 px; at 2.75 it is 124 px, since ConvertUtils rounds half
     * up.
     */
    @JavascriptInterface
    override fun getBottomBannerHeight(jsonObject: JSONObject): Int {
        return ConvertUtils.dp2px(45F)
    }

    /**
     * Kept only for pages that still call the old name. It goes through preloadAd, so logging and
     * forwarding happen there.
     */
    @JavascriptInterface
    @Deprecated(
        "this method is deprecated",
        ReplaceWith("preloadAd(jsonObject)")
    )
    fun cacheAd(jsonObject: JSONObject) {
        preloadAd(jsonObject)
    }

    /**
     * Logs, then asks the proxy to show the ad described by the payload.
     */
    @JavascriptInterface
    override fun showAd(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.showAd(jsonObject)
    }

    /**
     * The shield flag is produced by the proxy. advertShield and isCloseAd both return this same
     * value, so all three names stay consistent.
     */
    @JavascriptInterface
    override fun isAdShield(jsonObject: JSONObject): Boolean {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.isAdShield(jsonObject)
    }


    /**
     * The ad view is shown by the proxy; this method only logs and forwards. hideAdView below is
     * its counterpart.
     */
    @JavascriptInterface
    override fun showAdView(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.showAdView(jsonObject)
    }

    @JavascriptInterface
    override fun hideAdView(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.hideAdView(jsonObject)
    }

    @JavascriptInterface
    @Deprecated(
        "this method is deprecated",
        ReplaceWith("isAdShield(jsonObject)")
    )
    /**
     * Deprecated alias that returns isAdShield's result unchanged.
     */
    fun advertShield(jsonObject: JSONObject): Boolean {
        return isAdShield(jsonObject)
    }

    /**
     * Not deprecated, but still returns exactly the isAdShield result for the same payload.
     */
    @JavascriptInterface
    fun isCloseAd(jsonObject: JSONObject): Boolean {
        return isAdShield(jsonObject)
    }

    /**
     * The video view counterpart of showAdView; hideVideoView below reverses it through the same
     * log-and-forward path.
     */
    @JavascriptInterface
    override fun showVideoView(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.showVideoView(jsonObject)
    }

    @JavascriptInterface
    override fun hideVideoView(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.hideVideoView(jsonObject)
    }

    @JavascriptInterface
    override fun showCustomerService(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun showPrivacyPolicy(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun showUserProtocol(jsonObject: JSONObject) {
    }

    /**
     * Logs and forwards. The deprecated gameBegin also arrives here.
     */
    @JavascriptInterface
    override fun onGameBegin(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.onGameBegin(jsonObject)
    }

    @JavascriptInterface
    @Deprecated(
        "this method is deprecated",
        ReplaceWith("onGameBegin(jsonObject)")
    )
    /**
     * Deprecated alias of onGameBegin.
     */
    fun gameBegin(jsonObject: JSONObject) {
        onGameBegin(jsonObject)
    }

    /**
     * Logs, then returns the proxy's install check for the messaging app.
     */
    @JavascriptInterface
    override fun isWechatInstall(jsonObject: JSONObject): Boolean {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.isWechatInstall(jsonObject)
    }

    override fun handleEvent(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.handleEvent(params, callback)
    }

    @JavascriptInterface
    fun updateUserProperties(jsonObject: JSONObject) {
    }

    /**
     * Not exposed to the page itself. The page reaches it through the modifyUserCoin overload that
     * takes a CompletionHandler.
     */
    override fun modifyUserCoin(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.modifyUserCoin(params, callback)
    }

    /**
     * Logs and forwards. The deprecated close delegates here.
     */
    @JavascriptInterface
    override fun exitPage(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.exitPage(jsonObject)
    }

    @JavascriptInterface
    @Deprecated(
        "this method is deprecated",
        ReplaceWith("exitPage(jsonObject)")
    )
    /**
     * Deprecated alias of exitPage.
     */
    fun close(jsonObject: JSONObject) {
        exitPage(jsonObject)
    }

    /**
     * Logs and forwards the launch-finished signal. The deprecated finishCocosLaunch takes this
     * same path.
     */
    @JavascriptInterface
    override fun finishGameLaunch(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.finishGameLaunch(jsonObject)
    }

    @JavascriptInterface
    @Deprecated(
        "this method is deprecated",
        ReplaceWith("finishGameLaunch(jsonObject)")
    )
    /**
     * Deprecated alias of finishGameLaunch.
     */
    fun finishCocosLaunch(jsonObject: JSONObject) {
        finishGameLaunch(jsonObject)
    }

    /**
     * Vibrates through the activity's Vibrator service, so nothing happens when no activity is
     * attached. The duration comes from one int field and defaults to 0 when the key is absent.
     * The pattern is a 0 ms delay followed by that duration, and a repeat index of -1 means it
     * plays once. For example, a value of 200 gives [0, 200]: vibration starts immediately and
     * lasts 200 ms.
     */
    @JavascriptInterface
    override fun setVibrator(jsonObject: JSONObject) {
        getActivity()?.run {
            //获取系统Vibrator服务
            val vibrator =
                this.getSystemService(Vibrator::class.java) as Vibrator
            // API levels above 26 use VibrationEffect.createWaveform. Level 26 and below use the
            // older long-array vibrate overload with the same pattern.
            if (android.os.Build.VERSION.SDK_INT > 26) {
                vibrator.vibrate(

                    VibrationEffect.createWaveform(
                        longArrayOf(0, jsonObject.optInt(StringDecoder.decode(""))
                                .toLong()), -1
                    )
                )
            } else {
                vibrator.vibrate(
                    longArrayOf(
                        0,
                        jsonObject.optInt(StringDecoder.decode("")).toLong()
                    ), -1
                )
            }
        }

    }

    /**
     * Forwarded without logging, so game actions do not reach AdAnalytics from here.
     */
    @JavascriptInterface
    override fun uploadGameAction(jsonObject: JSONObject) {
        bridgeInterfaceProxy.uploadGameAction(jsonObject)
    }

    @JavascriptInterface
    override fun updateSignInStatus(jsonObject: JSONObject) {
    }

    /**
     * Delegates to getNotchHeight, so the payload is logged and forwarded through that method.
     */
    @JavascriptInterface
    override fun getLiuHaiHeight(jsonObject: JSONObject): Int {
        return getNotchHeight(jsonObject)
    }

    /**
     * The age value is interpreted by the proxy. setUserGenderVideoType below follows the same
     * log-and-forward pattern.
     */
    @JavascriptInterface
    override fun setUserAgeVideoType(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.setUserAgeVideoType(jsonObject)
    }

    @JavascriptInterface
    override fun setUserGenderVideoType(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.setUserGenderVideoType(jsonObject)
    }

    @JavascriptInterface
    override fun downloadNewVersionApk(jsonObject: JSONObject) {
    }

    /**
     * Logs, then hands the answer payload to the proxy.
     */
    @JavascriptInterface
    override fun reportAnswer(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.reportAnswer(jsonObject)
    }

    @JavascriptInterface
    override fun notifyConfig(jsonObject: JSONObject) {
    }

    /**
     * Logs and forwards. The deprecated showAppDownloadTask also reaches this method.
     */
    @JavascriptInterface
    override fun showDaoliangPage(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.showDaoliangPage(jsonObject)
    }

    @JavascriptInterface
    @Deprecated(
        "this method is deprecated",
        ReplaceWith("showDaoliangPage(jsonObject)")
    )
    /**
     * Deprecated alias of showDaoliangPage.
     */
    fun showAppDownloadTask(jsonObject: JSONObject) {
        showDaoliangPage(jsonObject)
    }

    /**
     * Whether a dialog appears is decided by the proxy; this method only logs and forwards.
     */
    @JavascriptInterface
    override fun showNoNetworkDialog(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.showNoNetworkDialog(jsonObject)
    }

    @JavascriptInterface
    override fun toNewIdiomAnswer(jsonObject: JSONObject) {
    }

    /**
     * Logs, then gives the properties payload to the proxy.
     */
    @JavascriptInterface
    override fun registerPublicProperties(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.registerPublicProperties(jsonObject)
    }

    /**
     * Synchronous network state string. The deprecated asynchronous getNetworkState overload calls
     * this method and wraps its result.
     */
    @JavascriptInterface
    override fun getNetworkState(jsonObject: JSONObject): String {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.getNetworkState(jsonObject)
    }

    @JavascriptInterface
    @Deprecated(
        "this method is deprecated",
        ReplaceWith("getDeviceId(jsonObject)")
    )
    /**
     * Deprecated alias. It returns the same value as getDeviceId and is logged there.
     */
    fun getPhoneId(jsonObject: JSONObject): String {
        return getDeviceId(jsonObject)
    }

    /**
     * Logs, then forwards the tracking payload. triggerBehavior, getHost and logout below use the
     * same shape.
     */
    @JavascriptInterface
    override fun track(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.track(jsonObject)
    }

    @JavascriptInterface
    override fun triggerBehavior(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.triggerBehavior(jsonObject)
    }

    @JavascriptInterface
    override fun getHost(jsonObject: JSONObject): String {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.getHost(jsonObject)
    }

    @JavascriptInterface
    override fun logout(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.logout(jsonObject)
    }

    /**
     * Unlike its neighbours, only the decoded message is logged here, not the payload. The payload
     * still goes to the proxy unchanged.
     */
    @JavascriptInterface
    override fun openWanzhuanWithdraw(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode(""))
        bridgeInterfaceProxy.openWanzhuanWithdraw(jsonObject)
    }

    /**
     * Logs and forwards. Both getLiuHaiHeight and notchHeight end up here.
     */
    @JavascriptInterface
    override fun getNotchHeight(jsonObject: JSONObject): Int {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.getNotchHeight(jsonObject)
    }

    /**
     * Returns the same notch height as a Double for callers that expect a floating value; for
     * example, 88 becomes 88.0.
     */
    @JavascriptInterface
    fun notchHeight(jsonObject: JSONObject): Double {
        return getNotchHeight(jsonObject).toDouble()
    }

    /**
     * Logs, then returns the proxy's status bar height.
     */
    @JavascriptInterface
    override fun getStatusBarHeight(jsonObject: JSONObject): Int {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.getStatusBarHeight(jsonObject)
    }

    /**
     * Prefers the context held by iBridgeCallback and falls back to the application when that is
     * null, so a user type is still computed without an activity.
     */
    @JavascriptInterface
    @Deprecated("this method is deprecated")
    fun getEightUserType(jsonObject: JSONObject): Int {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        val context = iBridgeCallback.contextInstance ?: GameBusinessSdk.application
        return DeviceInfo2.getUserType(context)
    }

    /**
     * Forwarded without logging. The resolution string is produced by the proxy.
     */
    @JavascriptInterface
    override fun getScreenResolution(jsonObject: JSONObject): String {
        return bridgeInterfaceProxy.getScreenResolution(jsonObject)
    }

    /**
     * Logs, then hands the push configuration to the proxy.
     */
    @JavascriptInterface
    override fun configPush(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.configPush(jsonObject)
    }

    @JavascriptInterface
    @Deprecated(
        "this method is deprecated",
        ReplaceWith("takeOverBackpressed(jsonObject)")
    )
    /**
     * Deprecated override that delegates to takeOverBackpressed, so the payload is logged and
     * forwarded there.
     */
    override fun enableOnBackpressed(jsonObject: JSONObject) {
        takeOverBackpressed(jsonObject)
    }

    @JavascriptInterface
    @Deprecated("this method is deprecated")
    fun enableOnResumeOnPause(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
    }

    /**
     * Logs, then forwards. Whether back presses are taken over is decided by the proxy.
     */
    @JavascriptInterface
    override fun takeOverBackpressed(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.takeOverBackpressed(jsonObject)
    }

    /**
     * Of the three vibration entry points, this is the only one that delegates to the proxy
     * without logging. setVibrator and vibrate act locally.
     */
    @JavascriptInterface
    override fun vibrator(jsonObject: JSONObject) {
        bridgeInterfaceProxy.vibrator(jsonObject)
    }

    @JavascriptInterface
    override fun toast(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.toast(jsonObject)
    }

    /**
     * Duration defaults to 500 ms when its key is missing, and the second int field defaults to
     * -1, which VibrationEffect treats as DEFAULT_AMPLITUDE. For example, an empty payload gives a
     * 500 ms one-shot at default amplitude. The application context is used, so no activity is
     * needed. Devices without a vibrator skip the call entirely.
     */
    @JavascriptInterface
    override fun vibrate(jsonObject: JSONObject) {
        val time = jsonObject.optLong(StringDecoder.decode(""), 500)
        val id =jsonObject.optInt(StringDecoder.decode(""),-1)
        val vibrator = GameBusinessSdk.application.getSystemService(Vibrator::class.java) as Vibrator
        if (vibrator.hasVibrator()) {
            // On API 26 and above, createOneShot accepts only an amplitude of -1 or a value from 1
            // to 255; other values make the platform throw IllegalArgumentException. Below 26 the
            // amplitude is dropped and only the duration is used.
            if (Build.VERSION.SDK_INT >= 26) { //判断Android版本是否是8.0以上
                vibrator.vibrate(VibrationEffect.createOneShot(time, id))
            } else {
                vibrator.vibrate(time) // 设置震动时长
            }
        }
    }

    /**
     * saveSpData, getSpData, removeSpData and clearSpData all log and then forward. Storage keys
     * and values are interpreted only by the proxy.
     */
    @JavascriptInterface
    override fun saveSpData(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.saveSpData(jsonObject)
    }

    @JavascriptInterface
    override fun getSpData(jsonObject: JSONObject): String {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.getSpData(jsonObject)
    }

    @JavascriptInterface
    override fun removeSpData(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.removeSpData(jsonObject)
    }

    @JavascriptInterface
    override fun clearSpData(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.clearSpData(jsonObject)
    }

    @JavascriptInterface
    override fun loadBannerAd(params: JSONObject) {
    }

    @JavascriptInterface
    override fun loadBannerAdView(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun modifyDataFile(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    fun enableUploadAdSdkStatistic(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    fun getLaunchStatus(params: JSONObject, handler: CompletionHandler<String>) {
    }

    @JavascriptInterface
    fun hideLoadingPage(jsonObject: JSONObject) {
    }

    /**
     * 是否是开屏
     */
    @JavascriptInterface
    override fun isStartClosed(jsonObject: JSONObject): Boolean {
        return false
    }

    @JavascriptInterface
    fun showCoverPageLoading(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    fun hideCoverPageLoading(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun recordLog(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun hideBannerAdView(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun setKeyIsEnergyFull(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun showWithdrawRule(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun retryToken(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun showBannerAdView(jsonObject: JSONObject) {
    }


    /**
     * Reads iBridgeCallback.activityInstance on every call, so a changed or cleared activity is
     * picked up at once. Callers here treat null as "do nothing". It is also annotated, so the
     * page can call it.
     */
    @JavascriptInterface
    fun getActivity(): Activity? {
        return iBridgeCallback.activityInstance
    }

    /**
     * Logs and forwards. The video controls below (pause, resume, next, last) follow the same
     * pattern.
     */
    @JavascriptInterface
    override fun reload(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.reload(jsonObject)
    }

    @JavascriptInterface
    override fun pauseVideo(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.pauseVideo(jsonObject)
    }

    @JavascriptInterface
    override fun resumeVideo(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.resumeVideo(jsonObject)
    }

    @JavascriptInterface
    override fun playNextVideo(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.playNextVideo(jsonObject)
    }

    @JavascriptInterface
    override fun playLastVideo(jsonObject: JSONObject) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        bridgeInterfaceProxy.playLastVideo(jsonObject)
    }

    /**
     * Forwarded without the AdAnalytics log that most neighbouring methods add.
     */
    @JavascriptInterface
    override fun logcat(jsonObject: JSONObject) {
        bridgeInterfaceProxy.logcat(jsonObject)
    }

    /**
     * Logs, then returns the proxy's flag. isDebug below works the same way.
     */
    @JavascriptInterface
    override fun isTest(jsonObject: JSONObject): Boolean {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.isTest(jsonObject)
    }

    @JavascriptInterface
    override fun isDebug(jsonObject: JSONObject): Boolean {
        AdAnalytics.log(TAG, StringDecoder.decode("") + jsonObject)
        return bridgeInterfaceProxy.isDebug(jsonObject)
    }

    /**
     * Forwarded without logging; the privacy consent state lives in the proxy.
     */
    @JavascriptInterface
    override fun isPrivacyAgree(jsonObject: JSONObject): Boolean {
        return bridgeInterfaceProxy.isPrivacyAgree(jsonObject)
    }

    @JavascriptInterface
    fun getItem(jsonObject: JSONObject): String {
        return ""
    }

    @JavascriptInterface
    fun setItem(jsonObject: JSONObject): Boolean {
        return false
    }

    @JavascriptInterface
    fun loadAdView(jsonObject: JSONObject) {

    }


    @JavascriptInterface
    override fun preloadBidAd(jsonObject: JSONObject) {
    }

    /**
     * This AdCallback overload is not annotated, so it is reached from native code or the
     * page-facing overload. It logs the params before forwarding.
     */
    override fun getSystemConfig(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.getSystemConfig(params, callback)
    }

    @JavascriptInterface
    fun getSystemConfig(params: JSONObject, handler: CompletionHandler<String>) {
        getSystemConfig(params, GetSystemConfigCallback())
    }


    /**
     * This shows the asynchronous pattern used throughout the rest of the class. The page-facing
     * overload wraps the dsbridge CompletionHandler in a callback class made for this method, then
     * calls the AdCallback overload. The page gets an answer only when the proxy invokes that
     * callback.
     */
    @JavascriptInterface
    fun isAliPayBind(params: JSONObject, handler: CompletionHandler<String>) {
        isAliPayBind(params, IsAliPayBindCallback(handler))
    }

    /**
     * Logs the params, then forwards them with the wrapping callback to the proxy.
     */
    override fun isAliPayBind(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.isAliPayBind(params, callback)
    }

    /**
     * Wraps the handler in IsWechatBindCallback, following the same wrap-and-forward steps as
     * isAliPayBind.
     */
    @JavascriptInterface
    fun isWechatBind(params: JSONObject, handler: CompletionHandler<String>) {
        isWechatBind(params, IsWechatBindCallback(handler))
    }

    /**
     * Logs, then forwards with the callback.
     */
    override fun isWechatBind(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.isWechatBind(params, callback)

    }

    @JavascriptInterface
    @Deprecated(
        "this method is deprecated",
        ReplaceWith("bindWechat(jsonObject,handler)")
    )
    /**
     * Deprecated entry that wraps the handler in BindCallback rather than BindWechatCallback. It
     * still reaches the same bindWechat AdCallback overload, so only the wrapper class differs.
     */
    fun bind(params: JSONObject, handler: CompletionHandler<String>) {
        bindWechat(params, BindCallback(handler))
    }

    /**
     * Wraps the handler in BindAliPayCallback, then goes through the logging overload below.
     */
    @JavascriptInterface
    fun bindAliPay(params: JSONObject, handler: CompletionHandler<String>) {
        bindAliPay(params, BindAliPayCallback(handler))
    }

    override fun bindAliPay(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.bindAliPay(params, callback)
    }

    /**
     * Page-facing binding entry that wraps the handler in BindWechatCallback.
     */
    @JavascriptInterface
    fun bindWechat(params: JSONObject, handler: CompletionHandler<String>) {
        bindWechat(params, BindWechatCallback(handler))
    }

    /**
     * Shared by bindWechat and the deprecated bind. It logs the params, then forwards with
     * whichever callback it was given.
     */
    override fun bindWechat(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.bindWechat(params, callback)
    }


    /**
     * canFreeBannerAd, canFreeInsertAd and canFreeVideoAd each pair a handler-wrapping entry with
     * a logging AdCallback overload. They differ only in the callback class and the proxy method.
     */
    @JavascriptInterface
    fun canFreeBannerAd(params: JSONObject, handler: CompletionHandler<String>) {
        canFreeBannerAd(params, CanFreeBannerAdCallback(handler))
    }

    override fun canFreeBannerAd(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.canFreeBannerAd(params, callback)
    }

    @JavascriptInterface
    fun canFreeInsertAd(params: JSONObject, handler: CompletionHandler<String>) {
        canFreeInsertAd(params, CanFreeInsertAdCallback(handler))
    }

    override fun canFreeInsertAd(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.canFreeInsertAd(params, callback)
    }

    @JavascriptInterface
    fun canFreeVideoAd(params: JSONObject, handler: CompletionHandler<String>) {
        canFreeVideoAd(params, CanFreeVideoAdCallback(handler))
    }

    override fun canFreeVideoAd(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.canFreeVideoAd(params, callback)
    }

    /**
     * Needs a live activity and returns quietly without one. It calls ActivityHelper directly
     * rather than the proxy, and the payload is unused.
     */
    @JavascriptInterface
    override fun cancelAccount(jsonObject: JSONObject) {
        val activity: Activity = getActivity() ?: return
        ActivityHelper.cancelAccount(activity)

    }


    /**
     * Wraps the handler, then goes through the logging overload to the proxy.
     */
    @JavascriptInterface
    fun checkAntiAddictionPage(params: JSONObject, handler: CompletionHandler<String>) {
        checkAntiAddictionPage(params, CheckAntiAddictionPageCallback(handler))
    }

    override fun checkAntiAddictionPage(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.checkAntiAddictionPage(params, callback)
    }


    /**
     * Wraps the handler in DisplayVideoAdCallback, so the video result returns through the proxy's
     * callback.
     */
    @JavascriptInterface
    fun displayVideoAd(params: JSONObject, handler: CompletionHandler<String>) {
        displayVideoAd(params, DisplayVideoAdCallback(handler))
    }

    override fun displayVideoAd(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.displayVideoAd(params, callback)
    }

    @JavascriptInterface
    fun downloadApp(params: JSONObject, handler: CompletionHandler<String>) {
        downloadApp(params, DownloadAppCallback())
    }

    /**
     * Logs, then forwards with whatever callback it receives.
     */
    override fun downloadApp(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.downloadApp(params, callback)
    }

    /**
     * Wraps the handler in DownloadFileCallback before reaching the logging overload.
     */
    @JavascriptInterface
    fun downloadFile(params: JSONObject, handler: CompletionHandler<String>) {
        downloadFile(params, DownloadFileCallback(handler))
    }

    override fun downloadFile(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.downloadFile(params, callback)
    }

    /**
     * The task, courtyard, ball, home info, withdraw, product, reward, coin and user-info groups
     * below all use the wrap-and-forward pattern. Their AdCallback overloads forward without
     * logging.
     */
    @JavascriptInterface
    fun getAchievementTask(params: JSONObject, handler: CompletionHandler<String>) {
        getAchievementTask(params, GetAchievementTaskCallback(handler))
    }

    override fun getAchievementTask(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getAchievementTask(params, callback)
    }

    @JavascriptInterface
    fun getCommonFilter(params: JSONObject, handler: CompletionHandler<String>) {
        getCommonFilter(params, GetCommonFilterCallback(handler))
    }

    override fun getCommonFilter(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.getCommonFilter(params, callback)
    }

    @JavascriptInterface
    fun getCourtyardBuildInfo(params: JSONObject, handler: CompletionHandler<String>) {
        getCourtyardBuildInfo(params, GetCourtyardBuildInfoCallback(handler))
    }

    override fun getCourtyardBuildInfo(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getCourtyardBuildInfo(params, callback)
    }

    @JavascriptInterface
    fun getCpBallAction(params: JSONObject, handler: CompletionHandler<String>) {
        getCpBallAction(params, GetCpBallActionCallback(handler))
    }

    override fun getCpBallAction(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getCpBallAction(params, callback)
    }

    @JavascriptInterface
    fun getCpBallIndex(params: JSONObject, handler: CompletionHandler<String>) {
        getCpBallIndex(params, GetCpBallIndexCallback(handler))
    }

    override fun getCpBallIndex(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getCpBallIndex(params, callback)
    }

    @JavascriptInterface
    fun getDailyTask(params: JSONObject, handler: CompletionHandler<String>) {
        getDailyTask(params, GetDailyTaskCallback(handler))
    }

    override fun getDailyTask(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getDailyTask(params, callback)
    }

    @JavascriptInterface
    fun getGameHomeInfo(params: JSONObject, handler: CompletionHandler<String>) {
        getGameHomeInfo(params, GetGameHomeInfoCallback(handler))
    }

    override fun getGameHomeInfo(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getGameHomeInfo(params, callback)
    }

    /**
     * getHttp and postHttp are among the few asynchronous overloads that log their params before
     * forwarding.
     */
    @JavascriptInterface
    fun getHttp(params: JSONObject, handler: CompletionHandler<String>) {
        getHttp(params, GetHttpCallback(handler))
    }

    override fun getHttp(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.getHttp(params, callback)
    }

    @JavascriptInterface
    fun getIngotWithdrawHomeInfo(params: JSONObject, handler: CompletionHandler<String>) {
        getIngotWithdrawHomeInfo(params, GetIngotWithdrawHomeInfoCallback(handler))
    }

    override fun getIngotWithdrawHomeInfo(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getIngotWithdrawHomeInfo(params, callback)
    }

    @JavascriptInterface
    fun getLotteryWithdrawInfo(params: JSONObject, handler: CompletionHandler<String>) {
        getLotteryWithdrawInfo(params, GetLotteryWithdrawInfoCallback(handler))
    }

    override fun getLotteryWithdrawInfo(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getLotteryWithdrawInfo(params, callback)
    }

    @JavascriptInterface
    fun getProductConfig(params: JSONObject, handler: CompletionHandler<String>) {
        getProductConfig(params, GetProductConfigCallback(handler))
    }

    override fun getProductConfig(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getProductConfig(params, callback)
    }

    @JavascriptInterface
    fun getReward(params: JSONObject, handler: CompletionHandler<String>) {
        getReward(params, GetRewardCallback(handler))
    }

    override fun getReward(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getReward(params, callback)
    }

    @JavascriptInterface
    fun getUserCoin(params: JSONObject, handler: CompletionHandler<String>) {
        getUserCoin(params, GetUserCoinCallback(handler))
    }

    override fun getUserCoin(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getUserCoin(params, callback)
    }

    @JavascriptInterface
    fun getUserInfo(params: JSONObject, handler: CompletionHandler<String>) {
        getUserInfo(params, GetUserInfoCallback(handler))
    }

    override fun getUserInfo(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getUserInfo(params, callback)
    }

    @JavascriptInterface
    fun getWithdrawHomeInfo(params: JSONObject, handler: CompletionHandler<String>) {
        getWithdrawHomeInfo(params, GetWithdrawHomeInfoCallback(handler))
    }

    override fun getWithdrawHomeInfo(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getWithdrawHomeInfo(params, callback)
    }

    @JavascriptInterface
    fun getWithdrawRecord(params: JSONObject, handler: CompletionHandler<String>) {
        getWithdrawRecord(params, GetWithdrawRecordCallback(handler))
    }

    override fun getWithdrawRecord(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.getWithdrawRecord(params, callback)
    }


    /**
     * One-argument page entry that creates its own HandleEventCallback. Because no
     * CompletionHandler is involved, dsbridge delivers no result to the page for this call.
     */
    @JavascriptInterface
    fun handleEvent(jsonObject: JSONObject) {
        handleEvent(jsonObject, HandleEventCallback())
    }

    /**
     * Wraps the handler in IngotWithdrawCallback. The AdCallback overload below forwards without
     * logging.
     */
    @JavascriptInterface
    fun ingotWithdraw(params: JSONObject, handler: CompletionHandler<String>) {
        ingotWithdraw(params, IngotWithdrawCallback(handler))
    }

    override fun ingotWithdraw(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.ingotWithdraw(params, callback)
    }

    /**
     * Completes at once instead of waiting on the proxy. It calls the synchronous getNetworkState,
     * which logs the payload, and puts that string under a single key in a new JSONObject. The
     * handler then receives the serialized one-field object.
     */
    @JavascriptInterface
    @Deprecated("this method is deprecated")
    fun getNetworkState(params: JSONObject, handler: CompletionHandler<String>) {
        val result = JSONObject()
        result.put(StringDecoder.decode(""), getNetworkState(params))
        handler.complete(result.toString())
    }

    /**
     * Uses the application context, so no activity is needed. A null active network means false;
     * otherwise the answer is NetworkInfo.isAvailable. The ACCESS_NETWORK_STATE permission is
     * required by the platform for this query.
     */
    @JavascriptInterface
    override fun isNetworkConnected(jsonObject: JSONObject): Boolean {
        val connectivityManager =
            GameBusinessSdk.application.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return if (networkInfo == null) false else networkInfo.isAvailable
    }

    /**
     * Returns false when no activity is attached. Otherwise the activity's application context is
     * checked through NotificationStatus.
     */
    @JavascriptInterface
    override fun isNotificationEnabled(jsonObject: JSONObject): Boolean {
        val activity = getActivity()

        return if (activity != null) {
            NotificationStatus
                .isEnabled(activity.applicationContext)
        } else false

    }

    /**
     * Page-facing entry for the unannotated modifyUserCoin overload. The handler is wrapped in
     * ModifyUserCoinCallback.
     */
    @JavascriptInterface
    fun modifyUserCoin(params: JSONObject, handler: CompletionHandler<String>) {
        modifyUserCoin(params, ModifyUserCoinCallback(handler))
    }

    @JavascriptInterface
    fun postHttp(params: JSONObject, handler: CompletionHandler<String>) {
        postHttp(params, PostHttpCallback(handler))
    }

    /**
     * Logs the params before forwarding with the callback.
     */
    override fun postHttp(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.postHttp(params, callback)
    }

    /**
     * Asynchronous counterpart of preloadAd that reports back through PreloadAdCallback. Its
     * AdCallback overload below skips logging.
     */
    @JavascriptInterface
    fun preloadAd(params: JSONObject, handler: CompletionHandler<String>) {
        preloadAd(params, PreloadAdCallback(handler))
    }

    override fun preloadAd(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.preloadAd(params, callback)
    }
    /**
     * Wraps the handler in LoadAdCallback and reaches the logging loadAd overload.
     */
    @JavascriptInterface
    fun loadAd(params: JSONObject, handler: CompletionHandler<String>) {
        loadAd(params, LoadAdCallback(handler))
    }

    @JavascriptInterface
    fun loadBidAd(params: JSONObject, handler: CompletionHandler<String>) {
    }

    @JavascriptInterface
    @Deprecated(
        "this method is deprecated",
        ReplaceWith("loadAd(jsonObject,handler)")
    )
    /**
     * Deprecated entry that differs from loadAd only in using LoadAdSdkCallback as the wrapper;
     * the proxy call is the same.
     */
    fun loadAdSdk(params: JSONObject, handler: CompletionHandler<String>) {
        loadAd(params, LoadAdSdkCallback(handler))
    }

    /**
     * Shared by loadAd and loadAdSdk. It logs the params, then forwards with the callback it was
     * given.
     */
    override fun loadAd(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.loadAd(params, callback)
    }


    /**
     * Handler-based overload, separate from the one-argument loadAdView above. Only this one
     * reaches the proxy.
     */
    @JavascriptInterface
    fun loadAdView(params: JSONObject, handler: CompletionHandler<String>) {
        loadAdView(params, LoadAdViewCallback(handler))
    }

    override fun loadAdView(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.loadAdView(params, callback)
    }

    override fun loadBidAd(params: JSONObject, callback: AdCallback) {

    }

    /**
     * Wraps the handler for a backup query. backupUserData below is fire-and-forget and returns
     * nothing to the page.
     */
    @JavascriptInterface
    fun queryBackupData(params: JSONObject, handler: CompletionHandler<String>) {
        queryBackupData(params, QueryBackupDataCallback(handler))
    }

    @JavascriptInterface
    override fun backupUserData(jsonObject: JSONObject) {
        bridgeInterfaceProxy.backupUserData(jsonObject)
    }

    override fun queryBackupData(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.queryBackupData(params,callback)
    }

    /**
     * Wraps the handler in SetVideoQuestionListenerCallback. The proxy decides when, or how often,
     * that callback fires.
     */
    @JavascriptInterface
    fun setVideoQuestionListener(params: JSONObject, handler: CompletionHandler<String>) {
        setVideoQuestionListener(params, SetVideoQuestionListenerCallback(handler))
    }

    override fun setVideoQuestionListener(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.setVideoQuestionListener(params, callback)
    }

    /**
     * syncStageEnter, syncStageLeave, syncTask and syncTaskBegin each wrap the handler and go
     * through an AdCallback overload that logs the params before forwarding.
     */
    @JavascriptInterface
    fun syncStageEnter(params: JSONObject, handler: CompletionHandler<String>) {
        syncStageEnter(params, SyncStageEnterCallback(handler))
    }

    override fun syncStageEnter(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.syncStageEnter(params, callback)
    }

    @JavascriptInterface
    fun syncStageLeave(params: JSONObject, handler: CompletionHandler<String>) {
        syncStageLeave(params, SyncStageLeaveCallback(handler))
    }

    override fun syncStageLeave(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.syncStageLeave(params, callback)
    }

    @JavascriptInterface
    fun syncTask(params: JSONObject, handler: CompletionHandler<String>) {
        syncTask(params, SyncTaskCallback(handler))
    }

    override fun syncTask(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.syncTask(params, callback)
    }

    @JavascriptInterface
    fun syncTaskBegin(params: JSONObject, handler: CompletionHandler<String>) {
        syncTaskBegin(params, SyncTaskBeginCallback(handler))
    }

    override fun syncTaskBegin(params: JSONObject, callback: AdCallback) {
        AdAnalytics.log(TAG, StringDecoder.decode("") + params)
        bridgeInterfaceProxy.syncTaskBegin(params, callback)
    }

    /**
     * withdraw and withdrawAll wrap their handlers and forward without logging.
     */
    @JavascriptInterface
    fun withdraw(params: JSONObject, handler: CompletionHandler<String>) {
        withdraw(params, WithdrawCallback(handler))
    }

    override fun withdraw(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.withdraw(params, callback)
    }

    @JavascriptInterface
    fun withdrawAll(params: JSONObject, handler: CompletionHandler<String>) {
        withdrawAll(params, WithdrawAllCallback(handler))
    }

    override fun withdrawAll(params: JSONObject, callback: AdCallback) {
        bridgeInterfaceProxy.withdrawAll(params, callback)
    }
}
