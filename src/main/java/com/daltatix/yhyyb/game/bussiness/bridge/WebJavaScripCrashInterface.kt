/*
 * Exposes two methods to WebView JavaScript: one parses a JS error report in a coroutine, the
 * other writes a message to GameLog under this object's tag.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import android.webkit.JavascriptInterface

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

import unnamed.GameLog
import unnamed.StringDecryptor

/**
 * WebView JS接口类
 */
class WebJavaScripCrashInterface {
    private val TAG = StringDecryptor.decrypt("")
    /**
     * Default dispatcher moves JSON parsing off the thread that invokes the JavaScript interface.
     */
    private val appScope = CoroutineScope(Dispatchers.Default)

    @JavascriptInterface
    fun reportJSException(msg: String?) {
        // A null report is dropped without launching a coroutine.
        msg?.let {
            appScope.launch {
                try {
                    val json = JSONObject(it)
                    val errorModule = json.optString(StringDecryptor.decrypt(""), "")
                    val errorMethod = json.optString(StringDecryptor.decrypt(""), "")
                } catch (e: Exception) {
                    // Malformed JSON makes JSONObject throw, which is caught and printed here so
                    // the coroutine does not fail.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 打印日志
     */
    @JavascriptInterface
    fun printLog(msg: String?) {
        // A null msg is logged as the text "null", since toString is called on the nullable value.
        GameLog.log(this.TAG, msg.toString())
    }


}
