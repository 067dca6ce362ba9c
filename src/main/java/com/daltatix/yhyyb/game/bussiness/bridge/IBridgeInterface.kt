/*
 * Declares the full set of operations a bridge exposes to the game, each taking its arguments as
 * one JSONObject. Methods that take an AdCallback all return Unit, so their results can reach the
 * caller only through that callback. Methods that answer at once return a Boolean, String or Int
 * directly, and no method both returns a value and takes a callback. The operations cover
 * tracking, ad loading and display, stored key/value data, account binding and withdrawal, task
 * and stage sync, HTTP requests, device metrics and video control. Many names match members of
 * IBridgeCallback, with the JSON object in place of typed parameters.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import org.json.JSONObject
import unnamed.AdCallback

interface IBridgeInterface {

    fun track(jsonObject: JSONObject)
    /**
     * The load outcome is delivered only through adCallback, because the method has no return
     * value.
     */
    fun loadAd(jsonObject: JSONObject, adCallback: AdCallback)
    fun showAd(jsonObject: JSONObject)
    /**
     * Overloaded: this form returns nothing and takes no callback, so the caller is never told
     * whether the preload finished.
     */
    fun preloadAd(jsonObject: JSONObject)
    fun preloadAd(jsonObject: JSONObject, adCallback: AdCallback)
    fun loadBidAd(jsonObject: JSONObject, adCallback: AdCallback)
    fun preloadBidAd(jsonObject: JSONObject)
    fun loadAdView(jsonObject: JSONObject, adCallback: AdCallback)
    fun showAdView(jsonObject: JSONObject)
    fun hideAdView(jsonObject: JSONObject)
    fun toast(jsonObject: JSONObject)
    fun vibrator(jsonObject: JSONObject)
    /**
     * Same signature as IBridgeCallback.handleEvent, whose default echoes the JSON back through
     * the callback.
     */
    fun handleEvent(jsonObject: JSONObject, adCallback: AdCallback)
    fun onGameBegin(jsonObject: JSONObject)
    fun triggerBehavior(jsonObject: JSONObject)
    fun finishGameLaunch(jsonObject: JSONObject)
    fun exitPage(jsonObject: JSONObject)
    fun launchH5Page(jsonObject: JSONObject)
    fun registerPublicProperties(jsonObject: JSONObject)
    fun showDaoliangPage(jsonObject: JSONObject)
    fun launchFeedbackPage(jsonObject: JSONObject)
    fun uploadGameAction(jsonObject: JSONObject)
    fun reload(jsonObject: JSONObject)
    fun logcat(jsonObject: JSONObject)
    fun setUserAgeVideoType(jsonObject: JSONObject)
    fun setUserGenderVideoType(jsonObject: JSONObject)
    /**
     * The answer is synchronous, so the caller gets the privacy state without waiting on a
     * callback.
     */
    fun isPrivacyAgree(jsonObject: JSONObject): Boolean
    fun launchPrivacyPolicy(jsonObject: JSONObject)
    fun launchUserProtocol(jsonObject: JSONObject)
    fun launchSdkSettingPage(jsonObject: JSONObject)
    /**
     * saveSpData, getSpData, removeSpData and clearSpData work on the same stored data, and a read
     * always comes back as a String.
     */
    fun saveSpData(jsonObject: JSONObject)
    fun getSpData(jsonObject: JSONObject):String
    fun logout(jsonObject: JSONObject)
    fun takeOverBackpressed(jsonObject: JSONObject)
    fun copyToClipboard(jsonObject: JSONObject)
    fun openWanzhuanWithdraw(jsonObject: JSONObject)
    fun setH5Version(jsonObject: JSONObject)
    fun isDebug(jsonObject: JSONObject): Boolean
    fun isTest(jsonObject: JSONObject): Boolean
    fun configPush(jsonObject: JSONObject)
    fun isAdShield(jsonObject: JSONObject): Boolean
    fun getGameHomeInfo(jsonObject: JSONObject, adCallback: AdCallback)
    fun getLotteryWithdrawInfo(jsonObject: JSONObject, adCallback: AdCallback)
    fun getWithdrawRecord(jsonObject: JSONObject, adCallback: AdCallback)
    fun getCourtyardBuildInfo(jsonObject: JSONObject, adCallback: AdCallback)
    fun getDailyTask(jsonObject: JSONObject, adCallback: AdCallback)
    fun getAchievementTask(jsonObject: JSONObject, adCallback: AdCallback)
    fun ingotWithdraw(jsonObject: JSONObject, adCallback: AdCallback)
    fun getReward(jsonObject: JSONObject, adCallback: AdCallback)
    fun getWithdrawHomeInfo(jsonObject: JSONObject, adCallback: AdCallback)
    fun getUserInfo(jsonObject: JSONObject, adCallback: AdCallback)
    fun bindWechat(jsonObject: JSONObject, adCallback: AdCallback)
    fun isWechatBind(jsonObject: JSONObject, adCallback: AdCallback)
    fun withdraw(jsonObject: JSONObject, adCallback: AdCallback)
    fun withdrawAll(jsonObject: JSONObject, adCallback: AdCallback)
    fun bindAliPay(jsonObject: JSONObject, adCallback: AdCallback)
    fun isAliPayBind(jsonObject: JSONObject, adCallback: AdCallback)
    fun syncTask(jsonObject: JSONObject, adCallback: AdCallback)
    fun syncTaskBegin(jsonObject: JSONObject, adCallback: AdCallback)
    fun queryBackupData(jsonObject: JSONObject, adCallback: AdCallback)
    /**
     * Unlike queryBackupData, this takes no callback, so the caller gets no confirmation that the
     * backup happened.
     */
    fun backupUserData(jsonObject: JSONObject)
    fun getSystemConfig(jsonObject: JSONObject, adCallback: AdCallback)
    fun syncStageEnter(jsonObject: JSONObject, adCallback: AdCallback)
    fun syncStageLeave(jsonObject: JSONObject, adCallback: AdCallback)
    fun clearSpData(jsonObject: JSONObject)
    fun removeSpData(jsonObject: JSONObject)
    fun getCommonFilter(jsonObject: JSONObject, adCallback: AdCallback)
    fun downloadApp(jsonObject: JSONObject, adCallback: AdCallback)
    fun modifyUserCoin(jsonObject: JSONObject, adCallback: AdCallback)
    fun getUserCoin(jsonObject: JSONObject, adCallback: AdCallback)
    /**
     * Returned as Int, like the other size queries getNotchHeight, dpToPx and spToPx.
     */
    fun getStatusBarHeight(jsonObject: JSONObject): Int
    fun downloadFile(jsonObject: JSONObject, adCallback: AdCallback)
    fun getDeviceId(jsonObject: JSONObject): String
    fun getPheadString(jsonObject: JSONObject): String
    /**
     * getHttp and postHttp both return their responses only through adCallback.
     */
    fun getHttp(jsonObject: JSONObject, adCallback: AdCallback)
    fun postHttp(jsonObject: JSONObject, adCallback: AdCallback)
    fun getClipboardText(jsonObject: JSONObject): String
    fun isAliPayInstall(jsonObject: JSONObject): Boolean
    fun isWechatInstall(jsonObject: JSONObject): Boolean
    fun checkAntiAddictionPage(jsonObject: JSONObject, adCallback: AdCallback)
    fun getNetworkState(jsonObject: JSONObject): String
    /**
     * The video methods share names with IBridgeCallback's video methods, which take no arguments.
     * Here, each still receives a JSON object.
     */
    fun hideVideoView(jsonObject: JSONObject)
    fun canFreeVideoAd(jsonObject: JSONObject, adCallback: AdCallback)
    fun canFreeBannerAd(jsonObject: JSONObject, adCallback: AdCallback)
    fun canFreeInsertAd(jsonObject: JSONObject, adCallback: AdCallback)
    fun displayVideoAd(jsonObject: JSONObject, adCallback: AdCallback)
    fun getIngotWithdrawHomeInfo(jsonObject: JSONObject, adCallback: AdCallback)
    /**
     * The result is an Int, so any fractional pixel amount cannot be expressed in the return
     * value.
     */
    fun dpToPx(jsonObject: JSONObject): Int
    fun spToPx(jsonObject: JSONObject): Int
    fun showVideoView(jsonObject: JSONObject)
    fun reportAnswer(jsonObject: JSONObject)
    fun getScreenResolution(jsonObject: JSONObject): String
    fun getHost(jsonObject: JSONObject): String
    fun playNextVideo(jsonObject: JSONObject)
    fun getCpBallIndex(jsonObject: JSONObject, adCallback: AdCallback)
    fun getCpBallAction(jsonObject: JSONObject, adCallback: AdCallback)
    fun playLastVideo(jsonObject: JSONObject)
    /**
     * Takes an AdCallback just as IBridgeCallback.setVideoQuestionListener does, while also
     * receiving the JSON arguments.
     */
    fun setVideoQuestionListener(jsonObject: JSONObject, adCallback: AdCallback)
    fun pauseVideo(jsonObject: JSONObject)
    fun getNotchHeight(jsonObject: JSONObject): Int
    fun resumeVideo(jsonObject: JSONObject)
    fun getProductConfig(jsonObject: JSONObject, adCallback: AdCallback)
    /**
     * No return value and no callback, so the caller gets no report of whether the dialog was
     * shown or dismissed.
     */
    fun showNoNetworkDialog(jsonObject: JSONObject)
}
