/*
 * Renames the GameBridgeImpl entry points: each override at the bottom forwards one bridge call to
 * an open hook, and subclasses override the hooks rather than the entry points. Several hooks
 * forward once more: destroy goes through releaseStuff to notifyGameLeave, getPheadString through
 * buildRequestParams to getCachedGiftStatus, track through trackEvent to doOnTrack, one binding
 * call through fetchAccount to playGame, and postHttp through postRequestData to
 * queryBalanceValue. A subclass may hook in at either level. Every default hook is empty or
 * returns "", and those taking an AdCallback never call it, so an unhandled call gets no answer.
 */
package unnamed

import org.json.JSONObject

/**
 * Base of the inside-game bridges (GameAdBridge and its subclasses): hands each JS call on to the
 * hook the inside-game bridges implement it under.
 */
abstract class GameBridgeBase(card: CardInfo, tag: String) : GameBridgeImpl(card, tag) {

    /**
     * Adds nothing to the base listener; it only narrows the type that getListener returns.
     */
    interface Listener : GameBridgeImpl.Listener

    abstract fun getListener(): Listener

    open fun onInfoReceived(info: JSONObject) {}
    open fun onVideoAdShow(params: JSONObject) {}
    open fun onFeedAdShow(params: JSONObject) {}
    open fun onFeedAdRefresh(params: JSONObject) {}
    open fun onPlayRequested() {}
    open fun onArpuCheck() {}
    open fun onSuspend() {}
    open fun onResume() {}
    /**
     * Overriding this without calling super also skips notifyGameLeave, which destroy reaches only
     * through here.
     */
    open fun releaseStuff() = notifyGameLeave()
    open fun releaseStuff2() {}
    open fun notifyGameLeave() {}
    open fun onPreloadRequest(info: JSONObject, callback: AdCallback) {}
    open fun onPreloadResult(info: JSONObject, callback: AdCallback) {}
    open fun onPrefetch(info: JSONObject, callback: AdCallback) {}

    open fun loginState(json: JSONObject): String = getResultInfo(json)
    open fun getResultInfo(params: JSONObject): String = ""
    /**
     * Reached from getPheadString; by default the request parameter string is empty.
     */
    open fun buildRequestParams(endPoint: String, json: JSONObject): String = getCachedGiftStatus(endPoint, json)
    open fun getCachedGiftStatus(name: String, params: JSONObject): String = ""
    /**
     * Overriding trackEvent without calling super bypasses doOnTrack.
     */
    open fun trackEvent(json: JSONObject) = doOnTrack(json)
    open fun doOnTrack(params: JSONObject) {}
    open fun reportExtra(json: JSONObject) {}
    open fun sendSessionData(json: JSONObject) {}
    open fun uploadArrays(json: JSONObject) {}
    /**
     * Reached from a binding entry point; the chain ends at playGame, whose default does nothing.
     */
    open fun fetchAccount(json: JSONObject, callback: AdCallback) = playGame(json, callback)
    open fun playGame(params: JSONObject, callback: AdCallback) {}
    /**
     * Reached from postHttp; queryBalanceValue receives the same json and callback.
     */
    open fun postRequestData(json: JSONObject, callback: AdCallback) = queryBalanceValue(json, callback)
    open fun queryBalanceValue(params: JSONObject, callback: AdCallback) {}
    /**
     * Reached from the first binding check, and answering is left entirely to the override.
     */
    open fun checkWechatBind(json: JSONObject, callback: AdCallback) {}
    open fun fetchIngotInfo(json: JSONObject, callback: AdCallback) {}
    open fun fetchLotteryInfo(json: JSONObject, callback: AdCallback) {}
    open fun queryBackup(json: JSONObject, callback: AdCallback) {}
    open fun fetchWithdraw(json: JSONObject, callback: AdCallback) {}
    /**
     * The second binding pair ends up here and in noop: its check comes to sendZeroResult and its
     * bind request goes to noop.
     */
    open fun sendZeroResult(json: JSONObject, callback: AdCallback) {}
    open fun noop(json: JSONObject, callback: AdCallback) {}
    open fun fetchReward(json: JSONObject, callback: AdCallback) {}
    open fun checkAntiAddiction(json: JSONObject, callback: AdCallback) {}
    open fun fetchCpBallIndex(json: JSONObject, callback: AdCallback) {}
    open fun fetchCpBallAction(json: JSONObject, callback: AdCallback) {}
    open fun adjustCoin(json: JSONObject, callback: AdCallback) {}
    open fun fetchDailyTask(json: JSONObject, callback: AdCallback) {}
    open fun buildCourtyard(json: JSONObject, callback: AdCallback) {}
    open fun fetchProductConfig(json: JSONObject, callback: AdCallback) {}
    /**
     * Reached from getUserCoin. Unlike GameApi's fetchCoinInfo, it posts nothing unless
     * overridden.
     */
    open fun fetchCoinInfo(json: JSONObject, callback: AdCallback) {}
    open fun submitWithdrawInfo(json: JSONObject, callback: AdCallback) {}
    open fun fetchUserInfo(json: JSONObject, callback: AdCallback) {}
    open fun fetchGameHome(json: JSONObject, callback: AdCallback) {}
    open fun fetchWithdrawHome(json: JSONObject, callback: AdCallback) {}
    open fun fetchWithdrawRecord(json: JSONObject, callback: AdCallback) {}
    open fun uploadData(json: JSONObject, callback: AdCallback) {}
    open fun fetchAchievement(json: JSONObject, callback: AdCallback) {}

