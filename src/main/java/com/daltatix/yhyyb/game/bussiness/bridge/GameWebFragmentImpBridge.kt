/*
 * Implements the bridge contract that a web game page calls into, where each call carries its
 * arguments as a JSONObject and asynchronous answers go back through an AdCallback. In this class
 * every method ignores its JSON argument and does nothing further: Boolean methods give false, Int
 * methods give 0, String methods give an empty string, and no method calls the AdCallback it
 * receives. No state is held between calls, so the methods can run in any order and any number of
 * times with the same outcome.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import org.json.JSONObject
import unnamed.AdCallback

/**
 * Has no constructor parameters or fields, so separate instances behave identically.
 */
class GameWebFragmentImpBridge : IBridgeInterface {
    
    /**
     * Takes no action for any payload, including an empty JSONObject.
     */
    override fun launchH5Page(jsonObject: JSONObject) {
        
    }

    /**
     * Returns the same empty string for every input, so callers cannot tell one request from
     * another by the result.
     */
    override fun getPheadString(jsonObject: JSONObject): String {
        return ""
    }

    /**
     * The adCallback is passed in but never invoked, so a caller waiting on it for a reply gets no
     * answer from this method; the same holds for every other method here that takes an
     * AdCallback.
     */
    override fun getSystemConfig(jsonObject: JSONObject, adCallback: AdCallback) {
        

    }

    override fun getProductConfig(jsonObject: JSONObject, adCallback: AdCallback) {
        
    }

    override fun logout(jsonObject: JSONObject) {
        
    }

    override fun onGameBegin(jsonObject: JSONObject) {
        
    }

    /**
     * Both preloadAd overloads, with and without a callback, do nothing; which one Kotlin picks
     * depends only on whether the caller passes an AdCallback.
     */
    override fun preloadAd(jsonObject: JSONObject) {

    }

    override fun preloadAd(jsonObject: JSONObject, adCallback: AdCallback) {

    }

    override fun canFreeVideoAd(jsonObject: JSONObject, adCallback: AdCallback) {

    }

    /**
     * Returns false whatever the JSON holds, as isDebug and isTest below also do.
     */
    override fun isAdShield(jsonObject: JSONObject): Boolean {
        return false
    }

    override fun isDebug(jsonObject: JSONObject): Boolean {
        return false
    }

    override fun isTest(jsonObject: JSONObject): Boolean {
        return false
    }

    override fun canFreeInsertAd(jsonObject: JSONObject, adCallback: AdCallback) {

    }

    override fun canFreeBannerAd(jsonObject: JSONObject, adCallback: AdCallback) {

    }

    override fun loadAdView(jsonObject: JSONObject, adCallback: AdCallback) {

    }

    override fun showAd(jsonObject: JSONObject) {

    }

    override fun loadAd(jsonObject: JSONObject, adCallback: AdCallback) {

    }

    override fun displayVideoAd(jsonObject: JSONObject, adCallback: AdCallback) {

    }

    override fun exitPage(jsonObject: JSONObject) {

    }

    /**
     * Gives 0 for every request, so a page that offsets its layout by this height, or by
     * getNotchHeight below, adds no space.
     */
    override fun getStatusBarHeight(jsonObject: JSONObject): Int {
        return 0
    }

    override fun launchPrivacyPolicy(jsonObject: JSONObject) {

    }

    override fun launchUserProtocol(jsonObject: JSONObject) {

    }

    override fun launchFeedbackPage(jsonObject: JSONObject) {

    }

    override fun getDeviceId(jsonObject: JSONObject): String {
        return ""
    }

    override fun track(jsonObject: JSONObject) {

    }

    /**
     * Returns 0 for any input; for example, a request to convert 16 dp yields 0 px rather than a
     * density-scaled value, and spToPx behaves the same way.
     */
    override fun dpToPx(jsonObject: JSONObject): Int {
        return 0
    }

    override fun spToPx(jsonObject: JSONObject): Int {
        return 0
    }

    override fun uploadGameAction(jsonObject: JSONObject) {

    }

    /**
     * saveSpData stores nothing, so a later getSpData call returns an empty string rather than the
     * saved value, and removeSpData and clearSpData have nothing to remove.
     */
    override fun saveSpData(jsonObject: JSONObject) {

    }

    override fun getSpData(jsonObject: JSONObject): String {
        return ""
    }

    override fun removeSpData(jsonObject: JSONObject) {

    }

    override fun clearSpData(jsonObject: JSONObject) {

    }

    override fun toast(jsonObject: JSONObject) {

    }

    override fun showDaoliangPage(jsonObject: JSONObject) {

    }

    override fun showNoNetworkDialog(jsonObject: JSONObject) {

    }

