package com.daltatix.yhyyb.home.game_list_v2.list237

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
import com.daltatix.yhyyb.databinding.ItemGameList237V2ItemStyleOutsideJumpGameBinding
import com.daltatix.yhyyb.databinding.ItemGameList237V2StyleOutsideJumpGameBinding
import com.daltatix.yhyyb.databinding.ItemGameListV2BannerStyleOutsideJumpGameBinding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.yao.guang.adsource.mediatomsource.BaseGameListProvider
import com.yao.guang.adsource.mediatomsource.EventLogger
import com.yao.guang.adsource.mediatomsource.GameListItem
import com.yao.guang.adsource.mediatomsource.GameListModule
import com.yao.guang.adsource.mediatomsource.OutsideJumpBannerItem
import com.yao.guang.adsource.mediatomsource.OutsideJumpGameModule
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.loadImage
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter

class GameList237V2OutsideJumpFunPlayProvider(private val callback: GameItemCallback) :
    BaseGameListProvider() {

    override fun getLayoutId(): Int {
        return R.layout.item_game_list_237_v2_style_outside_jump_game
    }

    override fun getItemViewType(): Int {
        return 11
    }

    private val gameListAdapter by lazy { OutsideJumpGameListAdapter() }

    override fun convert(holder: BaseViewHolder, item: GameListModule) {
        // Only modules of this provider's type are bound here
        val data = (if (item.getModuleType() == getItemViewType()) item as? OutsideJumpGameModule else null) ?: return
        val binding = ItemGameList237V2StyleOutsideJumpGameBinding.bind(holder.itemView)
        binding.rvGameList.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
        binding.rvGameList.adapter = gameListAdapter
        gameListAdapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800)) {
                return@setOnItemClickListener
            }
            val gameItem = adapter.data[position] as? GameListItem ?: return@setOnItemClickListener
            callback.onGameClicked(position, gameItem)
        }
        binding.rvGameList.removeOnScrollListener(exposureListener)
        exposureListener.reset()
        binding.rvGameList.addOnScrollListener(exposureListener)
        gameListAdapter.setNewInstance(ArrayList<GameListItem>().apply {
            addAll(data.getJumpData().getGameList())
        })
        exposureListener.onUserVisible(binding.rvGameList)
        val outsideJumpGameBannerAdapter = OutsideJumpGameBannerAdapter(data.getJumpData().getBannerList())
        binding.banner
            .addBannerLifecycleObserver(getContext() as FragmentActivity)
            .setAdapter(outsideJumpGameBannerAdapter)
            .setOrientation(Banner.VERTICAL)
            .setLoopTime(3000)
    }

    override fun onModuleVisible(holder: BaseViewHolder, item: GameListModule) {
        super.onModuleVisible(holder, item)
        EventLogger.log(StringResolver.resolve(""), StringResolver.resolve(""))
        val binding = ItemGameList237V2StyleOutsideJumpGameBinding.bind(holder.itemView)
        exposureListener.onUserVisible(binding.rvGameList)
    }

    private val exposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun dataSize(): Int {
            return gameListAdapter.data.size
        }

        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            return if (position >= 0 && position < gameListAdapter.data.size)
                Pair(true, (gameListAdapter.data[position] as GameListItem).getGameId()) else {
                Pair(false, null)
            }
        }

        override fun onMarkItemExposure(position: Int, markKeyword: String) {
        }

        override fun onItemExposure(position: Int) {
            super.onItemExposure(position)
            if (position >= 0 && position < gameListAdapter.data.size) {
                callback.onGameExposed(position, gameListAdapter.data[position] as GameListItem)
            }
        }

    }

    class OutsideJumpGameBannerAdapter(banners: List<OutsideJumpBannerItem>) :
        BannerAdapter<OutsideJumpBannerItem, OutsideJumpGameBannerAdapter.ViewHolder>(banners) {
        override fun onCreateHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_game_list_v2_banner_style_outside_jump_game, parent, false)
            )
        }

        override fun onBindView(
            holder: ViewHolder?,
            data: OutsideJumpBannerItem?,
            position: Int,
            size: Int
        ) {
            if (holder == null || data == null) {
                return
            }
            holder.binding.ivIcon.loadImage(data.getAvatar(), errImage = R.drawable.bg_f4f4f4_circle)
            SpanUtils.with(holder.binding.tvName)
                .append(data.getNickname() + StringResolver.resolve(""))
                .setForegroundColor(Color.parseColor(StringResolver.resolve("")))
                .append("${data.getReward()}")
                .setForegroundColor(Color.parseColor(StringResolver.resolve("")))
                .create()
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val binding = ItemGameListV2BannerStyleOutsideJumpGameBinding.bind(itemView)
        }

    }

    class OutsideJumpGameListAdapter : BaseQuickAdapter<GameListItem, BaseViewHolder>(
        R.layout.item_game_list_237_v2_item_style_outside_jump_game
    ) {
        override fun convert(holder: BaseViewHolder, item: GameListItem) {
            val binding = ItemGameList237V2ItemStyleOutsideJumpGameBinding.bind(holder.itemView)
            binding.iv.loadImage(
                item.getIconUrl(),
                placeHolder = R.drawable.bg_f4f4f4_c6,
                errImage = R.drawable.bg_f4f4f4_c6,
            )
            binding.tvGameName.text = item.getGameName()
            binding.tvMoney.text = item.getMoney() + StringResolver.resolve("")
        }
    }

    interface GameItemCallback {
        fun onGameExposed(index: Int, item: GameListItem)
        fun onGameClicked(index: Int, item: GameListItem)
    }

}
