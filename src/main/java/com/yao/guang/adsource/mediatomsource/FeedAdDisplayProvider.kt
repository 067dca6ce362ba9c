/*
 * Lets web pages show and close feed ads. One AdViewManager per provider loads an ad for a
 * position and view id, and each result message goes back as JavaScript through Callback.onScript.
 * closeFeedAd dismisses the ad with the matching view id.
 */
package com.yao.guang.adsource.mediatomsource

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import unnamed.AdViewManager

/**
 * 网页里的信息流广告：由 AdViewManager 加载并摆放，结果以 JS 交还网页
 */
class FeedAdDisplayProvider(activity: Activity) {

    interface Callback {
        fun onScript(js: String)
    }

    private val manager = AdViewManager(activity)

    fun attachContainer(container: ViewGroup) {
        manager.attachTo(container)
    }

    fun display(context: Context, position: String, viewId: String, callback: Callback) {
        manager.loadAd(context, position, viewId, object : AdViewManager.LogSink {
            override fun onResult(message: String) {
                callback.onScript(message)
            }
        })
    }

    fun closeFeedAd(context: Context, viewId: String) {
        manager.dismissAd(context, viewId)
    }
}
