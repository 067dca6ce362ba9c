/*
 * Shows game-requested ads inside frames placed in a shared container, with every entry point run
 * on the main thread through one coroutine scope. loadAd builds or reuses one InterstitialAd per
 * position id, rendered into its own hidden FrameLayout. Its listener writes progress and the
 * measured size into one JSONObject and passes it to the caller's AdCallback, and calls the
 * subclass hooks as the ad shows, is clicked or closes. showAd moves and reveals a frame only
 * after that load has reported ready. hideAd, ad failure, ad close and destroy tear ads down, and
 * after destroy the cancelled scope stops queued work.
 */
package com.daltatix.yhyyb.game.bussiness.ad.feed

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.MainThread
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.widget.EcpmTipsView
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
 * 广告 展示 支持
 */
abstract class FeedAdDisplaySupport(
    private val mContext: Activity?,
    private val mAdsContainer: ViewGroup?
) {

    /**
     * Public calls only launch into this scope, so view changes and reads of the maps happen on
     * the main thread; destroy cancels it.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Checked by removeAd, layoutAd, onAdLoaded and onAdFailed, so callbacks that arrive after
     * teardown return early.
     */
    private var destroyed: Boolean = false//是否已经销毁

    /**
     * Keyed by position id; loadAdInternal uses getOrPut, so each id holds at most one ad and one
     * frame at a time.
     */
    private val adMap: MutableMap<String, InterstitialAd> = mutableMapOf()//存放广告对象
    /**
     * Set false when a load starts and true on its first onAdLoaded; layoutAd positions a frame
     * only while this is true, and repeat onAdLoaded calls are ignored.
     */
    private val readyFlags = mutableMapOf<String, Boolean>()

    //ECPM 提示
    private var ecpmTipsView: EcpmTipsView? = null

    /**
     * Sets the flag before tearing down, so listener callbacks fired during ad.destroy() return
     * early; cancelling the scope drops any queued hide, load or show work.
     */
    fun destroy() {
        destroyed = true
        mAdsContainer?.removeAllViews()
        adMap.values.forEach { it.destroy() }
        adMap.clear()
        scope.cancel()
    }

    fun hideAd(jsonObject: JSONObject) {
        scope.launch {
            removeAd(jsonObject)
        }
    }

    /**
     * Returns at once; the handler is called later, possibly several times, with the same result
     * object.
     */
    fun loadAd(jsonObject: JSONObject, gameAppId: String, gameAppName: String, handler: AdCallback) {
        scope.launch {
            loadAdInternal(jsonObject, gameAppId, gameAppName, handler)
        }
    }

    fun showAd(jsonObject: JSONObject) {
        scope.launch {
            layoutAd(jsonObject)
        }
    }

    private fun removeAd(jsonObject: JSONObject) {
        if (destroyed) {
            return
        }
        val positionId = jsonObject.optString(StringDecoder.decode(""))
        AdLogger.log(StringDecoder.decode("") + positionId)
        // An unknown position id makes this a no-op.
        val ad = adMap[positionId]
        if (ad != null) {
            if (GameBusinessSdk.instance.isAdEnabled()) {
                ecpmTipsView?.hide()
            }
            // The frame was added to mAdsContainer by loadAdInternal, so detaching it removes the
            // rendered ad from screen.
            ad.getAdParams().getContainer()?.run {
                removeAllViews()
                mAdsContainer?.removeView(this)
            }
            ad.destroy()
            adMap.remove(positionId)
        }
    }

    private fun loadAdInternal(jsonObject: JSONObject, gameAppId: String, gameAppName: String, handler: AdCallback) {
        // Returns without calling the handler, so the caller gets no reply in this case.
        if (mContext == null || mAdsContainer == null) {
            return
        }
        val positionId = jsonObject.optString(StringDecoder.decode(""))
        val gamePositionId = jsonObject.optString(StringDecoder.decode(""), "")
        // Child index at which the new frame is inserted into mAdsContainer; optInt gives 0 when
        // absent, inserting it first.
        val index = jsonObject.optInt(StringDecoder.decode(""))

        // Shared by every callback of this load; each one adds or overwrites fields and sends the
        // same object, so keys from earlier steps stay in later replies.
        val result = JSONObject()
        result.put(StringDecoder.decode(""), gamePositionId)
        AdLogger.log(StringDecoder.decode("") + positionId)
        // Reset even when the ad is reused, so showAd waits for this load's onAdLoaded.
        readyFlags[positionId] = false
        // INVISIBLE rather than GONE keeps the frame in layout passes, so waitForLayout can read a
        // real size before layoutAd makes it visible.
        val ad = adMap.getOrPut(positionId) {
            val layout = FrameLayout(mContext)
            layout.visibility = View.INVISIBLE
            mAdsContainer.addView(layout, index, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val options = AdEventCallback()
            options.setContainer(layout)
            options.setExtraData(JSONObject().apply {
                put(StringDecoder.decode(""), gameAppId)
                put(StringDecoder.decode(""), gameAppName)
            })
            options.setRenderToContainer(true)
            InterstitialAd(mContext, AdPlacement(positionId), options)
        }
        // A new listener replaces the old one on each load and captures this call's result, index
        // and handler.
        ad.setAdListener(object : EmptyAdListener() {
            private var adRequestInfo: AdRequestInfo? = null

            override fun onAdError(ac: AdError?) {

            }

            override fun onAdShowFailed(wb: AdShowError?) {

            }

            override fun onAdLoaded() {
                if (destroyed) {
                    return
                }
                AdLogger.log(StringDecoder.decode("") + positionId + StringDecoder.decode(""))
                val pb = adMap[positionId]
                // Ensures only the first onAdLoaded of a load reports and shows the ad.
                if (readyFlags.containsKey(positionId) && readyFlags[positionId] == true) {
                    return
                }
                readyFlags[positionId] = true
                try {
                    result.put(StringDecoder.decode(""), 1)
                    pb?.getAdInfo()?.run {
                        result.put(StringDecoder.decode(""), getEcpm())
                    }
                } catch (e: JSONException) {

                }
                handler.callback(result)
                // Re-reads the map, so if the ad was removed meanwhile nothing is shown; post
                // delays measuring until show() has queued its views and a layout may have run.
                pb?.getAdParams()?.getContainer()?.run {
                    pb.show(mContext)
                    post {
                        waitForLayout(result, index, this, positionId, handler)
                    }
                }
            }

            // Writes 4, builds the request info, then calls onAdInfoReady before
            // onRequestInfoReady; the stored info is what onAdClicked later reports, and it stays
            // null if no ad info exists.
            override fun onAdShown() {
                try {
                    result.put(StringDecoder.decode(""), 4)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                handler.callback(result)

                ad.getAdInfo()?.run {
                    adRequestInfo = AdRequestInfo.create(this, positionId, gamePositionId, ad.getAdSource()?.getSourceId() ?: "")
                    onAdInfoReady(this)
                    adRequestInfo?.run {
                        onRequestInfoReady(this)
                    }
                }
                // One tips view is created lazily and reused across all positions; its text comes
                // from the subclass.
                if (GameBusinessSdk.instance.isAdEnabled()) {
                    ad.getAdInfo()?.run {
                        if (ecpmTipsView == null) {
                            ecpmTipsView = EcpmTipsView(mContext)
                        }
                        val text = buildEcpmText(this)
                        ecpmTipsView?.show(text)
                    }
                }
                AdLogger.log(StringDecoder.decode("") + positionId + StringDecoder.decode(""))
            }

            // Reports 2 to the caller, then destroys the ad and drops it from the map, so the next
            // load for this id builds a new ad.
            override fun onAdFailed(msg: String?) {
                if (destroyed) {
                    return
                }
                try {
                    result.put(StringDecoder.decode(""), 2)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                handler.callback(result)
                ad.destroy()
                adMap.remove(positionId)
                AdLogger.log(StringDecoder.decode("") + positionId + StringDecoder.decode("") + msg)
            }

            override fun onAdClicked() {
                AdLogger.log(StringDecoder.decode("") + positionId + StringDecoder.decode(""))
                reportAdClick(adRequestInfo)
            }

            // Hides the tips view, destroys and forgets the ad, then tells the subclass through
            // onAdDismissed.
            override fun onAdClosed() {
                if (GameBusinessSdk.instance.isAdEnabled()) {
                    ecpmTipsView?.hide()
                }
                ad.destroy()
                adMap.remove(positionId)
                onAdDismissed()
                AdLogger.log(StringDecoder.decode("") + positionId + StringDecoder.decode(""))
            }

            // Reports the ad size once the container has been laid out
            private fun waitForLayout(
                json: JSONObject,
                index: Int,
                layout: ViewGroup,
                positionId: String,
                handler: AdCallback
            ) {
                // Writes 9 and the index; with no height yet, it waits for a global layout pass
                // instead of reporting a zero size.
                try {
                    json.put(StringDecoder.decode(""), 9)
                    json.put(StringDecoder.decode(""), index)
                    val height: Int = layout.height
                    val width: Int = layout.width
                    if (height <= 0) {
                        AdLogger.log(StringDecoder.decode(""))
                        val callback = ViewTreeObserver.OnGlobalLayoutListener { onLayoutReady(layout, json, positionId, handler) }
                        val tagListener = layout.tag
                        // The pending listener is kept in the frame's tag, so an older one is
                        // removed first and at most one waits per frame.
                        if (tagListener is ViewTreeObserver.OnGlobalLayoutListener) {
                            layout.viewTreeObserver.removeOnGlobalLayoutListener(tagListener)
                        }
                        layout.tag = callback
                        layout.viewTreeObserver.addOnGlobalLayoutListener(callback)
                    } else {
                        json.put(StringDecoder.decode(""), width)
                        json.put(StringDecoder.decode(""), height)
                        AdLogger.log(
                            StringDecoder.decode("") + positionId
                                    + StringDecoder.decode("") + width + StringDecoder.decode("") + height
                        )
                        handler.callback(json)
                    }
                } catch (e2: JSONException) {
                }
            }

            private fun onLayoutReady(layout: ViewGroup, json: JSONObject, positionId: String, handler: AdCallback) {
                val width = layout.width
                val height = layout.height
                // Runs on every layout pass until height exceeds 10 px; a pass with height 8 is
                // ignored and the listener stays registered.
                if (height > 10) {
                    try {
                        json.put(StringDecoder.decode(""), width)
                        json.put(StringDecoder.decode(""), height)
                        AdLogger.log(
                            StringDecoder.decode("") + positionId
                                    + StringDecoder.decode("") + width + StringDecoder.decode("") + height
                        )
                        handler.callback(json)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // Unregisters after the first successful report, so the size is sent once.
                    val l = layout.tag
                    if (l is ViewTreeObserver.OnGlobalLayoutListener) {
                        layout.viewTreeObserver.removeOnGlobalLayoutListener(l)
                        layout.tag = null
                    }
                }
            }
        })
        ad.load()
    }

    private fun layoutAd(jsonObject: JSONObject) {
        val positionId = jsonObject.optString(StringDecoder.decode(""))
        AdLogger.log(StringDecoder.decode("") + positionId)
        val ad = adMap[positionId]
        if (ad != null) {
            // Positioning happens only after onAdLoaded has marked this id ready.
            if (readyFlags[positionId]!!) {
                if (destroyed) {
                    return
                }
                ad.getAdParams()?.getContainer()?.run {
                    // Banner sources get a white backing behind the rendered ad.
                    if (ad.getAdInfo()?.getSourceType() == AdSourceType.BANNER) {
                        setBackgroundColor(Color.WHITE)
                    }
                    val positionPX = jsonObject.optInt(StringDecoder.decode(""))
                    val height = this.height
                    val width = this.width
                    var cx = jsonObject.optInt(StringDecoder.decode(""))
                    var cy = jsonObject.optInt(StringDecoder.decode(""))
                    val isBottom = jsonObject.optBoolean(StringDecoder.decode(""))
                    val isRight = jsonObject.optBoolean(StringDecoder.decode(""))

                    if (mAdsContainer != null) {
                        if (isRight) {
                            // Centers the frame horizontally, e.g. container 1080 and frame 600
                            // give cx 240.
                            cx = (mAdsContainer.width - width) / 2
                        }
                        if (isBottom) {
                            // Aligns the frame's bottom edge with the container's bottom edge.
                            cy = mAdsContainer.height - height
                        }
                    }
                    // Scales the frame so its visible height equals positionPX; scaling pivots on
                    // the view center, so cy is shifted by half the lost height. Example: height
                    // 300 and positionPX 150 give scale 0.5 and a shift of 75, so the visible top
                    // lands on cy, or with isBottom the visible bottom lands on the container's
                    // bottom.
                    if (positionPX in 1 until height) {
                        val scale = positionPX * 1f / height
                        scaleX = scale
                        scaleY = scale

                        if (isBottom) {
                            cy += (height - positionPX) / 2
                        } else {
                            cy -= (height - positionPX) / 2
                        }
                    }
                    // A zero-length animation sets the frame's x and y to cx and cy at once by
                    // changing its translation.
                    animate()
                        .setDuration(0)
                        .x(cx.toFloat())
                        .y(cy.toFloat())
                        .start()
                    visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * 广告点击 时调用
     *
     * @param requestInfo 广告请求信息
     */
    @MainThread
    open fun reportAdClick(requestInfo: AdRequestInfo?) {

    }

    /**
     * 广告消失 时调用
     */
    @MainThread
    abstract fun onAdDismissed()

    /**
     * 广告信息 已准备好
     *
     * @param requestInfo 广告请求信息
     */
    @MainThread
    open fun onRequestInfoReady(requestInfo: AdRequestInfo) {

    }

    /**
     * 广告信息 已准备好
     *
     * @param adInfo 广告信息
     */
    @MainThread
    abstract fun onAdInfoReady(adInfo: AdInfo2)

    /**
     * 构建 ecpm 提示文本
     *
     * @param adInfo 广告信息
     */
    @MainThread
    abstract fun buildEcpmText(adInfo: AdInfo2): String

}
