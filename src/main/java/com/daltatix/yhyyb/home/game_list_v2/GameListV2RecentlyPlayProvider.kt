/*
 * Binds the row of item type 0, which shows recently played games in a horizontal list. A single
 * adapter, created lazily, and a single exposure listener belong to the provider rather than to an
 * item, so every row this provider binds shares them, and each bind replaces the adapter's data
 * with the item's games. Taps are debounced at 800 ms and forwarded with their position. Games
 * seen on screen are reported through the RecentlyPlayListener, both after a bind and when the row
 * is attached again.
 */
package com.daltatix.yhyyb.home.game_list_v2

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.blankj.utilcode.util.DebouncingUtils
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameListV2RecentlyPlay2Binding
import com.daltatix.yhyyb.databinding.ItemGameListV2RecentlyPlayBinding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import unnamed.BaseItemProvider
import unnamed.MultiItem
import unnamed.RecentlyPlayItem
import unnamed.ReportLogger
import unnamed.StringDecryptor

class GameListV2RecentlyPlayProvider(private val listener: RecentlyPlayListener) : BaseItemProvider() {
    /**
     * lazy builds the adapter on first access, and the gameListAdapter getter returns that same
     * instance every time afterwards.
     */
    private val adapterLazy = lazy { RecentlyPlayListAdapter() }

    private val gameListAdapter
        get() = adapterLazy.value
    override val itemViewType: Int get() = 0
    override val layoutId: Int get() = R.layout.item_game_list_v2_recently_play

    override fun convert(holder: BaseViewHolder, item: MultiItem) {
        // Only items of this view type that are RecentlyPlayItem instances are bound.
        if (item.itemType != itemViewType) return
        if (item !is RecentlyPlayItem) return
        val vb = ItemGameListV2RecentlyPlayBinding.bind(holder.itemView)
        val rvGameList = vb.rvRecentlyPlay
        rvGameList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvGameList.adapter = gameListAdapter
        // The click listener is reassigned on each bind; an entry that is not a GameV2Bean is
        // ignored.
        gameListAdapter.setOnItemClickListener { adapter, v, position ->
            if (!DebouncingUtils.isValid(v, 800)) return@setOnItemClickListener
            val gameInfo = (adapter.data[position] as? GameV2Bean) ?: return@setOnItemClickListener
            listener.onItemClick(position,gameInfo)
        }
        // The shared listener is removed first so it is not added twice, and reset lets the new
        // list's games be reported again.
        rvGameList.removeOnScrollListener(exposureListener)
        exposureListener.reset()
        rvGameList.addOnScrollListener(exposureListener)
        gameListAdapter.setNewInstance(mutableListOf<GameV2Bean>().apply {
            addAll(item.items)
        })
        // Checks the games already visible right after the data is loaded, without waiting for a
        // scroll.
        exposureListener.onUserVisible(rvGameList)
    }

    /**
     * Re-checks visibility whenever a row is attached, without checking the item type.
     */
    override fun onViewAttached(holder: BaseViewHolder, item: MultiItem) {
        super.onViewAttached(holder, item)
        ReportLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))
        val vb = ItemGameListV2RecentlyPlayBinding.bind(holder.itemView)
        val rvGameList = vb.rvRecentlyPlay
        exposureListener.onUserVisible(rvGameList)

    }

    /**
     * The object reads gameListAdapter at each call, so its size and lookups follow whatever data
     * the shared adapter holds at that moment.
     */
    private val exposureListener: ItemExposureOnScrollListener<String> =
        object : ItemExposureOnScrollListener<String>() {
            override fun dataSize(): Int {
                return gameListAdapter.data.size
            }

            override fun onMarkItemExposure(position: Int, markKeyword: String) {
                // 空实现，不需要执行任何操作
            }

            override fun onItemExposure(position: Int) {
                super.onItemExposure(position)
                // Out-of-range positions are skipped; exposed games are reported without their
                // position.
                if (position >= 0 && position < gameListAdapter.data.size) {
                    listener.onItemExposed(gameListAdapter.data[position])
                }
            }

            override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
                // The game's prdId is the key under which its exposure is recorded; out-of-range
                // positions return (false, null).
                return if (position >= 0 && position < gameListAdapter.data.size) {
                    Pair(true, gameListAdapter.data[position].prdId)
                } else {
                    Pair(false, null)
                }
            }
        }



    class RecentlyPlayListAdapter : BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_list_v2_recently_play_2) {
        override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
            val vb = ItemGameListV2RecentlyPlay2Binding.bind(holder.itemView)
            // The 8 dp dimension becomes the logo's corner radius, matching the 8 dp rounded
            // placeholder.
            val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.wan_dp_8)
            Glide.with(holder.itemView.context)
                .load(item.iconUrl)
                .apply(RequestOptions().transform(RoundedCorners(cornerRadius)))
                .placeholder(R.drawable.bg_f4f4f4_c8)
                .into(vb.ivGameLogo)
            vb.tvGameName.text = item.productName
        }
    }

    /**
     * Exposure reports carry only the game, while clicks also carry the position in the horizontal
     * list.
     */
    interface RecentlyPlayListener {
        fun onItemExposed(item: GameV2Bean)
        fun onItemClick(position: Int, item: GameV2Bean)
    }
}
