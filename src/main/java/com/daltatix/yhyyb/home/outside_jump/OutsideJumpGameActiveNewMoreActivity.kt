/*
 * Shows a paged list of games grouped under begin-time headers, with pull-to-refresh, load-more
 * and an empty-retry state. Every load goes through fetchData to the activity-scoped view model,
 * which posts one ListState per request. The observer set in initView replaces the rows for a
 * first page or appends them otherwise, then sets the load-more footer. Tapping a game row opens
 * its jump target.
 */
package com.daltatix.yhyyb.home.outside_jump

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.AbstractActivity
import com.blankj.utilcode.util.DebouncingUtils
import com.scwang.smartrefresh.header.MaterialHeader
import com.daltatix.yhyyb.databinding.PageOutsideJumpActiveNewMoreBinding
import com.daltatix.yhyyb.utils.WanUtil
import com.yao.guang.adsource.mediatomsource.AnalyticsEvent
import com.yao.guang.adsource.mediatomsource.GameItem
import com.yao.guang.adsource.mediatomsource.GameItemProvider
import com.yao.guang.adsource.mediatomsource.HeaderItem
import com.yao.guang.adsource.mediatomsource.HeaderItemProvider
import com.yao.guang.adsource.mediatomsource.ListItem
import com.yao.guang.adsource.mediatomsource.StringResolver

class OutsideJumpGameActiveNewMoreActivity : AbstractActivity<PageOutsideJumpActiveNewMoreBinding>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, OutsideJumpGameActiveNewMoreActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val outsideJumpGameListAdapter by lazy {
        OutsideJumpGameListAdapter()
    }

    /**
     * Obtained through ViewModelProvider with this activity as owner, so the same instance and its
     * page counter survive configuration changes.
     */
    private val activeNewMoreVM by lazy { ViewModelProvider(this)[OutsideJumpGameActiveNewMoreVM::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent on every onCreate, including recreation after a configuration change.
        AnalyticsEvent.Builder(StringResolver.resolve(""))
            .put(
                StringResolver.resolve(""), StringResolver.resolve("")
            )
            .send()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun fetchData(refresh: Boolean) {
        // A refresh passes an empty begin time; loading more scans the adapter's rows from the
        // end.
        val lastBeginTime = if (refresh) {
            ""
        } else {
            // The last date header decides which begin time the next page continues from
            val lastHeaderItem =
                outsideJumpGameListAdapter.data.findLast { it.itemType == 5 } as? HeaderItem
            // If no row matches, or the match is not a HeaderItem, this falls back to the same
            // value a refresh uses.
            lastHeaderItem?.beginTime ?: ""
        }
        activeNewMoreVM.requestList(refresh, lastBeginTime)
    }

    private fun refreshData() {
        // The loading view stays until the observer calls showEmpty or showLastChild for the first
        // page.
        binding.statusLayout.showLoading()
        fetchData(true)
    }

    override
    fun initData() {
       refreshData()
    }

    override
    fun initView() {
        binding.rvGame.layoutManager = LinearLayoutManager(this)
        binding.rvGame.adapter = outsideJumpGameListAdapter
        binding.swipeRefreshLayout.setRefreshHeader(MaterialHeader(this))
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshData()
        }
        binding.statusLayout.setEmptyRetryListener {
            refreshData()
        }
        binding.ivBack.setOnClickListener {
            finish()
        }
        outsideJumpGameListAdapter.addItemProvider(HeaderItemProvider())
        outsideJumpGameListAdapter.addItemProvider(GameItemProvider())
        // Load more fires once the list is scrolled to within two rows of its end.
        outsideJumpGameListAdapter.loadMoreModule.preLoadNumber = 2
        outsideJumpGameListAdapter.loadMoreModule.setOnLoadMoreListener { fetchData(false) }
        outsideJumpGameListAdapter.setOnItemClickListener { adapter, view, i ->
            if (!DebouncingUtils.isValid(view, 800)) {
                return@setOnItemClickListener
            }
            // Header rows carry no game, so tapping them does nothing.
            val game = ((adapter.data[i] as? ListItem) as? GameItem)?.game
                ?: return@setOnItemClickListener
            WanUtil.openJump(
                this,
                StringResolver.resolve(""),
                game.jumpTarget,
                ""
            )

        }
        activeNewMoreVM.outsideJumpGameListLiveData.observe(this) {
            // A first page replaces all rows and chooses between the empty view and the list;
            // later pages only append.
            if (it.isFirst) {
                binding.swipeRefreshLayout.finishRefresh()
                outsideJumpGameListAdapter.setNewInstance(it.list)
                if (it.list.isEmpty()) {
                    binding.statusLayout.showEmpty()
                } else {
                    binding.statusLayout.showLastChild()
                }
            } else {
                outsideJumpGameListAdapter.addData(it.list)
            }
            // hasMore is checked before failed, so a state carrying both ends the load with
            // loadMoreComplete.
            if (it.hasMore) {
                outsideJumpGameListAdapter.loadMoreModule.loadMoreComplete()
            } else if (it.failed) {
                outsideJumpGameListAdapter.loadMoreModule.loadMoreFail()
            } else {
                outsideJumpGameListAdapter.loadMoreModule.loadMoreEnd()
            }
        }
    }

    override
    fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PageOutsideJumpActiveNewMoreBinding {
        return PageOutsideJumpActiveNewMoreBinding.inflate(inflater, container, false)
    }

}
