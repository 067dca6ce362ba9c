/*
 * Loads one category's games ten at a time and publishes each page as a ClassificationListState.
 * page holds the next page to request. A refresh resets it to 1, and each successful response that
 * is not the last page advances it to the server's current page plus one. A failed request
 * publishes an empty last page, which ends paging.
 */
package com.daltatix.yhyyb.home.classification

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.daltatix.yhyyb.bean.GameV2CenterBean
import unnamed.ApiClient
import unnamed.ClassificationGameItem
import unnamed.ListItem
import unnamed.LoginCallback

/**
 * 一个分类的游戏，分页
 */
class GameClassificationListViewModel : ViewModel() {

    data class ClassificationListState(val isRefresh: Boolean, val items: MutableList<ListItem>, val isLastPage: Boolean)

    val classificationListLiveData = MutableLiveData<ClassificationListState>()

    private var page = 1
    private val pageSize = 10

    fun queryProductInfoByCategory(id: Int, isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }
        ApiClient.fetchGameCenterByCategory(id, page, pageSize, 0, LoginCallback<GameV2CenterBean> { success, data, _, _ ->
            val productPage = data?.takeIf { success }?.productPage
            val items = mutableListOf<ListItem>()
            productPage?.records?.forEach { items.add(ClassificationGameItem(it)) }
            // A failed request or a missing page counts as the last page. For example, current 2
            // of 5 pages sets page to 3, while current 5 of 5 leaves page unchanged.
            val isLastPage = productPage == null || productPage.current >= productPage.pages
            if (!isLastPage) {
                page = productPage!!.current + 1
            }
            // isRefresh is passed through so the observer can decide whether to replace or append
            // the items.
            classificationListLiveData.value = ClassificationListState(isRefresh, items, isLastPage)
        })
    }

    companion object {
        /**
         * The provider is scoped to the fragment, so the same instance and its page counter are
         * returned for that fragment.
         */
        fun obtain(fragment: Fragment): GameClassificationListViewModel =
            ViewModelProvider(fragment)[GameClassificationListViewModel::class.java]
    }
}
