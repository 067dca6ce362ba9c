/*
 * Loads one page of games per request through GameRepository's callback API, turns it into a flat
 * list of header and game rows, and publishes it as a ListState. The page field is the only state
 * kept between requests. A refresh resets it to 1, and a successful page with more pages after it
 * advances it.
 */
package com.daltatix.yhyyb.home.outside_jump

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yao.guang.adsource.mediatomsource.GameItem
import com.yao.guang.adsource.mediatomsource.GameRepository
import com.yao.guang.adsource.mediatomsource.HeaderItem
import com.yao.guang.adsource.mediatomsource.ListItem
import com.yao.guang.adsource.mediatomsource.PageCallback
import com.yao.guang.adsource.mediatomsource.PageResult
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class OutsideJumpGameActiveNewMoreVM : ViewModel() {
    private var page = 1
    private val pageSize: Int = 10

    val outsideJumpGameListLiveData = MutableLiveData<ListState>()

    fun requestList(isRefresh: Boolean, lastBeginTime: String) {
        viewModelScope.launch {
            if (isRefresh) {
                page = 1
            }
            // Suspends until one of the two callbacks resumes it; the error path resumes with null
            // so that failure is handled below.
            val result = suspendCoroutine<PageResult?> { continuation ->
                GameRepository.requestActiveNewMoreList(
                    page,
                    pageSize,
                    object : PageCallback {
                        override fun onSuccess(result: PageResult) {
                            continuation.resume(result)
                        }

                        override fun onError(code: Int, msg: String) {
                            continuation.resume(null)
                        }

                    }
                )
            }
            if (result != null) {
                var lastTime: String? = lastBeginTime
                val headList = mutableListOf<ListItem>()
                // A date header is inserted whenever the begin time changes
                for (i in result.games) {
                    // lastBeginTime only seeds this comparison, so a page whose first games share
                    // the previous page's last begin time gets no duplicate header; with a seed A
                    // and games at A, A, B the rows are game, game, header B, game.
                    if (i.beginTime != lastTime) {
                        lastTime = i.beginTime
                        headList.add(HeaderItem(beginTime = i.beginTime))
                    }
                    headList.add(GameItem(game = i))
                }
                val itemList = mutableListOf<ListItem>()
                itemList.addAll(headList)
                // With currentPage 2 of totalPage 3 the next request asks for page 3; at page 3 of
                // 3 hasMore is false and page is left unchanged.
                val hasMoreItems = result.currentPage < result.totalPage
                if (hasMoreItems) {
                    page = result.currentPage + 1

                }
                outsideJumpGameListLiveData.value = ListState(
                    isFirst = isRefresh,
                    list = itemList, hasMore = hasMoreItems
                )
            } else {
                ListState(isFirst = isRefresh, list = mutableListOf(), hasMore = isRefresh, failed = true)
                    .also {
                        outsideJumpGameListLiveData.value = it
                    }
            }
        }
    }

    data class ListState(
        val isFirst: Boolean,
        val list: MutableList<ListItem>,
        val hasMore: Boolean,
        val failed: Boolean = false
    )
}
