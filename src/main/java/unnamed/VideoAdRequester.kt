/*
 * Loads single video ads for a position and reports the outcome to an AdResultCallback as a
 * formatted string. Each request creates a task subclass of OnceVideoAdSupport with a 10 * 1000L
 * timeout. Its overridden callbacks log an analytics event and, on error, failure, timeout or
 * close, pass positionId, gamePositionId and a code or ad details to the callback. The stats
 * variant also calls AdManager2.record() before loading and AdManager2.track() on error, failure,
 * timeout and ready, and adds the closed flag to its close report.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.daltatix.yhyyb.web.OnceVideoAdSupport
import java.util.Locale
import org.json.JSONObject

/**
 * 请求单次视频广告
 */

class VideoAdRequester {


    companion object {
        /**
         * Four decoded constants, computed once when the companion is first loaded and exposed to
         * Java as static fields.
         */
        @JvmField
        val adTypeA = StringDecoder.decode("")
        @JvmField
        val adTypeB = StringDecoder.decode("")
        @JvmField
        val adTypeC = StringDecoder.decode("")
        @JvmField
        val adTypeD = StringDecoder.decode("")
    }

    fun interface AdResultCallback {
        /**
         * 回调格式化后的结果字符串
         */
        fun onResult(msg: String)
    }



    /**
     * A context that is not an Activity returns at once, and the callback is never invoked.
     */
    fun requestVideoAd(context: Context, gamePositionId: String, positionId: String, callback: AdResultCallback) {
        val activity: Activity? = if (context is Activity) context else null
        if (activity == null) {
            return
        }
        OnceVideoAdTask(positionId, gamePositionId, activity, callback, 10 * 1000L).loadAdView(activity, positionId)
    }

    /**
     * record() runs before loading, so it is counted even if the load later errors or times out.
     */
    fun requestVideoAdWithStats(context: Context, gamePositionId: String, positionId: String, callback: AdResultCallback) {
        val activity: Activity? = if (context is Activity) context else null
        if (activity == null) {
            return
        }
        val support: OnceVideoAdSupport = OnceVideoAdTaskWithStats(positionId, gamePositionId, activity, callback, 10 * 1000L)
        AdManager2.record()
        support.loadAdView(activity, positionId)
    }

    /**
     * Ends with exactly one callback result on error, failure, timeout or close; a successful load
     * or ready only logs.
     */
    private class OnceVideoAdTask(private val positionId: String, private val gamePositionId: String, private val activity: Activity,
                                  private val callback: VideoAdRequester.AdResultCallback, timeout: Long
    ) : OnceVideoAdSupport(timeout) {

        /**
         * destroyAd is called for this position right after the base class handles the load.
         */
        override fun onAdLoaded2(sourceId: String, index: Int, ecpm: Double) {
            super.onAdLoaded2(sourceId, index, ecpm)
            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + positionId + " " + gamePositionId + StringDecoder.decode(""))
            destroyAd(activity, positionId)
        }