    // Luwan games' calls with no JS entry in this container
    open fun getAllCardsData(params: JSONObject, callback: AdCallback) {}
    open fun onMiniGameTaskClick(params: JSONObject, callback: AdCallback) {}
    open fun fetchAccountRewardLog(params: JSONObject, callback: AdCallback) {}
    open fun getSelfPromotionWebView(params: JSONObject, callback: AdCallback) {}
    open fun reportAppSelection(params: JSONObject, callback: AdCallback) {}
    open fun reportTaskCompletion(params: JSONObject, callback: AdCallback) {}
    open fun onNotifyMessage(params: JSONObject) {}
    open fun getMiniGameList(params: JSONObject, callback: AdCallback) {}
    open fun createMiniGameTask(params: JSONObject, callback: AdCallback) {}
    open fun getMiniProgramList(params: JSONObject, callback: AdCallback) {}
    open fun getMiniGameIdByPackage(params: JSONObject, callback: AdCallback) {}
    open fun fetchUserTaskRecord(params: JSONObject, callback: AdCallback) {}
    open fun performMiniGameInstall(params: JSONObject, callback: AdCallback) {}
    open fun getBaseMiniGameLotteryList(params: JSONObject, callback: AdCallback) {}
    open fun openMiniGameLotteryResult(params: JSONObject, callback: AdCallback) {}
    open fun onNotifyAction(params: JSONObject) {}
    open fun showAdDisplayRule(params: JSONObject, callback: AdCallback) {}
    open fun recordAdInteraction(params: JSONObject, callback: AdCallback) {}
    open fun getGiftBackModaInfo(params: JSONObject, callback: AdCallback) {}
    open fun requestGiftModaPrizes(params: JSONObject, callback: AdCallback) {}
    open fun getHomePageFloatCard(params: JSONObject, callback: AdCallback) {}
    open fun getPiggyBankInfo(params: JSONObject, callback: AdCallback) {}
    open fun grantSuperReward(params: JSONObject, callback: AdCallback) {}
    open fun queryExtraInfo(params: JSONObject, callback: AdCallback) {}
    open fun requestExtraAction(params: JSONObject, callback: AdCallback) {}
    open fun onNotifyState(params: JSONObject) {}
    open fun fetchExtraData(params: JSONObject, callback: AdCallback) {}

