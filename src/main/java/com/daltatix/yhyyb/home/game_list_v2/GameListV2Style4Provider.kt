/*
 * Shows a vertical list of games inside one home-feed item. convert attaches a single lazily
 * created Style4ListAdapter to the item's RecyclerView, fills it with a copy of the item's product
 * records, and sends row and "more" clicks to the GameEventHandler. An
 * ItemExposureOnScrollListener reads the same adapter data to report which rows were seen, keyed
 * by product id. Both convert and onViewAttached ask the listener to check the visible rows. The
 * sign-in state from UserSessionCache decides whether the "more" link and each row's red packet
 * views show.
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameListV2ItemStyle4Binding
import com.daltatix.yhyyb.databinding.ItemGameListV2Style4Binding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import unnamed.BaseItemProvider
import unnamed.GameEventHandler
import unnamed.GameListItem
import unnamed.Logger2
import unnamed.ProviderItem
import unnamed.StringDecoder
import unnamed.UserSessionCache

/**
 * 游戏列表-样式4
 *
 * 纵向列表，前五项显示排名图标
 */
class GameListV2Style4Provider(private val eventHandler: GameEventHandler) : BaseItemProvider() {
    /**
     * Created on first use and shared by every holder this provider binds, so each convert
     * replaces the data that all of them display.
     */
    private val adapterLazy: Lazy<Style4ListAdapter> =
        lazy {
            Style4ListAdapter()
        }
    private val listAdapter: Style4ListAdapter
        get() = adapterLazy.value

    /**
     * Every callback reads listAdapter.data, so exposure positions always refer to the list most
     * recently set in convert.
     */
    private var exposureListener: ItemExposureOnScrollListener<String> =
        object : ItemExposureOnScrollListener<String>() {
            override fun dataSize(): Int {
                return listAdapter.data.size
            }

            override fun onItemExposure(position: Int) {
                super.onItemExposure(position)
                // Ignores positions outside the current data, for example a position reported
                // after a new, shorter list was set.
                if (position in 0 until listAdapter.data.size) {
                    eventHandler.onItemExposed(position, listAdapter.data[position])
                }
            }

            override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
                return if (position in 0 until listAdapter.data.size) {
                    // The mark keyword is the row's prdId, so a row is tracked by product rather
                    // than by position.
                    true to listAdapter.data[position].prdId
                } else {
                    false to null
                }
            }

            override fun onMarkItemExposure(
                position: Int,
                markKeyword: String,
            ) {
            }
        }

    override val layoutId: Int get() {
        return R.layout.item_game_list_v2_style_4
    }

    override val itemViewType: Int get() {
        return 5
    }

    override fun onViewAttached(holder: BaseViewHolder, bg: ProviderItem) {
        super.onViewAttached(holder, bg)
        Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""))
        val binding = ItemGameListV2Style4Binding.bind(holder.itemView)
        // Checks rows already on screen when the item reattaches, which can happen without convert
        // running again.
        exposureListener.onUserVisible(binding.rvGameList)
    }

    override fun convert(holder: BaseViewHolder, bg: ProviderItem) {
        // Items of another view type, or items that are not a GameListItem, leave the holder
        // unchanged.
        if (bg.itemType != itemViewType || bg !is GameListItem) {
            return
        }
        val isSignedIn = UserSessionCache.getInstance().isSignedIn
        val binding = ItemGameListV2Style4Binding.bind(holder.itemView)

        binding.rvGameList.layoutManager = LinearLayoutManager(context)
        binding.rvGameList.adapter = listAdapter
        listAdapter.setOnItemClickListener(::onAdapterItemClick)

        // Removing the listener first keeps only one registration of the shared listener when the
        // same RecyclerView is bound again.
        binding.rvGameList.removeOnScrollListener(exposureListener)
        exposureListener.reset()
        binding.rvGameList.addOnScrollListener(exposureListener)

        // A fresh list is passed, so the adapter never holds the item's own records list.
        listAdapter.setNewInstance(
            mutableListOf<GameV2Bean>().also {
                it.addAll(bg.content().productPage.records)
            },
        )
        // Runs after the new data is set, so the rows reported are the rows now visible.
        exposureListener.onUserVisible(binding.rvGameList)

        binding.tvTitle.text = StringDecoder.decode("")
        // The link shows only when signed out and the switch is on. For example, a signed-out user
        // with viewMoreGameSwitch false sees no link.
        binding.tvMore.visibility =
            if (!isSignedIn && bg.content().viewMoreGameSwitch) View.VISIBLE else View.GONE
        binding.tvMore.setOnClickListener {
            onMoreClick(bg, it)
        }
    }

    @SensorsDataInstrumented
    private fun onMoreClick(item: GameListItem, view: View) {
        eventHandler.onMoreClick(item.content().jumpSecondTabType)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onAdapterItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // A second click on the same view within 800 ms is dropped.
        if (!DebouncingUtils.isValid(view, 800)) {
            return
        }
        // Only GameV2Bean rows are forwarded, together with their position.
        adapter.data[i].let {
            if (it is GameV2Bean) {
                eventHandler.onItemClick(i, it)
            }
        }
    }

    class Style4ListAdapter :
        BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_list_v2_item_style_4) {
        override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
            val binding = ItemGameListV2ItemStyle4Binding.bind(holder.itemView)

            // Corner radius comes from the wan_dp_14 dimension in pixels. The error drawable is
            // shown if the icon fails to load.
            val roundedCorners = RoundedCorners(context.resources.getDimensionPixelSize(R.dimen.wan_dp_14))
            Glide.with(holder.itemView.context)
                .load(item.iconUrl)
                .apply(RequestOptions().transform(roundedCorners))
                .error(R.drawable.bg_f4f4f4_c14)
                .into(binding.ivGameIcon)
            binding.tvGameName.text = item.productName
            binding.gameScoreRatingBar.setScore(item.star, item.starScore)
            binding.tvGameSubTitle.text = item.simpleDesc
            binding.tvGamePlayNum.text = item.formatInPlayNumber() + StringDecoder.decode("")

            // Signed-in users see no red packet views. Signed-out users see displayIncome followed
            // by a decoded suffix.
            if (UserSessionCache.getInstance().isSignedIn) {
                binding.ivRedPacket.visibility = View.GONE
                binding.tvGameRedPacket.visibility = View.GONE
            } else {
                binding.ivRedPacket.visibility = View.VISIBLE
                binding.tvGameRedPacket.visibility = View.VISIBLE
                binding.tvGameRedPacket.text = "${item.displayIncome}" + StringDecoder.decode("")
            }

            // Positions 0 to 4 get rank images 1 to 5. Later rows clear the image, because a
            // recycled holder would otherwise keep the rank from an earlier row.
            when (holder.layoutPosition) {
                0 -> binding.ivGameRank.setImageResource(R.mipmap.img_game_list_v2_rank_1)
                1 -> binding.ivGameRank.setImageResource(R.mipmap.img_game_list_v2_rank_2)
                2 -> binding.ivGameRank.setImageResource(R.mipmap.img_game_list_v2_rank_3)
                3 -> binding.ivGameRank.setImageResource(R.mipmap.img_game_list_v2_rank_4)
                4 -> binding.ivGameRank.setImageResource(R.mipmap.img_game_list_v2_rank_5)
                else -> binding.ivGameRank.setImageDrawable(null)
            }
        }
    }
}
