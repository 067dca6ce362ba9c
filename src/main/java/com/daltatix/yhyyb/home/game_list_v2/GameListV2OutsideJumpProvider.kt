/*
 * Binds the row of item type 8, which holds a vertical nested list of games taken from the item's
 * page data. The nested adapter and its exposure scroll listener are cached on the OutsideJumpItem
 * itself, so rebinding the same item reuses them. Each bind re-registers that listener, resets its
 * exposure state, loads the records and then checks what is visible. Row clicks, "go" button
 * clicks and the more link are forwarded to the OutsideJumpListener, with row and button clicks
 * debounced at 800 ms.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameListV2ItemStyleOutsideJumpBinding
import com.daltatix.yhyyb.databinding.ItemGameListV2StyleOutsideJumpBinding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import unnamed.AppLauncher
import unnamed.BaseItemProvider
import unnamed.MultiItem
import unnamed.OutsideJumpItem
import unnamed.ProviderListener
import unnamed.ReportLogger
import unnamed.StringDecryptor

/**
 * The listener gets header, go, more and exposure callbacks; only onGoClick is declared in
 * OutsideJumpListener, and the rest come from ProviderListener.
 */
class GameListV2OutsideJumpProvider(private val listener: OutsideJumpListener) : BaseItemProvider() {
    override val itemViewType: Int get() = 8
    override val layoutId: Int get() = R.layout.item_game_list_v2_style_outside_jump

    override fun convert(holder: BaseViewHolder, item: MultiItem) {
        // Only items of this view type that are also OutsideJumpItem instances are bound; anything
        // else leaves the row untouched.
        if (item.itemType != itemViewType) return
        if (item !is OutsideJumpItem) return
        val vb = ItemGameListV2StyleOutsideJumpBinding.bind(holder.itemView)
        val rvGameList = vb.rvGameList
        rvGameList.layoutManager = LinearLayoutManager(context)
        // The adapter lives on the item, so a different item bound into this recycled row gets its
        // own adapter, while the same item keeps its existing one.
        val adapter = item.adapter ?: OutsideJumpItemListAdapter().also {
            item.adapter = it
        }
        rvGameList.adapter = adapter
        // Click listeners are set again on every bind, replacing the previous ones; isValid
        // rejects a second click on the same view within 800 ms, and an entry that is not a
        // GameV2Bean is ignored.
        adapter.setOnItemClickListener { adapter, v, position ->
            if (!DebouncingUtils.isValid(v, 800)) return@setOnItemClickListener
            val gameInfo = (adapter.data[position] as? GameV2Bean) ?: return@setOnItemClickListener
            listener.onHeaderClick(position, gameInfo)
        }
        // tvGo must be registered as a child click view, or the child click listener below never
        // fires for it.
        adapter.addChildClickViewIds(R.id.tvGo)
        adapter.setOnItemChildClickListener { adapter, v, position ->
            if (!DebouncingUtils.isValid(v, 800)) return@setOnItemChildClickListener
            val gameInfo = (adapter.data[position] as? GameV2Bean) ?: return@setOnItemChildClickListener
            when (v.id) {
                R.id.tvGo -> listener.onGoClick(position, gameInfo)
            }
        }

        // The cached exposure listener is built around this same adapter, so its size and data
        // lookups always read the list shown in this row.
        val exposureListener = item.exposureListener ?: createOnItemExposureListener(adapter).also {
            item.exposureListener = it
        }
        // Removing before adding keeps one registration of the listener on the RecyclerView across
        // rebinds; reset clears what was recorded, so the freshly loaded games can be reported
        // again.
        rvGameList.removeOnScrollListener(exposureListener)
        exposureListener.reset()
        rvGameList.addOnScrollListener(exposureListener)
        adapter.setNewInstance(mutableListOf())
        adapter.setNewInstance(mutableListOf<GameV2Bean>().apply {
            addAll(item.pageData.productPage.records)
        })
        // Called after the data is set, so games already on screen are checked at once instead of
        // only after the first scroll.
        exposureListener.onUserVisible(rvGameList)
        vb.tvTitle.text = StringDecryptor.decrypt("")
        vb.tvMore.setOnClickListener {
            // The more link always passes 10.
            listener.onMoreClick(10)
        }
    }

