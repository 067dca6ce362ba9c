/*
 * Manages banner-style ads for a host Activity, one per string key read from incoming JSON, each
 * shown inside its own FrameLayout added to the shared ads container. The public loadAd, showAd,
 * hideAd and hideAllAds methods only launch work on a main-thread coroutine scope, so all map
 * access and view changes run on the UI thread in call order. Loading creates or reuses an
 * InterstitialAd per key and attaches a listener that reports status JSON through the caller's
 * AdCallback and notifies the subclass hooks. Showing positions the hidden container and makes it
 * visible, and destroy sets a flag that most paths check before tearing everything down.
 */
package com.daltatix.yhyyb.game.bussiness.ad.feed

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.MainThread
import com.blankj.utilcode.util.ScreenUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.yao.guang.adcore.global.AdSourceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.AdCallback
import unnamed.AdError
import unnamed.AdEventCallback
import unnamed.AdInfo2
import unnamed.AdLogger
import unnamed.AdPlacement
import unnamed.AdRequestInfo
import unnamed.AdShowError
import unnamed.EmptyAdListener
import unnamed.InterstitialAd
import unnamed.StringDecoder

/**
 * 运行在主线程的处理类。所有输入都是 UI 线程的。
 */
abstract class BannerAdDisplaySupport(private val mContext: Activity?, private val mAdsContainer: ViewGroup?) {

    // 主线程
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Holds one ad object per key; an entry is added on the first load of a key and removed on
     * failure, close, hide or destroy.
     */
    private val adViews = LinkedHashMap<String, InterstitialAd>()
    /**
     * Records whether the current load of each key has reached onAdLoaded; showAdInternal reads it
     * to refuse early shows, and onAdLoaded reads it to drop repeated calls.
     */
    private val adLoaded = LinkedHashMap<String, Boolean>()

    /**
     * Set once by destroy and never cleared; it guards calls that can still arrive after teardown.
     */
    private var destroyed = false

    /**
     * Detaches the ad's container from the shared ads container before destroying the ad, so no
     * empty slot stays in the layout; unknown keys return at once.
     */
    private fun removeAdView(adKey: String) {
        val adView = adViews[adKey] ?: return

        adView.eventCallback.container?.apply {
            removeAllViews()
            mAdsContainer?.removeView(this)
        }

        adView.destroy()
        adViews.remove(adKey)
    }

    private fun closeAd(jsonObject: JSONObject) {
        if (destroyed) return

        val adKey = jsonObject.optString(StringDecoder.decode(""))
        AdLogger.log("${StringDecoder.decode("")}$adKey")

        removeAdView(adKey)
    }

    /**
     * Builds a one-field JSON per key, so each close takes the same path and destroyed check as
     * hideAd.
     */
    private fun closeAllAds() {
        if (destroyed) return

        // closeAd 会从 adViews 中移除元素，这里遍历副本
        adViews.keys.toList().forEach { key ->
            val jsonObject = JSONObject()
            jsonObject.put(StringDecoder.decode(""), key)
            closeAd(jsonObject)
        }
    }

    /**
     * Called only from onAdPrepared, and only when the ad exposes ad info, just before onAdReady.
     */
    @MainThread
    abstract fun onAdCreated(adInfo: AdInfo2)

    @MainThread
    abstract fun getAdKey(adInfo: AdInfo2): String

    /**
     * Invoked after the closed ad's container and object have been removed.
     */
    @MainThread
    abstract fun onAdClosed2()

    /**
     * Receives the request info built in onAdPrepared, or null if the click comes before that
     * point or the ad had no ad info.
     */
    @MainThread
    open fun onAdClicked2(adRequestInfo: AdRequestInfo?) {}

    @MainThread
    open fun onAdReady(adRequestInfo: AdRequestInfo) {
    }

