/*
 * Custom layout that shows search history keywords as chips in a flow layout, with a normal mode
 * and an edit mode. The state in _editMode is applied to the header controls and to every chip,
 * and refreshHistoryItem rebuilds the chips in the current mode. Chip taps and the delete-all
 * button only report to the listener. The view never edits its own list, so the owner must call
 * refreshHistoryItem after a deletion.
 */
package com.daltatix.yhyyb.home.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.blankj.utilcode.util.ClickUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.LayoutGameSearchHistoryBinding

class GameSearchHistoryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding =
        LayoutGameSearchHistoryBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_game_search_history, this))
    /**
     * When null, chip taps and delete-all are ignored.
     */
    var listener: Listener? = null

    private var _editMode = false

    /**
     * The edit icon enters edit mode and the finish text leaves it; delete-all just notifies the
     * listener.
     */
    init {
        binding.ivSwitchEdit.setOnClickListener {
            switchEditMode(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvEditFinish.setOnClickListener {
            switchEditMode(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvEditDeleteAll.setOnClickListener {
            listener?.onDeleteAll()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 更新历史搜索
     */
    fun refreshHistoryItem(items: List<String>) {
        // All chips are rebuilt from scratch, so callers pass the full list each time; an empty
        // list leaves the flow layout empty.
        binding.flowLayout.removeAllViews()
        items.forEachIndexed { index, item ->
            val view = ItemSearchHistoryView(context).apply {
                text = item
                // New chips start in the current mode, so a refresh during editing keeps showing
                // the delete state.
                switchEditMode(_editMode)
                ClickUtils.applySingleDebouncing(this) {
                    // The chip's own mode at tap time picks delete or click; index is the position
                    // in the list given to this call, captured when the chip was built.
                    if (editMode) {
                        this@GameSearchHistoryView.listener?.onItemDelete(index, item)
                    } else {
                        this@GameSearchHistoryView.listener?.onItemClick(index, item)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
            binding.flowLayout.addView(view)
        }
    }

    /**
     * 切换编辑模式
     */
    fun switchEditMode(isEdit: Boolean) {
        _editMode = isEdit
        // The header swaps: the edit icon shows outside edit mode, the edit controls group only
        // inside it.
        binding.ivSwitchEdit.isVisible = !isEdit
        binding.clEdit.isVisible = isEdit
        val count = binding.flowLayout.childCount
        // The count check guards the do-while, which would otherwise read child 0 of an empty
        // layout; children that are not ItemSearchHistoryView are skipped by the safe cast.
        if (count > 0) {
            var i = 0
            do {
                val child: ItemSearchHistoryView? = binding.flowLayout.getChildAt(i) as? ItemSearchHistoryView
                child?.switchEditMode(isEdit)
                i++
            } while (i < count)
        }
    }

    interface Listener {
        /**
         * 点击item
         */
        fun onItemClick(position: Int, keyword: String)

        /**
         * 点击删除
         */
        fun onItemDelete(position: Int, keyword: String)

        /**
         * 删除全部
         */
        fun onDeleteAll()
    }
}
