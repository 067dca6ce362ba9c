/*
 * Loads a paged product list for a classify id and publishes each page as a ListState through
 * LiveData. Each request runs in viewModelScope, waits for the list payload and, on the first page
 * of classify -1, the app config, using callbacks wrapped as suspensions, then maps products to
 * card or list items. The page number and random seed persist between calls, so load-more requests
 * continue from the last successful page. A refresh resets both and cancels the running job.
 */
package com.daltatix.yhyyb.home.outside_jump

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import unnamed.ApiClient
import unnamed.AppConfig
import unnamed.AppConfigEvent
import unnamed.AppConfigItem
import unnamed.AppStartupManager
import unnamed.ListItem
import unnamed.PayloadWrapper
import unnamed.ProductCardItem
import unnamed.ProductListItem

class OutsideJumpGameListViewModel : ViewModel() {

    companion object {
        fun obtain(owner: ViewModelStoreOwner): OutsideJumpGameListViewModel {
            return ViewModelProvider(owner).get(OutsideJumpGameListViewModel::class.java)
        }
    }

    val outsideJumpGameListLiveData = MutableLiveData<ListState>()

    data class ListState(
        val classifyId: Long,
        val isFirst: Boolean,
        val items: MutableList<ListItem>,
        val hasMore: Boolean,
        val failed: Boolean = false
    )

    /**
     * Next page to request; it advances only when the response reports more pages, and goes back
     * to 1 on refresh.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * Token sent with each page request, taken from the previous response's label; cleared on
     * refresh.
     */
    private var randomSeed: String = ""
    /**
     * Only a refresh cancels this job, so a load-more call launches alongside any running request.
     */
    private var requestJob: Job? = null
    fun requestHotRecommendArea(classifyId: Long, styleType: Int, isRefresh: Boolean) {
        if (isRefresh) {
            requestJob?.cancel()
        }
        requestJob = viewModelScope.launch {
            if (isRefresh) {
                page = 1
                randomSeed = ""
            }
            // Suspends until RecommendAreaCallback resumes with the payload, or with null when the
            // call fails.
            val areaInfo = suspendCancellableCoroutine<PayloadWrapper?> { continuation ->
                ApiClient.fetchPayloadWrapper(
                    classifyId, page, pageSize, randomSeed,
                    RecommendAreaCallback(continuation)
                )
            }
            // The app config is only fetched for the first page of the default classify
            val appConfig =
                suspendCancellableCoroutine<AppConfig?> { continuation ->
                    if (page == 1 && classifyId == -1L) {
                        ApiClient.fetchAppConfig(
                            RecommendGroupCallback(continuation)
                        )
                    } else {
                        // Resumes at once with null, so the code below handles a skipped config
                        // the same way as a failed fetch.
                        continuation.resume(null)
                    }
                }
            // The config is stored globally and subscribers are notified before the list is built;
            // when present, its item heads the page.
            appConfig?.let {
                AppStartupManager.getInstance().setConfig(it)
                EventBus.getDefault().post(AppConfigEvent())
            }
            val appConfigItem = appConfig?.let { AppConfigItem(config = it) }
            areaInfo?.let {
                val items = mutableListOf<ListItem>()
                if (appConfigItem != null) {
                    items.add(appConfigItem)
                }
                items.addAll(areaInfo.config.items.map {
                    // Style type 2 renders products as cards; any other value renders them as list
                    // rows.
                    if (styleType == 2) {
                        ProductCardItem(it)
                    } else {
                        ProductListItem(it)
                    }
                })
                // Example: currentPage 2 of totalPages 5 sets page to 3 and hasMore to true;
                // currentPage 5 of 5 leaves page unchanged and hasMore false.
                val hasMore = if (areaInfo.config.currentPage < areaInfo.config.totalPages) {
                    page = areaInfo.config.currentPage + 1
                    true
                } else false
                randomSeed = areaInfo.label
                outsideJumpGameListLiveData.value = ListState(classifyId, isRefresh, items, hasMore)
            } ?: let {
                outsideJumpGameListLiveData.value =
                    ListState(classifyId, isRefresh, mutableListOf(), isRefresh, failed = true)
            }
        }
    }
}
