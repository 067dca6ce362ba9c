/*
 * Posts a page request for the new-game activity list to the selected host and decodes the JSON
 * answer into PageResult before handing it to PageCallback.
 */
package com.yao.guang.adsource.mediatomsource

import com.android.volley.Request
import com.daltatix.yhyyb.utils.KotlinxSerializationUtils
import org.json.JSONObject
import unnamed.AdConfigConstants
import unnamed.AppContextProvider
import unnamed.HttpRequest
import unnamed.UrlBuilder

/** The new-game activity list's requests to the app's backend. */
object GameRepository {
    private val apiPath = StringResolver.resolve("")

    /** Asks the backend for page [page] (of [pageSize] games) of the new-game activity list. */
    @JvmStatic
    fun requestActiveNewMoreList(page: Int, pageSize: Int, callback: PageCallback) {
        // The path pieces come from StringResolver and are joined with the host that
        // AdConfigConstants selects at call time.
        val url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringResolver.resolve(""))
        val body = JSONObject()
            .put(StringResolver.resolve(""), page)
            .put(StringResolver.resolve(""), pageSize)
        // An error without a network response reports code -1, and a missing message becomes an
        // empty string.
        HttpRequest.create(AppContextProvider.getContext())
            .url(url)
            .method(Request.Method.POST)
            .body(body)
            .onSuccess { result ->
                val pageResult = KotlinxSerializationUtils.json.decodeFromString(PageResult.serializer(), result.toString())
                // Fields missing from the answer take PageResult's defaults: no games and page
                // numbers 0.
                callback.onSuccess(pageResult)
            }
            .onError { error -> callback.onError(error?.networkResponse?.statusCode ?: -1, error?.message ?: "") }
            .build()
            .execute()
    }
}
