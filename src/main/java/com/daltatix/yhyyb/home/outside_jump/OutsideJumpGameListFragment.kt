/*
 * Shows one category's paged product list in a RecyclerView, with requests and results passing
 * through OutsideJumpGameListViewModel obtained for this fragment. refreshData shows the loading
 * state, resets exposure tracking and asks for the first page, and load-more asks for the next
 * pages. The LiveData observer then either replaces or appends the adapter items and sets the
 * load-more state. Taps on product items open the order page and send an analytics event, and the
 * exposure listener sends events for visible product items. classificationBean must be set before
 * initData runs, or no request is made.
 */
package com.daltatix.yhyyb.home.outside_jump

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biz.base.page.ViewPagerLazyFragment
import com.blankj.utilcode.util.DebouncingUtils
import com.scwang.smartrefresh.header.MaterialHeader
import com.daltatix.yhyyb.databinding.PageOutsideJumpGameListBinding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.daltatix.yhyyb.utils.WanUtil
import unnamed.AnalyticsEvents
import unnamed.ListItem
import unnamed.Logger2
import unnamed.ProductCardItem
import unnamed.ProductListItem
import unnamed.ProductProviderA
import unnamed.ProductProviderB
import unnamed.ProductProviderC
import unnamed.StringDecoder
import unnamed.StyleSpec

class OutsideJumpGameListFragment : ViewPagerLazyFragment<PageOutsideJumpGameListBinding>() {

    /**
     * Scoped to the activity, so it is shared with other fragments of that activity; here it only
     * receives the list's scroll state.
     */
    private val outsideJumpGameViewModel by lazy {
        ViewModelProvider(requireActivity()).get(OutsideJumpGameViewModel::class.java)
    }

    private val outsideJumpGameListAdapter: OutsideJumpGameListAdapter by lazy {
        OutsideJumpGameListAdapter()
    }