    /**
     * Returns false regardless of input, as isAliPayInstall and isWechatInstall below also do.
     */
    override fun isPrivacyAgree(jsonObject: JSONObject): Boolean {
        return false
    }

    /**
     * Coin, withdrawal and binding requests such as this one neither change any value nor reply
     * through adCallback.
     */
    override fun modifyUserCoin(jsonObject: JSONObject, adCallback: AdCallback) {

    }

    override fun withdraw(jsonObject: JSONObject, adCallback: AdCallback) {

    }

    override fun isAliPayInstall(jsonObject: JSONObject): Boolean {
        return false
    }

    override fun bindAliPay(jsonObject: JSONObject, adCallback: AdCallback) {

    }

    override fun isAliPayBind(jsonObject: JSONObject, adCallback: AdCallback) {

    }

    override fun openWanzhuanWithdraw(jsonObject: JSONObject) {

    }

    override fun logcat(jsonObject: JSONObject) {

    }

    override fun getUserInfo(jsonObject: JSONObject, adCallback: AdCallback) {

    }

    override fun preloadBidAd(jsonObject: JSONObject) {

    }

    override fun loadBidAd(jsonObject: JSONObject, adCallback: AdCallback) {

    }

    override fun getUserCoin(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    /**
     * getHttp and postHttp make no network request and send no response through the callback.
     */
    override fun getHttp(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun postHttp(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun getNotchHeight(jsonObject: JSONObject): Int {
        return 0
    }

    override fun getScreenResolution(jsonObject: JSONObject): String {
        return ""
    }

    /**
     * Returns an empty string for every request, as getScreenResolution above does.
     */
    override fun getNetworkState(jsonObject: JSONObject): String {
        return ""
    }

    override fun vibrator(jsonObject: JSONObject) {
    }

    override fun getGameHomeInfo(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun getCourtyardBuildInfo(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun getCommonFilter(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun showAdView(jsonObject: JSONObject) {
    }

    override fun hideAdView(jsonObject: JSONObject) {
    }

    override fun hideVideoView(jsonObject: JSONObject) {
    }

    override fun showVideoView(jsonObject: JSONObject) {
    }

    override fun pauseVideo(jsonObject: JSONObject) {
    }

    override fun resumeVideo(jsonObject: JSONObject) {
    }

    override fun playLastVideo(jsonObject: JSONObject) {
    }

    override fun playNextVideo(jsonObject: JSONObject) {
    }

    override fun setVideoQuestionListener(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun reportAnswer(jsonObject: JSONObject) {
    }

    override fun isWechatBind(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun isWechatInstall(jsonObject: JSONObject): Boolean {
        return false
    }

    override fun bindWechat(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun setH5Version(jsonObject: JSONObject) {
    }

    override fun withdrawAll(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun getWithdrawHomeInfo(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun getLotteryWithdrawInfo(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun ingotWithdraw(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun getIngotWithdrawHomeInfo(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    /**
     * copyToClipboard writes nothing, so getClipboardText below does not echo copied text; it
     * returns an empty string each time.
     */
    override fun copyToClipboard(jsonObject: JSONObject) {
    }

    override fun getClipboardText(jsonObject: JSONObject): String {
        return ""
    }

    override fun getWithdrawRecord(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun setUserGenderVideoType(jsonObject: JSONObject) {
    }

    override fun setUserAgeVideoType(jsonObject: JSONObject) {
    }

    override fun getReward(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun triggerBehavior(jsonObject: JSONObject) {
    }

    override fun checkAntiAddictionPage(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    /**
     * getHost gives an empty string for every input.
     */
    override fun getHost(jsonObject: JSONObject): String {
        return ""
    }

    override fun downloadApp(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun getDailyTask(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun getAchievementTask(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun syncTask(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun configPush(jsonObject: JSONObject) {
    }

    override fun syncTaskBegin(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun syncStageEnter(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun syncStageLeave(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun launchSdkSettingPage(jsonObject: JSONObject) {
    }

    override fun getCpBallIndex(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun getCpBallAction(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    /**
     * reload and the lifecycle calls after it, such as finishGameLaunch, take no action.
     */
    override fun reload(jsonObject: JSONObject) {
    }


    override fun downloadFile(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun backupUserData(jsonObject: JSONObject) {
    }

    override fun queryBackupData(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    override fun registerPublicProperties(jsonObject: JSONObject) {
    }

    override fun finishGameLaunch(jsonObject: JSONObject) {
    }

    override fun handleEvent(jsonObject: JSONObject, adCallback: AdCallback) {
    }

    /**
     * Takes no action, so this bridge keeps no record of a request to take over back presses.
     */
    override fun takeOverBackpressed(jsonObject: JSONObject) {
    }

}
