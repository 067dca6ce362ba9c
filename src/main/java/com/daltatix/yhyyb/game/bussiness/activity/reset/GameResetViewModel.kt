/*
 * Loads a paged list of reset entries from GameApi and posts each page to gameResetListLiveData.
 * queryGameReset suspends on the callback-based fetch through ResetQueryCallback, then wraps every
 * record as an unselected GameResetItem. The page field is shared across calls: a refresh sets it
 * to 1, and a page that is not the last advances it, so the next non-refresh call fetches the
 * following page.
 */
package com.daltatix.yhyyb.game.bussiness.activity.reset

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.suspendCoroutine
import unnamed.CoroutineLauncher
import unnamed.GameApi
import unnamed.ProductInfo2
import unnamed.ReelConfig

class GameResetViewModel : ViewModel() {
    data class GameResetItem(
        val item: ProductInfo2,
        var selected: Boolean
    )

    data class GameResetList(
        val isRefresh: Boolean,
        val list: List<GameResetItem>,
        val resetCount: Int,
        val resetCountPerWeek: Int,
        val hasMore: Boolean
    )

    private var page: Int = 1
    private val size = 10
    val gameResetListLiveData = MutableLiveData<GameResetList>()

    fun queryGameReset(isRefresh: Boolean) {
        CoroutineLauncher.launch(viewModelScope) {
            if (isRefresh) {
                page = 1
            }
            val apiResult: ReelConfig? = suspendCoroutine { cont ->
                GameApi.fetchRanking(page, size, ResetQueryCallback(cont))
            }
            // A failed fetch still posts an empty list with hasMore true and leaves page
            // unchanged, so the next load retries the same page.
            if (apiResult == null) {
                // api error
                gameResetListLiveData.value = GameResetList(isRefresh, arrayListOf(), 0, 0, true)
                return@launch
            }

            // For example, current 2 of 3 pages sets page to 3, while current 3 of 3 keeps page
            // and reports no more.
            val hasMore: Boolean = if (apiResult.range.current < apiResult.range.pages) {
                page = apiResult.range.current + 1
                true
            } else {
                false
            }

            // 转换数据类型
            val list = arrayListOf<GameResetItem>()
            val mapped = apiResult.range.records.map { GameResetItem(it, false) }
            list.addAll(mapped)
            gameResetListLiveData.value = GameResetList(
                isRefresh,
                list,
                apiResult.start,
                apiResult.end,
                hasMore
            )
        }
    }
}
