package com.yao.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.GameV2Bean
import kotlinx.serialization.Serializable
import unnamed.ApiClient
import unnamed.LoginCallback
import unnamed.StringDecoder

/** The Oasas home's request to the app's backend: the games its grid shows. */
object GameApi {

    /** The games of the Oasas home. */
    @Serializable
    data class GameListBean(
        val gameList: List<GameV2Bean> = emptyList(),
    )

    /** Asks the backend for the home's games; a failed request answers (false, null, code, message). */
    @JvmStatic
    fun requestGameList(callback: LoginCallback<GameListBean>) {
        ApiClient.postForBean(StringDecoder.decode(""), GameListBean.serializer(), callback)
    }
}
