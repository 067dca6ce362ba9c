/*
 * Requests interstitial and new-video ads through one VideoAdRequester and returns each result
 * message to the page as JavaScript through Callback. The new-video path uses the requester's
 * stats variant.
 */
package com.yao.guang.adsource.mediatomsource

import android.content.Context
import unnamed.VideoAdRequester

/**
 * 网页里的插屏、新视频广告：由 VideoAdRequester 请求，结果以 JS 交还网页
 */
class OnceVideoAdProvider {

    interface Callback {
        fun onScript(js: String)
    }

    private val requester = VideoAdRequester()

    fun showInsertAd(context: Context, showTag: String, position: String, callback: Callback) {
        requester.requestVideoAd(context, showTag, position, resultOf(callback))
    }

    fun showNewVideoAd(context: Context, showTag: String, position: String, callback: Callback) {
        requester.requestVideoAdWithStats(context, showTag, position, resultOf(callback))
    }

    /**
     * Each request gets its own adapter, so every result reaches the callback of the request that
     * made it.
     */
    private fun resultOf(callback: Callback) = object : VideoAdRequester.AdResultCallback {
        override fun onResult(msg: String) {
            callback.onScript(msg)
        }
    }
}
