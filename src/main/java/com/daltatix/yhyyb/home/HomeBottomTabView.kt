/*
 * Builds a horizontal home bottom bar with one HomeBottomTab child per BottomTabInfo and splits
 * the width evenly among the children. A click on a child calls selectTab, which tells
 * selectedListener about the old and new index and then refreshes every child through updateTabs.
 * The tabs list and selectedIndex are state shared by these methods. setItems keeps the old
 * selectedIndex and does not refresh the children, so they show no selection state until selectTab
 * is called.
 */
package com.daltatix.yhyyb.home

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.BottomTabInfo

/**
 * 首页底部 Tab
 */
class HomeBottomTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : LinearLayout(context, attrs, defStyle) {

    interface SelectedListener {
        /**
         * tab 点击选择
         */
        fun onTabSelected(index: Int)
        /**
         * tab 取消选择
         */
        fun onTabUnselected(index: Int)
    }
    init {
        this.orientation = HORIZONTAL
    }

    private var tabs: List<BottomTabInfo> = emptyList()
    private var selectedIndex = 0

    fun setItems(items: List<BottomTabInfo>) {
        this.tabs = items
        this.removeAllViews()
        if (items.isEmpty()) return
        val views = items
            .mapIndexed { index, bottomTabInfo ->
                HomeBottomTab(context).apply {
                    this.position = index
                    // Large items get style 2 and all others get style 1.
                    this.style = if (bottomTabInfo.large) 2 else 1
                    this@HomeBottomTabView.addView(this)
                    setOnClickListener {
                        selectTab(index)
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                }
            }
    }

    fun selectTab(index: Int) {
        // The listener hears only about indices that hold a HomeBottomTab; an index of 5 with 3
        // tabs is still stored but fires no callback.
        if (getChildAt(selectedIndex) is HomeBottomTab) {
            selectedListener?.onTabUnselected(selectedIndex)
        }
        selectedIndex = index
        if (getChildAt(selectedIndex) is HomeBottomTab) {
            selectedListener?.onTabSelected(selectedIndex)
        }
        updateTabs()
    }

    fun getTab(index: Int): HomeBottomTab? {
        return getChildAt(index) as? HomeBottomTab
    }

    private fun updateTabs() {
        // The selected item's highlighted flag is passed to every tab, not just the selected one.
        val isInVip = tabs.getOrNull(selectedIndex)?.highlighted == true
        children.forEachIndexed { index, view ->
            if (view is HomeBottomTab) {
                tabs.getOrNull(index)?.also {
                    view.updateTab(it, index == selectedIndex, isInVip)
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        if (childCount > 0) {
            // 子 Tab 平分宽度
            val childWidth = w / childCount
            repeat(childCount) { index ->
                val child = getChildAt(index)
                val childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
                measureChild(child, childWidthSpec, heightMeasureSpec)
            }
        }
        // The bar takes the spec sizes as they are, whatever the mode, so child heights never
        // change its size.
        setMeasuredDimension(w, h)
    }

    var selectedListener: SelectedListener? = null
}
