/*
 * Sends the speed-pass reset request for one pass id to the selected host and reports the outcome
 * through RequestCallback.
 */
package com.yao.guang.adsource.mediatomsource

import com.android.volley.Request
import org.json.JSONObject
import unnamed.AdConfigConstants
import unnamed.AppContextProvider
import unnamed.HttpRequest
import unnamed.UrlBuilder

/** The game pages' speed-pass requests to the app's backend. */
object GameRequestRepository {
    private val apiPath = StringResolver.decode("")

    /**
     * One shape for both outcomes: the success flag, typed data, a message and an error type.
     */
    interface RequestCallback<T> {
        fun onResult(success: Boolean, data: T, msg: String?, errorType: String?)
    }

    /** Asks the backend to start the speed pass over: the pass's record so far is dropped. */
    @JvmStatic
    fun resetSpeedPass(passId: Long, callback: RequestCallback<Boolean>) {
        val url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringResolver.decode(""))
        // Success answers (true, true) and failure answers (false, false); on failure the error's
        // message, possibly null, becomes errorType. The response body is never read.
        HttpRequest.create(AppContextProvider.getContext())
            .url(url)
            .method(Request.Method.POST)
            .body(JSONObject().put(StringResolver.decode(""), passId))
            .onSuccess { callback.onResult(true, true, StringResolver.decode(""), "") }
            .onError { error -> callback.onResult(false, false, StringResolver.decode(""), error?.message) }
            .build()
            .execute()
    }
}