    /**
     * Does nothing when the activity or container is null. The size code picks the slot height: 0
     * or any unknown value uses R.dimen.wan_dp_50, 1 uses wan_dp_75, and 2 uses wan_dp_130. For
     * example, size 2 gives a full-width container with the wan_dp_130 height.
     */
    private fun loadAdInternal(
        jsonObject: JSONObject,
        gameAppId: String,
        gameAppName: String,
        callback: AdCallback
    ) {
        if (mContext == null || mAdsContainer == null) return

        val adKey = jsonObject.optString(StringDecoder.decode(""))
        val gamePositionId = jsonObject.optString(StringDecoder.decode(""), "")
        val adSize = jsonObject.optInt(StringDecoder.decode(""), 0)

        // Captured once per load and later sent with the layout report.
        val screenWidth = ScreenUtils.getScreenWidth()

        val adHeight: Int = when (adSize) {
            0 -> mContext.resources.getDimensionPixelSize(R.dimen.wan_dp_50)
            1 -> mContext.resources.getDimensionPixelSize(R.dimen.wan_dp_75)
            2 -> mContext.resources.getDimensionPixelSize(R.dimen.wan_dp_130)
            else -> mContext.resources.getDimensionPixelSize(R.dimen.wan_dp_50)
        }

        // 回调的广告状态
        val callbackData = JSONObject()
        // One JSON object is shared by every listener callback of this load and changed in place,
        // so later reports also carry fields set earlier, such as the ecpm added in onAdLoaded.
        callbackData.put(StringDecoder.decode(""), gamePositionId)

        AdLogger.log("${StringDecoder.decode("")}$adKey")

        var adView = adViews.get(adKey)
        // Reset on every load, so showAd for this key is ignored until the new load reaches
        // onAdLoaded.
        adLoaded[adKey] = false

        if (adView == null) {
            // 创建广告容器
            val container = FrameLayout(mContext)
            // Starts invisible at its default spot; only showAdInternal moves it and makes it
            // visible.
            container.visibility = View.INVISIBLE
            mAdsContainer.addView(container, ViewGroup.LayoutParams.MATCH_PARENT, adHeight)

            val callback = AdEventCallback()
            callback.container = container
            callback.extra = JSONObject().apply {
                put(StringDecoder.decode(""), gameAppId)
                put(StringDecoder.decode(""), gameAppName)
            }
            callback.isEnabled = true
            adView = InterstitialAd(
                mContext,
                AdPlacement(adKey),
                callback
            )
            // A key that is already present keeps its ad and container, and only a new listener is
            // attached below.
            adViews[adKey] = adView
        }

        adView.setAdListener(object : EmptyAdListener() {
            private var adRequestInfo: AdRequestInfo? = null

            // Reports status 2 and then destroys and forgets the ad, so the next loadAd for this
            // key builds a new one.
            override fun onAdFailed(msg: String?) {
                if (destroyed) return

                // 上报加载广告失败
                try {
                    callbackData.put(StringDecoder.decode(""), 2)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                callback.callback(callbackData)

                adView!!.destroy()
                adViews.remove(adKey)

                AdLogger.log("${StringDecoder.decode("")}$adKey${StringDecoder.decode("")}$msg")
            }

            override fun onAdPrepared() {
                // 上报加载广告准备完成
                try {
                    // Reports status 4. The subclass hooks run only when ad info exists, and the
                    // source id falls back to an empty value when there is no material info.
                    callbackData.put(StringDecoder.decode(""), 4)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                callback.callback(callbackData)

                // 生成广告请求信息并通知子类
                val adInfo = adView!!.adInfo
                if (adInfo != null) {
                    adRequestInfo = AdRequestInfo.create(
                        adInfo,
                        adKey,
                        gamePositionId,
                        adView!!.materialInfo?.sourceId ?: ""
                    )
                    onAdCreated(adInfo)
                    adRequestInfo?.apply { onAdReady(this) }
                }

                AdLogger.log("${StringDecoder.decode("")}$adKey${StringDecoder.decode("")}")
            }

            override fun onAdClosed() {
                // Removes the container and the ad before notifying the subclass.
                removeAdView(adKey)

                this@BannerAdDisplaySupport.onAdClosed2()
                AdLogger.log("${StringDecoder.decode("")}$adKey${StringDecoder.decode("")}")
            }

            override fun onAdLoaded() {
                if (destroyed) return

                AdLogger.log("${StringDecoder.decode("")}$adKey${StringDecoder.decode("")}")
                val adView = adViews[adKey]

                // A second onAdLoaded for the same load is dropped, so status 1 and the layout
                // data are reported once per load.
                if (adLoaded.containsKey(adKey) && adLoaded[adKey]!!) {
                    return
                } else {
                    adLoaded[adKey] = true
                }

                // 上报加载广告成功
                try {
                    callbackData.put(StringDecoder.decode(""), 1)

                    if (adView != null && adView.adInfo != null) {
                        // Adds the ecpm when ad info exists; JSON errors are swallowed so the
                        // status is still sent.
                        callbackData.put(StringDecoder.decode(""), adView.adInfo!!.ecpm)
                    }
                } catch (e: JSONException) {

                }
                callback.callback(callbackData)

                val container = adView?.eventCallback?.container ?: return

                adView.activity = mContext
                // 延迟获取View尺寸和位置
                container.post {
                    sendWhenLaidOut(callbackData, screenWidth, container, adKey, callback)
                }
            }

            // Reports status 9 with the screen width and the container size. If the container has
            // no height yet, it registers a global layout listener instead and keeps it in the
            // container's tag, so a repeated call replaces the listener rather than stacking a
            // second one.
            private fun sendWhenLaidOut(
                callbackData: JSONObject,
                screenWidth: Int,
                container: ViewGroup,
                adKey: String,
                callback: AdCallback
            ) {
                try {
                    callbackData.put(StringDecoder.decode(""), 9)
                    callbackData.put(
                        StringDecoder.decode(""),
                        screenWidth
                    )

                    val height = container.height
                    val width = container.width

                    if (height <= 0) {
                        // 尺寸和位置无效，设置 OnGlobalLayoutListener
                        AdLogger.log(StringDecoder.decode(""))

                        val listener = ViewTreeObserver.OnGlobalLayoutListener {
                            // 在这里重新发送计算后的参数
                            sendOnGlobalLayout(
                                container,
                                callbackData,
                                adKey,
                                callback
                            )
                        }

                        // 移除之前的监听
                        val oldListener = container.tag
                        if (oldListener is ViewTreeObserver.OnGlobalLayoutListener) {
                            container.viewTreeObserver.removeOnGlobalLayoutListener(oldListener)
                        }

                        // 设置 Tag，方便后续取消监听
                        container.tag = listener

                        // 添加新的监听
                        container.viewTreeObserver.addOnGlobalLayoutListener(listener)
                    } else {
                        // 尺寸和位置有效，直接设置参数
                        callbackData.put(
                            StringDecoder.decode(""),
                            width
                        )

                        callbackData.put(
                            StringDecoder.decode(""),
                            height
                        )


                        AdLogger.log(
                            "${StringDecoder.decode("")}$adKey${StringDecoder.decode("")}$width${StringDecoder.decode("")}$height"
                        )
                        callback.callback(callbackData)
                    }
                } catch (e: JSONException) {
                }
            }

            override fun onAdClicked() {
                AdLogger.log("${StringDecoder.decode("")}$adKey${StringDecoder.decode("")}")
                onAdClicked2(adRequestInfo)
            }

            // Runs on every layout pass until the container is taller than 10 px, then reports
            // width and height once and unregisters itself through the tag. For example, a pass
            // that measures a height of 8 sends nothing and keeps listening.
            private fun sendOnGlobalLayout(
                container: ViewGroup,
                jsonObject: JSONObject,
                adKey: String,
                callback: AdCallback
            ) {
                // 发送修正后的参数
                // 在这里重新获取尺寸和位置
                val width = container.width
                val height = container.height

                // 高度不大于10时不发送
                if (height > 10) {
                    try {
                        // 发送修正后的参数
                        jsonObject.put(
                            StringDecoder.decode(""),
                            width
                        )
                        jsonObject.put(
                            StringDecoder.decode(""),
                            height
                        )

                        AdLogger.log(
                            "${StringDecoder.decode("")}$adKey${StringDecoder.decode("")}$width${StringDecoder.decode("")}$height"
                        )
                        callback.callback(jsonObject)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    // 移除监听
                    val listener = container.tag
                    if (listener is ViewTreeObserver.OnGlobalLayoutListener) {
                        container.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                        container.tag = null
                    }
                }
            }

            override fun onAdShowFailed(showError: AdShowError?) {}

            override fun onAdError(adError: AdError?) {}
        })

        // 开始加载
        adView.load()
    }

    /**
     * Returns early for keys with no ad or whose current load has not reached onAdLoaded.
     */
    private fun showAdInternal(jsonObject: JSONObject) {
        val adKey = jsonObject.optString(StringDecoder.decode(""))
        AdLogger.log(StringDecoder.decode("") + adKey)

        val adView = adViews[adKey]
        if (adView == null || !adLoaded[adKey]!!) return
        if (destroyed) return

        adView.eventCallback?.container?.also { container ->
            adView.adInfo?.also { adInfo ->
                if (AdSourceType.BANNER == adInfo.adSourceType) {
                    // Ads from a banner source get a white background behind them.
                    container.setBackgroundColor(Color.WHITE)
                }
            }

            val height = container.height
            val width = container.width

            val attr =
                jsonObject.optBoolean(StringDecoder.decode(""))
            var margin = 0
            // When the JSON flag is true, the ad is pinned near the bottom: y = ads container
            // height − ad height − wan_dp_2. For example, 1000 − 150 − 6 gives y = 844. Otherwise
            // y stays 0, at the top.
            if (mAdsContainer != null && attr) {
                margin = mAdsContainer.height - height - (mContext?.resources?.getDimensionPixelSize(
                    R.dimen.wan_dp_2
                ) ?: 0)
            }
            // A zero-duration animation moves the container at once without changing its layout
            // params.
            container.animate().setDuration(0).x(0f).y(margin.toFloat()).start()

            container.visibility = View.VISIBLE
        }
    }

    /**
     * Each public entry point posts to the main scope, so work runs on the UI thread in call
     * order; blocks launched after destroy cancels the scope do not run.
     */
    fun showAd(jsonObject: JSONObject) {
        scope.launch {
            showAdInternal(jsonObject)
        }
    }

    /**
     * Removes every child of the shared container, not only the ad containers, then destroys all
     * ads and cancels pending work.
     */
    fun destroy() {
        destroyed = true
        mAdsContainer?.removeAllViews()
        adViews.values.forEach { it.destroy() }
        adViews.clear()
        scope.cancel()
    }

    fun hideAd(jsonObject: JSONObject) {
        scope.launch {
            closeAd(jsonObject)
        }
    }

    fun hideAllAds() {
        scope.launch {
            closeAllAds()
        }
    }

    /**
     * The key, position id and size code are read from the JSON inside loadAdInternal.
     */
    fun loadAd(jsonObject: JSONObject, gameAppId: String, gameAppName: String, handler: AdCallback) {
        scope.launch {
            loadAdInternal(jsonObject, gameAppId, gameAppName, handler)
        }
    }
}
