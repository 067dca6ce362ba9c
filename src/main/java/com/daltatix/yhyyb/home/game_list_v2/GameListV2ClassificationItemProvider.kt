/*
 * Shows one game category as a titled card with a vertical list of games and an optional "more"
 * link. The inner ClassificationItemListAdapter and its exposure listener are created once per
 * GameListClassificationItem and stored on it, so they are reused each time the row is rebound.
 * convert attaches them, loads a copy of the category's product list, resets exposure tracking and
 * runs a visibility check. onViewAttached runs that check again when the row comes back on screen.
 * Game taps, exposures and "more" taps all reach ClassificationCallback together with their
 * category.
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
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.bean.GameV2CategoryAreaBean
import com.daltatix.yhyyb.databinding.ItemGameListV2ItemStyle2Binding
import com.daltatix.yhyyb.databinding.ItemGameListV2Style2Binding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import unnamed.BaseItemProvider
import unnamed.GameListClassificationItem
import unnamed.ListItem
import unnamed.Logger2
import unnamed.StringDecoder

/**
 * 游戏列表，分类列表数据展示
 */
class GameListV2ClassificationItemProvider(
    private val callback: ClassificationCallback
) : BaseItemProvider() {
    /**
     * Every event carries the category, so the receiver knows which row the game came from.
     */
    interface ClassificationCallback {
        fun onViewMore(category: GameV2CategoryAreaBean)

        fun onGameClick(position: Int, bean: GameV2Bean, category: GameV2CategoryAreaBean)

        fun onGameExposure(position: Int, bean: GameV2Bean, category: GameV2CategoryAreaBean)
    }

    /**
     * Binds one game row: an icon with corners rounded to wan_dp_14 and a grey placeholder on
     * error, plus name, score, short description, play count and income text.
     */
    class ClassificationItemListAdapter :
        BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_list_v2_item_style_2, null) {
        override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
            val binding = ItemGameListV2ItemStyle2Binding.bind(holder.itemView)
            val corner = context.resources.getDimensionPixelSize(R.dimen.wan_dp_14)
            Glide.with(holder.itemView.context)
                .load(item.iconUrl)
                .apply(RequestOptions().transform(RoundedCorners(corner)))
                .error(R.drawable.bg_f4f4f4_c14)
                .into(binding.ivGameIcon)
            binding.tvGameName.text = item.productName
            binding.gameScoreRatingBar.setScore(item.star, item.starScore)
            binding.tvGameSubTitle.text = item.simpleDesc
            binding.tvGamePlayNum.text = item.formatInPlayNumber() + StringDecoder.decode("")
            binding.tvGameRedPacket.text = item.displayIncome + StringDecoder.decode("")
        }
    }

    /**
     * Returns early if convert has not yet created an exposure listener for this item, so nothing
     * is counted before the list has data.
     */
    override fun onViewAttached(holder: BaseViewHolder, item: ListItem) {
        super.onViewAttached(holder, item)
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + holder)
        val categoryItem = (if (item is GameListClassificationItem) item else null) ?: return
        val listener = categoryItem.getExposureListener() ?: run {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
            return@onViewAttached
        }
        val binding = ItemGameListV2Style2Binding.bind(holder.itemView)
        listener.onUserVisible(binding.rvGameList)
    }

    /**
     * 创建item中游戏列表数据的曝光处理
     */
    private fun createOnItemExposureListener(
        adapter: ClassificationItemListAdapter,
        bean: GameV2CategoryAreaBean
    ): ItemExposureOnScrollListener<String> {
        // Items are keyed by prdId, and data size and bounds are read from the adapter's live
        // data, so the checks follow whatever list is loaded at that moment.
        return object : ItemExposureOnScrollListener<String>() {
            override fun dataSize(): Int {
                return adapter.data.size
            }

            override fun onMarkItemExposure(position: Int, markKeyword: String) {
            }

            /**
             * Reports an exposure only for a position inside the current data; for example,
             * position 3 with 3 items is ignored.
             */
            override fun onItemExposure(position: Int) {
                super.onItemExposure(position)
                if (position >= 0 && position < adapter.data.size) {
                    callback.onGameExposure(position, adapter.data[position], bean)
                }
            }

            /**
             * Returns true with the product id as the key for an index that exists, and false with
             * null otherwise.
             */
            override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
                return if (position >= 0 && position < adapter.data.size) {
                    Pair(true, adapter.data[position].prdId)
                } else {
                    Pair(false, null)
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: ListItem) {
        // Ignores items that are not type 7 category items.
        val categoryItem = (if (item.itemType == itemViewType && item is GameListClassificationItem) item else null) ?: return
        val binding = ItemGameListV2Style2Binding.bind(holder.itemView)
        binding.rvGameList.layoutManager = LinearLayoutManager(context)
        // Reuses the adapter stored on the item so its data and listeners carry over between
        // binds.
        var adapter = categoryItem.getAdapter()
        if (adapter == null) {
            adapter = ClassificationItemListAdapter()
            categoryItem.setAdapter(adapter)
        }
        binding.rvGameList.adapter = adapter
        //item 点击
        adapter.setOnItemClickListener { itemAdapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800)) {
                return@setOnItemClickListener
            }
            val bean = itemAdapter.data[position] as? GameV2Bean ?: return@setOnItemClickListener
            callback.onGameClick(position, bean, categoryItem.getCategory())
        }
        //曝光
        var listener = categoryItem.getExposureListener()
        if (listener == null) {
            listener = createOnItemExposureListener(adapter, categoryItem.getCategory())
            categoryItem.setExposureListener(listener)
        }

        // RecyclerView keeps scroll listeners in a list that allows duplicates, so the listener is
        // removed before it is added back; this keeps repeated binds from registering it twice.
        binding.rvGameList.removeOnScrollListener(listener)
        listener.reset()
        binding.rvGameList.addOnScrollListener(listener)
        // A copy is loaded so that changes the adapter makes to its data do not alter the
        // category's productList.
        val tmpList = ArrayList<GameV2Bean>()
        tmpList.addAll(categoryItem.getCategory().productList)
        adapter.setNewInstance(tmpList)
        // Runs after the new data is set, so the visible rows are checked against the current
        // list.
        listener.onUserVisible(binding.rvGameList)

        binding.tvTitle.text = categoryItem.getCategory().title()
        // The "more" link is shown only when the category's viewMoreGameSwitch is on.
        binding.tvMore.visibility = if (categoryItem.getCategory().viewMoreGameSwitch) View.VISIBLE else View.GONE
        binding.tvMore.setOnClickListener {
            callback.onViewMore(categoryItem.getCategory())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override val itemViewType: Int get() = 7

    override val layoutId: Int get() = R.layout.item_game_list_v2_style_2
}