        /**
         * A null error is reported with code -1 and an empty message.
         */
        override fun onAdError(adInfo: AdInfo2?, error: AdError?) {
            super.onAdError(adInfo, error)
            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + positionId + " " + gamePositionId + StringDecoder.decode("") + error?.code + " " + error?.message)
            callback.onResult(String.format(Locale.getDefault(), StringDecoder.decode("")
                    , positionId, gamePositionId, error?.code ?: -1
                    , error?.message ?: ""))
        }

        /**
         * Unlike the other overrides, this one does not call super; the code is always -1 and a
         * null reason becomes empty.
         */
        override fun onAdFailed2(reason: String?) {
            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + positionId + " " + gamePositionId + StringDecoder.decode("") + if (reason == null) "" else reason)
            callback.onResult(String.format(Locale.getDefault(), StringDecoder.decode(""),
                    positionId, gamePositionId, -1, if (reason == null) "" else reason))
        }

        /**
         * The timeout result uses code -1 and a decoded fixed message instead of an error message.
         */
        override fun onLoadTimeout() {
            super.onLoadTimeout()
            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + positionId + " " + gamePositionId + StringDecoder.decode(""))
            callback.onResult(String.format(Locale.getDefault(), StringDecoder.decode(""),
                    positionId, gamePositionId, -1, StringDecoder.decode("")))
        }

        /**
         * Only logs; no callback result is sent when the ad becomes ready.
         */
        override fun onAdReady(requestInfo: AdRequestInfo) {
            super.onAdReady(requestInfo)
            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + positionId + " " + gamePositionId + StringDecoder.decode(""))
        }

        /**
         * The let block ends in try/catch, which yields Unit, so the elvis fallback runs only when
         * requestInfo is null. With requestInfo, six fields go into a JSON object and are
         * formatted with the two ids; any exception while building it is swallowed, and then no
         * result is sent. The log line runs in both cases.
         */
        override fun onAdClosed3(requestInfo: AdRequestInfo?, closed: Boolean) {
            requestInfo?.let {
                val info = it
                val posId = positionId
                val gamePositionId = gamePositionId
                val callback1 = callback
                try {
                    val adInfo = JSONObject()
                    adInfo.put(StringDecoder.decode(""), info.adSourceType)
                    adInfo.put(StringDecoder.decode(""), info.ecpm)
                    adInfo.put(StringDecoder.decode(""), info.positionId)
                    adInfo.put(StringDecoder.decode(""), info.sessionId)
                    adInfo.put(StringDecoder.decode(""), info.sourceId)
                    adInfo.put(StringDecoder.decode(""), info.adCodeId)
                    callback1.onResult(String.format(Locale.getDefault(), StringDecoder.decode(""),
                            posId, gamePositionId, adInfo.toString()))
                } catch (e: Exception) {
                }

            } ?: callback.onResult(String.format(Locale.getDefault(), StringDecoder.decode(""),
                    positionId, gamePositionId, -1, StringDecoder.decode("")))
            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + positionId + " " + gamePositionId + StringDecoder.decode("") + requestInfo)
        }
    }

    /**
     * Same flow as OnceVideoAdTask, plus track() calls and the closed flag in the close report.
     */
    private class OnceVideoAdTaskWithStats(private val positionId: String, private val gamePositionId: String, private val activity: Activity,
                                           private val callback: VideoAdRequester.AdResultCallback, timeout: Long
    ) : OnceVideoAdSupport(timeout) {

        override fun onAdLoaded2(sourceId: String, index: Int, ecpm: Double) {
            super.onAdLoaded2(sourceId, index, ecpm)
            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + positionId + " " + gamePositionId + StringDecoder.decode(""))
            destroyAd(activity, positionId)
        }

        override fun onAdError(adInfo: AdInfo2?, error: AdError?) {
            super.onAdError(adInfo, error)
            // track() runs before the log and callback, so it is counted even if the callback
            // throws.
            AdManager2.track()
            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + positionId + " " + gamePositionId + StringDecoder.decode("") + error?.code + " " + error?.message)
            callback.onResult(String.format(Locale.getDefault(), StringDecoder.decode("")
                    , positionId, gamePositionId, error?.code ?: -1
                    , error?.message ?: ""))
        }

        /**
         * Like the plain task, this override does not call super; track() runs first, and code -1
         * is always reported.
         */
        override fun onAdFailed2(reason: String?) {
            run {
                AdManager2.track()
            }
            val posId = positionId

            val gamePositionId1 = gamePositionId

            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + posId + " " + gamePositionId1 + StringDecoder.decode("") + if (reason == null) "" else reason)
            callback.onResult(String.format(Locale.getDefault(), StringDecoder.decode(""),
                    posId, gamePositionId1, -1, if (reason == null) "" else reason))
        }

        /**
         * On timeout, track() runs after the base class handles it and before the result with code
         * -1 is sent.
         */
        override fun onLoadTimeout() {
            super.onLoadTimeout()
            run {
                AdManager2.track()
            }
            val posId = positionId
            val gamePositionId1 = gamePositionId
            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + posId + " " + gamePositionId1 + StringDecoder.decode(""))
            callback.onResult(String.format(Locale.getDefault(), StringDecoder.decode(""),
                    posId, gamePositionId1, -1, StringDecoder.decode("")))
        }

        /**
         * Here track() is the only difference from the plain task's ready handler; no result is
         * sent.
         */
        override fun onAdReady(requestInfo: AdRequestInfo) {
            super.onAdReady(requestInfo)
            run {
                AdManager2.track()
            }
            val posId = positionId
            val gamePositionId1 = gamePositionId
            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + posId + " " + gamePositionId1 + StringDecoder.decode(""))
        }

        override fun onAdClosed3(requestInfo: AdRequestInfo?, closed: Boolean) {
            requestInfo?.let {
                val info = it
                val posId = positionId
                val gamePositionId = gamePositionId
                val callback1 = callback
                try {
                    val adInfo = JSONObject()
                    adInfo.put(StringDecoder.decode(""), info.adSourceType)
                    adInfo.put(StringDecoder.decode(""), info.ecpm)
                    adInfo.put(StringDecoder.decode(""), info.positionId)
                    adInfo.put(StringDecoder.decode(""), info.sessionId)
                    adInfo.put(StringDecoder.decode(""), info.sourceId)
                    adInfo.put(StringDecoder.decode(""), info.adCodeId)
                    // Adds the closed flag as a seventh field, which the plain task leaves out.
                    adInfo.put(StringDecoder.decode(""), closed)

                    callback1.onResult(String.format(Locale.getDefault(), StringDecoder.decode(""),
                            posId, gamePositionId, adInfo.toString()))
                } catch (e: Exception) {
                }

            } ?: callback.onResult(String.format(Locale.getDefault(), StringDecoder.decode(""),
                    positionId, gamePositionId, -1, StringDecoder.decode("")))
            // Logs requestInfo and closed whether or not a result was sent above.
            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + positionId + " " + gamePositionId + StringDecoder.decode("") + requestInfo + " " + closed)
        }
    }

}
