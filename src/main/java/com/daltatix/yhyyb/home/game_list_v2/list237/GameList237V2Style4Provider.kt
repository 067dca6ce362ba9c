/*
 * Binds a section item of view type 5 as a header (title and an optional "more" link) above a
 * nested vertical list of games. It reports item clicks, "more" taps and item exposures through
 * the GameListCallback it is given. The provider owns one nested adapter and one exposure scroll
 * listener and reuses them on every bind. convert3 detaches and resets the listener, loads the
 * section's records into the adapter, reattaches the listener and has it check what is visible;
 * onViewAttached repeats that check when the row returns to screen. The inner adapter draws each
 * game with icon, score, play count, a reward line hidden for VIP users, and a rank badge chosen
 * by row position.
 */
package com.daltatix.yhyyb.home.game_list_v2.list237

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameList237V2ItemStyle4Binding
import com.daltatix.yhyyb.databinding.ItemGameList237V2Style4Binding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.yao.guang.adsource.mediatomsource.BaseGameListProvider
import com.yao.guang.adsource.mediatomsource.GameListCallback
import com.yao.guang.adsource.mediatomsource.GameListItem
import com.yao.guang.adsource.mediatomsource.GameListSectionItem
import com.yao.guang.adsource.mediatomsource.ImageLoader
import com.yao.guang.adsource.mediatomsource.Logger
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.UserManager

/**
 * 游戏列表237V2 - Style4 (样式4)
 */
class GameList237V2Style4Provider(private val callback: GameListCallback) : BaseGameListProvider() {

    override fun getItemViewType(): Int = 5

    override fun getLayoutId(): Int = R.layout.item_game_list_237_v2_style_4

    override fun convert3(holder: BaseViewHolder, item: GameListItem) {
        // Only items of this provider's type that are GameListSectionItem get bound; anything else
        // leaves the row as it was.
        if (item.itemType != getItemViewType()) return
        val section = item as? GameListSectionItem ?: return
        // VIP state is read once here and used only for the "more" link; the inner adapter reads
        // it again for each row.
        val isVip = UserManager.getInstance().isVip()
        //绑定view
        val binding = ItemGameList237V2Style4Binding.bind(holder.itemView)

        binding.rvGameList.layoutManager = LinearLayoutManager(context)
        // The same lazily created adapter is attached on every bind, so its data always reflects
        // the section bound last.
        binding.rvGameList.adapter = gameListAdapter

        // The listener is replaced on each bind. The 800 ms per-view debounce drops rapid repeat
        // taps, and entries that are not GameV2Bean are ignored.
        gameListAdapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800)) return@setOnItemClickListener
            val bean = adapter.data[position] as? GameV2Bean

            bean ?: return@setOnItemClickListener
            callback.onItemClick(position, bean)
        }

        // Removing before adding keeps repeated binds of the same list from registering the
        // listener twice; the reset sits between the old data and the new.
        binding.rvGameList.removeOnScrollListener(exposureListener)
        exposureListener.reset()
        binding.rvGameList.addOnScrollListener(exposureListener)

        // toMutableList makes a new list, so the adapter works on its own copy rather than on the
        // section's records.
        gameListAdapter.setNewInstance(section.data.productPage.records.toMutableList())
        // The visibility check runs after the data swap so that dataSize() already counts the new
        // records.
        exposureListener.onUserVisible(binding.rvGameList)

        binding.tvTitle.text = StringResolver.resolve("")
        // The link shows only for non-VIP users with the switch on; for example, a non-VIP user
        // with viewMoreGameSwitch false gets GONE.
        binding.tvMore.visibility =
            if (isVip || !section.data.viewMoreGameSwitch) View.GONE else View.VISIBLE
        binding.tvMore.setOnClickListener {
            callback.onJumpTab(section.data.jumpSecondTabType)
        }
    }

    private val gameListAdapter by lazy { Style4ListAdapter() }

    private val exposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun dataSize(): Int {
            return gameListAdapter.data.size
        }

        // Marking triggers nothing here; reporting to the callback happens in onItemExposure.
        override fun onMarkItemExposure(position: Int, markKeyword: String) {
        }

        override fun onItemExposure(position: Int) {
            super.onItemExposure(position)
            // Positions are checked against the adapter's current data before the callback is
            // called.
            if (position in gameListAdapter.data.indices) {
                callback.onItemExposure(position, gameListAdapter.data[position] as GameV2Bean)
            }
        }

        // Marks an in-range item with its prdId as the keyword; positions outside the data are not
        // marked.
        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            if (position in gameListAdapter.data.indices) {
                return Pair(true, (gameListAdapter.data[position] as GameV2Bean).prdId)
            }
            return Pair(false, null)
        }
    }

    override fun onViewAttached(holder: BaseViewHolder, item: GameListItem) {
        super.onViewAttached(holder, item)
        Logger.log(StringResolver.resolve(""), StringResolver.resolve(""))
        val binding = ItemGameList237V2Style4Binding.bind(holder.itemView)
        // The inner list does not scroll when the outer row comes back, so visibility is checked
        // again on attach.
        exposureListener.onUserVisible(binding.rvGameList)
    }

    //样式4的二级adapter
    class Style4ListAdapter :
        BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_list_237_v2_item_style_4) {
        override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
            val binding = ItemGameList237V2ItemStyle4Binding.bind(holder.itemView)
            ImageLoader.load(
                binding.ivGameIcon,
                url = item.displayIconUrl,
                errImageRes = R.drawable.bg_f4f4f4_c14
            )
            binding.tvGameName.text = item.productName
            binding.gameScoreRatingBar.setScore(item.star, item.starScore)
            binding.tvGameSubTitle.text = item.simpleDesc
            binding.tvGamePlayNum.text = "${item.formatInPlayNumber()}${StringResolver.resolve("")}"
            // Each branch sets both reward views, so a recycled holder never keeps a state from
            // another row.
            if (UserManager.getInstance().isVip()) {
                binding.ivRedPacket.visibility = View.GONE
                binding.tvGameRedPacket.visibility = View.GONE
            } else {
                binding.ivRedPacket.visibility = View.VISIBLE
                binding.tvGameRedPacket.visibility = View.VISIBLE
                binding.tvGameRedPacket.text = "${item.displayIncome}${StringResolver.resolve("")}"
            }
            // Positions 0 to 2 get image badges and later rows show a number; for example,
            // layoutPosition 3 shows "4". INVISIBLE keeps the unused view's space so rows stay
            // aligned.
            when (holder.layoutPosition) {
                0 -> {
                    binding.ivGameRank.visibility = View.VISIBLE
                    binding.ivGameRankText.visibility = View.INVISIBLE
                    binding.ivGameRank.setImageResource(R.mipmap.img_game_list_237_v2_rank_1)
                }

                1 -> {
                    binding.ivGameRank.visibility = View.VISIBLE
                    binding.ivGameRankText.visibility = View.INVISIBLE
                    binding.ivGameRank.setImageResource(R.mipmap.img_game_list_237_v2_rank_2)
                }

                2 -> {
                    binding.ivGameRank.visibility = View.VISIBLE
                    binding.ivGameRankText.visibility = View.INVISIBLE
                    binding.ivGameRank.setImageResource(R.mipmap.img_game_list_237_v2_rank_3)
                }

                else -> {
                    binding.ivGameRank.visibility = View.INVISIBLE
                    binding.ivGameRankText.visibility = View.VISIBLE
                    binding.ivGameRankText.text = "${holder.layoutPosition + 1}"
                }
            }
        }
    }

}
