/*
 * Shows a full-screen popup that lists props items in a two-column grid, and only its close icon
 * dismisses it. The list passed to show() reaches onCreate, which copies it into a mutable list
 * and hands it to GamePropsAdapter. The adapter binds each item's image, name and optional tag.
 */
package com.daltatix.yhyyb.game.bussiness.container.props

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.FullScreenPopupView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogPropsPackageBinding
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutPropsItem3Binding
import unnamed.HiddenColor
import unnamed.NumberFormatter
import unnamed.PropsItem
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class GamePropsPackageDialog(

    context: Context,

    private val gamePropsPos: List<PropsItem>

) : FullScreenPopupView(context) {

    companion object {

        /**
         * No earlier instance is tracked or dismissed, so calling this twice stacks two popups.
         */
        fun show(
            context: Context,
            gamePropsPos: List<PropsItem>,
        ) {
            XPopup.Builder(context)
                .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                .asCustom(GamePropsPackageDialog(context, gamePropsPos))
                .show()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_props_package
    }

    override fun onCreate() {
        super.onCreate()
        val binding = WanGameBusinessDialogPropsPackageBinding.bind(contentView)
        // Closing also reports the tap to the analytics auto-tracker.
        binding.ivClose.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it as? View)
        }
        val adapter = GamePropsAdapter()
        binding.rvPropsPackage.layoutManager = GridLayoutManager(context, 2)
        binding.rvPropsPackage.adapter = adapter
        // setNewInstance takes a mutable list, so the read-only input is copied into a new
        // ArrayList rather than passed directly.
        ArrayList<PropsItem>().apply {
            addAll(gamePropsPos)
        }.let {
            adapter.setNewInstance(it)
        }
    }

    /**
     * Binds one grid cell per PropsItem from the item_3 layout.
     */
    class GamePropsAdapter : BaseQuickAdapter<PropsItem, BaseViewHolder>(R.layout.wan_game_business_layout_props_item_3) {

        override fun convert(holder: BaseViewHolder, item: PropsItem) {
            val binding = WanGameBusinessLayoutPropsItem3Binding.bind(holder.itemView)
            Glide.with(context).load(item.imageUrl).into(binding.ivProps)
            binding.tvPropsName.text = item.name
            // Both branches set visibility because rows are recycled; otherwise a reused row could
            // keep the previous item's tag. For example, a tagValue of 0 or -5 hides the tag, and
            // a tagValue of 3 shows the decoded prefix followed by formatUnit(3).
            if (item.tagValue <= 0L) {
                binding.tvPropsTag.visibility = View.GONE
            } else {
                binding.tvPropsTag.visibility = View.VISIBLE
                binding.tvPropsTag.text =
                    StringDecoder.decode("") + NumberFormatter.formatUnit(item.tagValue)
            }
        }
    }
}
