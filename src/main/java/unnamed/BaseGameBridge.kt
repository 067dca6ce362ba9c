/*
 * Renames GameBridgeImpl's hooks. Each override at the bottom forwards its arguments unchanged to
 * one open method, and subclasses override that method instead of the GameBridgeImpl name. Every
 * open method does nothing by default, and the String ones return an empty string, so a subclass
 * implements only the calls its game uses. Methods that take an AdCallback leave it uninvoked by
 * default, so the caller hears nothing back unless a subclass answers. The pairs are not matched
 * by name, so check the forwarding list before overriding.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import org.json.JSONObject

/**
 * Base of the outside-game bridges (OutsideGameBridge and its subclasses): hands each JS call on to the
 * hook the outside-game bridges implement it under.
 */
abstract class BaseGameBridge(card: CardInfo, tag: String) : GameBridgeImpl(card, tag) {

    interface Listener : GameBridgeImpl.Listener

    /**
     * Each subclass supplies this listener; nothing in this class calls it.
     */
    abstract fun bridgeListener(): Listener

    open fun onStart() {}
    open fun onPause() {}
    open fun onResume() {}
    open fun onDestroy() {}
    /**
     * Answers getHost, so the string returned here is what the container receives as the host.
     */
    open fun getExtParams(json: JSONObject): String = ""
    open fun setGlobalProperties(json: JSONObject) {}
    /**
     * Answers getPheadString, and receives the name and JSON unchanged.
     */
    open fun reportGameStart(name: String, json: JSONObject): String = ""
    open fun playAd(json: JSONObject) {}
    open fun showBannerAd(json: JSONObject) {}
    open fun hideBannerAd(json: JSONObject) {}
    /**
     * Answers showVideoAd; the default never calls job.
     */
    open fun requestAd(activity: Activity, json: JSONObject, job: AdCallback) {}
    open fun requestBannerAd(activity: Activity, adContainer: ViewGroup, json: JSONObject, job: AdCallback) {}
    open fun preloadAd(activity: Activity, json: JSONObject) {}
    open fun loadAd(activity: Activity, json: JSONObject, job: AdCallback) {}
    open fun dispatchAction(json: JSONObject) {}
    open fun reportEvent(json: JSONObject) {}
    open fun login(json: JSONObject, callback: AdCallback) {}
    open fun getSystemInfo(json: JSONObject, callback: AdCallback) {}
    open fun getRewardInfo(json: JSONObject, callback: AdCallback) {}
    open fun getGameConfig(json: JSONObject, callback: AdCallback) {}
    open fun getTaskList(json: JSONObject, callback: AdCallback) {}
    open fun loadGameData(json: JSONObject, callback: AdCallback) {}
    open fun handleSyncStageEnter(jsonData: JSONObject, jsCallback: AdCallback) {}
    open fun handleSyncStageLeave(jsonData: JSONObject, jsCallback: AdCallback) {}
    open fun handleSyncTask(jsonData: JSONObject, jsCallback: AdCallback) {}
    open fun handleCustomAction(jsonData: JSONObject, jsCallback: AdCallback) {}

    // outside games' calls with no JS entry in this container
    open fun getDeviceInfo(json: JSONObject, callback: AdCallback) {}
    open fun registerAd(json: JSONObject, callback: AdCallback) {}
    open fun getBottomHeight(json: JSONObject, callback: AdCallback) {}
    open fun loadResourceGroup(json: JSONObject, callback: AdCallback) {}
    open fun openWithdraw(json: JSONObject, callback: AdCallback) {}
    open fun openSettings(json: JSONObject, callback: AdCallback) {}
    open fun openTaskCenter(json: JSONObject, callback: AdCallback) {}
    open fun openRank(json: JSONObject, callback: AdCallback) {}
    open fun getBalance(json: JSONObject, callback: AdCallback) {}
    open fun share(json: JSONObject, callback: AdCallback) {}
    open fun vibrate(json: JSONObject, callback: AdCallback) {}
    open fun copyText(json: JSONObject, callback: AdCallback) {}
    open fun getSignInInfo(json: JSONObject, callback: AdCallback) {}
    open fun signIn(json: JSONObject, callback: AdCallback) {}
    open fun finishTask(json: JSONObject, callback: AdCallback) {}
    open fun receiveTaskReward(json: JSONObject, callback: AdCallback) {}
    open fun openWebPage(json: JSONObject, callback: AdCallback) {}
    open fun saveGameData(json: JSONObject, callback: AdCallback) {}
    open fun updateScore(json: JSONObject) {}

    /**
     * Maps container lifecycle to bridge lifecycle; release ends in onDestroy, so per-game cleanup
     * belongs there.
     */
    override fun start() = onStart()
    override fun pause() = onPause()
    override fun resume() = onResume()
    override fun release() = onDestroy()
    override fun getHost(json: JSONObject): String = getExtParams(json)
    override fun registerPublicProperties(json: JSONObject) = setGlobalProperties(json)
    override fun getPheadString(name: String, json: JSONObject): String = reportGameStart(name, json)
    /**
     * showAdView and hideAdView map to the banner hooks, so banner show and hide are both handled
     * by the two banner methods.
     */
    override fun showAd(json: JSONObject) = playAd(json)
    override fun showAdView(json: JSONObject) = showBannerAd(json)
    override fun hideAdView(json: JSONObject) = hideBannerAd(json)
    override fun showVideoAd(activity: Activity, info: JSONObject, callback: AdCallback) = requestAd(activity, info, callback)
    override fun showFeedAd(activity: Activity, container: ViewGroup, info: JSONObject, callback: AdCallback) =
        requestBannerAd(activity, container, info, callback)
    /**
     * openAdClick lands in preloadAd and loadRewardAd lands in loadAd; the names differ, so
     * override the target method, not the source.
     */
    override fun openAdClick(activity: Activity, params: JSONObject) = preloadAd(activity, params)
    override fun loadRewardAd(activity: Activity, params: JSONObject, callback: AdCallback) = loadAd(activity, params, callback)
    override fun uploadGameAction(json: JSONObject) = dispatchAction(json)
    override fun logcat(json: JSONObject) = reportEvent(json)
    /**
     * bindWechat is answered by login, and the getters below are answered by their get* or load*
     * counterparts.
     */
    override fun bindWechat(json: JSONObject, callback: AdCallback) = login(json, callback)
    override fun getSystemConfig(json: JSONObject, callback: AdCallback) = getSystemInfo(json, callback)
    override fun getReward(json: JSONObject, callback: AdCallback) = getRewardInfo(json, callback)
    override fun getProductConfig(json: JSONObject, callback: AdCallback) = getGameConfig(json, callback)
    override fun getDailyTask(json: JSONObject, callback: AdCallback) = getTaskList(json, callback)
    override fun queryBackupData(json: JSONObject, callback: AdCallback) = loadGameData(json, callback)
    override fun syncStageEnter(json: JSONObject, callback: AdCallback) = handleSyncStageEnter(json, callback)
    override fun syncStageLeave(json: JSONObject, callback: AdCallback) = handleSyncStageLeave(json, callback)
    override fun syncTask(json: JSONObject, callback: AdCallback) = handleSyncTask(json, callback)
    /**
     * syncTaskBegin lands in handleCustomAction rather than in a sync-task hook, so task-begin
     * handling goes there.
     */
    override fun syncTaskBegin(json: JSONObject, callback: AdCallback) = handleCustomAction(json, callback)
}
