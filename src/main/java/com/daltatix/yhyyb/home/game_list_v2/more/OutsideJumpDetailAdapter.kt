/*
 * Fills each TaskPlan row of a list from its item layout, choosing a completed or an uncompleted
 * look from item.isCompleted(). Both looks set the same views, and only the title is set outside
 * that choice.
 */
package com.daltatix.yhyyb.home.game_list_v2.more

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean.TaskPlan
import com.daltatix.yhyyb.databinding.ItemOutsideJumpDetailBinding
import unnamed.HiddenColor
import unnamed.StringDecoder

class OutsideJumpDetailAdapter :
    BaseQuickAdapter<TaskPlan, BaseViewHolder>(R.layout.item_outside_jump_detail) {

    public override fun convert(
        holder: BaseViewHolder,
        item: TaskPlan
    ) {
        // The binding is made again on every convert call because row views are reused for other
        // items.
        val itemBinding = ItemOutsideJumpDetailBinding.bind(holder.itemView)

        // Each branch sets every view it changes, so a reused row never keeps the other state's
        // visibility, text or colour.
        if (item.isCompleted()) {
            /** 已完成 **/
            itemBinding.tvNum.visibility = View.GONE
            // The row number is 1-based: layoutPosition 0 shows "1". It is set even though the
            // view is hidden here.
            itemBinding.tvNum.text = "${holder.layoutPosition + 1}"

            itemBinding.ivFinish.visibility = View.VISIBLE

            itemBinding.tvReward.text = "${StringDecoder.decode("")}${item.taskValue}${""}"
            itemBinding.tvReward.setTextColor(HiddenColor.parse(StringDecoder.decode("")))

            itemBinding.tvStatus.text = StringDecoder.decode("")
            itemBinding.tvStatus.setTextColor(HiddenColor.parse(StringDecoder.decode("")))

            itemBinding.ivRewardCard.visibility = View.GONE
        } else {
            /** 未完成 **/
            itemBinding.tvNum.visibility = View.VISIBLE
            itemBinding.tvNum.text = "${holder.layoutPosition + 1}"

            itemBinding.ivFinish.visibility = View.GONE

            // Unlike the completed branch, taskValue comes before the added text.
            itemBinding.tvReward.text = "${item.taskValue}${StringDecoder.decode("")}"
            itemBinding.tvReward.setTextColor(HiddenColor.parse(StringDecoder.decode("")))

            itemBinding.tvStatus.text = StringDecoder.decode("")
            itemBinding.tvStatus.setTextColor(HiddenColor.parse(StringDecoder.decode("")))

            itemBinding.ivRewardCard.visibility = View.VISIBLE
        }

        // The title is the same in both states.
        itemBinding.tvTitle.text = item.taskKey
    }
}
