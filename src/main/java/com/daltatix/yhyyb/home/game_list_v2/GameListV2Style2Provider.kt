/*
 * Renders one home-feed row type, a titled block with a vertical nested list of games, and reports
 * item clicks, item exposures and "more" taps to the injected callback. The provider owns a single
 * inner adapter and an exposure scroll listener, and both read the same adapter data. Each convert
 * call rebinds the nested RecyclerView, swaps in the row's product records, re-arms the exposure
 * listener and then checks exposure at once. onViewAttached runs the same exposure check again
 * whenever the row comes back on screen.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.DebouncingUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameListV2ItemStyle2Binding
import com.daltatix.yhyyb.databinding.ItemGameListV2Style2Binding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import unnamed.BaseItemProvider
import unnamed.GameListCallback
import unnamed.GameListV2Style2Item
import unnamed.MultiItem
import unnamed.ReportLogger
import unnamed.StringDecryptor
import unnamed.UserSessionCache

class GameListV2Style2Provider(
    private val callback: GameListCallback
) : BaseItemProvider() {

    /**
     * Created on first use and then reused: every row this provider binds attaches this same
     * adapter instance, and each convert call replaces its data and click listener.
     */
    private val gameListAdapter by lazy { Style2ListAdapter() }
    /**
     * Exposure tracking is keyed by String product id, and every callback here indexes into the
     * shared adapter's current data.
     */
    private var exposureListener = object : ItemExposureOnScrollListener<String>() {

        override fun dataSize(): Int {
            return gameListAdapter.data.size
        }

        override fun onItemExposure(position: Int) {
            super.onItemExposure(position)
            // Positions outside the data are dropped. For example, with 5 records, position 5 or
            // -1 returns before reaching the callback.
            if (position < 0 || position >= gameListAdapter.data.size)
                return
            callback.onItemExposed(position, gameListAdapter.data[position])
        }

        // Valid positions return true with the item's prdId as the mark key; out-of-range ones
        // return false and null.
        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            return if (position < 0 || position >= gameListAdapter.data.size)
                Pair(false,null)
            else
                Pair(true,gameListAdapter.data[position].prdId)
        }

        override fun onMarkItemExposure(position: Int, markKeyword: String) {

        }

    }

    /**
     * convert compares each item's itemType against this value and ignores items whose type
     * differs.
     */
    override val itemViewType: Int get() {
        return 3
    }

    override val layoutId: Int get() {
        return R.layout.item_game_list_v2_style_2
    }

    /**
     * Logs an event, then re-runs the exposure check so items already visible when the row
     * reattaches get reported.
     */
    override fun onViewAttached(holder: BaseViewHolder, item: MultiItem) {
        super.onViewAttached(holder, item)
        ReportLogger.log(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
        )
        ItemGameListV2Style2Binding.bind(holder.itemView).apply {
            exposureListener.onUserVisible(rvGameList)
        }
    }

    override fun convert(holder: BaseViewHolder, item: MultiItem) {
        if (item.itemType != itemViewType) return
        // A matching view type with a different item class also exits without binding.
        val hg = item as? GameListV2Style2Item ?: return
        val isSignedIn = UserSessionCache.getInstance().isSignedIn

        ItemGameListV2Style2Binding.bind(holder.itemView).apply {
            // A new vertical layout manager is assigned on every bind.
            rvGameList.layoutManager = LinearLayoutManager(context)
            rvGameList.adapter = gameListAdapter
            gameListAdapter.setOnItemClickListener { adapter, view, position ->
                if (!DebouncingUtils.isValid(view, 800)) {
                    return@setOnItemClickListener
                }
                // A non-GameV2Bean entry is skipped rather than cast unsafely.
                val moduleItem = (adapter.data[position] as? GameV2Bean)
                    ?: return@setOnItemClickListener
                callback.onItemClick(position, moduleItem)
            }

            // The listener is removed before it is added back so repeated binds never stack
            // duplicates. reset clears the exposure marks so the new list's items can be reported
            // again.
            rvGameList.removeOnScrollListener(exposureListener)
            exposureListener.reset()
            rvGameList.addOnScrollListener(exposureListener)

            // The records are copied into a fresh mutable list, so the adapter does not hold the
            // bean's own list.
            gameListAdapter.setNewInstance(mutableListOf<GameV2Bean>().apply {
                addAll(hg.data.productPage.records)
            })
            // Runs an exposure pass straight after the data changes, without waiting for a scroll.
            exposureListener.onUserVisible(rvGameList)

            tvTitle.text = StringDecryptor.decrypt("")
            // A signed-in user never sees "more". A signed-out user sees it only when
            // viewMoreGameSwitch is true; for example, signed out with the switch false gives
            // GONE.
            tvMore.visibility = when {
                isSignedIn -> View.GONE
                else -> if (hg.data.viewMoreGameSwitch) View.VISIBLE else View.GONE
            }
            tvMore.setOnClickListener {
                // The row's jumpSecondTabType is captured at bind time and passed through on tap.
                callback.onMoreClick(hg.data.jumpSecondTabType)
            }
        }
    }

    class Style2ListAdapter :
        BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_list_v2_item_style_2) {

        override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
            ItemGameListV2ItemStyle2Binding.bind(holder.itemView).apply {
                // The corner radius is read from a dimension resource on every bind and applied
                // through Glide's RoundedCorners transform.
                val roundRadius = context.resources.getDimensionPixelSize(R.dimen.wan_dp_14)
                Glide.with(holder.itemView.context)
                    .load(item.iconUrl)
                    .apply(RequestOptions().transform(RoundedCorners(roundRadius)))
                    .error(R.drawable.bg_f4f4f4_c14)
                    .into(ivGameIcon)
                tvGameName.text = item.productName

                gameScoreRatingBar.setScore(item.star, item.starScore)
                tvGameSubTitle.text = item.simpleDesc
                tvGamePlayNum.text = item.formatInPlayNumber() + StringDecryptor.decrypt("")
                // The red-packet icon and income label both follow the sign-in state, which is
                // read fresh for each item.
                if (UserSessionCache.getInstance().isSignedIn) {
                    ivRedPacket.visibility = View.GONE
                    tvGameRedPacket.visibility = View.GONE
                } else {
                    ivRedPacket.visibility = View.VISIBLE
                    tvGameRedPacket.visibility = View.VISIBLE
                    tvGameRedPacket.text = item.displayIncome + StringDecryptor.decrypt("")
                }
            }
        }
    }
}
