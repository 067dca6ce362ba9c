/*
 * Binds one list row of view type 11 that pairs a horizontal strip of game cards with a vertically
 * scrolling banner ticker, and reports card clicks and card exposures to an ItemActionListener. On
 * each bind, convert fills the row's RecyclerView through one lazily created card adapter,
 * detaches, resets and reattaches the shared exposure scroll listener, loads the item's game list,
 * and then builds the banner from the item's banner list. onViewAttached runs the exposure check
 * again when the row reappears. The card adapter and the exposure listener are provider fields, so
 * every row of this type shares them, and exposure positions index the game list that was bound
 * last.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemGameListV2BannerStyleOutsideJumpGameBinding
import com.daltatix.yhyyb.databinding.ItemGameListV2ItemStyleOutsideJumpGameBinding
import com.daltatix.yhyyb.databinding.ItemGameListV2StyleOutsideJumpGameBinding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import unnamed.BaseItemProvider
import unnamed.HiddenColor
import unnamed.ListItem
import unnamed.Logger2
import unnamed.OutsideJumpBannerInfo
import unnamed.OutsideJumpGameItem
import unnamed.ProductInfo3
import unnamed.StringDecoder

class GameListV2OutsideJumpFunPlayProvider(private val listener: ItemActionListener) :
    BaseItemProvider() {
    /**
     * Callbacks through which this provider hands card events to its owner, each with the card's
     * adapter position and its ProductInfo3.
     */
    interface ItemActionListener {
        /**
         * item展示
         */
        fun onItemExposed(position: Int, item: ProductInfo3)
        fun onItemClicked(position: Int, item: ProductInfo3)

    }

    /**
     * convert binds only items whose itemType equals this value.
     */
    override val itemViewType: Int get() {
        return 11;
    }

    override val layoutId: Int get() {
        return R.layout.item_game_list_v2_style_outside_jump_game;
    }

    /**
     * Created on first access and then reused for every bind, so all rows of this type share one
     * card adapter.
     */
    private val adapterLazy: Lazy<OutsideJumpGameListAdapter> =
        lazy { OutsideJumpGameListAdapter() }
    private val getGameListAdapter get() = adapterLazy.value

    /**
     * Rebinds the row's view and asks the exposure listener to check the visible cards, so cards
     * are reported again when the row returns to the screen without a new convert.
     */
    override fun onViewAttached(holder: BaseViewHolder, item: ListItem) {
        super.onViewAttached(holder, item)
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
        var itemStyleOutsideJumpGameBinding =
            ItemGameListV2StyleOutsideJumpGameBinding.bind(holder.itemView)
        exposureListener.onUserVisible(itemStyleOutsideJumpGameBinding.rvGameList)
    }

    /**
     * Ignores a second click on the same view within 800 ms, and ignores entries that are not
     * ProductInfo3. Otherwise it forwards the position and the entry to the listener.
     */
    private fun handleItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        if (!DebouncingUtils.isValid(
                view,
                800
            )
        ) {
            return
        }
        var clickItem = adapter.data[position]
        if (clickItem !is ProductInfo3) {
            return
        }
        listener.onItemClicked(position, clickItem)
    }

    /**
     * Returns without binding anything unless the item is an OutsideJumpGameItem whose itemType
     * matches itemViewType.
     */
    override fun convert(holder: BaseViewHolder, item: ListItem) {
        val item2 =
            if (item.itemType == itemViewType && item is OutsideJumpGameItem) {
                item
            } else {
                return
            }

        var itemStyleOutsideJumpGameBinding =
            ItemGameListV2StyleOutsideJumpGameBinding.bind(holder.itemView)
        itemStyleOutsideJumpGameBinding.rvGameList.setLayoutManager(
            LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        itemStyleOutsideJumpGameBinding.rvGameList.setAdapter(getGameListAdapter);
        // The click handler is set again on each bind and routes every card tap through
        // handleItemClick.
        getGameListAdapter.setOnItemClickListener { adapter, view, position ->
            handleItemClick(adapter, view, position)
        }
        // Removing the listener before adding it keeps one listener from being registered twice on
        // a recycled RecyclerView. reset runs in between, so the listener starts from its reset
        // state before the new list arrives.
        itemStyleOutsideJumpGameBinding.rvGameList.removeOnScrollListener(exposureListener)
        exposureListener.reset()
        itemStyleOutsideJumpGameBinding.rvGameList.addOnScrollListener(exposureListener)
        // The adapter gets a fresh ArrayList holding the entries of gameList, not the item's own
        // list.
        getGameListAdapter.setNewInstance(ArrayList<ProductInfo3>().apply {
            addAll(item2.content.gameList)
        })
        // Checks exposure right after the data is set, because no scroll event has happened yet
        // for the new list.
        exposureListener.onUserVisible(itemStyleOutsideJumpGameBinding.rvGameList)

        // A new banner adapter is built on every bind from the item's bannerList.
        val adapter = OutsideJumpGameBannerAdapter(item2.content.bannerList);
        // context must be a FragmentActivity, or this cast throws. The banner scrolls vertically
        // and advances every 3000 ms.
        itemStyleOutsideJumpGameBinding.banner
            .addBannerLifecycleObserver(context as FragmentActivity)
            .setAdapter(adapter)
            .setOrientation(Banner.VERTICAL)
            .setLoopTime(3000)
    }

    /**
     * Banner pages are ticker lines that show an icon, a nickname and an amount.
     */
    class OutsideJumpGameBannerAdapter(data: List<OutsideJumpBannerInfo>) :
        BannerAdapter<OutsideJumpBannerInfo, OutsideJumpGameBannerAdapter.ViewHolder>(data) {

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val mView =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_game_list_v2_banner_style_outside_jump_game,
                    parent,
                    false
                )
            return ViewHolder(mView)
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val binding: ItemGameListV2BannerStyleOutsideJumpGameBinding =
                ItemGameListV2BannerStyleOutsideJumpGameBinding.bind(
                    itemView
                )
        }

        /**
         * Skips binding when either the holder or the banner info is null. The icon is
         * circle-cropped and falls back to a grey circle if loading fails. The text is the
         * nickname with a suffix in one color, followed by the amount in a second color.
         */
        override fun onBindView(
            holder: ViewHolder?,
            bw: OutsideJumpBannerInfo?,
            position: Int,
            size: Int,
        ) {
            if (holder == null) {
                return;
            }
            if (bw == null) {
                return;
            }
            Glide.with(holder.itemView.context).load(bw.iconUrl).circleCrop()
                .error(R.drawable.bg_f4f4f4_circle).into(holder.binding.ivIcon)
            SpanUtils.with(holder.binding.tvName)
                .append(bw.nickname + StringDecoder.decode(""))
                .setForegroundColor(HiddenColor.parse(StringDecoder.decode("")))
                .append("${bw.amount}")
                .setForegroundColor(HiddenColor.parse(StringDecoder.decode("")))
                .create();
        }
    }

    /**
     * Card adapter for the horizontal strip. Each card shows the poster (grey placeholder while
     * loading or on error), the product name, a rating built from star and starScore, and money
     * followed by a suffix.
     */
    class OutsideJumpGameListAdapter() :
        BaseQuickAdapter<ProductInfo3, BaseViewHolder>(R.layout.item_game_list_v2_item_style_outside_jump_game) {
        override fun convert(holder: BaseViewHolder, item: ProductInfo3) {
            var itemStyleOutsideJumpGameBinding =
                ItemGameListV2ItemStyleOutsideJumpGameBinding.bind(holder.itemView)
            Glide.with(holder.itemView.context).load(item.posterUrl)
                .placeholder(R.drawable.bg_f4f4f4_c6).error(R.drawable.bg_f4f4f4_c6)
                .into(itemStyleOutsideJumpGameBinding.iv);
            itemStyleOutsideJumpGameBinding.tvGameName.setText(item.productName)
            itemStyleOutsideJumpGameBinding.gameScoreRatingBar.setScore(
                item.star,
                item.starScore
            );
            itemStyleOutsideJumpGameBinding.tvMoney.setText(item.money + StringDecoder.decode(""))

        }
    }

    /**
     * 游戏列表曝光监听
     */
    private val exposureListener = object : ItemExposureOnScrollListener<String>() {
        // Gives the exposure listener the size of the shared adapter's current list.
        override fun dataSize(): Int {
            return getGameListAdapter.data.size;
        }

        // Reports only positions inside the current list. For example, with 3 cards, positions 0
        // to 2 are passed on and position 3 is dropped.
        override fun onItemExposure(position: Int) {
            super.onItemExposure(position)
            if (position < 0 || position > getGameListAdapter.data.size - 1) {
                return
            }
            listener.onItemExposed(
                position, getGameListAdapter.data[position]
            )
        }

        // Out-of-range positions return (false, null). A valid position is marked with its prdId
        // as the key.
        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            if (position < 0 || position > getGameListAdapter.data.size - 1) {
                return Pair(false, null)
            }
            return Pair(
                true,
                getGameListAdapter.data[position].prdId
            )
        }

        // Marking needs no extra work here.
        override fun onMarkItemExposure(position: Int, markKeyword: String) {
            return
        }
    }
}
