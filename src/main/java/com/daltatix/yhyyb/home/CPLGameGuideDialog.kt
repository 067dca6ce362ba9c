/*
 * Shows a full-screen guide popup that lists the games of a ProductCard, with a title, a more
 * button and a close icon. onCreate binds the layout and attaches a list adapter. Item clicks open
 * the order page for the tapped ProductInfo3, and the more button calls GuideCallback before
 * dismissing. The companion keeps a weak reference to the one popup it built, so dismiss() and
 * isShowing() apply to that instance and a second show() replaces the first. Building the list
 * also marks the first launch as done in the user session cache.
 */
package com.daltatix.yhyyb.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.widget.GameScoreRatingBar
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogCplGameGuideBinding
import com.daltatix.yhyyb.utils.WanUtil
import java.lang.ref.WeakReference
import unnamed.AnalyticsEvents
import unnamed.HiddenColor
import unnamed.ProductCard
import unnamed.ProductInfo3
import unnamed.StringDecoder
import unnamed.UserSessionCache

@SuppressLint("ViewConstructor")
class CPLGameGuideDialog(
    context: Context,
    private val bean: ProductCard,
    private val callback: GuideCallback
) : FullScreenPopupView(context) {

    interface GuideCallback {
        fun onMoreClick()
    }

    /**
     * Created on first access in onCreate and then reused; setNewInstance replaces its data
     * wholesale.
     */
    private val adapter: CPLGameGuideListAdapter by lazy { CPLGameGuideListAdapter() }

    override fun getImplLayoutId() = R.layout.dialog_cpl_game_guide

    /**
     * Sends one analytics event every time the popup finishes appearing.
     */
    override fun doAfterShow() {
        super.doAfterShow()
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .send()
    }

    override fun onCreate() {
        super.onCreate()
        val binding = DialogCplGameGuideBinding.bind(contentView)
        binding.rvGameList.layoutManager = LinearLayoutManager(context)
        binding.rvGameList.adapter = adapter
        adapter.setOnItemClickListener { _, view, position ->
            // ✅ 防抖验证
            if (!DebouncingUtils.isValid(view, 800)) {
                return@setOnItemClickListener // ❌ 未通过防抖，直接返回
            }
            val sv = adapter.data[position]
            // Skips anything that is not a ProductInfo3, so the page and the event below always
            // get a real periodId and periodNum.
            if (sv !is ProductInfo3) return@setOnItemClickListener
            WanUtil.openOrderPage(context, StringDecoder.decode(""), sv.periodId, StringDecoder.decode(""))
            AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putInt(StringDecoder.decode(""), sv.periodNum)
                .send()

        }
        binding.tvTitle.text = bean.title
        binding.tvMore.text = bean.button
        // The callback runs before the popup closes, so the caller handles the more action while
        // this popup is still tracked.
        ClickUtils.applySingleDebouncing(binding.ivMore) {
            callback.onMoreClick()
            Companion.dismiss()
            AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .send()
        }
        binding.ivClose.setOnClickListener {
            Companion.dismiss()
        }
        // Copies productList into a fresh mutable list, so the adapter holds a list separate from
        // bean.productList.
        val list = mutableListOf<ProductInfo3>()
        list.addAll(bean.productList)
        adapter.setNewInstance(list)
        // Marks the first launch as done as soon as the list is built, before the user taps
        // anything.
        UserSessionCache.getInstance().markFirstLaunchDone()

    }

    companion object {

        /**
         * Tracks the single open guide popup weakly, so the view can be collected even if dismiss
         * is never called.
         */
        private var weakDialog: WeakReference<BasePopupView>? = null

        /**
         * Clears the reference after dismissing so isShowing reports false.
         */
        fun dismiss() {
            if (weakDialog == null) return
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        fun isShowing() = weakDialog != null

        /** 首页弹窗管理在弹出前调用，加载本弹窗类 */
        fun prepare() = Unit

        /**
         * Unlike AppUpdateDialog.show, the stored reference is the BasePopupView that XPopup
         * returns from show(), not the dialog object itself.
         */
        fun show(
            context: Context,
            rv: ProductCard,
            callback: GuideCallback
        ) {
            if (weakDialog != null) {
                dismiss()
            }
            // Outside touches and back presses are disabled, so only the close icon, the more
            // button or a caller's dismiss() closes it.
            val dialog= XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .shadowBgColor(HiddenColor.parse(StringDecoder.decode("")))
                .asCustom(CPLGameGuideDialog(context, rv, callback)).show()

            weakDialog = WeakReference(
                dialog
            )
        }

    }

    class CPLGameGuideListAdapter : BaseQuickAdapter<ProductInfo3, BaseViewHolder>(
        R.layout.item_dialog_cpl_game_guide
    ) {

        /**
         * Binds one game row; each view lookup is null-safe, so a row layout without one of these
         * ids just skips that field.
         */
        override fun convert(holder: BaseViewHolder, item: ProductInfo3) {
            holder.getViewOrNull<ImageView>(R.id.ivGameIcon)?.let {
                // A failed icon load shows the bg_f4f4f4_c6 drawable instead.
                Glide.with(holder.itemView.context)
                    .load(item.iconUrl)
                    .error(R.drawable.bg_f4f4f4_c6)
                    .into(it)
            }
            holder.getViewOrNull<TextView>(R.id.tvGameName)?.text = item.productName
            holder.getViewOrNull<TextView>(R.id.tvGameSubTitle)?.text = item.simpleDesc
            // Appends a decoded suffix to incomeStr for the money label.
            holder.getViewOrNull<TextView>(R.id.tvMoney)?.text = "${item.incomeStr}${StringDecoder.decode("")}"
            holder.getViewOrNull<GameScoreRatingBar>(R.id.gameScoreRatingBar)?.setScore(
                item.star, item.starScore
            )
        }

    }

}
