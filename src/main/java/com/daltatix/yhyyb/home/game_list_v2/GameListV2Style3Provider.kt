/*
 * Renders a titled home-feed row whose games scroll horizontally as banner cards, forwarding
 * clicks, exposures and "more" taps to the injected callback. One lazily created inner adapter and
 * one exposure scroll listener belong to the provider, and both work from the adapter's current
 * data. convert rebinds the nested list, re-arms the listener and replaces the records. Unlike the
 * vertical style, it runs no exposure pass after setting data, so exposure checks come from
 * scrolling or from onViewAttached. Each card also shows up to four avatar images, cycled from a
 * list of any non-zero length.
 */
package com.daltatix.yhyyb.home.game_list_v2

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.DebouncingUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.ItemGameListV2ItemStyle3Binding
import com.daltatix.yhyyb.databinding.ItemGameListV2Style3Binding
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener
import unnamed.BaseItemProvider
import unnamed.GameListCallback
import unnamed.GameListV2Style3Item
import unnamed.MultiItem
import unnamed.ReportLogger
import unnamed.StringDecryptor
import unnamed.UserSessionCache

class GameListV2Style3Provider(
    private val callback: GameListCallback
) : BaseItemProvider() {

    /**
     * This single adapter is shared by every row the provider binds, and each convert call
     * overwrites its contents and click listener.
     */
    private val gameListAdapter by lazy {
        Style3ListAdapter()
    }
    /**
     * The listener is constructed with false instead of the default argument the vertical style
     * uses, and it resolves positions against the shared adapter.
     */
    private var exposureListener = object : ItemExposureOnScrollListener<String>(
        false
    ) {

        override fun dataSize(): Int {
            return gameListAdapter.data.size
        }

        override fun onItemExposure(position: Int) {
            super.onItemExposure(position)
            // Out-of-range positions are ignored. With 3 records, only positions 0 to 2 reach
            // onItemExposed.
            if (position < 0 || position >= gameListAdapter.data.size)
                return
            callback.onItemExposed(position, gameListAdapter.data[position])
        }

        override fun shouldMarkExposure(position: Int): Pair<Boolean, String?> {
            // Only in-range positions are marked, and each is keyed by its product id.
            return if (position < 0 || position >= gameListAdapter.data.size)
                Pair(false,null)
            else
                Pair(true,gameListAdapter.data[position].prdId)
        }

        override fun onMarkItemExposure(position: Int, markKeyword: String) {

        }

    }

    /**
     * This view type is what convert checks incoming items against.
     */
    override val itemViewType: Int get() {
        return 4
    }

    override val layoutId: Int get() {
        return R.layout.item_game_list_v2_style_3
    }

    /**
     * Logs an event and triggers an exposure check whenever the row attaches to the window.
     */
    override fun onViewAttached(holder: BaseViewHolder, item: MultiItem) {
        super.onViewAttached(holder, item)
        ReportLogger.log(
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")
        )
        ItemGameListV2Style3Binding.bind(holder.itemView).apply {
            exposureListener.onUserVisible(rvGameList)
        }
    }

    override fun convert(holder: BaseViewHolder, item: MultiItem) {
        if (item.itemType != itemViewType) return
        // Items of the wrong class are skipped silently even when the view type matches.
        val hg = item as? GameListV2Style3Item ?: return
        val isSignedIn = UserSessionCache.getInstance().isSignedIn
        ItemGameListV2Style3Binding.bind(holder.itemView).apply {
            // The horizontal orientation is not reversed, so the first record sits at the start
            // edge.
            rvGameList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            rvGameList.adapter = gameListAdapter
            gameListAdapter.setOnItemClickListener { adapter, view, position ->
                if (!DebouncingUtils.isValid(view, 800)) {
                    return@setOnItemClickListener
                }
                val moduleItem = (adapter.data[position] as? GameV2Bean)
                    ?: return@setOnItemClickListener
                callback.onItemClick(position, moduleItem)
            }

            // The listener is detached, its marks are cleared and then it is reattached, so
            // rebinding never doubles scroll callbacks and the new records can be exposed afresh.
            rvGameList.removeOnScrollListener(exposureListener)
            exposureListener.reset()
            rvGameList.addOnScrollListener(exposureListener)

            // The records are copied into a new list before being handed to the adapter.
            gameListAdapter.setNewInstance(mutableListOf<GameV2Bean>().apply {
                addAll(hg.data.productPage.records)
            })

            tvTitle.text = StringDecryptor.decrypt("")
            // The button is hidden for signed-in users regardless of viewMoreGameSwitch; for
            // signed-out users it follows the switch.
            tvMore.visibility = when {
                isSignedIn -> View.GONE
                else -> if (hg.data.viewMoreGameSwitch) View.VISIBLE else View.GONE
            }
            tvMore.setOnClickListener {
                callback.onMoreClick(hg.data.jumpSecondTabType)
            }
        }
    }

    class Style3ListAdapter :
        BaseQuickAdapter<GameV2Bean, BaseViewHolder>(R.layout.item_game_list_v2_item_style_3) {


        /**
         * Avatars use the default head image both as a placeholder during loading and as the
         * fallback on error.
         */
        private fun loadHeadImg(imgUrl:String, imageView: ImageView) {
            Glide.with(context)
                .load(imgUrl)
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(imageView)
        }

        override fun convert(holder: BaseViewHolder, item: GameV2Bean) {
            ItemGameListV2ItemStyle3Binding.bind(holder.itemView).apply {
                // The 12dp-named dimension rounds the banner corners, and a failed banner load
                // falls back to white.
                val roundRadius = context.resources.getDimensionPixelSize(R.dimen.wan_dp_12)
                Glide.with(holder.itemView.context)
                    .load(item.bannerUrl)
                    .apply(RequestOptions().transform(RoundedCorners(roundRadius)))
                    .error(R.color.white)
                    .into(itemGameImg)

                itemPersonText.text = item.formatInPlayNumber() + StringDecryptor.decrypt("")
                tvGameTitle.text = item.productName

                tvGameSubTitle.text = item.appClassifyStrPlaceHolder() + "" + item.simpleDesc
                // The income icon and text are hidden together when signed in; otherwise both
                // show, with displayIncome followed by a suffix.
                if (UserSessionCache.getInstance().isSignedIn) {
                    itemAmountImg.visibility = View.GONE
                    itemAmountText.visibility = View.GONE
                } else {
                    itemAmountImg.visibility = View.VISIBLE
                    itemAmountText.visibility = View.VISIBLE
                    itemAmountText.text = item.displayIncome + StringDecryptor.decrypt("")
                }

                gameScoreRatingBar.setScore(item.star, item.starScore)

                val randomHeadPortrait = item.randomHeadPortrait
                // An empty list leaves the four avatar views untouched.
                if (randomHeadPortrait.isNotEmpty()){

                    loadHeadImg(randomHeadPortrait[0], itemHeadImg1)
                    // Modulo wraps the indices so fewer than four URLs still fill every slot. For
                    // example, with 2 URLs the slots get indices 0, 1, 0, 1, and with 1 URL all
                    // four get index 0.
                    loadHeadImg(randomHeadPortrait[1 % randomHeadPortrait.size], itemHeadImg2)
                    loadHeadImg(randomHeadPortrait[2 % randomHeadPortrait.size], itemHeadImg3)
                    loadHeadImg(randomHeadPortrait[3 % randomHeadPortrait.size], itemHeadImg4)
                }


            }
        }
    }
}
