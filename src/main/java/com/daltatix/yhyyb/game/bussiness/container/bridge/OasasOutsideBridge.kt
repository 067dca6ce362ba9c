/*
 * Answers an H5 game's calls by overriding OutsideGameBridge hooks. The landscape, muted and
 * closeable flags are all constant false, and several hooks do nothing. The log hooks forward
 * their params to GameLog. The play, stop and pause video hooks run the base behaviour and then
 * call updateVideoState(false). displayVideoAd runs in bridgeScope: it resolves an ad unit, shows
 * a loading indicator, loads and shows a one-shot video ad, and reports each ad event to JS
 * through the same callback as a shared payload carrying a numeric status.
 */
package com.daltatix.yhyyb.game.bussiness.container.bridge

import android.app.Activity
import androidx.annotation.MainThread
import com.daltatix.yhyyb.game.bussiness.ad.OnceVideoAdSupport
import com.yao.guang.adsource.mediatomsource.AdError
import com.yao.guang.adsource.mediatomsource.AdInfo
import com.yao.guang.adsource.mediatomsource.BridgeHost
import com.yao.guang.adsource.mediatomsource.GameLog
import com.yao.guang.adsource.mediatomsource.JsCallback
import com.yao.guang.adsource.mediatomsource.LoadedAd
import com.yao.guang.adsource.mediatomsource.LoadingHelper
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.ToastHelper
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * H5通用方法回调
 */
