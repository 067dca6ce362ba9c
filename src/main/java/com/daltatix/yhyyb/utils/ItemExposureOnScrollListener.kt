/*
 * Reports which items of a RecyclerView using a LinearLayoutManager are fully on screen. A refresh
 * scans the first to last visible positions and drops any at or beyond dataSize() or whose view is
 * partly clipped. It calls onItemExposure for each remaining position, then onMarkItemExposure
 * only the first time a key from shouldMarkExposure is seen. Seen keys persist until reset().
 * Refreshes come from scroll-state changes and from onUserVisible.
 */
package com.daltatix.yhyyb.utils

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class ItemExposureOnScrollListener<T>(private val refreshOnScrollIdle: Boolean = true) : RecyclerView.OnScrollListener() {
    private val itemExposure = hashSetOf<T>()

    private fun isVisibleToUser(position: Int, recyclerView: RecyclerView, layoutManager: LinearLayoutManager): Boolean {
        return layoutManager.findViewByPosition(position)?.run {
            val rect = Rect()
            val result = getGlobalVisibleRect(rect)
            // Counts only full visibility: a 200px-tall view whose visible rect is 150px high
            // gives false.
            result && rect.bottom.minus(rect.top).let {
                it >= height
            }
        } ?: false
    }

    /** 页面对用户可见时刷新曝光判定 */
    fun onUserVisible(recyclerView: RecyclerView) {
        // Defers the refresh by 16 ms on the view's message queue instead of running it at once.
        recyclerView.postDelayed({ refreshItemExposure(recyclerView) }, 16L)
    }

    private fun refreshItemExposure(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // On an empty list both are -1. Position -1 passes the size filter but has no view, so
        // isVisibleToUser drops it.
        val firstIndex = layoutManager.findFirstVisibleItemPosition()
        val endIndex = layoutManager.findLastVisibleItemPosition()
        (firstIndex..endIndex).asSequence().filter {
            // 位置可能已超出数据范围，检测一下有效性
            it < dataSize()
        }.filter {
            isVisibleToUser(it, recyclerView, layoutManager)
        }.forEach {
            val markKeyword = shouldMarkExposure(it)
            val shouldMark = markKeyword.first
            onItemExposure(it)
            // Marks only when the flag is true, the key is non-null and not already in the set. A
            // key returned at two positions is marked once.
            if (shouldMark && markKeyword.second?.run { !itemExposure.contains(this) } == true) {
                onMarkItemExposure(it, markKeyword.second!!)
                itemExposure.add(markKeyword.second!!)
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (refreshOnScrollIdle) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                refreshItemExposure(recyclerView)
            }
        } else {
            // With refreshOnScrollIdle false, every state change refreshes, including dragging and
            // settling.
            refreshItemExposure(recyclerView)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    /** 某个位置的Item被曝光，然后你要应该走判定逻辑，在外部去管理你的曝光数据 */
    abstract fun shouldMarkExposure(position: Int): Pair<Boolean, T?>

    /** 某个位置的Item首次被标记曝光 */
    abstract fun onMarkItemExposure(position: Int, markKeyword: T)

    fun reset() {
        // Lets keys be marked again, for example after the data is replaced.
        itemExposure.clear()
    }

    abstract fun dataSize(): Int

    /** 每次刷新时每个可见的Item都会回调一次 */
    open fun onItemExposure(position: Int) {}
}
