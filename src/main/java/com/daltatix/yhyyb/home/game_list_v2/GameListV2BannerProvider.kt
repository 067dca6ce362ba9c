/*
 * Shows the carousel row of the game list and reports which banner page is showing. convert builds
 * a fresh SplashBanner adapter from the item's banner list and sets up the loop timing, the
 * indicator and a PageChangeListener on the carousel. It then keeps that adapter in currentBanner.
 * SplashBanner draws each page according to its type, and the reward views depend on whether the
 * user is signed in. Page changes send onBannerSelected and then onBannerRefresh through
 * BannerCallback, and onViewAttached sends onBannerRefresh again for the page already on screen,
 * which needs convert to have run at least once.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemGameListV2Banner2Binding
import com.daltatix.yhyyb.databinding.ItemGameListV2BannerBinding
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnPageChangeListener
import unnamed.BaseItemProvider
import unnamed.GameListBannerItem
import unnamed.HiddenColor
import unnamed.ListItem
import unnamed.RotatingItem
import unnamed.StringDecoder
import unnamed.UserSessionCache

/**
 * 游戏列表，轮播图
 */
class GameListV2BannerProvider(private val callback: BannerCallback) : BaseItemProvider() {
    /**
     * Receives banner events; the position passed is an index into the banner list, and every
     * event carries the matching RotatingItem.
     */
    interface BannerCallback {
        fun onBannerSelected(position: Int, item: RotatingItem)
        fun onBannerClick(position: Int, item: RotatingItem)
        fun onBannerRefresh(position: Int, item: RotatingItem)
    }

    /**
     * Holds only the adapter from the latest convert call, so onViewAttached reads pages from the
     * most recently bound carousel; it stays null until the first bind.
     */
    private var currentBanner: SplashBanner? = null

    /**
     * When the row is attached again, no page change happens, so this sends a refresh for the page
     * that is already showing.
     */
    override fun onViewAttached(holder: BaseViewHolder, item: ListItem) {
        super.onViewAttached(holder, item)
        val banner = currentBanner ?: return
        val binding = ItemGameListV2BannerBinding.bind(holder.itemView)
        // Converts the carousel's internal item index into an index into the banner data.
        val cPos = banner.getRealPosition(binding.banner.currentItem)
        // Guards an empty list or an index out of range; for example, with zero banners
        // getRealCount() is 0, so every cPos fails the check and no refresh is sent.
        if (cPos < 0 || cPos >= banner.getRealCount()) {
            return
        }
        val data = banner.getData(cPos)
        callback.onBannerRefresh(cPos, data)
    }

    override fun convert(holder: BaseViewHolder, item: ListItem) {
        // Skips any item that is not this provider's type 1 banner item, which leaves the view as
        // it was.
        val bannerData: GameListBannerItem = if (item.itemType == itemViewType && item is GameListBannerItem) item else null
            ?: return
        val binding = ItemGameListV2BannerBinding.bind(holder.itemView)
        // Unselected dots are wan_dp_5 wide and tall, while the selected dot is wan_dp_12 wide, so
        // the current page shows as a longer pill of the same height.
        val indicatorDefWidth = context.resources.getDimensionPixelSize(R.dimen.wan_dp_5)
        val indicatorSelWidth = context.resources.getDimensionPixelSize(R.dimen.wan_dp_12)
        // A new adapter is built on every bind, so the pages always match the item's current
        // banner list.
        val adapter = SplashBanner(bannerData.getBannerList(), callback)
        binding.banner.apply {
            // The provider's context must be a FragmentActivity, otherwise this cast throws.
            addBannerLifecycleObserver(this@GameListV2BannerProvider.context as FragmentActivity)
            setAdapter(adapter)
            setOrientation(0)
            // Pages advance automatically every 3000 ms.
            setLoopTime(3000L)
            setIndicator(binding.indicator, false)
            setIndicatorGravity(1)
            setIndicatorWidth(indicatorDefWidth, indicatorSelWidth)
            setIndicatorHeight(indicatorDefWidth)
            setIndicatorNormalColor(HiddenColor.parse(StringDecoder.decode("")))
            setIndicatorSelectedColor(Color.WHITE)
            addOnPageChangeListener(PageChangeListener(bannerData, this@GameListV2BannerProvider))
        }
        // Stored only after the carousel is fully set up, so onViewAttached never sees an adapter
        // that has not been attached.
        currentBanner = adapter
    }

    override val itemViewType: Int get() = 1

    override val layoutId: Int get() = R.layout.item_game_list_v2_banner

