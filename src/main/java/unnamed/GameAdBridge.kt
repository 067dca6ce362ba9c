/*
 * Connects a game card to video, feed and reward ads and keeps a running per-card revenue total in
 * name-keyed preferences. The video and feed helpers are built lazily on first use and route their
 * events into recordAdRevenue, checkArpuThreshold and open hooks for subclasses, while reward
 * loads go through the shared AdManager. Each revenue event adds eCPM divided by 1000 to the
 * total, and checkArpuThreshold later compares that total with the card's score to tell the
 * listener whether the threshold is reached. create picks the concrete subclass from the card
 * config, and release tears down both helpers and the loader.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.game.bussiness.ad.feed.FeedAdDisplaySupport
import com.daltatix.yhyyb.game.bussiness.ad.video.VideoAdSupport
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.container.bridge.LuWanInsideGameBridge
import org.json.JSONObject

abstract class GameAdBridge(
    card: CardInfo,
    tag: String,
    private val listener: ArpuThresholdListener
) : GameBridgeBase(card, tag) {

    /**
     * Created on the first showVideoAd call and reused afterwards, so it stays bound to the
     * activity passed that first time; the video show method does nothing while it is null.
     */
    private var videoAdSupport: VideoAdSupport? = null
    /**
     * Same lazy lifecycle as videoAdSupport, bound to the activity and container of the first
     * showFeedAd call.
     */
    private var feedAdSupport: FeedAdDisplaySupport? = null
    /**
     * Shared by reward loads, openAdClick and the video helper, and cleared in release.
     */
    private val adLoader = AdManager()

    /**
     * Returns 0 when the card has no name or nothing has been stored yet; recordAdRevenue writes
     * the same key in the same name-keyed preferences.
     */
    private fun loadArpu(): Float {
        val name = cardInfo.name
        if (name.isEmpty()) return 0.0f
        val key = keyPrefix + name
        val value = PrefsProvider.getKeyedPrefs(GameBusinessSdk.application, name)
            .getFloat(key, 0.0f)
        GameLog.log(StringDecryptor.decrypt("") + name + StringDecryptor.decrypt("") + value)
        return value
    }

    /**
     * Reward handling needs both hasRewardConfig and a non-empty subtitle, which then supplies the
     * ad id. When neither reward handling nor splash is on, nothing is loaded. When the subtitle
     * is empty but splash is on, a fixed id is used and the callback can only upload the flag.
     */
    private fun showRewardAd() {
        val config = cardInfo.config ?: return
        val activity = ActivityUtils.getTopActivity() ?: return
        val hasReward = hasRewardConfig()
        val rewardEnabled = hasReward && config.subtitle.isNotEmpty()
        val splashEnabled = GameBusinessPrefs.isSplashEnabled()
        GameLog.log(StringDecryptor.decrypt("") + hasReward + StringDecryptor.decrypt("") + splashEnabled)
        if (!rewardEnabled && !splashEnabled) return
        val adId = if (config.subtitle.isNotEmpty()) {
            resolveAdId(config.subtitle)
        } else {
            StringDecryptor.decrypt("")
        }
        adLoader.load(adId, activity, cardInfo.name, cardInfo.tag, RewardCallback(rewardEnabled, this, splashEnabled))
    }

    /**
     * Uses the config score as the threshold, or 0.5 when there is no config, and always notifies
     * the listener. For example, a total of 0.4 against 0.5 reports false, while exactly 0.5
     * reports true.
     */
    private fun checkArpuThreshold() {
        val arpu = loadArpu()
        val config = cardInfo.config
        val threshold = if (config == null) 0.5f else config.score.toFloat()
        listener.onArpuThresholdReached(arpu >= threshold)
    }

    /**
     * Adds eCPM divided by 1000 to the stored total, so a stored 1.0 and an eCPM of 2500 become
     * 3.5; cards without a name record nothing.
     */
    private fun recordAdRevenue(adInfo: AdInfo2) {
        val name = cardInfo.name
        if (name.isEmpty()) return
        val key = keyPrefix + name
        val prefs = PrefsProvider.getKeyedPrefs(GameBusinessSdk.application, name)
        val current = prefs.getFloat(key, 0.0f)
        val updated = adInfo.getEcpm().toFloat() / 1000.0f + current
        GameLog.log(StringDecryptor.decrypt("") + name + StringDecryptor.decrypt("") + current + StringDecryptor.decrypt("") + updated)
        prefs.putFloat(key, updated)
    }

    /**
     * The open methods below are no-op hooks for subclasses, called from the helpers built in
     * showVideoAd and showFeedAd.
     */
    open fun onVideoAdLoaded(adRequestInfo: AdRequestInfo?) {}

    open fun onVideoAdClick(adRequestInfo: AdRequestInfo) {
    }

    open fun onVideoAdError(
        adRequestInfo: AdRequestInfo?,
        code: Int,
        message: String,
        muted: Int,
        videoReward: Boolean?
    ) {
    }

    open fun onFeedAdLoaded(adRequestInfo: AdRequestInfo?) {}

    open fun onFeedAdClick(adRequestInfo: AdRequestInfo) {
    }

    /**
     * Called only when the reward load was started with reward handling enabled and the result is
     * non-null.
     */
    abstract fun onRewarded(flag: Int)

    abstract fun hasRewardConfig(): Boolean

    open fun onAdRevenue(adInfo: AdInfo2) {
    }

    /**
     * Wraps the load result in a JSON object for the game side, writing -1 when the result is
     * null.
     */
    class ResultCallback(private val callback: AdCallback) : ResultListener {
        override fun onResult(value: Int?) {
            val result = JSONObject()
            result.put(StringDecryptor.decrypt(""), value ?: -1)
            callback.callback(result)
        }
    }

    /**
     * rewardEnabled and uploadEnabled act independently, so a non-null result may trigger the
     * subclass reward, the flag upload, both or neither; a null result is only logged.
     */
    class RewardCallback(
        private val rewardEnabled: Boolean,
        private val bridge: GameAdBridge,
        private val uploadEnabled: Boolean
    ) : ResultListener {
        override fun onResult(value: Int?) {
            GameLog.log(StringDecryptor.decrypt("") + value)
            if (rewardEnabled && value != null) {
                bridge.onRewarded(value)
            }
            if (uploadEnabled && value != null) {
                GameApi.postIntFlag(value, UploadCallback())
            }
        }

        /**
         * On success the default flag is cleared; on failure only the detail is logged, so the
         * flag stays set.
         */
        class UploadCallback : GameApi.Callback<Boolean> {
            override fun onResult(success: Boolean, value: Boolean, message: String?, detail: String?) {
                if (!success) {
                    GameLog.log(StringDecryptor.decrypt("") + detail)
                } else {
                    GameLog.log(StringDecryptor.decrypt(""))
                    GameBusinessPrefs.setDefaultFlag(false)
                }
            }
        }
    }

    companion object {
        /**
         * Prepended to the card name to form the preferences key shared by loadArpu and
         * recordAdRevenue.
         */
        private val keyPrefix: String = StringDecryptor.decrypt("")

        /**
         * A config marked level two yields LuWanInsideGameBridge; a missing config or any other
         * level yields GameBridgeHandler.
         */
        fun create(card: CardInfo, tag: String, listener: ArpuThresholdListener): GameAdBridge {
            val config = card.config
            return if (config != null && config.isLevelTwo()) {
                LuWanInsideGameBridge(card, tag, listener)
            } else {
                GameBridgeHandler(card, tag, listener)
            }
        }
    }

    interface ArpuThresholdListener : GameBridgeBase.Listener {
        fun onArpuThresholdReached(isReached: Boolean)
    }

    override fun onInfoReceived(info: JSONObject) {
        info.optString(StringDecryptor.decrypt(""))
    }

    /**
     * These three do nothing until showVideoAd or showFeedAd has created the matching helper; a
     * feed refresh calls hideAd.
     */
    override fun onVideoAdShow(params: JSONObject) {
        val config = parseAdParams(params)
        videoAdSupport?.showAd(config)
    }

    override fun onFeedAdShow(params: JSONObject) {
        val config = parseAdParams(params)
        feedAdSupport?.showAd(config)
    }

    override fun onFeedAdRefresh(params: JSONObject) {
        val config = parseAdParams(params)
        feedAdSupport?.hideAd(config)
    }

    override fun showVideoAd(activity: Activity, info: JSONObject, callback: AdCallback) {
        if (videoAdSupport == null) {
            videoAdSupport = object : VideoAdSupport(activity, adLoader) {
                override fun onAdInfoReady(adInfo: AdRequestInfo) {
                    super.onAdInfoReady(adInfo)
                    onVideoAdClick(adInfo)
                }

                // Revenue is stored before the subclass hook runs, so onAdRevenue can already read
                // the updated total through loadArpu.
                override fun bindAdSource(adSource: AdInfo2) {
                    recordAdRevenue(adSource)
                    onAdRevenue(adSource)
                }

                override fun formatEcpm(adInfo: AdInfo2): String {
                    val arpu = loadArpu()
                    return StringDecryptor.decrypt("") + adInfo.getEcpm() + StringDecryptor.decrypt("") + arpu
                }

                override fun onAdClickReport(adInfo: AdRequestInfo?) {
                    super.onAdClickReport(adInfo)
                    onVideoAdLoaded(adInfo)
                }

                // Runs the subclass hook first and then the threshold check. The event report
                // comes last and is skipped when the response is null.
                override fun onAdCloseComplete(adResponse: AdRequestInfo?, code: Int, message: String, muted: Int, videoReward: Boolean?) {
                    onVideoAdError(adResponse, code, message, muted, videoReward)
                    checkArpuThreshold()
                    if (adResponse == null) return
                    GameApi.reportEvent(cardInfo.name, adResponse)
                }

                override fun onAdCloseReport(adInfo: AdRequestInfo?, rewarded: Boolean, code: Int, message: String, muted: Int, videoReward: Boolean?) {
                    super.onAdCloseReport(adInfo, rewarded, code, message, muted, videoReward)
                }
            }
        }
        val config = parseAdParams(info)
        videoAdSupport?.loadAd(config, cardInfo.name, cardInfo.tag, callback)
    }

    override fun showFeedAd(activity: Activity, container: ViewGroup, info: JSONObject, callback: AdCallback) {
        if (feedAdSupport == null) {
            feedAdSupport = object : FeedAdDisplaySupport(activity, container) {
                override fun onRequestInfoReady(adInfo: AdRequestInfo) {
                    super.onRequestInfoReady(adInfo)
                    onFeedAdLoaded(adInfo)
                }

                // Dismissing a feed ad rechecks the threshold, as a video close does.
                override fun onAdDismissed() {
                    checkArpuThreshold()
                }

                override fun reportAdClick(adInfo: AdRequestInfo?) {
                    super.reportAdClick(adInfo)
                    if (adInfo != null) onFeedAdClick(adInfo)
                }

                // Feed ads record revenue here but, unlike video ads, do not call onAdRevenue.
                override fun onAdInfoReady(adInfo: AdInfo2) {
                    recordAdRevenue(adInfo)
                }

                override fun buildEcpmText(adInfo: AdInfo2): String {
                    val arpu = loadArpu()
                    return StringDecryptor.decrypt("") + adInfo.getEcpm() + StringDecryptor.decrypt("") + arpu
                }
            }
        }
        val config = parseAdParams(info)
        feedAdSupport?.loadAd(config, cardInfo.name, cardInfo.tag, callback)
    }

    override fun onPlayRequested() {
        showRewardAd()
    }

    /**
     * Destroys the feed helper, then the video helper, then clears the shared loader.
     */
    override fun release() {
        feedAdSupport?.destroy()
        videoAdSupport?.destroy()
        adLoader.clear()
    }

    override fun getListener(): GameBridgeBase.Listener {
        return listener
    }

    override fun onArpuCheck() {
        checkArpuThreshold()
    }

    override fun onPreloadRequest(info: JSONObject, callback: AdCallback) {}

    override fun onPreloadResult(info: JSONObject, callback: AdCallback) {}

    override fun onPrefetch(info: JSONObject, callback: AdCallback) {}

    override fun onSuspend() {
        super.onSuspend()
    }

    override fun openAdClick(activity: Activity, params: JSONObject) {
        val adId = resolveAdId(params.optString(StringDecryptor.decrypt("")))
        if (adId.isEmpty()) return
        adLoader.load(adId, activity, cardInfo.name, cardInfo.tag)
    }

    /**
     * Skips the reward and splash checks of showRewardAd and reports the raw result through
     * ResultCallback. When the resolved id is empty, it returns before the callback is ever
     * called.
     */
    override fun loadRewardAd(activity: Activity, params: JSONObject, callback: AdCallback) {
        val adId = resolveAdId(params.optString(StringDecryptor.decrypt("")))
        if (adId.isEmpty()) return
        adLoader.load(adId, activity, cardInfo.name, cardInfo.tag, ResultCallback(callback))
    }
}
