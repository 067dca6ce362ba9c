/*
 * Shows game search results in a paged list with dividers, and falls back to a four-column grid of
 * hot games inside the status layout's empty view. The view model is taken from the activity, so
 * whatever screen starts a search feeds this fragment through three live data streams: result
 * pages, a loading signal and the hot-game info. Reaching the end of the list calls
 * continueSearch, and the next page comes back through the result stream, where it is appended.
 * Clicking an item in either list opens the order page for its periodId and sends an analytics
 * event built from the same item's fields.
 */
package com.daltatix.yhyyb.home.outside_jump.search

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biz.base.page.AbstractFragment
import com.blankj.utilcode.util.ToastUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.PageOutsideGameSearchResultBinding
import com.daltatix.yhyyb.utils.WanUtil
import unnamed.AnalyticsEvents
import unnamed.DimenUtils
import unnamed.HiddenColor
import unnamed.ProductInfo3
import unnamed.StringDecoder

class OutsideGameSearchResultFragment : AbstractFragment<PageOutsideGameSearchResultBinding>() {

    /**
     * Scoped to the activity rather than the fragment, so one instance is shared with the
     * activity's other fragments and outlives this fragment's view.
     */
    private val searchViewModel by lazy {
        ViewModelProvider(requireActivity()).get(OutsideGameSearchViewModel::class.java)
    }

    private val searchResultAdapter by lazy {
        OutsideJumpGameSearchListAdapter()
    }

    private val hotSearchAdapter by lazy {
        OutsideGameHotSearchAdapter()
    }

    override fun initData() {
    }

    override fun initView() {
        binding.apply {
            rvGameList.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = searchResultAdapter


                // Draws a divider below every item except the last one
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        color = HiddenColor.parse(StringDecoder.decode(""))
                    }

                    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                        super.onDraw(c, parent, state)
                        val childCount = parent.childCount
                        // Sizes are looked up on every draw; once the fragment is detached and
                        // context is null, both fall back to 0f, giving a zero-height line with no
                        // inset.
                        val lineHeight = this@OutsideGameSearchResultFragment.context?.let {
                            DimenUtils.getDimension(it, R.dimen.wan_dp_1)
                        } ?: 0f
                        val marginWidth = this@OutsideGameSearchResultFragment.context?.let {
                            DimenUtils.getDimension(it, R.dimen.wan_dp_12)
                        } ?: 0f
                        if (childCount > 0) {
                            for (index in 0 until childCount) {
                                // The child's index among attached views is compared with the
                                // adapter's item count; with 5 items, indexes 0 to 3 pass and
                                // index 4 gets no line.
                                val isShow = index in 0 until (searchResultAdapter.data.size - 1)
                                if (isShow) {
                                    val child = parent.getChildAt(index)
                                    val lp = child.layoutParams
                                    if (lp is RecyclerView.LayoutParams) {
                                        // The line starts just under the child's bottom margin, is
                                        // lineHeight tall, and is inset by marginWidth from both
                                        // the left and right edges.
                                        val lineTop = 1.0f * child.bottom + lp.bottomMargin
                                        c.drawRect(
                                            child.left.toFloat() + marginWidth,
                                            lineTop,
                                            child.right.toFloat() - marginWidth,
                                            lineTop + lineHeight,
                                            paint
                                        )
                                    }
                                }
                            }
                        }
                    }
                })
            }

            // The lookup may return null, and then the hot-game grid is left unset.
            statusLayout.emptyView.findViewById<RecyclerView>(R.id.rvEmptyHotGame)
                ?.apply {
                    layoutManager = GridLayoutManager(this@OutsideGameSearchResultFragment.context, 4)
                    adapter = hotSearchAdapter
                    isNestedScrollingEnabled = true
                }
        }

        // The page this requests arrives asynchronously through gameSearchResultLiveData and is
        // appended by the observer below.
        searchResultAdapter.loadMoreModule.setOnLoadMoreListener {
            searchViewModel.continueSearch()
        }

        searchResultAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data.getOrNull(position) as? ProductInfo3 ?: return@setOnItemClickListener
            // Navigation needs a context, but the analytics event below is sent either way.
            context?.let { context ->
                WanUtil.openOrderPage(
                    context,
                    StringDecoder.decode(""),
                    item.periodId,
                    ""
                )
            }
            AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), item.prdId)
                .putString(StringDecoder.decode(""), item.productName)
                .putInt(StringDecoder.decode(""), item.periodNum)
                .putLong(StringDecoder.decode(""), item.iconPictureId)
                .putString(StringDecoder.decode(""), item.iconPictureName)
                .send()
        }

        hotSearchAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data.getOrNull(position) as? ProductInfo3 ?: return@setOnItemClickListener
            context?.let { context ->
                WanUtil.openOrderPage(
                    context,
                    StringDecoder.decode(""),
                    item.periodId,
                    ""
                )
            }

            AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), item.prdId)
                .putString(StringDecoder.decode(""), item.productName)
                .putInt(StringDecoder.decode(""), item.periodNum)
                .putLong(StringDecoder.decode(""), item.iconPictureId)
                .putString(StringDecoder.decode(""), item.iconPictureName)
                .send()
        }


        // Retry from the empty state does not search again; it only shows a short toast 500 ms
        // later.
        binding.statusLayout.setEmptyRetryListener {
            binding.statusLayout.postDelayed({
                ToastUtils.showShort(StringDecoder.decode(""))
            }, 500)
        }
        searchViewModel.gameSearchResultLiveData.observe(this) { data ->
            if (data.firstPage) {
                searchResultAdapter.setNewInstance(data.items.toMutableList())
                if (data.items.isEmpty()) {
                    binding.statusLayout.showEmpty()
                } else {
                    binding.statusLayout.showLastChild()
                }


            } else {
                searchResultAdapter.addData(data.items)
            }

            // Runs for first and later pages alike: loadMoreComplete re-arms the next load-more
            // trigger, while loadMoreEnd stops further requests.
            if (data.hasMore) {
                searchResultAdapter.loadMoreModule.loadMoreComplete()
            } else {
                searchResultAdapter.loadMoreModule.loadMoreEnd()
            }
        }

        // The emitted value is ignored; the loading state is left only when a first page arrives
        // and the observer above calls showEmpty or showLastChild.
        searchViewModel.gameSearchLoadingLiveData.observe(this) {
            binding.statusLayout.showLoading()
        }

        searchViewModel.gameSearchInfoLiveData.observe(this) { data ->
            hotSearchAdapter.setNewInstance(ArrayList(data.gameList))
        }
    }

    /**
     * Inflated with attachToParent false, as the fragment framework adds the returned view to the
     * container.
     */
    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PageOutsideGameSearchResultBinding = PageOutsideGameSearchResultBinding.inflate(inflater,container,false)
}
