/*
 * Fetches game categories through a callback API and publishes them through categoryLiveData.
 * requestCategory launches in viewModelScope and wraps the callback with suspendCoroutine, so the
 * result is posted after resuming. A failed request is logged and produces an empty list, so
 * observers still receive a value.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltatix.yhyyb.bean.GameV2CategoryBean
import com.daltatix.yhyyb.bean.GameV2CategoryResBean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.ApiClient
import unnamed.LoginCallback
import unnamed.Logger2
import unnamed.StringDecoder

class GameListMoreVM : ViewModel() {

    val categoryLiveData = MutableLiveData<List<GameV2CategoryBean>>()

    fun requestCategory() {
        viewModelScope.launch {
            // suspendCoroutine needs exactly one resume, and each branch of onResult resumes once
            // and then stops.
            val categories = suspendCoroutine<List<GameV2CategoryBean>> { continuation ->
                ApiClient.fetchGameCategories(
                    object : LoginCallback<GameV2CategoryResBean> {
                        override fun onResult(
                            success: Boolean,
                            data: GameV2CategoryResBean?,
                            code: String?,
                            errorMsg: String?
                        ) {
                            if (!success) {
                                Logger2.log(
                                    StringDecoder.decode(""),
                                    "${StringDecoder.decode("")}$errorMsg"
                                )
                                continuation.resume(emptyList())
                                return
                            }
                            // Null data or null tabList both give an empty list.
                            val categoryList = data?.tabList ?: emptyList()
                            continuation.resume(categoryList)
                        }
                    })
            }
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            categoryLiveData.value = ArrayList<GameV2CategoryBean>().apply { addAll(categories) }
        }
    }
}
