/*
 * Shows a paged product list in a pull-to-refresh RecyclerView, with a header card that shows a
 * withdraw amount, and sends exposure and click analytics for the rows. The first load,
 * pull-to-refresh and load-more all call the view model's refreshGoodGameQuickBuckArea, and
 * results return through LiveData observers registered in initView. Those observers replace the
 * list on page 1, append on later pages, and set the load-more state. Row taps and the Go button
 * request product detail, which arrives through another LiveData and opens a dialog. The adapter,
 * headerView and exposure listener are shared by all of these paths.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.AbstractFragment
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.header.MaterialHeader
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.bean.GameV2CategoryBean
import com.daltatix.yhyyb.databinding.PageGameListV2MoreOutsideJumpBinding
import com.daltatix.yhyyb.home.withdraw.RedPacketWithdrawDialogFragment
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import unnamed.AnalyticsEvents
import unnamed.AppLauncher
import unnamed.Logger2
import unnamed.StringDecoder

class GameListMoreOutsideJumpFragment : AbstractFragment<PageGameListV2MoreOutsideJumpBinding>() {
    /**
     * Public and set from outside; its name goes into exposure events, and row taps request detail
     * only while it is non-null.
     */
    var categoryBean: GameV2CategoryBean? = null

    /**
     * 提现球的卡片
     */
    private var headerView: GameListMoreOutsideHeaderView? = null

    /**
     * Ensures the header is built and added to the adapter once, even if initData runs again;
     * without it each call would add another header.
     */
    private var isCreate = false

    private val adapter by lazy { GameListMoreOutsideJumpAdapter() }

    /**
     * Keys each exposure by the row's prdId.
     */
    private val onItemExposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun dataSize(): Int {
            return adapter.data.size
        }

        // Out-of-range indexes yield false with no key. For example, index 5 with 3 rows returns
        // (false, null).
        override fun shouldMarkExposure(index: Int): Pair<Boolean, String?> {
            if (index in 0 until adapter.data.size) {
                return true to adapter.data[index].prdId
            }
            return false to null
        }

        override fun onMarkItemExposure(index: Int, markKeyword: String) {
            Logger2.log(
                StringDecoder.decode(""),
                "${StringDecoder.decode("")}${categoryBean?.name.orEmpty()}，$index${StringDecoder.decode("")}$markKeyword"
            )
            // Returns without sending if the index no longer falls inside adapter.data.
            if (index !in 0 until adapter.data.size) {
                return
            }
            val dataSet = adapter.data[index]
            val bean = dataSet
            AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), categoryBean?.name.orEmpty())
                .putString(StringDecoder.decode(""), dataSet.productName)
                .putString(StringDecoder.decode(""), dataSet.prdId)
                .putString(StringDecoder.decode(""), bean.productName)
                .send()
        }
    }

    /**
     * 球 - 提现卡片
     */
    private fun ballRedPacketWithdraw() {
        // Nothing is shown while the fragment has no context.
        context?.also { context ->
            RedPacketWithdrawDialogFragment.show(
                context,
                "",
                "",
                false,
                0.0,
                "",
                "",
                context.toString(),
                DialogInterface.OnDismissListener {
                    // 关闭提现弹窗之后，更新卡片的金额
                    GameMoreOutsideJumpViewModel.of(this)
                        .refreshGoodGameQuickBuckArea()
                })
        }
    }

    /**
     * isRefresh is true for the first page (refreshData) and false for load-more.
     */
    private fun fetchData(isRefresh: Boolean) {
        GameMoreOutsideJumpViewModel.of(this)
            .refreshGoodGameQuickBuckArea(isRefresh)
    }

    /**
     * If no context is available, headerView stays null, and the later updateMoney calls are
     * skipped through the safe call.
     */
    private fun initialHeaderView() {
        headerView = context
            ?.let { context ->
                GameListMoreOutsideHeaderView(context)
                    .apply {
                        callback = object : GameListMoreOutsideHeaderView.Callback {
                            override fun onWithdraw() {
                                // 球
                                ballRedPacketWithdraw()
                            }
                        }
                        // Attaches the header to the adapter, so it sits above the product rows.
                        adapter.addHeaderView(this)
                    }
            }
    }

    private fun refreshData() {
        // Resets the exposure state before each refresh, ahead of the new first page.
        onItemExposureListener.reset()
        fetchData(isRefresh = true)
    }

    override fun initData() {
        if (!isCreate) {
            initialHeaderView()
            isCreate = true
        }
        refreshData()
    }

    /**
     * Wires the list, refresh header and observers; the observers must be in place before fetched
     * data is posted.
     */
    override fun initView() {
        binding.rvGameList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGameList.adapter = adapter
        binding.rvGameList.addOnScrollListener(onItemExposureListener)

        binding.srlGameList.setRefreshHeader(MaterialHeader(requireContext()))

        binding.srlGameList.setOnRefreshListener {
            refreshData()
        }

        val viewModel = GameMoreOutsideJumpViewModel.of(this)
        // current == 1 marks a first page. For example, page 1 with 10 records replaces the list,
        // updates the header amount and stops the refresh animation, while page 2 appends its
        // records.
        viewModel.goodGameQuickBuckLiveData.observe(this) { pair ->
            val bean = pair.centerBean
            val list = ArrayList<GameV2Bean>()
            list.addAll(bean.productPage.records)
            if (bean.productPage.current == 1) {
                headerView?.updateMoney(pair.centerBean.withdrawCardAmount)
                binding.srlGameList.finishRefresh()
                adapter.setNewInstance(list)
            } else {
                adapter.addData(list)
            }
            // hasMore decides whether load-more stays active or shows its end state.
            if (pair.hasMore) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.loadMoreEnd()
            }
            // Rechecks visible rows for exposure after the list changes.
            onItemExposureListener.onUserVisible(binding.rvGameList)
        }

        viewModel.goodGameQuickBuckDetailLiveData.observe(this) { res ->
            try {
                // getOrThrow throws on a failed result; the catch turns that into a toast instead
                // of a dialog.
                OutsideJumpDetailDialog.showDialog(requireContext(), res.getOrThrow().dialogData)
            } catch (e: Exception) {
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }

        viewModel.goodGameQuickBuckAmountLiveData.observe(this) { amount ->
            headerView?.updateMoney(amount)
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            fetchData(isRefresh = false)
        }

        // DebouncingUtils rejects a repeat tap on the same view within 800 ms.
        adapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800)) {
                return@setOnItemClickListener
            }

            // Rows that are not GameV2Bean are ignored.
            val dataItem = adapter.data[position] as? GameV2Bean ?: return@setOnItemClickListener

            // The analytics event below is sent even when categoryBean is null and no detail is
            // requested.
            if (categoryBean != null) {
                viewModel.requestGoodGameQuickDetail(dataItem.prdId)
            }

            AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), dataItem.prdId)
                .putString(StringDecoder.decode(""), dataItem.productName).send()
        }

        // Registering tvGo is what routes its taps to the child click listener.
        adapter.addChildClickViewIds(R.id.tvGo)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800)) {
                return@setOnItemChildClickListener
            }
            val dataItem =
                adapter.data[position] as? GameV2Bean ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.tvGo -> {
                    // An installed package is launched directly; otherwise detail is requested
                    // with the extra flag set to true.
                    val isInstalled = AppLauncher.isInstalled(dataItem.packageName)
                    if (isInstalled) {
                        AppLauncher.launch(dataItem.packageName)
                    } else {
                        viewModel.requestGoodGameQuickDetail(dataItem.prdId, true)
                    }
                    // 行为数据
                    val type = if (!dataItem.isActivate && !isInstalled) {
                        // Branches are checked in order: not activated and not installed, then
                        // installed, and otherwise activated but not installed.
                        StringDecoder.decode("")
                    } else if (isInstalled) {
                        StringDecoder.decode("")
                    } else {
                        StringDecoder.decode("")
                    }
                    AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), type)
                        .putString(StringDecoder.decode(""), dataItem.prdId)
                        .putString(StringDecoder.decode(""), dataItem.productName).send()
                }
            }
        }
    }

    /**
     * Public; does nothing when the view or binding is gone, otherwise rechecks which rows are
     * visible for exposure.
     */
    fun recordShowEvent() {
        view ?: return
        val viewBinding = binding ?: return
        onItemExposureListener.onUserVisible(viewBinding.rvGameList)
    }

    /**
     * Public entry for an outside refresh; it returns early when the view or binding is gone.
     */
    fun refreshGoodGameQuickBuckArea() {
        view ?: return
        binding ?: return
        GameMoreOutsideJumpViewModel.of(this)
            .refreshGoodGameQuickBuckArea()
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PageGameListV2MoreOutsideJumpBinding {
        // attachToRoot is false because the fragment host attaches the returned view.
        return PageGameListV2MoreOutsideJumpBinding.inflate(inflater, container, false)
    }
}
