/*
 * show builds a one-shot ad handler for each call and starts loading it; whichever of its failure
 * or close callbacks fires turns the outcome into a script for the page.
 */
package com.yao.guang.adsource.mediatomsource

import android.app.Activity
import com.daltatix.yhyyb.web.OnceVideoAdSupport
import java.util.Locale
import org.json.JSONObject
import unnamed.AdRequestInfo

/**
 * 网页里的激励视频：播放结束（或失败）后把结果和业务参数以 JS 交还网页
 */
object VideoAdLauncher {

    interface Callback {
        fun extraInfo(): JSONObject?
        fun onScript(js: String)
    }

    fun show(activity: Activity, position: String, showTag: String, callback: Callback) {
        object : OnceVideoAdSupport() {
            override fun onAdFailed2(msg: String?) {
                // Failure always reports false as the played flag, with an empty message when none
                // is given.
                callback.onScript(String.format(Locale.getDefault(), StringResolver.resolve(""), showTag, false, msg ?: ""))
            }

            override fun onAdClosed3(info: AdRequestInfo?, isCompletedValidPlay: Boolean) {
                // extraInfo is read when the ad closes, not when it is shown, so it reflects the
                // state at that moment.
                val extra = callback.extraInfo()?.toString() ?: ""
                callback.onScript(String.format(Locale.getDefault(), StringResolver.resolve(""), showTag, isCompletedValidPlay, extra))
            }
        }.loadAdView(activity, position)
    }
}
