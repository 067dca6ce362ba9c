package com.yao.guang.adsource.mediatomsource

import com.android.volley.Request
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.utils.KotlinxSerializationUtils
import kotlinx.serialization.Serializable
import org.json.JSONObject
import unnamed.AdConfigConstants
import unnamed.AppContextProvider
import unnamed.HttpRequest
import unnamed.LoginCallback
import unnamed.StringDecoder
import unnamed.UrlBuilder

/** The Oasas home's request to the app's backend: the games its grid shows. */
object GameApi {
    private val apiPath = StringDecoder.decode("")

    /** The games of the Oasas home. */
    @Serializable
    data class GameListBean(
        val gameList: List<GameV2Bean> = emptyList(),
    )

    /** Asks the backend for the home's games; a failed request answers (false, null, code, message). */
    @JvmStatic
    fun requestGameList(callback: LoginCallback<GameListBean>) {
        val url = UrlBuilder.build(AdConfigConstants.selectHost(), apiPath, StringDecoder.decode(""))
        HttpRequest.create(AppContextProvider.getContext())
            .url(url)
            .method(Request.Method.POST)
            .body(JSONObject())
            .onSuccess { result ->
                val bean = KotlinxSerializationUtils.json.decodeFromString(GameListBean.serializer(), result.toString())
                callback.onResult(true, bean, StringDecoder.decode(""), "")
            }
            .onError { error -> callback.onResult(false, null, StringDecoder.decode(""), error?.message ?: "") }
            .build()
            .execute()
    }
}
