/*
 * Drives a guild search screen with keyword searches and a paged list of recommended guilds. Both
 * requests go through ApiClient callbacks, which suspendCoroutine turns into coroutine calls, and
 * the results reach the UI through LiveData. A search records the keyword in UserSessionCache's
 * click history, republishes that history, switches to page 2 and raises the loading flag before
 * the request runs. Every history edit is followed by refreshHistory, so the observed list matches
 * the cache.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.ApiClient
import unnamed.GuildInfo
import unnamed.LoginCallback
import unnamed.PageRecord
import unnamed.PageResponse
import unnamed.SearchResponse
import unnamed.UserSessionCache

class OutsideGameGuildsSearchViewModel : ViewModel() {

    //页面切换
    val gameSearchPageSwitchLiveData = MutableLiveData<Int>()
    //搜索后更新输入框内容
    val updateSearchKeywordInputLiveData = MutableLiveData<String>()
    //搜索历史
    val gameSearchHistoryLiveData = MutableLiveData<List<String>>()
    //搜索结果
    val gameSearchResultLiveData = MutableLiveData<List<GuildInfo>>()

    //搜索结果加载状态
    val gameSearchLoadingLiveData = MutableLiveData<Boolean>()

    //推荐公会列表
    val guildRecommendListLiveData = MutableLiveData<GuildPage>()

    private var currentKeyword = ""

    /**
     * Next recommendation page to request; it starts at 1 and only moves forward when the server
     * reports more pages.
     */
    private var guildsRecommendPage = 1
    private val guildsRecommendPageSize = 10

    /**
     * Puts the chosen history keyword back into the input box, then runs the same search that a
     * typed keyword would.
     */
    fun historySearch(keyword: String) {
        updateSearchKeywordInputLiveData.value = keyword
        refreshSearch(keyword)
    }

    fun refreshSearch(keyword: String) {
        currentKeyword = keyword
        search(keyword)
    }

    private fun search(keyword: String) {
        // Runs on viewModelScope, so the LiveData writes below happen on the main thread and the
        // work is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            //记录搜索历史
            UserSessionCache.getInstance().addClickHistory(keyword)
            refreshHistory()
            // Type 2 is the page value that observers of gameSearchPageSwitchLiveData receive for
            // the results view.
            pageSwitch(2)
            gameSearchLoadingLiveData.value = true
            val result = fetchSearchResult(keyword)
            // A failed request gives null here, and that is shown as an empty result list rather
            // than leaving earlier results on screen.
            gameSearchResultLiveData.value = result?.guilds ?: emptyList()
        }
    }

    private suspend fun fetchSearchResult(keyword: String): SearchResponse? {
        return suspendCoroutine { continuation ->
            ApiClient.fetchKeyValueInfo(keyword, SearchCallback(continuation))
        }
    }

    /**
     * Resumes the waiting coroutine with the response on success, or with null when success is
     * false or no data came back, so the caller only checks for null.
     */
    private class SearchCallback(private val continuation: Continuation<SearchResponse?>) :
        LoginCallback<SearchResponse> {
        override fun onResult(success: Boolean, data: SearchResponse?, s: String, s1: String) {
            handleResult(success, data as SearchResponse?, s, s1)
        }

        fun handleResult(
            success: Boolean,
            data: SearchResponse?,
            s: String,
            s1: String
        ) {
            if (success && data != null) {
                continuation.resume(data)
            } else {
                continuation.resume(null)
            }
        }
    }

    fun pageSwitch(type: Int) {
        gameSearchPageSwitchLiveData.value = type
    }

    fun refreshHistory() {
        val history = UserSessionCache.getInstance().clickHistory
        gameSearchHistoryLiveData.value = history
    }

    fun deleteAllHistory() {
        UserSessionCache.getInstance().clearClickHistory()
        refreshHistory()
    }

    fun deleteHistory(keyword: String) {
        UserSessionCache.getInstance().removeClickHistory(keyword)
        refreshHistory()
    }

    private suspend fun fetchGuildRecommend(page: Int, pageSize: Int): PageResponse? {
        return suspendCoroutine { continuation ->
            ApiClient.fetchPageResponse(page, pageSize, GuildRecommendCallback(continuation))
        }
    }

    private class GuildRecommendCallback(private val continuation: Continuation<PageResponse?>) :
        LoginCallback<PageResponse> {
        override fun onResult(success: Boolean, data: PageResponse?, s: String, s1: String) {
            handleResult(success, data as PageResponse?, s, s1)
        }

        fun handleResult(
            success: Boolean,
            data: PageResponse?,
            s: String,
            s1: String
        ) {
            if (success && data != null) {
                continuation.resume(data)
            } else {
                continuation.resume(null)
            }
        }
    }

    /**
     * Fetches guildsRecommendPage and wraps each record as an unselected SelectableGuild. For
     * example, currentValue 2 of pagesValue 5 sets the next page to 3 and hasMore to true, while
     * currentValue 5 of 5 gives hasMore false and keeps the page.
     */
    fun guildsRecommendList() {
        viewModelScope.launch {
            val result = fetchGuildRecommend(guildsRecommendPage, guildsRecommendPageSize)
            if (result != null) {
                val pageInfo = result.pageInfo
                val list = arrayListOf<SelectableGuild>()
                list.addAll(pageInfo.recordList.map {
                    SelectableGuild(it)
                })
                val hasMore = if (pageInfo.currentValue < pageInfo.pagesValue) {
                    guildsRecommendPage = pageInfo.currentValue + 1
                    true
                } else {
                    false
                }
                guildRecommendListLiveData.value = GuildPage(list, hasMore)
            } else {
                // On failure this emits an empty page with hasMore true and leaves the page number
                // unchanged, so the next call requests the same page again.
                guildRecommendListLiveData.value = GuildPage(arrayListOf(), true)
            }
        }
    }

    /**
     * selected is mutable and defaults to false, so every freshly fetched record starts
     * unselected.
     */
    data class SelectableGuild(val guild: PageRecord, var selected: Boolean = false)

    data class GuildPage(val guilds: MutableList<SelectableGuild>, val hasMore: Boolean)
}
