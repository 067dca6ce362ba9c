/*
 * Sends a POST with an empty JSON body to a URL built from the selected host, apiPath and a
 * decoded suffix. Gson turns the reply into an UploadSignResult. The outcome always comes back
 * through ResultCallback.onResult: success is true only when a sign was parsed. On a network
 * error, data is null and the error's message goes in bzMsg.
 */
package com.yao.guang.adsource.mediatomsource

import com.android.volley.Request
import com.blankj.utilcode.util.GsonUtils
import org.json.JSONObject
import unnamed.AdConfigConstants
import unnamed.AppContextProvider
import unnamed.HttpRequest
import unnamed.StringDecoder
import unnamed.UrlBuilder

/** The game pages' requests to the app's backend that are not per game. */
object BusinessApi {
    private val apiPath = StringDecoder.decode("")

    interface ResultCallback<T> {
        fun onResult(success: Boolean, data: T, msg: String?, bzMsg: String?)
    }

    /** Asks the backend for the signed fields of a file upload. */
    @JvmStatic
    fun requestUploadSign(callback: ResultCallback<UploadSignResult?>) {
        val url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""))
        HttpRequest.create(AppContextProvider.getContext())
            .url(url)
            .method(Request.Method.POST)
            .body(JSONObject())
            .onSuccess { result ->
                val sign = result?.let { GsonUtils.fromJson(it.toString(), UploadSignResult::class.java) }
                // A null response body gives sign null and so success false, even though the
                // request itself completed.
                callback.onResult(sign != null, sign, StringDecoder.decode(""), "")
            }
            .onError { error -> callback.onResult(false, null, StringDecoder.decode(""), error?.message) }
            .build()
            .execute()
    }
}
