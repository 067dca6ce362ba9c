/*
 * Wraps one video ad for a caller: loadAdView builds an AdInstance with a tracking callback,
 * attaches a listener, optionally starts a timeout coroutine, then loads and prepares the ad, and
 * showAd later displays the instance built last. The listener turns SDK events into the abstract
 * and open hooks below, which subclasses implement. Load outcomes reach onLoaded or onLoadFailed
 * only while the overTime flag is still false, so the timeout job and those callbacks race on that
 * flag. Overlay views are created lazily on first show, kept in fields, reused and hidden again
 * when the ad closes.
 */
package com.daltatix.yhyyb.game.bussiness.ad

import android.app.Activity
import androidx.annotation.MainThread

import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.widget.AdBigTipsView
import com.daltatix.yhyyb.game.bussiness.widget.AdTipsView
import com.daltatix.yhyyb.game.bussiness.widget.AdVipCover
import com.daltatix.yhyyb.game.bussiness.widget.EcpmTipsView
import com.yao.guang.adcore.global.AdSourceType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import unnamed.AdError
import unnamed.AdInfo2
import unnamed.AdErrorInfo
import unnamed.AdEventCallback
import unnamed.AdInstance
import unnamed.AdPlacement
import unnamed.AdRequestInfo
import unnamed.AdShowError
import unnamed.EmptyAdListener
import unnamed.GameLog
import unnamed.PageTrackerRegistry
import unnamed.StringDecryptor
import unnamed.VipStateEvent
import unnamed.showToast

/**
 * loadOverTime is the timeout in milliseconds passed to delay; zero or a negative value arms no
 * timer, so load results are never dropped.
 */
abstract class OnceVideoAdSupport(private val loadOverTime: Long = 0) {

