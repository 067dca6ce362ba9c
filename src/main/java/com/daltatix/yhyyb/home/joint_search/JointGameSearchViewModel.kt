/*
 * Drives the search screen through LiveData. History comes from UserSessionCache, the two hot-game
 * blocks come from their own requests, and results are paged by a cursor. refreshSearch starts a
 * new search from page 1 and keeps the keyword; continueSearch fetches the next page for that
 * keyword. historySearch also writes the keyword back into the input box. Every network call goes
 * through request.
 */
package com.daltatix.yhyyb.home.joint_search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltatix.yhyyb.bean.GameV2SearchInfoBean
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ApiClient
import unnamed.LoginCallback
import unnamed.OutsideGameSearchInfo
import unnamed.PageResult
import unnamed.RotatingItem
import unnamed.UserSessionCache

/**
 * 站内联合搜索：history, hot games of both kinds (in-app and outside-jump), and paged results that mix
 * in-app games (type 5) and outside-jump games (type 6).
 */
class JointGameSearchViewModel : ViewModel() {

    data class SearchResult(val isRefresh: Boolean, val list: MutableList<RotatingItem>, val isEnd: Boolean)

    val gameSearchPageSwitchLiveData = MutableLiveData<Int>()
    val updateSearchKeywordInputLiveData = MutableLiveData<String>()
    val gameSearchHistoryLiveData = MutableLiveData<List<String>>()
    val gameSearchResultLiveData = MutableLiveData<SearchResult>()
    val gameSearchInfoLiveData = MutableLiveData<GameV2SearchInfoBean>()
    val outsideGameSearchInfoLiveData = MutableLiveData<OutsideGameSearchInfo>()
    val gameSearchLoadingLiveData = MutableLiveData<Boolean>()

    private var page = 1
    private val pageSize = 10
    private var currentKeyword = ""

    fun pageSwitch(type: Int) {
        // Only publishes the number. search uses 2 whenever a new search starts.
        gameSearchPageSwitchLiveData.value = type
    }

    fun historySearch(keyword: String) {
        updateSearchKeywordInputLiveData.value = keyword
        refreshSearch(keyword)
    }

    fun deleteHistory(keyword: String) {
        // Every history change is followed by refreshHistory, so the list on screen matches the
        // cache.
        UserSessionCache.getInstance().removeVisitHistory(keyword)
        refreshHistory()
    }

    fun deleteAllHistory() {
        UserSessionCache.getInstance().clearVisitHistory()
        refreshHistory()
    }

    fun refreshHistory() {
        gameSearchHistoryLiveData.value = UserSessionCache.getInstance().visitHistory
    }

    fun refreshSearch(keyword: String) {
        page = 1
        currentKeyword = keyword
        search(keyword)
    }

    fun continueSearch() {
        search(currentKeyword)
    }

    private fun search(keyword: String) {
        viewModelScope.launch {
            // A search counts as a first page when the cursor is 1, which refreshSearch
            // guarantees. Only then is the keyword saved to history, the page switched and loading
            // shown.
            val isRefresh = page == 1
            if (isRefresh) {
                UserSessionCache.getInstance().addVisitHistory(keyword)
                refreshHistory()
                pageSwitch(2)
                gameSearchLoadingLiveData.value = true
            }
            val pageInfo = request<PageResult> { ApiClient.fetchPageResult(page, pageSize, keyword, it) }?.pageInfo
            val list = pageInfo?.records.orEmpty().toMutableList()
            // A failed request ends the list. With current 1 of 3 pages, page moves to 2; with
            // current 3 of 3, isEnd is true.
            val isEnd = pageInfo == null || pageInfo.current >= pageInfo.pages
            if (!isEnd) {
                page = pageInfo!!.current + 1
            }
            // isRefresh travels with the list, so a first page can be told apart from a page that
            // is appended.
            gameSearchResultLiveData.value = SearchResult(isRefresh, list, isEnd)
        }
    }

    fun requestSearchInfo() {
        viewModelScope.launch {
            request<GameV2SearchInfoBean> { ApiClient.fetchGameSearchInfo(it) }?.let { gameSearchInfoLiveData.value = it }
        }
    }

    fun requestOutsideSearchInfo() {
        viewModelScope.launch {
            request<OutsideGameSearchInfo> { ApiClient.fetchOutsideGameSearchInfo(it) }?.let {
                outsideGameSearchInfoLiveData.value = it
            }
        }
    }

    /**
     * Resumes with data only when success is true. Errors and their messages are dropped and
     * become null.
     */
    private suspend fun <T> request(call: (LoginCallback<T>) -> Unit): T? = suspendCoroutine { continuation ->
        call(LoginCallback { success, data, _, _ -> continuation.resume(if (success) data else null) })
    }
}
