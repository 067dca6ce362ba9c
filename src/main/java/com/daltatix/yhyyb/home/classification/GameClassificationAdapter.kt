/*
 * Binds a list of classification items and styles each row from its own selection flag and those
 * of its neighbours. A selected row shows its selection marker with larger bold text. An
 * unselected row shows a white background whose right corners round off next to a selected
 * neighbour. A click clears the first selected item, marks the clicked one, and redraws the whole
 * list. It then reports the choice through SelectionCallback.
 */
package com.daltatix.yhyyb.home.classification

import android.graphics.Color
import android.graphics.Typeface
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2ClassificationBean
import com.daltatix.yhyyb.databinding.ItemGameClassificationBinding
import unnamed.ClassificationItem
import unnamed.StringDecoder

class GameClassificationAdapter(private val callback: SelectionCallback) :
    BaseQuickAdapter<ClassificationItem, BaseViewHolder>(R.layout.item_game_classification) {
    override fun convert(holder: BaseViewHolder, item: ClassificationItem) {
        val binding = ItemGameClassificationBinding.bind(holder.itemView)
        binding.tvName.text = item.bean.name
        // The position is captured at bind time, and the click handler reports this value.
        val position = holder.layoutPosition
        if (item.isSelected) {
            binding.bgView.isVisible = false
            binding.vSelected.isVisible = true
            binding.tvName.setTextColor(Color.parseColor(StringDecoder.decode("")))
            binding.tvName.textSize = 16f
            binding.tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {
            binding.bgView.isVisible = true
            binding.vSelected.isVisible = false
            binding.tvName.setTextColor(Color.parseColor(StringDecoder.decode("")))
            binding.tvName.textSize = 14f
            binding.tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            // The first row always rounds its top-right corner. It also rounds its bottom-right
            // corner when the row below is selected. For example, with index 1 selected, row 0
            // gets (true, true).
            if (position == 0) {
                val item = data.getOrNull(position + 1)
                if (item?.isSelected == true) {
                    binding.bgView.updateCornerBackground(true, true)
                } else {
                    binding.bgView.updateCornerBackground(true, false)
                }
            } else {
                val prev = data.getOrNull(position - 1)
                val next = data.getOrNull(position + 1)
                // The previous row is checked first. An unselected row between two selected rows
                // therefore gets only its top-right corner rounded.
                if (prev?.isSelected == true) {
                    binding.bgView.updateCornerBackground(true, false)
                } else if (next?.isSelected == true) {
                    binding.bgView.updateCornerBackground(false, true)
                } else {
                    binding.bgView.updateCornerBackground(false, false)
                }
            }
        }
        binding.root.setOnClickListener { view ->
            data.firstOrNull { it.isSelected }?.isSelected = false
            item.isSelected = true
            // Neighbouring rows' corners depend on the selection, so a full rebind is used rather
            // than refreshing only the two changed rows.
            notifyDataSetChanged()
            callback.onItemSelected(position, item.bean)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    interface SelectionCallback {
        fun onItemSelected(position: Int, item: GameV2ClassificationBean)
    }
}
