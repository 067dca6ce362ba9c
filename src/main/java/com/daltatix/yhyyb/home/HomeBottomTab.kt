/*
 * A bottom-bar tab that inflates its icon and title into itself and recolors them from a
 * BottomTabInfo. Setting style to 2 resizes the icon to 48dp and hides the title; any other value
 * gives 28dp with the title shown. updateTab picks the selected, dark or normal icon and color, in
 * that priority.
 */
package com.daltatix.yhyyb.home

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.daltatix.yhyyb.R
import unnamed.BottomTabInfo

/**
 * 首页底部的一个 Tab：图标（id 为 tab_img）和标题
 */
class HomeBottomTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /** 在底栏中的位置 */
    var position: Int = 0

    /** 1 普通样式，2 大图标样式（不显示标题） */
    var style: Int = 1
        set(value) {
            field = value
            // The default of 1 is assigned to the backing field without running this setter. So
            // the icon keeps the layout's own size until style is set explicitly.
            val size = dp(if (value == 2) 48f else 28f)
            icon.layoutParams = icon.layoutParams.apply {
                width = size
                height = size
            }
            title.visibility = if (value == 2) GONE else VISIBLE
        }

    private val icon: ImageView
    private val title: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_home_bottom_tab, this, true)
        // The !! makes a missing tab_img or tab_title fail at construction rather than later.
        icon = findViewById(R.id.tab_img)!!
        title = findViewById(R.id.tab_title)!!
    }

    /**
     * 按选中状态刷新；[vip] 为当前选中的是高亮 Tab，此时其余 Tab 用深色底栏的图标和颜色
     */
    fun updateTab(tab: BottomTabInfo, selected: Boolean, vip: Boolean) {
        // selected wins over vip, so the selected tab always shows its own look; vip only changes
        // how the unselected tabs are drawn.
        when {
            selected -> {
                icon.setImageResource(tab.selectedIcon)
                title.setTextColor(tab.selectedColor)
            }
            vip -> {
                icon.setImageResource(tab.darkIcon)
                title.setTextColor(tab.darkColor)
            }
            else -> {
                icon.setImageResource(tab.normalIcon)
                title.setTextColor(tab.normalColor)
            }
        }
        title.text = tab.title
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