    /**
     * While this is null, fetchData sends nothing, so the loading view shown by refreshData stays
     * up with no result to replace it.
     */
    var classificationBean: StyleSpec? = null
        set(value) {
            field = value
        }


    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): PageOutsideJumpGameListBinding {
        return PageOutsideJumpGameListBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        //初次加载时 在此拉取第一页数据
        refreshData()
    }

    /**
     * 分类页面加载数据，
     * @param isRefresh 是否刷新操作
     */
    private fun fetchData(isRefresh: Boolean) {
        classificationBean?.let {
            // The result does not come back from this call; it arrives later through
            // outsideJumpGameListLiveData, where isFirst tells whether it replaces or extends the
            // list.
            OutsideJumpGameListViewModel.obtain(this).requestHotRecommendArea(it.id, it.styleType, isRefresh)
        }
    }

    private fun refreshData() {
        binding.statusLayout.showLoading()
        // Clearing earlier exposure marks lets items of the new first page be reported again after
        // a refresh.
        onItemExposureListener.reset()
        fetchData(true)
    }

    override fun initView() {
        binding.rvGame.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGame.adapter = outsideJumpGameListAdapter
        binding.rvGame.addOnScrollListener(onItemExposureListener)
        binding.rvGame.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Each scroll state change, such as the list settling to idle, is passed on to the
                // shared activity view model.
                outsideJumpGameViewModel.onListScrollStateChange(newState)
            }
        })

        binding.swipeRefreshLayout.apply {
            setRefreshHeader(MaterialHeader(requireContext()))
            setOnRefreshListener {
                refreshData()
            }
        }
        // The retry on the empty view uses the same refresh path as pull-to-refresh.
        binding.statusLayout.setEmptyRetryListener{
            refreshData()
        }

        // These providers render the adapter's item types and are registered before any data can
        // arrive from the observer below.
        outsideJumpGameListAdapter.addItemProvider(ProductProviderA())
        outsideJumpGameListAdapter.addItemProvider(ProductProviderB())
        outsideJumpGameListAdapter.addItemProvider(ProductProviderC())

        outsideJumpGameListAdapter.loadMoreModule.apply {
            // Load-more starts about two items before the end of the list, so the next page is
            // requested before the user reaches the bottom.
            preLoadNumber = 2
            setOnLoadMoreListener {
                fetchData(false)
            }
        }
        outsideJumpGameListAdapter.setOnItemClickListener { adapter, view, pos ->
            if (!DebouncingUtils.isValid(view, 800L)) return@setOnItemClickListener
            val item = adapter.data[pos] as? ListItem ?: return@setOnItemClickListener
            // Only the two product item types lead anywhere, so the else branch of the when below
            // is never reached.
            if (item !is ProductListItem && item !is ProductCardItem) return@setOnItemClickListener
            val productBean = when (item) {
                is ProductListItem -> item.product
                is ProductCardItem -> item.product
                else -> null
            } ?: return@setOnItemClickListener
            context?.let {
                // Navigation is skipped when the fragment has no context, but the analytics event
                // below is still sent; a missing category gives an empty name.
                WanUtil.openOrderPage(it, StringDecoder.decode(""), productBean.periodId, classificationBean?.name ?: "")
            }
            val tabName = classificationBean?.name ?: ""
            AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), productBean.prdId)
                .putString(StringDecoder.decode(""), productBean.productName)
                .putString(StringDecoder.decode(""), tabName)
                .putInt(StringDecoder.decode(""), productBean.periodNum)
                .putLong(StringDecoder.decode(""), productBean.iconPictureId)
                .putString(StringDecoder.decode(""), productBean.iconPictureName)
                .send()
        }
        OutsideJumpGameListViewModel.obtain(this).outsideJumpGameListLiveData.observe(viewLifecycleOwner) {
            // A first page ends the pull-to-refresh animation and replaces all items, while later
            // pages are appended.
            if (it.isFirst) {
                binding.swipeRefreshLayout.finishRefresh()
                outsideJumpGameListAdapter.setNewInstance(it.items)
                if (it.items.isEmpty()){
                    binding.statusLayout.showEmpty()
                }else{
                    binding.statusLayout.showLastChild()
                }
            } else {
                outsideJumpGameListAdapter.addData(it.items)
            }
            // hasMore is checked first, so a result with hasMore true reports complete even if
            // failed is set; hasMore false with failed true gives loadMoreFail so the user can
            // retry, and with both false it gives loadMoreEnd.
            if (it.hasMore) {
                outsideJumpGameListAdapter.loadMoreModule.loadMoreComplete()
            } else if (it.failed) {
                outsideJumpGameListAdapter.loadMoreModule.loadMoreFail()
            } else {
                outsideJumpGameListAdapter.loadMoreModule.loadMoreEnd()
            }
            // New items appear without any scrolling, so visible items are checked for exposure
            // right after each update.
            onItemExposureListener.onUserVisible(binding.rvGame)
        }

    }

    override fun onResume() {
        super.onResume()
        // Items already on screen are checked again when the page comes back into view.
        onItemExposureListener.onUserVisible(binding.rvGame)
    }

    /**
     * As a property initializer, it exists from construction, before initView or refreshData use
     * it.
     */
    private val onItemExposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun dataSize(): Int {
            return outsideJumpGameListAdapter.data.size
        }

        // Returns whether the position counts as a product, together with its product id as the
        // key; out-of-range positions give false and null.
        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            val item = outsideJumpGameListAdapter.data.getOrNull(position) ?: return Pair(false, null)
            return when (item) {
                is ProductListItem -> {
                    Pair(true, item.product.prdId)
                }

                is ProductCardItem -> {
                    Pair(true, item.product.prdId)
                }

                else -> Pair(false, null)
            }
        }

        override fun onMarkItemExposure(position: Int, markKeyword: String) {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + position + StringDecoder.decode("") + markKeyword)
            // The item is looked up again by position, and the method returns quietly if the
            // position is out of range or not a product.
            val item = outsideJumpGameListAdapter.data.getOrNull(position) ?: return
            val productBean = when (item) {
                is ProductListItem -> {
                    item.product
                }
                is ProductCardItem -> {
                    item.product
                }
                else -> null
            } ?: return
            // The tab name falls back to an empty string when no category is set, the same as for
            // clicks.
            val tabName = classificationBean?.name ?: ""
            AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), productBean.prdId)
                .putString(StringDecoder.decode(""), productBean.productName)
                .putString(StringDecoder.decode(""), tabName)
                .putInt(StringDecoder.decode(""), productBean.periodNum)
                .putLong(StringDecoder.decode(""), productBean.iconPictureId)
                .putString(StringDecoder.decode(""), productBean.iconPictureName)
                .send()
        }

    }

}
