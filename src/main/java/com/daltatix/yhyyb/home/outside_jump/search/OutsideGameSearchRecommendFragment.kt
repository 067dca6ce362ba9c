/*
 * Shows the pre-search page of the outside-jump game search: a four-column grid of hot products
 * plus the search history panel, both fed by an OutsideGameSearchViewModel shared with the host
 * activity. History taps, deletes and clear-all are forwarded to the view model, which republishes
 * the history list. Tapping a product opens an order page for its period and sends a click
 * analytics event. initView wires the listeners, registers the two observers and only then asks
 * the view model to reload history and search info.
 */
package com.daltatix.yhyyb.home.outside_jump.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.biz.base.page.AbstractFragment
import com.daltatix.yhyyb.databinding.PageOutsideGameSearchRecommendBinding
import com.daltatix.yhyyb.home.search.GameSearchAllDeleteDialog
import com.daltatix.yhyyb.home.search.GameSearchHistoryView
import com.daltatix.yhyyb.utils.WanUtil
import com.yao.guang.adsource.mediatomsource.AnalyticsEvent
import com.yao.guang.adsource.mediatomsource.StringResolver
import unnamed.ProductInfo3

class OutsideGameSearchRecommendFragment : AbstractFragment<PageOutsideGameSearchRecommendBinding>() {

    /**
     * Scoped to the activity, so sibling fragments in the same activity get this same instance and
     * its LiveData.
     */
    internal val searchViewModel: OutsideGameSearchViewModel by lazy {
        ViewModelProvider(requireActivity()).get(OutsideGameSearchViewModel::class.java)
    }

    /**
     * 热游推荐列表
     */
    private val hotSearchAdapter: OutsideGameHotSearchAdapter by lazy {
        OutsideGameHotSearchAdapter()
    }

    override fun initView() {
        // Four columns per row, so eight hot products fill exactly two rows.
        binding.rvGameList.layoutManager = GridLayoutManager(context, 4)
        binding.rvGameList.adapter = hotSearchAdapter
        binding.rvGameList.isNestedScrollingEnabled = true

        // getOrNull plus the safe cast make a stale position or a foreign item type end the click
        // quietly instead of throwing.
        hotSearchAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data.getOrNull(position) as? ProductInfo3 ?: return@setOnItemClickListener
            context?.also {
                // Skipped when the fragment is detached and has no context; the analytics event
                // below is still sent.
                WanUtil.openOrderPage(it,
                    StringResolver.resolve(""),
                    item.periodId,
                    "")
            }

            // The event carries the product id, name, icon id and icon name, and the zero-based
            // grid position; the third tile sends 2.
            AnalyticsEvent.EventBuilder(StringResolver.resolve(""))
                .put(StringResolver.resolve(""), StringResolver.resolve(""))
                .put(StringResolver.resolve(""), StringResolver.resolve(""))
                .put(StringResolver.resolve(""), item.prdId)
                .put(StringResolver.resolve(""), item.productName)
                .putId(StringResolver.resolve(""), item.iconPictureId)
                .putNumber(StringResolver.resolve(""), position)
                .put(StringResolver.resolve(""), item.iconPictureName)
                .send()
        }

        binding.searchHistoryView.listener = object : GameSearchHistoryView.Listener {
            override fun onItemClick(type: Int, keyword: String) {
                searchViewModel.historySearch(keyword)
            }

            override fun onItemDelete(type: Int, keyword: String) {
                searchViewModel.deleteHistory(keyword)
            }

            override fun onDeleteAll() {
                // History is cleared only from the dialog's confirm callback, never straight from
                // the tap.
                GameSearchAllDeleteDialog.show(requireContext()) {
                    searchViewModel.deleteAllHistory()
                }
            }
        }
        // An empty list hides the panel and leaves edit mode, so the panel does not come back
        // still in delete mode once new history arrives; the items are refreshed in both branches.
        searchViewModel.gameSearchHistoryLiveData.observe(this) {
            if (it.isNotEmpty()) {
                binding.searchHistoryView.visibility = View.VISIBLE
            } else {
                binding.searchHistoryView.visibility = View.GONE
                binding.searchHistoryView.switchEditMode(false)
            }
            binding.searchHistoryView.refreshHistoryItem(it)
        }
        searchViewModel.gameSearchInfoLiveData.observe(this) {
            // gameList is copied into a fresh ArrayList, so the adapter owns its own mutable list
            // rather than the view model's.
            hotSearchAdapter.setNewInstance(ArrayList<ProductInfo3>().also { list ->
                list.addAll(it.gameList)
            })
        }
        // Called after the observers are registered so the loaded values reach them.
        searchViewModel.refreshHistory()
        searchViewModel.requestSearchInfo()
    }

    override fun initData() {

    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageOutsideGameSearchRecommendBinding {
        return PageOutsideGameSearchRecommendBinding.inflate(inflater, container, false)
    }

}