class OasasOutsideBridge(host: BridgeHost, name: String, listener: OutsideGameBridge.Listener) :
    OutsideGameBridge(host, name, listener) {

    override val isLandscape: Boolean
        get() = false

    override val isMuted: Boolean
        get() = false

    override val isCloseable: Boolean
        get() = false

    override fun onReceiveLog(params: JSONObject, callback: JsCallback) {
    }

    override fun onDismissLoading(activity: Activity, params: JSONObject) {
    }

    override fun logMessage(params: JSONObject, callback: JsCallback) {
        GameLog.info(StringResolver.decode("") + params)
    }

    override fun logWarning(params: JSONObject, callback: JsCallback) {
        GameLog.info(StringResolver.decode("") + params)
    }

    /**
     * Replies to JS at once with a one-field result holding 1, then logs again through the logger.
     * The safe call skips that step when getLogger returns null.
     */
    override fun reportResult(params: JSONObject, callback: JsCallback) {
        GameLog.info(StringResolver.decode("") + params)
        val result = JSONObject()
        result.put(StringResolver.decode(""), 1)
        callback.callback(result)
        val logImpl = getLogger()
        logImpl?.d(StringResolver.decode("") + params)
    }

    /**
     * Play, stop and pause all end with the same updateVideoState(false) call after their base
     * behaviour, so the resulting video state is the same whichever one JS invokes.
     */
    override fun onPlayVideo(params: JSONObject, callback: JsCallback) {
        super.onPlayVideo(params, callback)
        updateVideoState(false, callback)
    }

    override fun onHideSplash(activity: Activity, params: JSONObject, callback: JsCallback) {
    }

    @MainThread
    override fun onStopVideo(params: JSONObject, callback: JsCallback) {
        super.onStopVideo(params, callback)
        updateVideoState(false, callback)
    }

    @MainThread
    override fun onPauseVideo(params: JSONObject, callback: JsCallback) {
        super.onPauseVideo(params, callback)
        updateVideoState(false, callback)
    }

    override fun displayVideoAd(activity: Activity, params: JSONObject, callback: JsCallback) {
        bridgeScope().launch {
            // A missing key yields an empty id. That empty id is still passed to resolveAdId and
            // echoed back in the payload.
            val adId = params.optString(StringResolver.decode(""), "")
            val adUnit = resolveAdId(adId)
            val logImpl = getLogger()
            logImpl?.d(StringResolver.decode("") + adId)
            // One payload object is shared by every ad callback below. Each callback adds fields
            // and resends the whole object, so fields put by earlier events stay in later messages
            // unless overwritten. For example, a reward message sent after onAdShown still holds
            // the exposure field.
            val payload = JSONObject()
            payload.put(StringResolver.decode(""), adId)

            // The muted flag comes from this bridge's isMuted, which is always false.
            val adSupport = object : OnceVideoAdSupport(10000, isMuted = this@OasasOutsideBridge.isMuted) {

                // Sends status 6 and a true flag but leaves the loading indicator up. The
                // indicator is hidden only when the ad is shown or a failure, timeout or error
                // arrives.
                override fun onAdLoadedResult(ad: LoadedAd?, cache: Boolean) {
                    getLogger()?.d(StringResolver.decode("") + (ad?.sourceName() ?: "") + StringResolver.decode("") + ad)
                    //广告请求成功
                    payload.put(StringResolver.decode(""), true)
                    payload.put(StringResolver.decode(""), 6)
                    callback.callback(payload)
                }

                override fun onAdShown(ad: AdInfo) {
                    //广告展示
                    GameLog.event(StringResolver.decode("") + adId + StringResolver.decode(""))
                    LoadingHelper.hide()
                    // The exposure field is added only when isValid returns a non-null value.
                    // Otherwise the message carries just status 4.
                    ad.isValid()?.let {
                        //广告曝光
                        payload.put(StringResolver.decode(""), it)
                    }
                    payload.put(StringResolver.decode(""), 4)
                    callback.callback(payload)
                }

                override fun onAdClosed() {
                    //关闭广告
                }

                // Runs the base failure handling first, then hides loading, toasts, and reports
                // the error message (empty when null) with status 5.
                override fun onAdFailed(ad: AdInfo?, error: AdError?) {
                    super.onAdFailed(ad, error)
                    getLogger()?.d(StringResolver.decode("") + adId + StringResolver.decode("") + error?.code() + ' ' + error?.message())
                    LoadingHelper.hide()
                    //广告播放失败
                    ToastHelper.show(activity, StringResolver.decode(""))
                    payload.put(StringResolver.decode(""), error?.message() ?: "")
                    payload.put(StringResolver.decode(""), 5)
                    callback.callback(payload)
                }

                // Reports status 101 with no message field added, after the base timeout handling
                // and a toast.
                override fun onAdTimeout() {
                    super.onAdTimeout()
                    getLogger()?.d(StringResolver.decode("") + adId + StringResolver.decode(""))

                    LoadingHelper.hide()
                    //广告播放超时
                    ToastHelper.show(activity, StringResolver.decode(""))
                    payload.put(StringResolver.decode(""), 101)
                    callback.callback(payload)
                }

                // Same steps as a failure but without a super call. It sends status 2 with the
                // message, or an empty string when the message is null.
                override fun onAdError(message: String?) {
                    getLogger()?.d(StringResolver.decode("") + adId + StringResolver.decode("") + message.orEmpty())

                    LoadingHelper.hide()
                    //广告播放出错
                    ToastHelper.show(activity, StringResolver.decode(""))
                    payload.put(StringResolver.decode(""), message ?: "")
                    payload.put(StringResolver.decode(""), 2)
                    callback.callback(payload)
                }

                // Sends the reward type, amount and value with status 1 to JS, and only then calls
                // reportReward for this ad id.
                override fun onRewardVerify(type: String, amount: Int, value: Double) {
                    super.onRewardVerify(type, amount, value)
                    getLogger()?.d(StringResolver.decode("") + adId + StringResolver.decode(""))

                    //获取奖励通知回调
                    payload.put(StringResolver.decode(""), type)
                    payload.put(StringResolver.decode(""), amount)
                    payload.put(StringResolver.decode(""), value)
                    payload.put(StringResolver.decode(""), 1)
                    callback.callback(payload)
                    reportReward(activity, adId)
                }

                override fun autoRetry(): Boolean {
                    return false
                }
            }
            // Shown before loadAndShow so the indicator covers the whole load. onAdClosed and
            // onAdLoadedResult never hide it.
            LoadingHelper.show()
            // TODO: 没加载出广告则怎么办？
            adSupport.loadAndShow(
                activity,
                adUnit,
                gameInfo().sceneId(),
                gameInfo().extra()
            )

        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Does nothing here. Load results for displayVideoAd reach JS from onAdLoadedResult in the ad
     * support object instead.
     */
    override fun onVideoAdLoaded(loaded: Boolean, ad: LoadedAd) {
    }
}
