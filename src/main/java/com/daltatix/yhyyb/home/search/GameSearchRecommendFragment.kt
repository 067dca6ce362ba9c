/*
 * Shows the pre-search page of the in-app game search: search history, a hot keyword panel and a
 * wrapped list of recommended games, all driven by a GameSearchViewModel shared with the host
 * activity. History and hot keyword taps go to the view model as new searches, and history deletes
 * go to it as well. One search-info response fills both the hot keywords and the recommendations.
 * It also sends an exposure event for every recommended game it shows. Tapping a game opens it
 * through GameNavigator and logs a click event. initView registers the observers before it
 * triggers the history and search-info loads.
 */
package com.daltatix.yhyyb.home.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.biz.base.page.AbstractFragment
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.PageGameSearchRecommendBinding
import com.yao.guang.adsource.mediatomsource.AnalyticsEvent
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.GameNavigator

class GameSearchRecommendFragment : AbstractFragment<PageGameSearchRecommendBinding>() {

    /**
     * Activity-scoped, so the result page in the same activity sees the searches started here.
     */
    internal val searchViewModel: GameSearchViewModel by lazy {
        ViewModelProvider(requireActivity()).get(GameSearchViewModel::class.java)
    }

    /**
     * 热游推荐列表
     */
    private val recommendAdapter: GameSearchRecommendAdapter by lazy {
        GameSearchRecommendAdapter()
    }

    override fun initView() {
        // Flexbox rows let recommendation chips of different widths pack left-aligned and wrap
        // onto new lines, instead of sitting in fixed grid cells.
        binding.rvGameList.layoutManager = FlexboxLayoutManager(requireContext()).also {
            // 方向 主轴为水平方向，起点在左端
            it.flexDirection = FlexDirection.ROW
            // 是否换行 按正常方向换行
            it.flexWrap = FlexWrap.WRAP
            // 主轴方向 空格分配
            it.justifyContent = JustifyContent.FLEX_START
        }
        binding.rvGameList.adapter = recommendAdapter
        binding.rvGameList.isNestedScrollingEnabled = true

        // An out-of-range position or an item that is not a GameV2Bean ends the click without
        // opening anything.
        recommendAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data.getOrNull(position) as? GameV2Bean ?: return@setOnItemClickListener
            // The game is opened by product id and name; the click event below records the same
            // fields plus the icon id and icon name.
            GameNavigator.instance().openGame(item.prdId, item.productName)
            AnalyticsEvent.EventBuilder(StringResolver.resolve(""))
                .put(StringResolver.resolve(""), StringResolver.resolve(""))
                .put(StringResolver.resolve(""), StringResolver.resolve(""))
                .put(StringResolver.resolve(""), item.prdId)
                .put(StringResolver.resolve(""), item.productName)
                .putId(StringResolver.resolve(""), item.iconPictureId)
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
                // deleteAllHistory runs only after the user confirms in the dialog.
                GameSearchAllDeleteDialog.show(requireContext()) {
                    searchViewModel.deleteAllHistory()
                }
            }
        }
        // A hot keyword tap starts a search for that keyword through the view model, as a history
        // tap does.
        binding.searchHotView.listener = object : GameSearchHotView.KeywordClickListener {
            override fun onKeywordClick(type: Int, keyword: String) {
                searchViewModel.hotSearch(keyword)
            }
        }
        // An empty history hides the panel and turns edit mode off, so a later non-empty list does
        // not show stale delete controls.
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
            // Hot keywords and recommendations come from the same emission, so the two panels stay
            // in step.
            binding.searchHotView.refreshHotItem(it.hotKeywordList)
            // The products are copied into a new list so that the adapter does not share the view
            // model's list.
            recommendAdapter.setNewInstance(ArrayList<GameV2Bean>().also { list ->
                list.addAll(it.productList)
            })
            // Each emission sends one exposure event per product, so a response with five products
            // sends five events, and a value delivered again sends them again.
            for (bean in it.productList) {
                AnalyticsEvent.EventBuilder(StringResolver.resolve(""))
                    .put(StringResolver.resolve(""), StringResolver.resolve(""))
                    .put(StringResolver.resolve(""), bean.productName)
                    .put(StringResolver.resolve(""), bean.prdId)
                    .put(StringResolver.resolve(""), bean.productName)
                    .putId(StringResolver.resolve(""), bean.iconPictureId)
                    .put(StringResolver.resolve(""), bean.iconPictureName)
                    .send()
            }
        }
        // Loads are started last so the freshly registered observers receive the results.
        searchViewModel.refreshHistory()
        searchViewModel.requestSearchInfo()
    }

    override fun initData() {

    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageGameSearchRecommendBinding {
        return PageGameSearchRecommendBinding.inflate(inflater, container, false)
    }

}
