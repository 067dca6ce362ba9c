/*
 * Shows a paged, pull-to-refresh list of games for one category, which the host must set in
 * categoryBean before initData runs. Requests go through GameMoreListViewModel with an isRefresh
 * flag, and results come back through gameListLiveData. A refresh result replaces the adapter data
 * and a paged result is appended. The hasMore flag decides whether load-more stays open or ends.
 * An exposure listener, reset on each refresh and re-checked after every delivery, reports visible
 * game rows by prdId, and taps launch the game and send a matching click event.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.AbstractFragment
import com.blankj.utilcode.util.DebouncingUtils
import com.scwang.smartrefresh.header.MaterialHeader
import com.daltatix.yhyyb.bean.GameV2CategoryBean
import com.daltatix.yhyyb.databinding.PageGameListV2MoreListBinding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import unnamed.AnalyticsEvents
import unnamed.ConfigManager
import unnamed.GameItem
import unnamed.Logger2
import unnamed.StringDecoder

class GameListMoreFragment : AbstractFragment<PageGameListV2MoreListBinding>() {

    /**
     * While this is null, fetchData sends no request, and analytics fall back to type -1 and an
     * empty category name.
     */
    var categoryBean: GameV2CategoryBean? = null

    private val adapter by lazy {
        GameListMoreListAdapter()
    }

    /**
     * Exposure marks are keyed by each game's prdId. Only GameItem rows can be marked.
     */
    private val onItemExposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun dataSize(): Int {
            return adapter.data.size
        }

        // Returns a pair of whether to mark and the key. Out-of-range positions and non-game rows
        // give false to null.
        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            val gameListItem = adapter.data.getOrNull(position) ?: return false to null
            val gameItem = gameListItem as? GameItem ?: return false to null
            return true to gameItem.bean.prdId
        }

        override fun onMarkItemExposure(position: Int, markKeyword: String) {
            Logger2.logi(
                StringDecoder.decode(""),
                "${StringDecoder.decode("")}${categoryBean?.type ?: -1}，$position${StringDecoder.decode("")}$markKeyword"
            )
            // The row is looked up again here. If the position no longer holds a GameItem, no
            // event is sent, though the log line above is still written.
            val gameListItem = adapter.data.getOrNull(position) ?: return
            val gameItem = gameListItem as? GameItem ?: return
            val categoryName = categoryBean?.name ?: ""
            // Labeled items get a decoded suffix after the category name, so "Puzzle" becomes
            // "Puzzle" plus that suffix. Unlabeled items keep the bare name.
            val fullName = if (gameItem.isLabeled()) "${categoryName}${StringDecoder.decode("")}" else categoryName
            AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), fullName)
                .putString(StringDecoder.decode(""), gameItem.bean.productName)
                .putString(StringDecoder.decode(""), gameItem.bean.prdId)
                .putString(StringDecoder.decode(""), gameItem.bean.productName)
                .putInt(StringDecoder.decode(""), gameItem.bean.iconPictureId)
                .putString(StringDecoder.decode(""), gameItem.bean.iconPictureName)
                .send()
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageGameListV2MoreListBinding {
        return PageGameListV2MoreListBinding.inflate(
            inflater, container, false
        )
    }

    override fun initData() {
        refreshData()
    }

    /**
     * Passing isRefresh through lets the ViewModel's reply tell the observer whether to replace
     * the list or append to it.
     */
    private fun fetchData(isRefresh: Boolean) {
        categoryBean?.let { category ->
            GameMoreListViewModel.get(this).requestGameList(category, isRefresh)
        }
    }

    override fun initView() {
        binding.rvGameList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGameList.adapter = adapter
        binding.rvGameList.addOnScrollListener(onItemExposureListener)
        binding.srlGameList.setRefreshHeader(MaterialHeader(requireContext()))
        binding.srlGameList.setOnRefreshListener { refreshData() }
        // A refresh reply stops the header animation and replaces the list. A page reply appends.
        // The exposure check runs after every update so newly filled rows are counted without the
        // user scrolling.
        GameMoreListViewModel.get(this).gameListLiveData.observe(this) { state ->
            if (state.isRefresh) {
                binding.srlGameList.finishRefresh()
                adapter.setNewInstance(state.items)
            } else {
                adapter.addData(state.items)
            }
            if (state.hasMore) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.loadMoreEnd()
            }
            onItemExposureListener.onUserVisible(binding.rvGameList)
        }
        // Reaching the list end asks for the next page, which the observer appends.
        adapter.loadMoreModule.setOnLoadMoreListener {
            fetchData(false)
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            // 快速点击限制
            if (!DebouncingUtils.isValid(view, 800)) {
                return@setOnItemClickListener
            }
            // Non-game rows ignore taps.
            val data = (adapter.data[position]) as? GameItem ?: return@setOnItemClickListener
            data.bean.let { bean ->
                ConfigManager.getInstance().launchGame(bean.prdId, bean.productName)
                val categoryName = categoryBean?.name ?: ""
                // Uses the same category naming rule as the exposure event.
                val fullName = if (data.isLabeled()) "${categoryName}${StringDecoder.decode("")}" else categoryName
                AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), fullName)
                    .putString(StringDecoder.decode(""), bean.prdId)
                    .putString(StringDecoder.decode(""), bean.productName)
                    .putInt(StringDecoder.decode(""), bean.iconPictureId)
                    .putString(StringDecoder.decode(""), bean.iconPictureName)
                    .send()
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment field, so it survives view destruction; emptying it here drops
        // the old items.
        adapter.setNewInstance(arrayListOf())
    }

    private fun refreshData() {
        // Exposure marks are cleared before refetching so items in the new first page can be
        // reported again.
        onItemExposureListener.reset()
        fetchData(true)
    }

    /**
     * Lets the host re-run the exposure check, for example when the page becomes visible. It does
     * nothing while no view exists.
     */
    fun recordShowEvent() {
        if (view == null) {
            return
        }
        binding ?: return
        onItemExposureListener.onUserVisible(binding.rvGameList)
    }
}
