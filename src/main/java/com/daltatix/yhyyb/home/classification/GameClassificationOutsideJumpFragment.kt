/*
 * Shows a paged, pull-to-refresh list of GameV2Bean items under a header view that displays an
 * amount and offers a withdraw action, and reports item exposures and clicks as analytics events.
 * Data flows one way: the fragment asks GameMoreOutsideJumpViewModel to load, and LiveData
 * observers registered in initView fill the adapter, update the header or open a detail dialog.
 * initData adds the header once and then loads the first page. The adapter, the exposure listener
 * and classificationBean are shared by the observers, the click handlers and the analytics calls.
 */
package com.daltatix.yhyyb.home.classification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.ViewPagerLazyFragment
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.header.MaterialHeader
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.bean.GameV2ClassificationBean
import com.daltatix.yhyyb.databinding.PageGameListV2MoreOutsideJumpBinding
import com.daltatix.yhyyb.home.game_list_v2.more.GameListMoreOutsideHeaderView
import com.daltatix.yhyyb.home.game_list_v2.more.GameListMoreOutsideJumpAdapter
import com.daltatix.yhyyb.home.game_list_v2.more.GameMoreOutsideJumpViewModel
import com.daltatix.yhyyb.home.game_list_v2.more.OutsideJumpDetailDialog
import com.daltatix.yhyyb.home.withdraw.RedPacketWithdrawDialogFragment
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import unnamed.AnalyticsEvents
import unnamed.AppLauncher
import unnamed.Logger2
import unnamed.StringDecoder

class GameClassificationOutsideJumpFragment(private val isHomePage: Boolean = true) : ViewPagerLazyFragment<PageGameListV2MoreOutsideJumpBinding>(){

    /**
     * Lazy so that the exposure listener and the observers all work on the same single adapter
     * instance.
     */
    private val adapter: GameListMoreOutsideJumpAdapter by lazy { GameListMoreOutsideJumpAdapter() }
    private var headerView: GameListMoreOutsideHeaderView? = null
    /**
     * Guards initialHeaderView so that repeated initData calls add only one header to the adapter.
     */
    private var isCreate = false

    /**
     * Set from outside; a null value blocks the detail request on item tap, and an empty name is
     * logged instead.
     */
    var classificationBean: GameV2ClassificationBean? = null

