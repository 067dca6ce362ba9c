/*
 * Binds a home-list row of item type 2 that shows a horizontal strip of games, an optional
 * vertically looping banner of user entries and a "more" link. The outer convert sets up the
 * shared game adapter, the exposure scroll listener and the banner from one GameListV2DataEntity.
 * Clicks, exposures and "more" taps are all passed to the listener given to the constructor. One
 * gameListAdapter and one exposureListener live on the provider and are reused by every row it
 * binds. Each bind therefore replaces their data and state rather than creating new ones.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.bean.GameV2UserRandomInfo
import com.daltatix.yhyyb.databinding.ItemGameListV2BannerStyle1Binding
import com.daltatix.yhyyb.databinding.ItemGameListV2ItemStyle1Binding
import com.daltatix.yhyyb.databinding.ItemGameListV2Style1Binding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.yao.guang.adsource.mediatomsource.GameListV2DataEntity
import com.yao.guang.adsource.mediatomsource.GameListV2Entity
import com.yao.guang.adsource.mediatomsource.GameListV2ProviderListener
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.loadRoundedRectImageWithError
import com.youth.banner.adapter.BannerAdapter
import unnamed.BaseItemProvider
import unnamed.HiddenColor
import unnamed.ReportLogger
import unnamed.UserSessionCache

class GameListV2Style1Provider(
    private val listener: GameListV2ProviderListener
) : BaseItemProvider() {
    /**
     * Feeds the looping banner with one GameV2UserRandomInfo per page.
     */
    class Style1BannerAdapter(data: List<GameV2UserRandomInfo>) :
        BannerAdapter<GameV2UserRandomInfo, Style1BannerAdapter.ViewHolder>(data) {
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val binding = ItemGameListV2BannerStyle1Binding.bind(itemView)
        }

        /**
         * The banner library passes nullable arguments, so a missing holder or data item leaves
         * the page unbound instead of throwing.
         */
        override fun onBindView(
            holder: ViewHolder?,
            data: GameV2UserRandomInfo?,
            position: Int,
            size: Int
        ) {
            holder ?: return
            data ?: return
            holder.binding.apply {
                // 加载头像
                ivIcon.loadRoundedRectImageWithError(
                    data.headPortrait,
                    errorResId = R.drawable.bg_f4f4f4_circle
                )
                // Builds one spanned line from two parts, each with its own foreground colour:
                // nickName plus a fixed suffix, then amount.
                SpanUtils.with(tvName)
                    .append("${data.nickName}" + StringResolver.decode(""))
                    .setForegroundColor(
                        HiddenColor.parse(
                            StringResolver.decode("")
                        )
                    )
                    .append("${data.amount}")
                    .setForegroundColor(
                        HiddenColor.parse(
                            StringResolver.decode(
                                ""
                            )
                        )
                    )
                    .create()
            }
        }

        override fun onCreateHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_game_list_v2_banner_style_1, parent, false)
            return ViewHolder(view)
        }
    }

    /**
     * Lays out the horizontal game cells; it keeps no state beyond the list data.
     */
    class Style1ListAdapter : BaseQuickAdapter<GameV2Bean, BaseViewHolder>(
        R.layout.item_game_list_v2_item_style_1
    ) {
        override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
            // Binding is re-created on each convert from the recycled item view, so nothing is
            // cached on the holder.
            val binding = ItemGameListV2ItemStyle1Binding.bind(holder.itemView)
            binding.apply {
                ivGameIcon.loadRoundedRectImageWithError(
                    item.displayIconUrl,
                    errorResId = R.drawable.bg_f4f4f4_c14
                )
                tvGameName.text = item.productName
                // The red-packet icon and income text are hidden for signed-in sessions and shown
                // with displayIncome otherwise; both branches set visibility explicitly because
                // cells are recycled.
                if (UserSessionCache.getInstance().isSignedIn) {
                    ivRedPacket.visibility = View.GONE
                    tvGameRedPacket.visibility = View.GONE
                } else {
                    ivRedPacket.visibility = View.VISIBLE
                    tvGameRedPacket.visibility = View.VISIBLE
                    tvGameRedPacket.text = "${item.displayIncome}" + StringResolver.decode("")
                }
            }
        }
    }

    /**
     * Shared by every row this provider binds; convert swaps its data each time.
     */
    private val gameListAdapter by lazy { Style1ListAdapter() }
    override val itemViewType: Int get() {
        return 2
    }

    override val layoutId: Int get() {
        return R.layout.item_game_list_v2_style_1
    }

    /**
     * Each time the row is attached, a log entry is written and the exposure listener rechecks
     * which game cells are on screen.
     */
    override fun onViewAttached(holder: BaseViewHolder, l: GameListV2Entity) {
        super.onViewAttached(holder, l)
        ReportLogger.log(
            StringResolver.decode(""),
            StringResolver.decode("")
        )
        val binding = ItemGameListV2Style1Binding.bind(holder.itemView)
        exposureListener.onUserVisible(binding.rvGameList)
    }

    override fun convert(holder: BaseViewHolder, l: GameListV2Entity) {
        // Skips any entity whose type does not match or that carries no data payload, leaving the
        // row as it was.
        if (l.itemType != itemViewType || l !is GameListV2DataEntity) {
            return
        }
        // Holds the signed-in flag; when true the banner and the "more" link are both hidden.
        val reviewMode = UserSessionCache.getInstance().isSignedIn
        val binding = ItemGameListV2Style1Binding.bind(holder.itemView)
        // 配置 Game RecyclerView
        binding.rvGameList.apply {
            layoutManager = LinearLayoutManager(
                this@GameListV2Style1Provider.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = gameListAdapter
        }
        // Re-registered on each bind; the lambda only uses the adapter's current data, so the
        // latest list is what gets clicked.
        gameListAdapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800L)) return@setOnItemClickListener
            val item = adapter.data[position]
            // A defensive type check on the data item; non-GameV2Bean entries are ignored.
            if (item !is GameV2Bean) return@setOnItemClickListener
            listener.onItemClick(position, item)
        }
        // Removing before adding keeps the listener registered once however often the row is
        // rebound; reset clears exposure marks left over from the previous data.
        binding.rvGameList.removeOnScrollListener(exposureListener)
        exposureListener.reset()
        binding.rvGameList.addOnScrollListener(exposureListener)
        // Copies the records into a fresh list so the adapter does not hold the entity's own list.
        gameListAdapter.setNewInstance(
            arrayListOf<GameV2Bean>().apply {
                addAll(l.data().productPage.records)
            }
        )
        // Reports items visible right after the new data is set, without waiting for a scroll.
        exposureListener.onUserVisible(binding.rvGameList)
        // 配置 Banner
        if (reviewMode) {
            binding.banner.visibility = View.GONE
        } else {
            binding.banner.visibility = View.VISIBLE
            val bannerAdapter = Style1BannerAdapter(l.data().userRandomInfo)
            // Requires the provider's context to be a FragmentActivity, since the cast throws
            // otherwise; the banner then advances vertically every 3000 ms.
            binding.banner.addBannerLifecycleObserver(context as FragmentActivity)
                .setAdapter(bannerAdapter)
                .setOrientation(RecyclerView.VERTICAL)
                .setLoopTime(3000)
        }
        // 标题
        binding.tvTitle.text = StringResolver.decode("")
        // 查看更多
        binding.tvMore.visibility =
            if (reviewMode || !l.data().viewMoreGameSwitch) View.GONE else View.VISIBLE
        // Reads jumpSecondTabType from the entity at click time, passing the value of the
        // last-bound entity.
        binding.tvMore.setOnClickListener {
            listener.onMoreClick(l.data().jumpSecondTabType)
        }
    }

    /**
     * Tracks which game cells have been seen; it is sized and indexed against gameListAdapter's
     * current data.
     */
    private val exposureListener =
        object : ItemExposureOnScrollListener<String>() {

            override fun dataSize(): Int {
                return gameListAdapter.data.size
            }

            override fun onItemExposure(position: Int) {
                super.onItemExposure(position)
                // Positions outside the current data, such as stale ones after a shorter list is
                // set, are ignored rather than indexed.
                if (position >= 0 && position < gameListAdapter.data.size) {
                    listener.onItemExposed(position, gameListAdapter.data[position])
                }
            }

            override fun onMarkItemExposure(position: Int, markKeyword: String) {
            }

            // Uses prdId as the mark key for in-range positions and reports no mark for any other
            // position.
            override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
                return if (position >= 0 && position < gameListAdapter.data.size) {
                    true to gameListAdapter.data[position].prdId
                } else {
                    false to null
                }
            }
        }
}
