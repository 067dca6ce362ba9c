package com.daltatix.yhyyb.home.game_list_v2.list237

import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameList237V2ItemStyle2Binding
import com.daltatix.yhyyb.databinding.ItemGameListV2Style2Binding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import com.yao.guang.adsource.mediatomsource.AppConfigManager
import com.yao.guang.adsource.mediatomsource.BaseGameListProvider
import com.yao.guang.adsource.mediatomsource.EventLogger
import com.yao.guang.adsource.mediatomsource.GameListCallback
import com.yao.guang.adsource.mediatomsource.GameListModule
import com.yao.guang.adsource.mediatomsource.StringResolver
import com.yao.guang.adsource.mediatomsource.Style2GameModule
import com.yao.guang.adsource.mediatomsource.loadImage

class GameList237V2Style2Provider(private val callback: GameListCallback) : BaseGameListProvider() {

    override fun getLayoutId(): Int = R.layout.item_game_list_v2_style_2

    override fun getItemViewType(): Int {
        return 3
    }

    private val gameListAdapter by lazy { Style2ListAdapter() }

    override fun convert(holder: BaseViewHolder, item: GameListModule) {
        // Only modules of this provider's type are bound here
        val data = (if (item.getModuleType() == getItemViewType()) item as? Style2GameModule else null) ?: return
        val version = AppConfigManager.getInstance().isAuditMode()
        val rBinding = ItemGameListV2Style2Binding.bind(holder.itemView)
        rBinding.rvGameList.layoutManager = LinearLayoutManager(getContext())
        rBinding.rvGameList.adapter = gameListAdapter
        gameListAdapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800)) {
                return@setOnItemClickListener
            }
            val gameItem = adapter.data[position] as? GameV2Bean ?: return@setOnItemClickListener
            callback.onGameItemClicked(position, gameItem)
        }
        rBinding.rvGameList.removeOnScrollListener(exposureListener)
        exposureListener.reset()
        rBinding.rvGameList.addOnScrollListener(exposureListener)

        gameListAdapter.setNewInstance(ArrayList<GameV2Bean>().apply {
            addAll(data.getModuleData().productPage.records)
        })
        exposureListener.onUserVisible(rBinding.rvGameList)
        rBinding.tvTitle.text = StringResolver.resolve("")
        rBinding.tvMore.visibility = if (!version && data.getModuleData().viewMoreGameSwitch) View.VISIBLE else View.GONE
        rBinding.tvMore.setOnClickListener {
            callback.onViewMoreClicked(data.getModuleData().jumpSecondTabType)
        }
    }

    override fun onModuleVisible(holder: BaseViewHolder, item: GameListModule) {
        super.onModuleVisible(holder, item)
        EventLogger.log(StringResolver.resolve(""), StringResolver.resolve(""))
        val rBinding = ItemGameListV2Style2Binding.bind(holder.itemView)
        exposureListener.onUserVisible(rBinding.rvGameList)
    }

    private var exposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun dataSize(): Int {
            return gameListAdapter.data.size
        }

        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            return if (position >= 0 && position < gameListAdapter.data.size)
                Pair(true, (gameListAdapter.data[position] as GameV2Bean).prdId) else {
                Pair(false, null)
            }
        }

        override fun onMarkItemExposure(position: Int, markKeyword: String) {
        }

        override fun onItemExposure(position: Int) {
            super.onItemExposure(position)
            if (position >= 0 && position < gameListAdapter.data.size) {
                callback.onGameItemExposed(position, gameListAdapter.data[position] as GameV2Bean)
            }
        }
    }

    class Style2ListAdapter : BaseQuickAdapter<GameV2Bean, BaseViewHolder>(
        R.layout.item_game_list_237_v2_item_style_2
    ) {
        override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
            val rBinding = ItemGameList237V2ItemStyle2Binding.bind(holder.itemView)
            rBinding.ivGameIcon.loadImage(
                item.displayIconUrl,
                errImage = R.drawable.bg_f4f4f4_c14
            )
            rBinding.tvGameName.text = item.productName
            rBinding.gameScoreRatingBar.setScore(item.star, item.starScore)
            rBinding.tvGameSubTitle.text = item.simpleDesc
            rBinding.tvGamePlayNum.text = item.formatInPlayNumber() + StringResolver.resolve("")
            val tag = item.tagList.getOrNull(0)
            if (tag != null) {
                if (tag.color.isNotEmpty() && tag.name.isNotEmpty()) {
                    rBinding.cdTag.visibility = View.VISIBLE
                    rBinding.cdTag.setCardBackgroundColor(Color.parseColor(tag.color))
                    rBinding.tvTag.text = tag.name
                } else {
                    rBinding.cdTag.visibility = View.GONE
                }
            } else {
                rBinding.cdTag.visibility = View.GONE
            }

            val version = AppConfigManager.getInstance().isAuditMode()
            if (version) {
                rBinding.ivRedPacket.visibility = View.GONE
                rBinding.tvGameRedPacket.visibility = View.GONE
            } else {
                rBinding.ivRedPacket.visibility = View.VISIBLE
                rBinding.tvGameRedPacket.visibility = View.VISIBLE
                rBinding.tvGameRedPacket.text = item.displayIncome + StringResolver.resolve("")
            }
        }
    }

}
