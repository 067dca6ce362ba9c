/*
 * Drives the home game list. refreshGameList starts all of the home page's requests at once and
 * assembles their rows in a fixed order, followed by the first page of the game grid; loadGameList
 * appends later grid pages. Each request wraps a callback-based ApiClient call in a suspending
 * function that yields null on failure, so a failed source simply drops its row. page is the only
 * paging state and is shared by refresh and load. Results are set on LiveData from viewModelScope,
 * which runs on the main thread.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.daltatix.yhyyb.bean.GameV2BannerBean
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.bean.GameV2CategoryAreaResBean
import com.daltatix.yhyyb.bean.GameV2CenterBean
import com.daltatix.yhyyb.bean.GameV2RecentPlayBean
import com.daltatix.yhyyb.bean.GameV2SearchInfoBean
import com.yao.guang.adsource.mediatomsource.GameListV2DataEntity
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ApiClient
import unnamed.GameItem
import unnamed.GameListBannerItem
import unnamed.GameListClassificationItem
import unnamed.GameListItem
import unnamed.GameListV2Style2Item
import unnamed.GameListV2Style3Item
import unnamed.ListItem
import unnamed.LoginCallback
import unnamed.OutsideJumpBannerInfo
import unnamed.OutsideJumpGameItem
import unnamed.OutsideJumpItem
import unnamed.PayloadWrapper
import unnamed.RecentlyPlayItem
import unnamed.UpgradeResponse
import unnamed.UserSessionCache

/**
 * 首页游戏列表（HomeActivity 与 GameListV2Fragment 共用）：version check, the list's rows from the game center,
 * the paged game grid under them, search hot words and the outside-jump game detail.
 */
class GameListV2ViewModel : ViewModel() {

    /** A refreshed list (isRefresh) or the next page of the game grid. */
    data class GameListSegment(
        val isRefresh: Boolean,
        val items: List<ListItem>,
        val page: Int,
        val totalPage: Int,
        val isEnd: Boolean
    )

    /**
     * isRefresh tells observers to replace the list rather than append a page; isEnd becomes true
     * once page reaches totalPage.
     */
    val gameListSegmentLiveData = MutableLiveData<GameListSegment>()

    /** 最近在玩 row refreshed when the home page comes back */
    val refreshRecentPlayLiveData = MutableLiveData<ListItem>()

    /** 外跳游戏 row refreshed when the home page comes back (rewards may have changed) */
    val refreshGoodGameQuickBuckAreaRewardLiveData = MutableLiveData<ListItem>()

    /**
     * Success carries the detail; failure carries an IllegalStateException whose message is the
     * requested prdId.
     */
    val goodGameQuickBuckDetailLiveData = MutableLiveData<Result<GameV2Bean>>()

    val getTurntablePickChangeResultLiveData = MutableLiveData<Boolean>()

    /**
     * Null when the upgrade request fails.
     */
    val versionUpgradeLiveData = MutableLiveData<UpgradeResponse?>()

    /**
     * Remaining free ad time from the cached profile, set at the end of each refresh.
     */
    val updateRemainSkipAdMillisLiveData = MutableLiveData<Long>()

    val gameSearchInfoLiveData = MutableLiveData<GameV2SearchInfoBean>()

    /**
     * Next grid page to request; set back to 1 by refreshGameList and advanced only by
     * postGridPage.
     */
    private var page = 1
    private val pageSize = 10

    fun gameListInitial(context: Context) {
        viewModelScope.launch {
            // The upgrade result is published whether or not the request succeeded, with null
            // standing for failure.
            versionUpgradeLiveData.value = request<UpgradeResponse> { ApiClient.fetchUpgradeResponse(it) }
        }
    }

