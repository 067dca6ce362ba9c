/*
 * Serves the outside-jump list through centerPage, which always asks the game center for
 * OUTSIDE_JUMP_TYPE. One refresh reads only the withdraw card amount from page 1. The other pages
 * through the games with the shared page cursor. requestGoodGameQuickDetail loads a single game
 * and posts a Result. Failed list and amount loads post nothing.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.bean.GameV2CenterBean
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ApiClient
import unnamed.LoginCallback

/**
 * 外跳游戏（好游快赚）列表：paged games, the withdraw card's amount and a game's task detail.
 */
class GameMoreOutsideJumpViewModel : ViewModel() {

    data class QuickBuckPage(val centerBean: GameV2CenterBean, val hasMore: Boolean)

    data class QuickBuckDetail(val dialogData: GameV2Bean, val isGo: Boolean)

    val goodGameQuickBuckLiveData = MutableLiveData<QuickBuckPage>()

    val goodGameQuickBuckDetailLiveData = MutableLiveData<Result<QuickBuckDetail>>()

    val goodGameQuickBuckAmountLiveData = MutableLiveData<Float>()

    private var page = 1
    private val pageSize = 10

    /** Refreshes the withdraw card's amount only. */
    fun refreshGoodGameQuickBuckArea() {
        viewModelScope.launch {
            // Asks for page 1 directly and leaves page untouched, so the list's paging is not
            // reset by an amount refresh.
            centerPage(1)?.let { goodGameQuickBuckAmountLiveData.value = it.withdrawCardAmount }
        }
    }

    fun refreshGoodGameQuickBuckArea(isRefresh: Boolean) {
        viewModelScope.launch {
            if (isRefresh) {
                page = 1
            }
            // On failure nothing is posted and page keeps its value, so the next call asks for the
            // same page again.
            val bean = centerPage(page) ?: return@launch
            // With current 2 of 5 pages, page becomes 3. With current 5 of 5, page stays 5 and the
            // page is posted with hasMore false.
            val hasMore = bean.productPage.current < bean.productPage.pages
            if (hasMore) {
                page = bean.productPage.current + 1
            }
            goodGameQuickBuckLiveData.value = QuickBuckPage(bean, hasMore)
        }
    }

    /**
     * isGo plays no part in the request; it only travels in QuickBuckDetail, so the observer
     * receives the flag this call was made with.
     */
    fun requestGoodGameQuickDetail(prdId: String, isGo: Boolean = false) {
        viewModelScope.launch {
            val detail = suspendCoroutine<GameV2Bean?> { continuation ->
                ApiClient.fetchGameV2Bean(prdId, LoginCallback { success, data, _, _ ->
                    continuation.resume(if (success) data else null)
                })
            }
            // A failed load posts a failure whose IllegalStateException message is the prdId, so
            // the observer can see which game failed.
            goodGameQuickBuckDetailLiveData.value =
                if (detail != null) Result.success(QuickBuckDetail(detail, isGo)) else Result.failure(IllegalStateException(prdId))
        }
    }

    /**
     * Turns ApiClient's callback into a suspend call: it returns the bean when success is true and
     * null otherwise.
     */
    private suspend fun centerPage(pageNo: Int): GameV2CenterBean? = suspendCoroutine { continuation ->
        ApiClient.fetchGameCenterPaged(pageNo, pageSize, OUTSIDE_JUMP_TYPE, LoginCallback { success, data, _, _ ->
            continuation.resume(if (success) data else null)
        })
    }

    companion object {
        /** the game-center type of the outside-jump games (the more page's tab type 10) */
        private const val OUTSIDE_JUMP_TYPE = 10

        fun of(fragment: Fragment): GameMoreOutsideJumpViewModel =
            ViewModelProvider(fragment)[GameMoreOutsideJumpViewModel::class.java]
    }
}
