/*
 * Builds a search landing page from three sources held in one activity-scoped
 * `JointGameSearchViewModel`: a four-column hot-search grid, a wrapping row of recommended games
 * and the search history view. `initView` first sets up layout managers and adapters, then click
 * handlers, then observers for the three LiveData streams, and only then asks the ViewModel to
 * load history and both lists. Results reach the adapters and history view only through those
 * observers; the clicks either navigate and send an analytics event, or hand history edits back to
 * the ViewModel.
 */
package com.daltatix.yhyyb.home.joint_search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.biz.base.page.AbstractFragment
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.PageJointGameSearchRecommendBinding
import com.daltatix.yhyyb.home.outside_jump.search.OutsideGameHotSearchAdapter
import com.daltatix.yhyyb.home.search.GameSearchAllDeleteDialog
import com.daltatix.yhyyb.home.search.GameSearchHistoryView
import com.daltatix.yhyyb.home.search.GameSearchRecommendAdapter
import com.daltatix.yhyyb.utils.WanUtil
import unnamed.AnalyticsEvents
import unnamed.ConfigManager
import unnamed.ProductInfo3
import unnamed.StringDecoder

class JointGameSearchRecommendFragment : AbstractFragment<PageJointGameSearchRecommendBinding>() {

    /**
     * Because the owner is `requireActivity()`, other fragments of the same activity get this same
     * instance; being lazy, it must first be read after the fragment is attached, or
     * `requireActivity()` throws.
     */
    val searchViewModel by lazy {
        ViewModelProvider(
            requireActivity()
        )[JointGameSearchViewModel::class.java]
    }




    private val hotSearchAdapter by lazy {
        OutsideGameHotSearchAdapter()
    }

    private val recommendAdapter by lazy {
        GameSearchRecommendAdapter()
    }
    /**
     * Left empty; every step of setup happens in `initView`.
     */
    override fun initData() {

    }
    override fun initView() {


        // Four columns, so for example 10 hot games lay out as rows of 4, 4 and 2.
        val gridLayoutManager = GridLayoutManager(context, 4)
        binding.rvOutsideGameList.layoutManager = gridLayoutManager
        binding.rvOutsideGameList.adapter = hotSearchAdapter
        binding.rvOutsideGameList.isNestedScrollingEnabled = true



        // Flexbox lets items of different widths sit side by side and move to a new row when the
        // width runs out.
        val mManager = FlexboxLayoutManager(requireContext())
        mManager.flexDirection = FlexDirection.ROW//主轴为水平方向，起点在左端
        mManager.flexWrap = FlexWrap.WRAP//按正常方向换行
        // Each row is packed from its start, so any spare width is left at the end of the row.
        mManager.justifyContent = JustifyContent.FLEX_START

        binding.rvGameList.layoutManager = mManager
        binding.rvGameList.adapter = recommendAdapter
        binding.rvGameList.isNestedScrollingEnabled = true

        // `getOrNull` with a safe cast means a position out of range, or an item that is not
        // `ProductInfo3`, ends the handler with no navigation and no event.
        hotSearchAdapter.setOnItemClickListener { adapter, view, position ->
            val gameInfo = adapter.data.getOrNull(position) as? ProductInfo3 ?: return@setOnItemClickListener
            // Navigation is skipped if the fragment has lost its context, but the analytics event
            // below is still sent.
            context?.let { WanUtil.openOrderPage(it, StringDecoder.decode(""), gameInfo.periodId, "") }
            AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), gameInfo.prdId)
                .putString(StringDecoder.decode(""), gameInfo.productName)
                .putInt(StringDecoder.decode(""), gameInfo.periodNum)
                .putLong(StringDecoder.decode(""), gameInfo.iconPictureId.toLong())
                .putString(StringDecoder.decode(""), gameInfo.iconPictureName)
                .send()
        }
        // Same guard as the hot list, but this list's items must be `GameV2Bean` and are started
        // through `ConfigManager` instead of the order page.
        recommendAdapter.setOnItemClickListener { adapter, view, position ->
            val gameInfo = adapter.data.getOrNull(position) as? GameV2Bean ?: return@setOnItemClickListener
            ConfigManager.getInstance().launchGame(gameInfo.prdId, gameInfo.productName)

            AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), gameInfo.prdId)
                .putString(StringDecoder.decode(""), gameInfo.productName)
                .putInt(StringDecoder.decode(""), gameInfo.iconPictureId)
                .putString(StringDecoder.decode(""), gameInfo.iconPictureName)
                .send()
        }
        // These callbacks only call the ViewModel; the changed history list comes back through the
        // `gameSearchHistoryLiveData` observer below.
        binding.searchHistoryView.listener = object :GameSearchHistoryView.Listener{
            override fun onItemClick(position: Int, historyValue: String) {
                searchViewModel.historySearch(historyValue)
            }

            override fun onItemDelete(position: Int, historyValue: String) {
                searchViewModel.deleteHistory(historyValue)
            }

            override fun onDeleteAll() {
                // History is wiped only from `onConfirm`; closing the dialog any other way leaves
                // it as it is.
                GameSearchAllDeleteDialog.show(requireContext(),object:GameSearchAllDeleteDialog.Callback{
                    override fun onConfirm() {
                        searchViewModel.deleteAllHistory()
                    }
                })
            }
        }

        searchViewModel.gameSearchHistoryLiveData.observe(this) {
            // An empty list hides the view and also switches off edit mode, so the view is not in
            // edit mode when history shows again.
            if(it.isNotEmpty()) {
                binding.searchHistoryView.visibility = View.VISIBLE
            }else{
                binding.searchHistoryView.visibility = View.GONE
                binding.searchHistoryView.switchEditMode(false)
            }
            binding.searchHistoryView.refreshHistoryItem(it)
        }

        searchViewModel.outsideGameSearchInfoLiveData.observe(this) {
            // `setNewInstance` swaps in the whole list, and `toMutableList` hands the adapter a
            // new mutable copy.
            hotSearchAdapter.setNewInstance(it.gameList.toMutableList())
        }
        searchViewModel.gameSearchInfoLiveData.observe(this) {
            recommendAdapter.setNewInstance(it.productList.toMutableList())
        }
        // These calls come after every observer is registered, so their results are shown by the
        // handlers above.
        searchViewModel.refreshHistory()
        searchViewModel.requestSearchInfo()
        searchViewModel.requestOutsideSearchInfo()
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageJointGameSearchRecommendBinding {
        // `false` leaves adding the inflated view to the container to the fragment host.
        return PageJointGameSearchRecommendBinding.inflate(inflater, container, false)
    }



}
