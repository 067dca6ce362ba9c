/*
 * Shows hot search keywords as tappable items in a flow layout and reports taps to an optional
 * listener. The layout is inflated into this view once at construction. Each refreshHotItem call
 * clears the flow layout first, so a call replaces the items rather than appending to them. The
 * listener is read only when a tap happens, so it can be set or changed after the items are built.
 */
package com.daltatix.yhyyb.home.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2SearchInfoBean
import com.daltatix.yhyyb.databinding.LayoutGameSearchHotBinding
import kotlin.jvm.JvmOverloads

class GameSearchHotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: LayoutGameSearchHotBinding

    var listener: KeywordClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_game_search_hot, this)
        binding = LayoutGameSearchHotBinding.bind(this)
    }

    fun refreshHotItem(items: List<GameV2SearchInfoBean.HotKeyword>) {
        binding.flowLayout.removeAllViews()
        items.forEachIndexed { index, item ->
            val view = ItemSearchHotView(context)
            view.bean = item
            // Debouncing drops rapid repeat taps; index is the keyword's position in the list
            // given to this call.
            ClickUtils.applySingleDebouncing(view) {
                listener?.onKeywordClick(index, item.keyword)
            }
            binding.flowLayout.addView(view)
        }
    }

    interface KeywordClickListener {
        fun onKeywordClick(index: Int, item: String)
    }

}