    /**
     * Lifecycle: start, finish, pause, resume and destroy each map to one hook. release is not
     * overridden, so it keeps the base no-op.
     */
    override fun start() = onPlayRequested()
    override fun finish() = onArpuCheck()
    override fun pause() = onSuspend()
    override fun resume() = onResume()
    override fun destroy() = releaseStuff()
    /**
     * Public properties and the ad entry points; hiding the ad view goes to onFeedAdRefresh.
     */
    override fun registerPublicProperties(json: JSONObject) = onInfoReceived(json)
    override fun showAd(json: JSONObject) = onVideoAdShow(json)
    override fun showAdView(json: JSONObject) = onFeedAdShow(json)
    override fun hideAdView(json: JSONObject) = onFeedAdRefresh(json)
    /**
     * The only forwarded call that returns a value; it ends in getCachedGiftStatus, which is empty
     * by default.
     */
    override fun getPheadString(name: String, json: JSONObject): String = buildRequestParams(name, json)
    override fun track(json: JSONObject) = trackEvent(json)
    /**
     * logcat goes to reportExtra, so the base class's GameLog.debug output no longer runs unless a
     * subclass logs there itself.
     */
    override fun logcat(json: JSONObject) = reportExtra(json)
    override fun backupUserData(json: JSONObject) = sendSessionData(json)
    override fun uploadGameAction(json: JSONObject) = uploadArrays(json)
    /**
     * Each bind request and its matching check go to separate hooks, so overriding one leaves the
     * other empty.
     */
    override fun bindWechat(json: JSONObject, callback: AdCallback) = fetchAccount(json, callback)
    override fun postHttp(json: JSONObject, callback: AdCallback) = postRequestData(json, callback)
    override fun isWechatBind(json: JSONObject, callback: AdCallback) = checkWechatBind(json, callback)
    override fun bindAliPay(json: JSONObject, callback: AdCallback) = noop(json, callback)
    override fun isAliPayBind(json: JSONObject, callback: AdCallback) = sendZeroResult(json, callback)
    /**
     * Withdraw, reward, coin, task and config calls map one to one onto the fetch and adjust hooks
     * above.
     */
    override fun getIngotWithdrawHomeInfo(json: JSONObject, callback: AdCallback) = fetchIngotInfo(json, callback)
    override fun getLotteryWithdrawInfo(json: JSONObject, callback: AdCallback) = fetchLotteryInfo(json, callback)
    override fun queryBackupData(json: JSONObject, callback: AdCallback) = queryBackup(json, callback)
    override fun withdraw(json: JSONObject, callback: AdCallback) = fetchWithdraw(json, callback)
    override fun getReward(json: JSONObject, callback: AdCallback) = fetchReward(json, callback)
    override fun getCpBallIndex(json: JSONObject, callback: AdCallback) = fetchCpBallIndex(json, callback)
    override fun getCpBallAction(json: JSONObject, callback: AdCallback) = fetchCpBallAction(json, callback)
    /**
     * modifyUserCoin lands in adjustCoin, and ingotWithdraw below lands in submitWithdrawInfo.
     */
    override fun modifyUserCoin(json: JSONObject, callback: AdCallback) = adjustCoin(json, callback)
    override fun getDailyTask(json: JSONObject, callback: AdCallback) = fetchDailyTask(json, callback)
    override fun getCourtyardBuildInfo(json: JSONObject, callback: AdCallback) = buildCourtyard(json, callback)
    override fun getProductConfig(json: JSONObject, callback: AdCallback) = fetchProductConfig(json, callback)
    override fun getUserCoin(json: JSONObject, callback: AdCallback) = fetchCoinInfo(json, callback)
    override fun ingotWithdraw(json: JSONObject, callback: AdCallback) = submitWithdrawInfo(json, callback)
    override fun getUserInfo(json: JSONObject, callback: AdCallback) = fetchUserInfo(json, callback)
    override fun getGameHomeInfo(json: JSONObject, callback: AdCallback) = fetchGameHome(json, callback)
    override fun getWithdrawHomeInfo(json: JSONObject, callback: AdCallback) = fetchWithdrawHome(json, callback)
    override fun getWithdrawRecord(json: JSONObject, callback: AdCallback) = fetchWithdrawRecord(json, callback)
    override fun getAchievementTask(json: JSONObject, callback: AdCallback) = fetchAchievement(json, callback)
}
