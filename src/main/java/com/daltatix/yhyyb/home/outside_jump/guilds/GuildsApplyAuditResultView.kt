/*
 * Shows guild application results as an overlay that is added into a caller's FrameLayout. show()
 * fills a list of AuditResult rows, then picks one of two layouts by whether any row has status 1.
 * With such a row, iv1 and v2 are shown, the title sits lower and tvGo reports onConfirm.
 * Otherwise they are hidden and tvGo reports onReapply. Every button path ends in dismiss(), and
 * the nested adapter styles each row by the same status test.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogGuildsApplyAuditResultBinding
import com.daltatix.yhyyb.databinding.ItemGuildsApplyAuditResultBinding
import unnamed.AuditResult
import unnamed.DimenUtils
import unnamed.HiddenColor
import unnamed.StringDecoder

class GuildsApplyAuditResultView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated straight into this view, so the child views exist from construction on and show()
     * only configures them.
     */
    private val binding = DialogGuildsApplyAuditResultBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Optional listener; when it is null, the buttons still dismiss the view but notify nobody.
     */
    var callback: AuditCallback? = null

    fun dismiss() {
        visibility = GONE
        (parent as? ViewGroup)?.removeView(this)
    }

    /**
     * Call only while the view has no parent, since the closing container.addView throws for a
     * view that is already attached; each call builds a new adapter and replaces the click
     * handlers.
     */
    fun show(container: FrameLayout, resultList: MutableList<AuditResult>) {
        val listAdapter = GuildsApplyAuditListAdapter()
        binding.rvList.adapter = listAdapter
        binding.rvList.layoutManager = LinearLayoutManager(context)
        listAdapter.setNewInstance(resultList)
        // Only the first status 1 item matters: one such row anywhere selects the confirm branch,
        // and an empty list yields null and the reapply branch.
        val successAuditResult = resultList.find {
            return@find it.status == 1
        }
        if (successAuditResult != null) {
            binding.iv1.visibility = View.VISIBLE
            binding.v2.visibility = View.VISIBLE
            (binding.tvTitle.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.topMargin = DimenUtils.toPixels(context, R.dimen.wan_dp_59)
                // The params are assigned back so the title is laid out again with the new margin;
                // if they are not ConstraintLayout params, the margin stays unchanged.
                binding.tvTitle.layoutParams = it
            }
            binding.tvGo.text = StringDecoder.decode("")
            ClickUtils.applySingleDebouncing(binding.tvGo) {
                callback?.onConfirm()
                dismiss()
            }
        } else {
            binding.iv1.visibility = View.GONE
            binding.v2.visibility = View.GONE
            (binding.tvTitle.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.topMargin = DimenUtils.toPixels(context, R.dimen.wan_dp_24)
                binding.tvTitle.layoutParams = it
            }
            binding.tvGo.text = StringDecoder.decode("")
            ClickUtils.applySingleDebouncing(binding.tvGo) {
                callback?.onReapply()
                dismiss()
            }
        }
        val viewHeight = DimenUtils.toPixels(context, R.dimen.wan_dp_37)
        val maxHeight = DimenUtils.toPixels(context, R.dimen.wan_dp_164)
        // Height grows with the row count but is capped. If toPixels gave 37 and 164, three rows
        // give 111, while five rows give 185, which is cut to 164.
        var realHeight = resultList.size * viewHeight
        realHeight = if (realHeight > maxHeight) maxHeight
        else realHeight
        (binding.rvList.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.height = realHeight
            binding.rvList.layoutParams = it
        }
        ClickUtils.applySingleDebouncing(binding.ivClose) {
            dismiss()
        }
        binding.root.setOnClickListener {
            //无意义的点击空实现，用于不向下层传递事件
        }

        container.addView(this)
    }

    interface AuditCallback {
        fun onConfirm()
        fun onReapply()
    }

    class GuildsApplyAuditListAdapter :
        BaseQuickAdapter<AuditResult, BaseViewHolder>(
            R.layout.item_guilds_apply_audit_result
        ) {

        /**
         * Binds to the item view the adapter already inflated. Both branches set the dot, text,
         * colour and background, so a recycled row never keeps the look of its previous item.
         */
        override fun convert(holder: BaseViewHolder, item: AuditResult) {
            val binding = ItemGuildsApplyAuditResultBinding.bind(holder.itemView)
            binding.tvGuildsName.text = item.name
            if (item.status == 1) {
                binding.vPoint.setBackgroundResource(R.drawable.bg_ffdb2f_c51)
                binding.tvStatus.text = StringDecoder.decode("")
                binding.tvStatus.setTextColor(HiddenColor.parse(StringDecoder.decode("")))
                binding.root.setBackgroundResource(R.drawable.bg_1affdb2f_c6)
            } else {
                binding.vPoint.setBackgroundResource(R.drawable.bg_eeeeee_c51)
                binding.tvStatus.text = StringDecoder.decode("")
                binding.tvStatus.setTextColor(HiddenColor.parse(StringDecoder.decode("")))
                binding.root.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }
}
