/*
 * Shows one game category as a paged list with pull-to-refresh, load-more and analytics for item
 * exposure and clicks. Each page is requested from GameClassificationListViewModel for the
 * category in classificationBean, and the observer set up in initView either replaces or extends
 * the adapter's data. When classificationBean is null, no request is made and the list stays
 * empty. A refresh resets the exposure listener before fetching, so rows seen before the refresh
 * can be reported again.
 */
package com.daltatix.yhyyb.home.classification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.ViewPagerLazyFragment
import com.blankj.utilcode.util.DebouncingUtils
import com.scwang.smartrefresh.header.MaterialHeader
import com.daltatix.yhyyb.bean.GameV2ClassificationBean
import com.daltatix.yhyyb.databinding.PageGameClassificationListBinding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import unnamed.AnalyticsEvents
import unnamed.ClassificationGameItem
import unnamed.ConfigManager
import unnamed.ListItem
import unnamed.Logger2
import unnamed.StringDecoder

class GameClassificationListFragment @JvmOverloads constructor(
    private val isHomePage: Boolean = true
) : ViewPagerLazyFragment<PageGameClassificationListBinding>() {

    private val adapter by lazy { GameClassificationListAdapter() }
    /**
     * Must be set before the first fetch, because fetchData reads its id and the events read its
     * name.
     */
    var classificationBean: GameV2ClassificationBean? = null

    private val onItemExposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun dataSize(): Int = adapter.data.size

        // Returns true and the product id only for game rows; any other row type or an
        // out-of-range position gives false and null.
        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            val data = adapter.data.getOrNull(position) ?: return false to null
            val productItem = data as? ClassificationGameItem ?: return false to null
            return true to productItem.product.prdId
        }

        // Looks the row up again and skips it if it is no longer a game row, since the data may
        // have changed after the listener picked the position.
        override fun onMarkItemExposure(position: Int, markKeyword: String) {
            Logger2.log(
                StringDecoder.decode(""),
                StringDecoder.decode("") + (classificationBean?.name ?: "") + '，' + position + StringDecoder.decode("") + markKeyword
            )
            val data = adapter.data.getOrNull(position) ?: return
            val productItem = data as? ClassificationGameItem ?: return
            var classificationName = classificationBean?.name ?: ""
            // Highlighted games get a suffix on the category name, so events can tell them apart
            // from ordinary rows in the same category.
            if (productItem.isHighlighted) classificationName += StringDecoder.decode("")

            AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), if (isHomePage) StringDecoder.decode("") else StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), classificationName)
                .putString(StringDecoder.decode(""), productItem.product.productName)
                .putString(StringDecoder.decode(""), productItem.product.prdId)
                .putString(StringDecoder.decode(""), productItem.product.productName)
                .putInt(StringDecoder.decode(""), productItem.product.iconPictureId)
                .putString(StringDecoder.decode(""), productItem.product.iconPictureName)
                .send()
        }
    }

    /**
     * isRefresh tells the view model to start again from the first page (true) or to continue with
     * the next one (false).
     */
    private fun fetchData(isRefresh: Boolean) {
        classificationBean?.let {
            GameClassificationListViewModel
                .obtain(this)
                .queryProductInfoByCategory(it.id, isRefresh)
        }
    }

    private fun refreshData() {
        onItemExposureListener.reset()
        fetchData(true)
    }

    override fun initData() {
        refreshData()
    }

    override fun initView() {
        binding.rvGameList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGameList.adapter = adapter
        binding.rvGameList.addOnScrollListener(onItemExposureListener)

        binding.srlGameList.setRefreshHeader(MaterialHeader(requireContext()))
        binding.srlGameList.setOnRefreshListener {
            refreshData()
        }

        // The next page is requested once the list scrolls to within two items of its end.
        adapter.loadMoreModule.preLoadNumber = 2
        adapter.loadMoreModule.setOnLoadMoreListener {
            fetchData(false)
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800L)) return@setOnItemClickListener
            val item = adapter.data[position] as? ListItem ?: return@setOnItemClickListener
            if (item is ClassificationGameItem) {
                ConfigManager.getInstance().launchGame(item.product.prdId, item.product.productName)
                ConfigManager.getInstance().launchFlag = true

                var classificationName: String = classificationBean?.name ?: ""
                if (item.isHighlighted) classificationName += StringDecoder.decode("")

                AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                    .putString(
                        StringDecoder.decode(""),
                        if (isHomePage) StringDecoder.decode("") else StringDecoder.decode("")
                    )
                    .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                    .putString(StringDecoder.decode(""), classificationName)
                    .putString(StringDecoder.decode(""), item.product.prdId)
                    .putString(StringDecoder.decode(""), item.product.productName)
                    .putInt(StringDecoder.decode(""), item.product.iconPictureId)
                    .putString(StringDecoder.decode(""), item.product.iconPictureName)
                    .send()
            }
        }

        GameClassificationListViewModel
            .obtain(this)
            .classificationListLiveData
            .observe(this) {
                // A refresh result stops the pull-to-refresh spinner and replaces the whole list,
                // while a later page is appended.
                if (it.isRefresh) {
                    binding.srlGameList.finishRefresh()
                    adapter.setNewInstance(it.items)
                } else {
                    adapter.addData(it.items)
                }

                // loadMoreEnd stops further load-more calls for this category until the next
                // refresh replaces the data.
                if (it.isLastPage) {
                    adapter.loadMoreModule.loadMoreEnd()
                } else {
                    adapter.loadMoreModule.loadMoreComplete()
                }

                // Checks the visible rows again after new data arrives, so rows that show without
                // any scroll are still reported.
                onItemExposureListener.onUserVisible(binding.rvGameList)
            }
    }

    override fun onResume() {
        super.onResume()

        recordShowEvent()
    }

    fun recordShowEvent() {
        // Returns early before the view is created, because the exposure check needs the list.
        if (view == null || binding == null) return

        onItemExposureListener.onUserVisible(binding.rvGameList)
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PageGameClassificationListBinding {
        return PageGameClassificationListBinding.inflate(inflater, container, false)
    }
}
