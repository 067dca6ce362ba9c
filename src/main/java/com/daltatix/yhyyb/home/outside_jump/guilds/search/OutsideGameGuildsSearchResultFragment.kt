/*
 * Shows search results from the shared activity-scoped view model and switches the status layout
 * between loading, empty and list. A loading emission shows the loading state. Each result
 * emission replaces the adapter's data and then shows either the empty state or the list. Tapping
 * a row opens that guild's detail page.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.AbstractFragment
import com.daltatix.yhyyb.databinding.PageOutsideGameGuildsSearchResultBinding
import com.daltatix.yhyyb.utils.WanUtil
import unnamed.GuildInfo
import unnamed.StringDecoder

class OutsideGameGuildsSearchResultFragment : AbstractFragment<PageOutsideGameGuildsSearchResultBinding>() {
    private val searchViewModel: OutsideGameGuildsSearchViewModel by lazy {
        ViewModelProvider(requireActivity())[OutsideGameGuildsSearchViewModel::class.java]
    }

    private val searchResultAdapter: OutsideJumpGameGuildsSearchListAdapter by lazy {
        OutsideJumpGameGuildsSearchListAdapter()
    }

    override fun initData() {}

    override fun initView() {
        binding.rvGameList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvGameList.adapter = searchResultAdapter
        searchResultAdapter.setOnItemClickListener { adapter, view, position ->
            val game = adapter.data.getOrNull(position) as? GuildInfo ?: return@setOnItemClickListener
            context?.let { WanUtil.openDetailPage(it, StringDecoder.decode(""), game.id) }
        }
        searchViewModel.gameSearchResultLiveData.observe(this) {
            // The emitted list is copied, so the adapter gets its own ArrayList instead of the
            // observed one.
            val list = arrayListOf<GuildInfo>()
            list.addAll(it)
            searchResultAdapter.setNewInstance(list)
            if (it.isEmpty()) {
                binding.statusLayout.showEmpty()
            } else {
                binding.statusLayout.showLastChild()
            }
        }
        searchViewModel.gameSearchLoadingLiveData.observe(this) {
            // The emitted value is ignored. Each emission shows loading until a result emission
            // switches the layout.
            binding.statusLayout.showLoading()
        }
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): PageOutsideGameGuildsSearchResultBinding = PageOutsideGameGuildsSearchResultBinding.inflate(inflater, container, false)
}
