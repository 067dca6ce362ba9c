/*
 * Loads one category's games from the game center one page at a time and posts each page to
 * gameListLiveData, with every record wrapped in a GameItem. page is the cursor: a refresh resets
 * it to 1, and each page that has more moves it to current + 1 for the next call.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.daltatix.yhyyb.bean.GameV2CategoryBean
import com.daltatix.yhyyb.bean.GameV2CenterBean
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ApiClient
import unnamed.GameItem
import unnamed.ListItem
import unnamed.LoginCallback

/**
 * 更多游戏页的一个分类：its games page by page.
 */
class GameMoreListViewModel : ViewModel() {

    data class GameListState(val isRefresh: Boolean, val items: MutableList<ListItem>, val hasMore: Boolean)

    val gameListLiveData = MutableLiveData<GameListState>()

    private var page = 1
    private val pageSize = 10

    fun requestGameList(category: GameV2CategoryBean, isRefresh: Boolean) {
        viewModelScope.launch {
            if (isRefresh) {
                page = 1
            }
            val center = suspendCoroutine<GameV2CenterBean?> { continuation ->
                ApiClient.fetchGameCenterPaged(page, pageSize, category.type, LoginCallback { success, data, _, _ ->
                    continuation.resume(if (success) data else null)
                })
            }
            val productPage = center?.productPage
            val items = mutableListOf<ListItem>()
            productPage?.records?.forEach { items.add(GameItem(it, 0)) }
            // A failed call gives null, which means an empty page with hasMore false. With current
            // 1 of 3 pages, page moves to 2. With current 3 of 3, the list ends and page stays at
            // its value.
            val hasMore = productPage != null && productPage.current < productPage.pages
            if (hasMore) {
                page = productPage!!.current + 1
            }
            gameListLiveData.value = GameListState(isRefresh, items, hasMore)
        }
    }

    companion object {
        /**
         * ViewModelProvider keyed on the fragment returns the same instance for that fragment
         * across calls and configuration changes.
         */
        fun get(fragment: Fragment): GameMoreListViewModel = ViewModelProvider(fragment)[GameMoreListViewModel::class.java]
    }
}