    /**
     * Tracks which rows have been seen, keyed by each item's prdId, so an item is reported once
     * until reset() is called.
     */
    private val onItemExposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun dataSize(): Int = adapter.data.size

        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            // Positions outside the data list get no exposure key, so they are not marked.
            return if (position in adapter.data.indices) {
                val item = adapter.data[position] as GameV2Bean
                true to item.prdId
            } else false to null
        }

        override fun onMarkItemExposure(position: Int, markKeyword: String) {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + "${classificationBean?.name ?: ""}，$position${StringDecoder.decode("")}$markKeyword")

            // Checked again because the adapter data can change between marking a row and this
            // callback.
            if (position !in adapter.data.indices) return
            val item = adapter.data[position] as GameV2Bean

            AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), if (isHomePage) StringDecoder.decode("") else StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), classificationBean?.name ?: "")
                .putString(StringDecoder.decode(""), item.productName)
                .putString(StringDecoder.decode(""), item.prdId)
                .putString(StringDecoder.decode(""), item.productName)
                .send()
        }

    }

    /**
     * Header creation needs the adapter and a context, and it happens before the first refresh so
     * page one shows under it.
     */
    override fun initData() {
        if (!isCreate) {
            initialHeaderView()
            isCreate = true
        }

        refreshData()
    }

    override fun initView() {
        binding.rvGameList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGameList.adapter = adapter
        binding.rvGameList.addOnScrollListener(onItemExposureListener)
        binding.srlGameList.setRefreshHeader(MaterialHeader(requireContext()))
        binding.srlGameList.setOnRefreshListener { refreshData() }

        val viewModel = GameMoreOutsideJumpViewModel.of(this)

        // Handles each page result; the page number decides whether the list is replaced or
        // extended.
        viewModel.goodGameQuickBuckLiveData.observe(this) {
            val data = it.centerBean

            val dataList = ArrayList<GameV2Bean>().also { list ->
                list.addAll(data.productPage.records)
            }

            // Page 1 means a refresh: update the header amount, stop the refresh spinner and
            // replace all rows. For example, current = 3 only appends its records.
            if (data.productPage.current == 1) {
                headerView?.updateMoney(it.centerBean.withdrawCardAmount)
                binding.srlGameList.finishRefresh()
                adapter.setNewInstance(dataList)
            } else {
                adapter.addData(dataList)
            }
            // hasMore keeps load-more active; otherwise the footer shows the end state and no
            // further pages are requested.
            if (it.hasMore) adapter.loadMoreModule.loadMoreComplete()
            else adapter.loadMoreModule.loadMoreEnd()
            // Re-checks visibility after new rows arrive so items already on screen get reported.
            onItemExposureListener.onUserVisible(binding.rvGameList)
        }

        // A failed detail result shows a toast instead of the dialog.
        viewModel.goodGameQuickBuckDetailLiveData.observe(this) {
            try {
                val data = it.getOrThrow()
                OutsideJumpDetailDialog.showDialog(requireContext(), data.dialogData)
            } catch (e: Exception) {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }

        viewModel.goodGameQuickBuckAmountLiveData.observe(this) {
            headerView?.updateMoney(it)
        }

        adapter.loadMoreModule.setOnLoadMoreListener { fetchData(isRefresh = false) }

        // Clicks on the same view within 800 ms are ignored, and rows that are not GameV2Bean are
        // skipped.
        adapter.setOnItemClickListener { adapter1, view, position ->
            if (!DebouncingUtils.isValid(view, 800)) return@setOnItemClickListener
            val item = adapter1.data[position] as? GameV2Bean ?: return@setOnItemClickListener

            if (classificationBean != null) {
                viewModel.requestGoodGameQuickDetail(item.prdId)
            }

            AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), if (isHomePage) StringDecoder.decode("") else StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), item.prdId)
                .putString(StringDecoder.decode(""), item.productName)
                .send()
        }

        adapter.addChildClickViewIds(R.id.tvGo)
        adapter.setOnItemChildClickListener { adapter1, view, position ->
            if (!DebouncingUtils.isValid(view, 800)) return@setOnItemChildClickListener

            val item = adapter1.data[position] as? GameV2Bean ?: return@setOnItemChildClickListener

            if (view.id == R.id.tvGo) {
                // An installed package is launched directly; otherwise the detail is requested
                // with the extra flag set to true.
                var isInstalled = AppLauncher.isInstalled(item.packageName)

                if (isInstalled) {
                    AppLauncher.launch(item.packageName)
                } else {
                    viewModel.requestGoodGameQuickDetail(item.prdId, true)
                }

                // Three cases pick the analytics value: not activated and not installed,
                // installed, or activated but not installed.
                val opt = if (!item.isActivate && !isInstalled) StringDecoder.decode("")
                else if (isInstalled) StringDecoder.decode("") else StringDecoder.decode("")

                AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), if (isHomePage) StringDecoder.decode("") else StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), opt)
                    .putString(StringDecoder.decode(""), item.prdId)
                    .putString(StringDecoder.decode(""), item.productName)
                    .send()
            }
        }
    }

    /**
     * Each resume re-reports visible items and reloads the area, so values changed elsewhere are
     * picked up.
     */
    override fun onResume() {
        super.onResume()
        recordShowEvent()
        refreshGoodGameQuickBuckArea()
    }

    private fun initialHeaderView() {
        // Without a context no header is made, and later updateMoney calls do nothing because
        // headerView stays null.
        headerView = context?.let { ctx ->
            GameListMoreOutsideHeaderView(ctx).also {
                it.callback = object : GameListMoreOutsideHeaderView.Callback {
                    override fun onWithdraw() {
                        this@GameClassificationOutsideJumpFragment.ballRedPacketWithdraw()
                    }
                }

                adapter.addHeaderView(it)
            }
        }
    }

    private fun ballRedPacketWithdraw() {
        // Once the withdraw dialog reports back, the area is reloaded so the header amount
        // reflects the result.
        context?.let {
            RedPacketWithdrawDialogFragment.show(
                it,
                "",
                "",
                false,
                0.0,
                "",
                "",
                it.toString(),
            ) { _ ->
                GameMoreOutsideJumpViewModel.of(this).refreshGoodGameQuickBuckArea()
            }
        }
    }

    /**
     * Clearing exposure marks first lets the refreshed rows be reported again.
     */
    private fun refreshData() {
        onItemExposureListener.reset()
        fetchData()
    }

    /**
     * A refresh uses the default true; load-more passes false to ask for the next page.
     */
    private fun fetchData(isRefresh: Boolean = true) {
        GameMoreOutsideJumpViewModel.of(this).refreshGoodGameQuickBuckArea(isRefresh)
    }

    fun recordShowEvent() {
        // Returns early when the view is gone, so calls made outside the view's lifetime do not
        // touch the binding.
        if (view == null || binding == null) return

        onItemExposureListener.onUserVisible(binding.rvGameList)
    }

    fun refreshGoodGameQuickBuckArea() {
        if (view == null || binding == null) return

        GameMoreOutsideJumpViewModel.of(this).refreshGoodGameQuickBuckArea()
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PageGameListV2MoreOutsideJumpBinding = PageGameListV2MoreOutsideJumpBinding.inflate(inflater, container, false)

}