    /**
     * Runs when the row re-enters the window and re-checks which nested games are visible; before
     * the first convert has created an exposure listener for the item, it only logs.
     */
    override fun onViewAttached(holder: BaseViewHolder, item: MultiItem) {
        super.onViewAttached(holder, item)
        ReportLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + holder)
        if (item !is OutsideJumpItem) return
        val exposureListener = item.exposureListener
        if (exposureListener != null) {
            val vb = ItemGameListV2StyleOutsideJumpBinding.bind(holder.itemView)
            val rvGameList = vb.rvGameList
            exposureListener.onUserVisible(rvGameList)
        } else {
            ReportLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        }
    }

    /**
     * The listener reports each game by position and uses the game's prdId as its exposure key.
     */
    private fun createOnItemExposureListener(
        gameListAdapter: OutsideJumpItemListAdapter
    ): ItemExposureOnScrollListener<String> {
        return object : ItemExposureOnScrollListener<String>() {
            override fun dataSize(): Int = gameListAdapter.data.size

            override fun onMarkItemExposure(position: Int, markKeyword: String) {
                // 空实现，不需要执行任何操作
            }

            override fun onItemExposure(position: Int) {
                super.onItemExposure(position)
                // Positions are range-checked against the current data, since a position from the
                // listener may not exist after the list was replaced.
                if (position >= 0 && position < gameListAdapter.data.size) {
                    listener.onItemExposed(position, gameListAdapter.data[position])
                }
            }

            /**
             * For example, with 3 games, position 2 gives (true, prdId of the third game) and
             * position 3 gives (false, null).
             */
            override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
                return if (position >= 0 && position < gameListAdapter.data.size) {
                    Pair(true, gameListAdapter.data[position].prdId)
                } else {
                    Pair(false, null)
                }
            }
        }
    }

    class OutsideJumpItemListAdapter :
        BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_list_v2_item_style_outside_jump) {
        @SuppressLint("SetTextI18n")
        override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
            val vb = ItemGameListV2ItemStyleOutsideJumpBinding.bind(holder.itemView)
            // The 14 dp dimension is converted to pixels and used as the icon's corner radius,
            // matching the rounded placeholder.
            val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.wan_dp_14)
            Glide.with(holder.itemView.context)
                .load(item.iconUrl)
                .apply(RequestOptions().transform(RoundedCorners(cornerRadius)))
                .placeholder(R.drawable.bg_f4f4f4_c14)
                .into(vb.ivGameIcon)
            vb.tvGameName.text = item.productName
            vb.gameScoreRatingBar.setScore(item.star, item.starScore)
            // 设置游戏描述
            vb.tvGameSubTitle.text = item.simpleDesc
            vb.tvGamePlayNum.text = item.formatInPlayNumber() + StringDecryptor.decrypt("")
            vb.tvGameRedPacket.text = item.displayIncome + StringDecryptor.decrypt("")
            // An activated game shows the reward tip with its unclaimed money and hides the reward
            // card and red packet; otherwise the tip is cleared and hidden and both of those views
            // are shown.
            if (item.isActivate) {
                vb.tvRewardTips.text = "${item.unclaimedMoney}${StringDecryptor.decrypt("")}"
                vb.tvRewardTips.visibility = View.VISIBLE
                vb.ivRewardCard.visibility = View.GONE
                vb.tvGameRedPacket.visibility = View.GONE
            } else {
                vb.tvRewardTips.text = ""
                vb.tvRewardTips.visibility = View.GONE
                vb.ivRewardCard.visibility = View.VISIBLE
                vb.tvGameRedPacket.visibility = View.VISIBLE
            }
            // Installation is checked on every bind, so the button reflects the current install
            // state when a row is redrawn.
            val isInstalled = AppLauncher.isInstalled(item.packageName)
            // 根据激活和安装状态选择按钮文案
            vb.tvGo.text = StringDecryptor.decrypt(if (!item.isActivate && !isInstalled) "" else "")
        }
    }

    interface OutsideJumpListener : ProviderListener {
        fun onGoClick(position: Int, item: GameV2Bean)
    }
}
