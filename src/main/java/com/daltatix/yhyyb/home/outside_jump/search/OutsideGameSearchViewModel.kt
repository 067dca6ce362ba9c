/*
 * Drives an outside-game search screen through LiveData. The default, history and hot keyword
 * entry points echo the keyword to the input field and restart paging at page 1, while
 * continueSearch fetches the next page for the stored keyword. Each search runs in viewModelScope,
 * turns the callback-based ApiClient into a suspend call and posts a SearchResult flagging the
 * first page and whether more pages remain. A first-page search also records the keyword in
 * UserSessionCache history, republishes the history list, switches the page and raises the loading
 * flag. refreshSearch must run before continueSearch, because continueSearch relies on the page
 * and keyword it stores.
 */
package com.daltatix.yhyyb.home.outside_jump.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ApiClient
import unnamed.LoginCallback
import unnamed.OutsideGameSearchInfo
import unnamed.OutsideGameSearchPage
import unnamed.ProductItem
import unnamed.UserSessionCache

class OutsideGameSearchViewModel : ViewModel() {

    /**
     * Carries the page type passed to pageSwitch; search sets it to 2 on every first-page request.
     */
    val gameSearchPageSwitchLiveData = MutableLiveData<Int>()
    val updateSearchKeywordInputLiveData = MutableLiveData<String>()
    val gameSearchHistoryLiveData = MutableLiveData<List<String>>()
    val gameSearchResultLiveData = MutableLiveData<SearchResult>()
    val gameSearchInfoLiveData = MutableLiveData<OutsideGameSearchInfo>()
    val gameSearchLoadingLiveData = MutableLiveData<Boolean>()

    /**
     * Next page to request; refreshSearch resets it to 1, and it advances only when a successful
     * response reports further pages.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * Keyword reused by continueSearch; it stays empty until refreshSearch runs.
     */
    private var currentKeyword = ""

    fun pageSwitch(type: Int) {
        gameSearchPageSwitchLiveData.value = type
    }

    fun defaultSearch(keyword: String) {
        updateSearchKeywordInputLiveData.value = keyword
        refreshSearch(keyword)
    }

    fun historySearch(keyword: String) {
        updateSearchKeywordInputLiveData.value = keyword
        refreshSearch(keyword)
    }

    fun deleteHistory(keyword: String) {
        UserSessionCache.getInstance().removeViewHistory(keyword)
        refreshHistory()
    }

    fun deleteAllHistory() {
        UserSessionCache.getInstance().clearViewHistory()
        refreshHistory()
    }

    fun hotSearch(keyword: String) {
        updateSearchKeywordInputLiveData.value = keyword
        refreshSearch(keyword)
    }

    /**
     * After a failed fetch the page counter is not advanced, so calling this again requests the
     * same page.
     */
    fun continueSearch() {
        search(currentKeyword)
    }

    fun refreshHistory() {
        gameSearchHistoryLiveData.value = UserSessionCache.getInstance().viewHistory
    }

    private fun search(keyword: String) {
        viewModelScope.launch {
            // Only a fresh search records history and switches the view, so loading later pages
            // does not add the keyword to history again.
            if (page == 1) {
                UserSessionCache.getInstance().addViewHistory(keyword)
                refreshHistory()
                pageSwitch(2)
                gameSearchLoadingLiveData.value = true
            }
            val data = fetchSearchPage(page, pageSize, keyword)
            if (data == null) {
                // On failure an empty list is posted with hasMore true, so a first-page failure
                // shows as empty while a later-page failure leaves paging open.
                gameSearchResultLiveData.value = SearchResult(arrayListOf(), page == 1, true)
            } else {
                val pageData = data.pageResult
                val dataList = arrayListOf<ProductItem>().apply {
                    addAll(pageData.recordList)
                }
                // Captured before the page counter advances to the next page
                val firstPage = page == 1
                // Example: a response with currentPage 2 of pages 3 sets page to 3 and hasMore to
                // true, while currentPage 3 of 3 leaves page unchanged and hasMore false.
                val hasMore = if (pageData.currentPage < pageData.pages) {
                    page = pageData.currentPage + 1
                    true
                } else {
                    false
                }
                gameSearchResultLiveData.value = SearchResult(dataList, firstPage, hasMore)
            }
        }
    }

    // Resumes with null when the request fails or returns no data
    private suspend fun fetchSearchPage(
        page: Int,
        pageSize: Int,
        keyword: String
    ): OutsideGameSearchPage? {
        // Suspends the coroutine until ApiClient invokes the callback, so the callback result
        // becomes the function's return value.
        return suspendCoroutine { continuation ->
            ApiClient.fetchCardPageInfo(
                page,
                pageSize,
                keyword,
                object : LoginCallback<OutsideGameSearchPage> {
                    override fun onResult(
                        success: Boolean,
                        data: OutsideGameSearchPage?,
                        errorCode: String?,
                        errorMsg: String?
                    ) {
                        // A false success flag discards any returned data, so a failed response
                        // never reaches the LiveData.
                        val info = data?.takeIf { success }
                        continuation.resume(info)
                    }
                }
            )
        }
    }

    /**
     * Paging is reset and the keyword stored before searching, so search sees page 1 and takes the
     * first-page branch.
     */
    fun refreshSearch(keyword: String) {
        page = 1
        currentKeyword = keyword
        search(keyword)
    }

    /**
     * firstPage tells the observer whether this is a new result set or a following page, and
     * hasMore tells whether continueSearch can fetch further.
     */
    data class SearchResult(
        val items: List<ProductItem>,
        val firstPage: Boolean,
        val hasMore: Boolean
    )

    /**
     * A failed load leaves gameSearchInfoLiveData untouched, so observers keep any earlier value.
     */
    fun requestSearchInfo() {
        viewModelScope.launch {
            val data = fetchSearchInfo()
            if (data != null) {
                gameSearchInfoLiveData.value = data
            }
        }
    }

    // Resumes with null when the request fails or returns no data
    private suspend fun fetchSearchInfo(): OutsideGameSearchInfo? {
        return suspendCoroutine { continuation ->
            ApiClient.fetchOutsideGameSearchInfo(
                object : LoginCallback<OutsideGameSearchInfo> {
                    override fun onResult(
                        success: Boolean,
                        data: OutsideGameSearchInfo?,
                        errorCode: String?,
                        errorMsg: String?
                    ) {
                        val info = data?.takeIf { success }
                        continuation.resume(info)
                    }
                }
            )
        }
    }
}