    /**
     * Carousel adapter that inflates item_game_list_v2_banner_2 for each page and sends taps to
     * the shared BannerCallback.
     */
    class SplashBanner(data: List<RotatingItem>, private val callback: BannerCallback) :
        BannerAdapter<RotatingItem, SplashBanner.ViewHolder>(data) {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val binding: ItemGameListV2Banner2Binding = ItemGameListV2Banner2Binding.bind(itemView)
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val sView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_game_list_v2_banner_2, parent, false)
            return ViewHolder(sView)
        }

        /**
         * Handles three cases: type 5 with a gameBean, type 6 with a bonus, and a blank fallback;
         * a null holder or null data leaves the page unbound.
         */
        override fun onBindView(holder: ViewHolder?, data: RotatingItem?, position: Int, size: Int) {
            val holder = holder ?: return
            val data = data ?: return
            val game = data.gameBean
            val bonus = data.bonus
            val type = data.type
            // In the game page, the reward label and red packet appear only for signed-out users,
            // and the title shows the formatted play count.
            if (type == 5 && game != null) {
                Glide.with(holder.itemView.context)
                    .load(game.rotatingUrl)
                    .error(R.color.white)
                    .into(holder.binding.ivBanner)
                holder.binding.tvGameName.text = game.productName
                if (UserSessionCache.getInstance().isSignedIn) {
                    //登陆后
                    holder.binding.ivRedPacket.visibility = View.GONE
                    holder.binding.tvGameReward.visibility = View.GONE
                } else {
                    //未登陆
                    holder.binding.ivRedPacket.visibility = View.VISIBLE
                    holder.binding.tvGameReward.visibility = View.VISIBLE
                    holder.binding.tvGameReward.text = game.displayIncome + StringDecoder.decode("")
                }
                holder.binding.tvGameTitle.text = game.formatInPlayNumber() + StringDecoder.decode("")
                holder.binding.gameScoreRatingBar.setScore(game.star, game.starScore)
                holder.binding.ivRedPacket.setImageResource(R.mipmap.img_game_list_v2_red_packet)
                holder.binding.tvGo.setImageResource(R.mipmap.img_game_banner_btn_1)
                // Debounced so a quick double tap sends one onBannerClick; the click is tracked
                // for analytics after the callback.
                ClickUtils.applySingleDebouncing(holder.binding.root) { v ->
                    callback.onBannerClick(position, data)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            } else if (type == 6 && bonus != null) {
                Glide.with(holder.itemView.context)
                    .load(bonus.rotatingUrl)
                    .error(R.color.white)
                    .into(holder.binding.ivBanner)
                holder.binding.tvGameName.text = bonus.productName
                if (UserSessionCache.getInstance().isSignedIn) {
                    //登陆后
                    holder.binding.ivRedPacket.visibility = View.GONE
                    holder.binding.tvGameReward.visibility = View.GONE
                } else {
                    //未登陆
                    holder.binding.ivRedPacket.visibility = View.VISIBLE
                    holder.binding.tvGameReward.visibility = View.VISIBLE
                    holder.binding.tvGameReward.text = bonus.displayIncome + StringDecoder.decode("")
                }
                // Cleared on purpose, because a recycled holder may still show a game page's
                // title.
                holder.binding.tvGameTitle.text = ""
                holder.binding.gameScoreRatingBar.setScore(bonus.star, bonus.starScore)
                holder.binding.ivRedPacket.setImageResource(R.mipmap.img_outside_jump_game_6)
                holder.binding.tvGo.setImageResource(R.mipmap.img_game_banner_btn_2)
                ClickUtils.applySingleDebouncing(holder.binding.root) { v ->
                    callback.onBannerClick(position, data)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            } else {
                // Fallback for other types or a missing payload: a white image, empty texts and a
                // zero score, and a tap is only tracked, never sent to the callback.
                Glide.with(holder.itemView.context)
                    .load(R.color.white)
                    .error(R.color.white)
                    .into(holder.binding.ivBanner)
                holder.binding.tvGameName.text = ""
                if (UserSessionCache.getInstance().isSignedIn) {
                    //登陆后
                    holder.binding.ivRedPacket.visibility = View.GONE
                    holder.binding.tvGameReward.visibility = View.GONE
                } else {
                    //未登陆
                    holder.binding.ivRedPacket.visibility = View.VISIBLE
                    holder.binding.tvGameReward.visibility = View.VISIBLE
                    holder.binding.tvGameReward.text = ""
                }
                holder.binding.tvGameTitle.text = ""
                holder.binding.gameScoreRatingBar.setScore(0.0, "")
                ClickUtils.applySingleDebouncing(holder.binding.root) { v ->
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        }
    }

    /**
     * Sends every page selection to the provider's callback, using the banner list of the item it
     * was created with.
     */
    class PageChangeListener(
        val bannerItem: GameListBannerItem, val provider: GameListV2BannerProvider
    ) : OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            // The position is used as an index into the item's list, so it must be below that
            // list's size or this line throws.
            val data = bannerItem.getBannerList()[position]
            provider.callback.onBannerSelected(position, data)
            // Selection is reported first, then refresh, so the callback receives the same pair of
            // events that onViewAttached's refresh follows.
            provider.callback.onBannerRefresh(position, data)
        }
    }
}