    /**
     * These overlay views are kept across loads; each is built with the Activity of the load that
     * first needed it.
     */
    private var ecpmTipsView: EcpmTipsView? = null
    private var tipsView: AdTipsView? = null
    private var bigTipsView: AdBigTipsView? = null
    private var vipCover: AdVipCover? = null
    /**
     * Only the most recent instance is kept: each loadAdView replaces it, and showAd does nothing
     * while it is still null.
     */
    private var ad: AdInstance? = null
    /**
     * Set by the timeout coroutine; once true, onAdLoaded and onAdFailed skip their hooks. It is
     * reset to false only when a load starts with a positive timeout.
     */
    private var overTime = false
    private var loadJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    fun loadAdView(activity: Activity, positionId: String, sourceId: String, sourceType: String) {
        val eventCallback = AdEventCallback()
        val jsonObject = JSONObject()
        // Source id and type go into the event callback's params under keys from StringDecryptor.
        jsonObject.put(StringDecryptor.getString(""), sourceId)
        jsonObject.put(StringDecryptor.getString(""), sourceType)
        eventCallback.setParams(jsonObject)
        eventCallback.setAutoClose(true)
        val adInstance = AdInstance(activity, AdPlacement(positionId), eventCallback)
        adInstance.setListener(object : EmptyAdListener() {

            // Built in onAdShow; stays null if no AdInfo was available then, so the click and
            // close hooks may receive null.
            private var requestInfo: AdRequestInfo? = null

            override fun onAdShow() {
                // Tips, big tips and the optional VIP cover appear only for rewarded videos;
                // tapping the cover opens a page through the bridge handler if one is set.
                if (adInstance.getAdInfo()?.sourceType == AdSourceType.REWARD_VIDEO) {
                    if (tipsView == null) {
                        tipsView = AdTipsView(activity)
                    }

                    tipsView?.show()

                    if (bigTipsView == null) {
                        bigTipsView = AdBigTipsView(activity)
                    }

                    bigTipsView?.show()

                    if (shouldShowVipCover()) {
                        if (vipCover == null) {
                            vipCover = AdVipCover(activity)
                        }
                        vipCover?.show {
                            val bridgeHandler = GameBusinessSdk.bridgeHandler
                            bridgeHandler?.openPage(activity, StringDecryptor.getString(""))
                        }
                    }
                }

                val adInfo = adInstance.getAdInfo()
                if (adInfo != null) {
                    val materialInfo = adInstance.getMaterialInfo()
                    val materialId = materialInfo?.materialId ?: ""
                    // positionId fills two arguments of AdRequestInfo.create; a missing material
                    // id becomes an empty string.
                    requestInfo = AdRequestInfo.create(adInfo, positionId, positionId, materialId)
                    // VipStateEvent(true) marks the ad as on screen, and onAdClosed posts false.
                    // onAdPrepared runs before onAdShown.
                    EventBus.getDefault().post(VipStateEvent(true))
                    onAdPrepared(adInfo)
                    requestInfo?.let {
                        onAdShown(it)
                    }
                }

                val enabled = GameBusinessSdk.isAdEnabled()
                if (enabled) {

                    // AdInfo is read again; if it is null the eCPM label is skipped.
                    val adInfo = adInstance.getAdInfo() ?: return

                    if (ecpmTipsView == null) {
                        ecpmTipsView = EcpmTipsView(activity)
                    }

                    val ecpm = adInfo.ecpm
                    // The label is a fixed prefix followed by the ecpm value, so an ecpm of 12.5
                    // gives the prefix plus "12.5".
                    val text = StringDecryptor.getString("") + ecpm
                    ecpmTipsView?.show(text, adInfo.sourceType)
                }
            }

            override fun onAdStart() {

            }

            override fun onAdShowError(showError: AdShowError?) {

            }

            override fun onAdReward() {

            }

            override fun onError(error: AdErrorInfo?) {
                super.onError(error)
                // The default handling runs first, then the current AdInfo, which may be null,
                // goes to onAdError.
                onAdError(adInstance.getAdInfo(), error)
            }

            override fun onAdFailedToShow(error: AdErrorInfo?) {

            }

            override fun onAdClicked() {
                onClicked(requestInfo)
            }

            override fun onAdClosed() {
                val adInfo = adInstance.getAdInfo()
                // rewarded falls back to false when AdInfo is missing.
                val rewarded = adInfo?.rewarded ?: false
                onClosed(requestInfo, rewarded)
                EventBus.getDefault().post(VipStateEvent(false))

                tipsView?.hide()
                bigTipsView?.hide()
                vipCover?.hide()
                // Tips and the VIP cover are hidden in every case; the eCPM label and the toast
                // depend on ads being enabled.
                val adEnabled = GameBusinessSdk.isAdEnabled()
                if (!adEnabled) {
                    return
                }

                ecpmTipsView?.hide()

                val adInfo1 = adInstance.getAdInfo() ?: return
                if (adInfo1.sourceType == AdSourceType.REWARD_VIDEO) {
                    // The toast suffix depends on whether the reward was earned.
                    val text = if (rewarded) StringDecryptor.getString("") else StringDecryptor.getString("")
                    activity.showToast(StringDecryptor.getString("") + text)
                }
            }

            override fun onAdFailed(msg: String?) {
                // After a timeout the failure is dropped; otherwise the pending timer is cancelled
                // so onDelayTimeout does not also fire.
                if (!overTime) {
                    loadJob?.cancel()
                    onLoadFailed(msg)
                }
            }

            override fun onAdLoaded() {
                if (!overTime) {
                    loadJob?.cancel()
                    onLoaded()
                    // Missing values fall back to an eCPM of 0.0, a default material name and a
                    // source type of -1.
                    val ecpm = adInstance.getAdInfo()?.ecpm ?: 0.0
                    val materialName = adInstance.getMaterialInfo()?.materialName ?: StringDecryptor.getString("")
                    val adSourceType = adInstance.getAdInfo()?.sourceType?.type ?: -1
                    onLoadedInfo(materialName, adSourceType, ecpm)
                }
            }

            override fun onAdEnd() {

            }

            override fun onSkippedVideo() {

            }
        })
        this.ad = adInstance
        // A new load resets the flag and cancels any earlier timer, so a previous load's timer
        // cannot mark this load as timed out.
        if (loadOverTime > 0) {
            overTime = false
            loadJob?.cancel()
            GameLog.e(StringDecryptor.getString("") + positionId + " " + loadOverTime)
            // 超过加载时长后不再处理加载结果
            loadJob = scope.launch {
                delay(loadOverTime)
                overTime = true
                onDelayTimeout()
            }
        }
        // The timer is armed before load and prepare, so a quick callback already finds loadJob
        // set and can cancel it.
        adInstance.load()
        adInstance.prepare()
    }

    fun showAd(activity: Activity, videoId: String) {
        // Tracks videoId plus a suffix with the page tracker registered under the Activity's
        // toString, if one exists, then shows the last loaded ad.
        PageTrackerRegistry.get(activity.toString())?.track(videoId + StringDecryptor.getString(""))
        ad?.show(activity)
    }

    /**
     * 广告加载成功且未超时
     */
    @MainThread
    abstract fun onLoaded()

    /**
     * 广告加载成功后的素材名、广告类型和ecpm
     */
    @MainThread
    open fun onLoadedInfo(materialName: String, sourceType: Int, ecpm: Double) {

    }

    /**
     * 广告加载失败且未超时
     */
    @MainThread
    abstract fun onLoadFailed(msg: String?)

    /**
     * 广告加载超时
     */
    @MainThread
    open fun onDelayTimeout() {

    }

    @MainThread
    open fun onAdError(info: AdInfo2?, error: AdError?) {

    }

    @MainThread
    open fun onAdShown(requestInfo: AdRequestInfo) {

    }

    @MainThread
    open fun onClicked(requestInfo: AdRequestInfo?) {

    }

    /**
     * 广告关闭
     */
    @MainThread
    abstract fun onClosed(requestInfo: AdRequestInfo?, rewarded: Boolean)

    @MainThread
    abstract fun onAdPrepared(info: AdInfo2)

    /**
     * 是否显示VIP页面遮罩
     */
    @MainThread
    open fun shouldShowVipCover(): Boolean {
        // No VIP cover by default; subclasses return true to show it during rewarded videos.
        return false
    }
}
