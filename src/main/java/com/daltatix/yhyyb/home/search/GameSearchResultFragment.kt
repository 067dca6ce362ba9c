/*
 * Shows paged search results from the activity-shared GameSearchViewModel in a vertical list with
 * load-more. A loading emission switches the status layout to its loading state. The first page of
 * a result replaces the list and picks the empty or content state, and later pages are appended.
 * Scrolling to the end asks the view model to continue the current search. Tapping a result opens
 * the game and logs a click event.
 */
package com.daltatix.yhyyb.home.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.AbstractFragment
import com.blankj.utilcode.util.ToastUtils
import com.daltatix.yhyyb.databinding.PageGameSearchResultBinding
import com.yao.guang.adsource.mediatomsource.AnalyticsEvent
import com.yao.guang.adsource.mediatomsource.GameNavigator
import com.yao.guang.adsource.mediatomsource.StringResolver
import unnamed.SearchResultGameItem

class GameSearchResultFragment : AbstractFragment<PageGameSearchResultBinding>() {

    private val searchViewModel: GameSearchViewModel by lazy {
        ViewModelProvider(requireActivity()).get(GameSearchViewModel::class.java)
    }

    private val adapter: GameSearchResultAdapter by lazy {
        GameSearchResultAdapter()
    }

    override fun initView() {
        binding.rvGameList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGameList.adapter = adapter
        // Load-more only asks the view model for the next page, and the page comes back through
        // gameSearchResultLiveData below.
        adapter.loadMoreModule.setOnLoadMoreListener { searchViewModel.continueSearch() }
        // A stale position or an item that is not a SearchResultGameItem ends the click without
        // action.
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            val item = quickAdapter.data.getOrNull(position) as? SearchResultGameItem ?: return@setOnItemClickListener
            GameNavigator.instance().openGame(item.game.prdId, item.game.productName)
            AnalyticsEvent.EventBuilder(StringResolver.resolve(""))
                .put(StringResolver.resolve(""), StringResolver.resolve(""))
                .put(StringResolver.resolve(""), StringResolver.resolve(""))
                .put(StringResolver.resolve(""), item.game.prdId)
                .put(StringResolver.resolve(""), item.game.productName)
                .send()
        }
        // Retry on the empty state does not search again; it only shows a toast after a 500 ms
        // delay.
        binding.statusLayout.setEmptyRetryListener {
            binding.statusLayout.postDelayed({
                ToastUtils.showShort(StringResolver.resolve(""))
            }, 500)
        }

        // Only a first page touches the status layout: with zero items it shows empty, otherwise
        // the content child. Later pages just append, so the loading state must be cleared by a
        // first page.
        searchViewModel.gameSearchResultLiveData.observe(this) { result ->
            if (result.firstPage) {
                adapter.setNewInstance(result.items.toMutableList())
                if (result.items.isEmpty()) {
                    binding.statusLayout.showEmpty()
                } else {
                    binding.statusLayout.showLastChild()
                }
            } else {
                adapter.addData(result.items)
            }
            // With hasMore false the footer switches to its end state and load-more stops;
            // otherwise the footer is re-armed for the next page.
            if (!result.hasMore) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
        }
        // The emitted value is ignored, so any emission shows the loading state until the next
        // first-page result replaces it.
        searchViewModel.gameSearchLoadingLiveData.observe(this) {
            binding.statusLayout.showLoading()
        }
    }

    override fun initData() {

    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageGameSearchResultBinding {
        return PageGameSearchResultBinding.inflate(inflater, container, false)
    }

}
