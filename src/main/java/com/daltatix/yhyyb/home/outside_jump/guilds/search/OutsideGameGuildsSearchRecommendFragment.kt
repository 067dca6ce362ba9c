/*
 * Shows search history, a paged list of recommended guilds and an optional banner image taken from
 * the startup config. It shares the activity-scoped search view model: it requests pages through
 * guildsRecommendList and renders what guildRecommendListLiveData emits. History clicks and
 * deletions are forwarded to the same view model. Observers are attached in initView before
 * refreshHistory is called.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.AbstractFragment
import com.bumptech.glide.Glide
import com.daltatix.yhyyb.databinding.PageOutsideGameGuildsSearchRecommendBinding
import com.daltatix.yhyyb.home.search.GameSearchAllDeleteDialog
import com.daltatix.yhyyb.home.search.GameSearchHistoryView
import com.daltatix.yhyyb.utils.WanUtil
import unnamed.AnalyticsEvents
import unnamed.AppStartupManager
import unnamed.StringDecoder

class OutsideGameGuildsSearchRecommendFragment : AbstractFragment<PageOutsideGameGuildsSearchRecommendBinding>() {
    /**
     * Scoped to the activity, so this fragment and the result fragment share one instance and its
     * state.
     */
    internal val searchViewModel: OutsideGameGuildsSearchViewModel by lazy {
        ViewModelProvider(requireActivity())[OutsideGameGuildsSearchViewModel::class.java]
    }
    private val guildsRecommendAdapter: OutsideGameGuildsRecommendAdapter by lazy {
        OutsideGameGuildsRecommendAdapter()
    }

    override fun initData() {
        searchViewModel.guildsRecommendList()
    }

    override fun initView() {
        binding.searchHistoryView.listener = object : GameSearchHistoryView.Listener {
            override fun onItemClick(i: Int, s: String) {
                searchViewModel.historySearch(s)
            }

            override fun onItemDelete(i: Int, s: String) {
                searchViewModel.deleteHistory(s)
            }

            override fun onDeleteAll() {
                GameSearchAllDeleteDialog.show(requireContext(), ConfirmDeleteAllAction(this@OutsideGameGuildsSearchRecommendFragment))
            }
        }

        binding.rvRecommendGuilds.adapter = guildsRecommendAdapter
        binding.rvRecommendGuilds.layoutManager = LinearLayoutManager(requireContext())
        // Each load-more request calls the same method as initData, and the list observer below
        // appends what arrives.
        guildsRecommendAdapter.loadMoreModule.setOnLoadMoreListener {
            searchViewModel.guildsRecommendList()
        }

        // An empty history hides the view and leaves edit mode, so the view is not shown again
        // still in edit mode. The items are refreshed in both cases.
        searchViewModel.gameSearchHistoryLiveData.observe(this) {
            if (it.isNotEmpty()) {
                binding.searchHistoryView.visibility = View.VISIBLE
            } else {
                binding.searchHistoryView.visibility = View.GONE
                binding.searchHistoryView.switchEditMode(false)
            }
            binding.searchHistoryView.refreshHistoryItem(it)
        }
        // 推荐公会
        searchViewModel.guildRecommendListLiveData.observe(this) {
            // The first emission while the adapter is empty replaces its data, and later ones
            // append. If a page arrives empty, the adapter stays empty and the next page also goes
            // through setNewInstance.
            if (guildsRecommendAdapter.data.isEmpty()) {
                guildsRecommendAdapter.setNewInstance(it.guilds)
            } else {
                guildsRecommendAdapter.addData(it.guilds)
            }
            // hasMore decides whether the load-more footer is reset for another page or marked as
            // ended.
            if (it.hasMore) {
                guildsRecommendAdapter.loadMoreModule.loadMoreComplete()
            } else {
                guildsRecommendAdapter.loadMoreModule.loadMoreEnd()
            }

        }

        // 游戏列表顶部图片
        var isLoadPicFromCache = false
        // Uses the first config picture for which isTypeOne is true. A missing config, list or
        // match hides the image through the run branch.
        AppStartupManager.getInstance().config?.pictureList?.firstOrNull { it.isTypeOne() }?.let { guild ->
            if (context != null) {
                // The flag is set only when a context exists. Without one, the image is hidden
                // just below.
                isLoadPicFromCache = true
                // 加载顶部自定义图片
                Glide.with(context!!).load(guild.pictureUrl).into(binding.itemGameImg)
                binding.itemGameImg.setOnClickListener {
                    // Context is checked again at click time because the fragment may no longer be
                    // attached by then.
                    if (null != context) {
                        WanUtil.openUrlWithParams(context!!, guild.linkUrl, StringDecoder.decode(""))
                        AnalyticsEvents.EventBuilder(StringDecoder.decode(""))
                                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                                .putString(StringDecoder.decode(""), StringDecoder.decode("")).send()
                    }
                }
            }
            // 未加载图片时隐藏
            if (!isLoadPicFromCache) {
                binding.itemGameImg.visibility = View.GONE
            }
        } ?: run {
            binding.itemGameImg.visibility = View.GONE
        }
        // Called after the history observer above is registered.
        searchViewModel.refreshHistory()
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageOutsideGameGuildsSearchRecommendBinding = PageOutsideGameGuildsSearchRecommendBinding.inflate(inflater, container, false)
}