    fun refreshGameList() {
        viewModelScope.launch {
            // page is reset first so the grid request built below reads 1.
            page = 1
            // All of these requests start concurrently. The awaits below fix only the order of the
            // rows, not the order of the network calls.
            val recent = async { request<GameV2RecentPlayBean> { ApiClient.fetchRecentPlay(it) } }
            val banners = async { request<GameV2BannerBean> { ApiClient.fetchGameBanners(it) } }
            // Four game-center modules of types 1 to 4, held as a list of Deferreds whose index
            // plus one is the type.
            val styles = (1..4).map { type -> async { centerPage(1, type) } }
            val areas = async { request<GameV2CategoryAreaResBean> { ApiClient.fetchGameCategoryArea(it) } }
            val outsideJump = async { centerPage(1, OUTSIDE_JUMP_TYPE) }
            val funPlay = async { request<PayloadWrapper> { ApiClient.fetchPayloadWrapper(-1L, 1, pageSize, "", it) } }
            val grid = async { centerPage(page, GRID_TYPE) }

            val items = mutableListOf<ListItem>()
            // Rows are added in a fixed order: recent play, banners, styles 1 to 4, category
            // areas, outside-jump games, fun-play games, then the grid items. Each row is skipped
            // if its request failed or returned nothing.
            recent.await()?.records?.takeIf { it.isNotEmpty() }?.let { items.add(RecentlyPlayItem(it)) }
            banners.await()?.rotatingList?.takeIf { it.isNotEmpty() }?.let { items.add(GameListBannerItem(it)) }
            styles.forEachIndexed { index, module ->
                val data = module.await()?.takeIf { it.productPage.records.isNotEmpty() } ?: return@forEachIndexed
                items.add(
                    when (index + 1) {
                        1 -> GameListV2DataEntity(data)
                        2 -> GameListV2Style2Item(data)
                        3 -> GameListV2Style3Item(data)
                        else -> GameListItem(data)
                    }
                )
            }
            // One row per category area; areas without products are left out.
            areas.await()?.categoryList?.filter { it.productList.isNotEmpty() }?.forEach {
                items.add(GameListClassificationItem(it))
            }
            // Awaited once and kept, because both the outside-jump row and the fun-play tickers
            // below use it.
            val outsideJumpData = outsideJump.await()
            outsideJumpData?.takeIf { it.productPage.records.isNotEmpty() }?.let { items.add(OutsideJumpItem(it)) }
            // The fun-play row needs a non-empty games list. Its tickers come from the
            // outside-jump module's userRandomInfo and are empty if that request failed.
            funPlay.await()?.config?.items?.takeIf { it.isNotEmpty() }?.let { games ->
                val tickers = outsideJumpData?.userRandomInfo.orEmpty().map {
                    OutsideJumpBannerInfo(it.headPortrait, it.nickName, it.amount)
                }
                items.add(OutsideJumpGameItem(OutsideJumpGameItem.Content(games, tickers)))
            }
            // Grid games are appended after the other rows, and the whole list goes out as one
            // refresh segment.
            postGridPage(grid.await(), items, true)
            // 0 when no profile is cached or it has no remainFreeAdTime.
            updateRemainSkipAdMillisLiveData.value = UserSessionCache.getInstance().profile?.remainFreeAdTime ?: 0L
        }
    }

    /**
     * Requests whatever page was left by the last response. Because page only advances while
     * current is below pages, a call after the end asks for the same page again.
     */
    fun loadGameList() {
        viewModelScope.launch {
            postGridPage(centerPage(page, GRID_TYPE), mutableListOf(), false)
        }
    }

    /**
     * Appends the grid records to items and publishes them. For example, current 1 of 3 pages sets
     * page to 2 with isEnd false, and current 3 of 3 leaves page alone with isEnd true. A failed
     * request gives current and pages of 0, so isEnd is true and page is unchanged.
     */
    private fun postGridPage(grid: GameV2CenterBean?, items: MutableList<ListItem>, isRefresh: Boolean) {
        val productPage = grid?.productPage
        productPage?.records?.forEach { items.add(GameItem(it)) }
        val current = productPage?.current ?: 0
        val pages = productPage?.pages ?: 0
        if (current < pages) {
            page = current + 1
        }
        gameListSegmentLiveData.value = GameListSegment(isRefresh, items, current, pages, current >= pages)
    }

    fun requestSearchInfo() {
        viewModelScope.launch {
            // A failed request publishes nothing, so observers keep the previous search info.
            request<GameV2SearchInfoBean> { ApiClient.fetchGameSearchInfo(it) }?.let {
                gameSearchInfoLiveData.value = it
            }
        }
    }

    /** Detail of an outside-jump game (its tasks), shown in OutsideJumpDetailDialog. */
    fun requestGameDetail(prdId: String, isGo: Boolean) {
        viewModelScope.launch {
            val detail = request<GameV2Bean> { ApiClient.fetchGameV2Bean(prdId, it) }
            // The failure is published as a Result rather than skipped, so the observer learns
            // that this prdId could not be loaded.
            goodGameQuickBuckDetailLiveData.value =
                if (detail != null) Result.success(detail) else Result.failure(IllegalStateException(prdId))
        }
    }

    /**
     * Refreshes only the recent-play and outside-jump rows, one after the other, each published
     * only on success. Unlike refreshGameList, an empty records list still publishes a
     * RecentlyPlayItem.
     */
    fun refreshRecentPlayOnHomeResume() {
        viewModelScope.launch {
            request<GameV2RecentPlayBean> { ApiClient.fetchRecentPlay(it) }?.let {
                refreshRecentPlayLiveData.value = RecentlyPlayItem(it.records)
            }
            centerPage(1, OUTSIDE_JUMP_TYPE)?.let {
                refreshGoodGameQuickBuckAreaRewardLiveData.value = OutsideJumpItem(it)
            }
        }
    }

    /**
     * Every game-center module is fetched with the same pageSize of 10.
     */
    private suspend fun centerPage(pageNo: Int, type: Int): GameV2CenterBean? =
        request { ApiClient.fetchGameCenterPaged(pageNo, pageSize, type, it) }

    /**
     * Suspends until the callback fires, then resumes with data on success or null otherwise. The
     * callback must fire exactly once: resuming twice throws IllegalStateException, and never
     * firing leaves the caller suspended because suspendCoroutine does not react to cancellation.
     */
    private suspend fun <T> request(call: (LoginCallback<T>) -> Unit): T? = suspendCoroutine { continuation ->
        call(LoginCallback { success, data, _, _ -> continuation.resume(if (success) data else null) })
    }

    companion object {
        /** game-center module types: 1..4 the home list's styles 1 to 4, 10 the outside-jump games, 9 the game grid */
        private const val OUTSIDE_JUMP_TYPE = 10
        private const val GRID_TYPE = 9
    }
}
