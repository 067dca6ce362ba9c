/*
 * Drives a game search screen: it keeps paging state, runs keyword searches and hot-search
 * requests through ApiClient, and publishes the results to LiveData for a view to observe.
 * refreshSearch starts a new search. It resets the page to 1, stores the keyword and type, and
 * cancels the running search before calling search. continueSearch then reuses the stored keyword
 * and type to fetch the page after the last one received. History changes go through
 * UserSessionCache, and refreshHistory then re-reads the cache into gameSearchHistoryLiveData.
 */
package com.daltatix.yhyyb.home.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltatix.yhyyb.bean.GameV2CenterBean
import com.daltatix.yhyyb.bean.GameV2SearchInfoBean
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AdLogger
import unnamed.ApiClient
import unnamed.LoginCallback
import unnamed.SearchItem
import unnamed.SearchResultGameItem
import unnamed.StringDecoder
import unnamed.UserSessionCache

class GameSearchViewModel : ViewModel() {
    /**
     * One page of results. firstPage is true when the items came from page 1. hasMore is false
     * once the server's current page has reached its page count.
     */
    data class SearchResult(
        val items: List<SearchItem>,
        val firstPage: Boolean,
        val hasMore: Boolean
    )

    /**
     * The 1-based page that the next request will fetch. refreshSearch resets it, and a response
     * that is not the last page advances it.
     */
    private var page = 1
    private val pageSize = 10

    private var currentKeyword: String = ""
    private var currentSearchType: String = ""
    /**
     * The most recently launched search. Only refreshSearch cancels it.
     */
    private var searchJob: Job? = null

    val gameSearchPageSwitchLiveData = MutableLiveData<Int>()

    val updateSearchKeywordInputLiveData = MutableLiveData<String>()

    /**
     * 历史搜索
     */
    val gameSearchHistoryLiveData = MutableLiveData<List<String>>()

    val gameSearchResultLiveData = MutableLiveData<SearchResult>()

    /**
     * 热门搜索
     */
    val gameSearchInfoLiveData = MutableLiveData<GameV2SearchInfoBean>()

    val gameSearchLoadingLiveData = MutableLiveData<Boolean>()

    private fun search(keyword: String, searchType: String) {
        searchJob = viewModelScope.launch {
            // History, the page switch and the loading flag are updated only when a search starts
            // at page 1, not when continuing.
            if (page == 1) {
                UserSessionCache.getInstance().addSearchHistory(keyword)
                refreshHistory()
                pageSwitch(2)
                gameSearchLoadingLiveData.value = true
            }

            // Bridges the callback into the coroutine. A failure or a null bean resumes with null.
            // Cancelling searchJob ends the wait.
            val infoBean = suspendCancellableCoroutine<GameV2CenterBean?> {
                ApiClient.fetchGameCenterList(
                    page, pageSize, keyword, true,
                    object : LoginCallback<GameV2CenterBean> {
                        override fun onResult(
                            success: Boolean,
                            bean: GameV2CenterBean?,
                            info: String?,
                            extra: String?
                        ) {
                            if (success && bean != null) {
                                it.resume(bean)
                            } else {
                                it.resume(null)
                            }
                        }
                    }
                )
            } ?: run {
                // On failure it publishes an empty page and leaves page unchanged, so
                // continueSearch asks for the same page again.
                gameSearchResultLiveData.value = SearchResult(
                    ArrayList(),
                    page == 1,
                    true
                )
                return@launch
            }
            val productPage = infoBean.productPage

            val items = ArrayList<SearchItem>()
            productPage.records.forEach {
                items.add(SearchResultGameItem(it))
            }

            var firstPage: Boolean
            var hasMore = true
            // Example: current=1 and pages=3 gives hasMore=true and page=2. With current=3 and
            // pages=3, hasMore becomes false and page stays put.
            if (productPage.current >= productPage.pages) {
                firstPage = page == 1
                hasMore = false
            } else {
                firstPage = page == 1
                page = productPage.current + 1
            }

            // Sends the analytics event once per fresh search, with the keyword, the search type
            // and the server's total count.
            if (firstPage) {
                AdLogger.newEvent(StringDecoder.decode(""))
                    .put(StringDecoder.decode(""), keyword)
                    .put(StringDecoder.decode(""), searchType)
                    .put(StringDecoder.decode(""), infoBean.productPage.total)
                    .send()
            }

            gameSearchResultLiveData.value = SearchResult(
                items,
                firstPage,
                hasMore
            )
        }
    }

    /**
     * Uses the keyword and type saved by the last refreshSearch and the page advanced by the last
     * response.
     */
    fun continueSearch() {
        search(currentKeyword, currentSearchType)
    }

    /**
     * 删除所有历史搜索
     */
    fun deleteAllHistory() {
        UserSessionCache.getInstance().clearSearchHistory()
        refreshHistory()
    }

    /**
     * 删除单个历史搜索
     */
    fun deleteHistory(keyword: String) {
        UserSessionCache.getInstance().removeSearchHistory(keyword)
        refreshHistory()
    }

    /**
     * Puts the keyword into the input and starts a fresh search with this entry point's own search
     * type.
     */
    fun historySearch(keyword: String) {
        updateSearchKeywordInputLiveData.value = keyword

        refreshSearch(keyword, StringDecoder.decode(""))
    }

    /**
     * Like historySearch, but passes the search type used for hot keywords.
     */
    fun hotSearch(keyword: String) {
        updateSearchKeywordInputLiveData.value = keyword

        refreshSearch(keyword, StringDecoder.decode(""))
    }

    fun pageSwitch(type: Int) {
        gameSearchPageSwitchLiveData.value = type
    }

    /**
     * 刷新历史搜索
     */
    fun refreshHistory() {
        val history = UserSessionCache.getInstance().searchHistory

        gameSearchHistoryLiveData.value = history
    }

    /**
     * 开始全新搜索
     */
    fun refreshSearch(keyword: String, searchType: String) {
        // The state is reset before the old job is cancelled and the new one launched, so the new
        // search runs its page-1 steps.
        this.page = 1
        this.currentKeyword = keyword
        this.currentSearchType = searchType
        searchJob?.cancel()

        search(keyword, searchType)
    }

    /**
     * 请求搜索信息
     */
    fun requestSearchInfo() {
        viewModelScope.launch {
            // Unlike search, this uses suspendCoroutine, so the wait does not respond to
            // cancellation. A failed request publishes nothing.
            val infoBean = suspendCoroutine<GameV2SearchInfoBean?> {
                ApiClient.fetchGameSearchInfo(
                    object : LoginCallback<GameV2SearchInfoBean> {
                        override fun onResult(
                            success: Boolean,
                            bean: GameV2SearchInfoBean?,
                            info: String?,
                            extra: String?
                        ) {
                            if (success && bean != null) {
                                it.resume(bean)
                            } else {
                                it.resume(null)
                            }
                        }
                    }
                )
            } ?: return@launch

            gameSearchInfoLiveData.value = infoBean
        }
    }
}
