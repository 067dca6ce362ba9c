/*
 * Keeps a TabLayout and a vertical RecyclerView in step, with tab i matching adapter position i.
 * bindTabs stores the tab infos, builds custom tab views and registers a tab listener and a scroll
 * listener; unbind removes both and clears everything. A user tap collapses the AppBarLayout and
 * smooth-scrolls the target item to the top, setting skipSnap so the idle state after that scroll
 * does not reselect. When any other scroll settles, the first fully visible item chooses the tab;
 * selectingTab is raised around select() so that selection does not scroll again. Every selection
 * change restyles the tab, and every selection sends an analytics event.
 */
package com.daltatix.yhyyb.home.game_list_v2.list237

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutGameList237V2TabItemBinding
import com.yao.guang.adsource.mediatomsource.AnalyticsEvent
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.TabInfo

/**
 * TabLayout 与 RecyclerView 联动
 */
class TabLayoutMediator(
    private val context: Context,
    private val tabLayout: TabLayout,
    private val recyclerView: RecyclerView,
    private val appBarLayout: AppBarLayout,
) {

    /**
     * Holds the infos passed to bindTabs; analytics looks titles up here by tab position.
     */
    private val tabs: MutableList<TabInfo> = mutableListOf() // tab列表
    /**
     * Set by a tap-driven scroll and cleared by the next idle state.
     */
    private var skipSnap = false // 判断是否是点击滚动到对应item的位置
    /**
     * True only while select() runs inside selectMostVisibleTab.
     */
    private var selectingTab = false // 判断是否是滑动联动引起的 tab 选择

    // 点击tabItem监听器
    private val tabSelectedListener by lazy {
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // 确保不是程序滚动联动引起的 tab 选择
                if (!selectingTab) {
                    appBarLayout.setExpanded(false, false) // 隐藏頭部
                    // A null tab falls back to position 0.
                    val i = tab?.position ?: 0
                    skipSnap = true // 滚动停止后不再联动选中 tab
                    smoothScrollToPosition(i)
                }
                // Runs for both tapped and scroll-driven selections, so restyling and analytics
                // happen either way.
                tab?.also {
                    updateTabStyle(it, true)
                    AnalyticsEvent.EventBuilder(StringResolver.resolve(""))
                        .addParam(StringResolver.resolve(""), StringResolver.resolve(""))
                        .addParam(StringResolver.resolve(""), StringResolver.resolve(""))
                        .addParam(
                            StringResolver.resolve(""),
                            tabs.getOrNull(tab.position)?.title ?: ""
                        )
                        .send()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.also { updateTabStyle(it, false) }
            }

            /**
             * Tapping the already selected tab does nothing, and the list does not scroll.
             */
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        }
    }

    // RecyclerView 的滑动监听器
    private val recyclerViewScrollListener by lazy {
        object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            }

            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                // Only the settled state counts; a tap-driven scroll consumes skipSnap here
                // exactly once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 根据当前滑动item，找出最出可见的item，找出item对应头列表中的哪个tab ,就选中那个tab
                    if (skipSnap) {
                        skipSnap = false
                    } else {
                        selectMostVisibleTab()
                    }
                }
            }
        }
    }

    // 更新 Tab 列表样式
    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        tab.customView?.also {
            val binding = LayoutGameList237V2TabItemBinding.bind(it)
            // INVISIBLE rather than GONE keeps the tab's size the same whether it is selected or
            // not.
            binding.vTabItem.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            binding.tvTabItem.apply {
                typeface = if (selected) Typeface.defaultFromStyle(Typeface.BOLD)
                else Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            binding.tvTabItem.setTextColor(
                if (selected) Color.parseColor(StringResolver.resolve("")) else Color.parseColor(
                    StringResolver.resolve("")
                )
            )
        }
    }

    // 根据当前滑动item，找出最出可见的item，找出item对应头列表中的哪个tab ,就选中那个tab
    private fun selectMostVisibleTab() {
        if (tabs.isEmpty()) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstPos = layoutManager.findFirstVisibleItemPosition()
        val lastPos = layoutManager.findLastVisibleItemPosition()

        // If no item is fully visible, the first visible position is used. A fully visible
        // position is clamped to the last tab; with 4 tabs, position 6 selects tab 3.
        var targetPos = firstPos
        for (i in firstPos..lastPos) {
            val visible = isPositionVisible(i, recyclerView, layoutManager)
            if (visible) {
                targetPos = if (i >= tabs.size) tabs.size - 1 else i
                break
            }
        }

        // 选中并标记是程序滚动引起的选中
        val tab = tabLayout.getTabAt(targetPos)
        tab?.let {
            // select() calls onTabSelected synchronously, so the flag is up during that call and
            // the tap-scroll branch is skipped.
            selectingTab = true
            it.select()
            selectingTab = false
        }

    }

    private fun isPositionVisible(
        position: Int,
        recyclerView: RecyclerView,
        layoutManager: LinearLayoutManager
    ): Boolean {
        val itemView = layoutManager.findViewByPosition(position) ?: return false
        val rect = Rect()
        // The rect is clipped by parents and the screen. Only height is compared: a 200 px item
        // with 150 px showing is not fully visible.
        val visible = itemView.getGlobalVisibleRect(rect)
        if (!visible) return false
        // 判断item是否完整可见
        val itemHeight = rect.bottom - rect.top
        return itemHeight >= itemView.height
    }

    // 点击tabItem，滚动到指定位置
    private fun smoothScrollToPosition(position: Int) {
        // 滚动时将目标 item 对齐到顶部
        val smoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(context) {
            // SNAP_TO_START brings the target item's top to the list's top, beneath the tabs.
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }.apply {
            targetPosition = position
        }
        recyclerView.layoutManager?.also { it.startSmoothScroll(smoothScroller) }
    }

    /**
     * 绑定头布局视图的数据
     */
    fun bindTabs(tabList: List<TabInfo>) {
        // Clearing first means titles from an earlier bind never linger.
        tabs.clear()
        tabs.addAll(tabList)
        tabLayout.removeAllTabs()
        tabList.forEachIndexed { i, tabInfo ->
            tabLayout.addTab(tabLayout.newTab().apply {
                customView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_game_list_237_v2_tab_item, null).apply {
                        val binding = LayoutGameList237V2TabItemBinding.bind(this)
                        binding.tvTabItem.text = tabInfo.title
                        tag = i
                        setBackgroundResource(android.R.color.transparent)
                    }
                // TabLayout auto-selects the first tab added, but the listener is registered only
                // after this loop, so that selection fires no callback; styling it here covers
                // that.
                updateTabStyle(this, i == 0)
            })
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
        recyclerView.addOnScrollListener(recyclerViewScrollListener)
    }

    /**
     * Reverses bindTabs; call it before the views are dropped so neither listener outlives the
     * binding.
     */
    fun unbind() {
        recyclerView.removeOnScrollListener(recyclerViewScrollListener)
        tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        tabLayout.removeAllTabs()
        tabs.clear()
    }

}
