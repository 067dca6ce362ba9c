/*
 * Lists game categories as a single-choice menu. setSelected moves the selected flag onto one item
 * and redraws the list. convert styles each row by that flag: white and bold when selected,
 * transparent and normal otherwise.
 */
package com.daltatix.yhyyb.home.outside_jump

import android.graphics.Color
import android.graphics.Typeface
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemOutsideGameClassificationBinding
import unnamed.ClassificationItem

/**
 * 跳转外部游戏 - 游戏分类适配器
 */
class OutsideJumpGameClassificationAdapter
    : BaseQuickAdapter<ClassificationItem, BaseViewHolder>(R.layout.item_outside_game_classification) {

    // For an out-of-range position such as -1 or data.size, this returns false and changes
    // nothing; otherwise it clears the old selection, marks the new item and returns true.
    fun setSelected(position: Int): Boolean {
        if (position < 0 || position >= data.size) {
            return false
        }
        // Only the first selected item is cleared, so the list stays single-choice when changes go
        // through here; choosing the current item clears it and sets it again.
        data.firstOrNull { it.selected }?.apply {
            selected = false
        }
        data[position].selected = true
        // Every row is redrawn because both the old and the new row change style.
        notifyDataSetChanged()
        return true
    }

    override fun convert(holder: BaseViewHolder, item: ClassificationItem) {
        // The binding is rebuilt from the item view on every bind.
        val binding = ItemOutsideGameClassificationBinding.bind(holder.itemView)
        binding.tvTitle.text = item.category.name
        // 选中和未选中的样式
        if (item.selected) {
            binding.root.setBackgroundColor(Color.WHITE)
            binding.tvTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            binding.root.setBackgroundColor(Color.TRANSPARENT)
            binding.tvTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }
}
