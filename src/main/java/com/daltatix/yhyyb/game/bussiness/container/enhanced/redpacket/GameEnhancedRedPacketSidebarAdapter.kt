/*
 * Renders a sidebar list whose rows can be any of five kinds: a user balance header, a row of
 * props, a four-column game grid, a daily cash card and a sign-in reward strip. Each item's type
 * picks its layout. convert then casts the item to the class that branch expects and leaves the
 * row untouched if the cast fails. The props, game and sign-in rows each build a fresh child
 * adapter on every bind and fill it with a copy of the section's list. Every tap goes to the host
 * through Callback. convertCash changes the balance row in place and keeps the previous values, so
 * the next bind animates from the old numbers to the new ones.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemEnhancedRedpacketSidebarPropsBinding
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessItemSignInRewardBinding
import com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket.GetCashEveryDayPanel
import unnamed.DailyCashItem
import unnamed.DimenUtils
import unnamed.GameRecommendSection
import unnamed.HiddenColor
import unnamed.Item
import unnamed.NumberFormatter
import unnamed.ProductInfo2
import unnamed.PropsItem
import unnamed.PropsSection
import unnamed.SignInSection
import unnamed.StringDecoder
import unnamed.UserRedPacketItem

/**
 * Items must carry a type from 1 to 5 that matches the registrations in init; convert only has
 * branches for those five numbers.
 */
class GameEnhancedRedPacketSidebarAdapter(
    private val callback: Callback
) : BaseMultiItemQuickAdapter<Item, BaseViewHolder>() {

    /**
     * The adapter never acts on a tap itself; every click in the parent rows and the nested child
     * lists is forwarded through one of these methods.
     */
    interface Callback {
        fun onRedeemClick()
        fun onWithdrawClick()
        fun onExchangeClick()
        fun onSignInClick()
        fun onGetCashClick()
        fun onRefresh()

        fun onPropsClick(propsItem: PropsItem)

        fun onGameClick(gameItem: ProductInfo2)
    }

    /**
     * The numbers here are the keys that the when branches in convert switch on, so a layout and
     * its branch must share the same number.
     */
    init {
        addItemType(1, R.layout.wan_game_business_enhanced_redpacket_siderbar_item_1)
        addItemType(2, R.layout.wan_game_business_enhanced_redpacket_siderbar_item_2)
        addItemType(3, R.layout.wan_game_business_enhanced_redpacket_siderbar_item_3)
        addItemType(4, R.layout.wan_game_business_enhanced_redpacket_siderbar_item_daily_cash)
        addItemType(5, R.layout.wan_game_business_enhanced_redpacket_siderbar_item_sign_in_reward)
    }

    /**
     * Updates the first UserRedPacketItem in the list and does nothing if there is none. The old
     * values are copied into lastCash and lastRedBag before the new amounts are applied, because
     * the type 1 branch animates from them. Example: cash 10.0 and redBag 500, then
     * convertCash(5.0, 500) gives lastCash 10.0, cash 15.0, lastRedBag 500 and redBag 0. The
     * rebind then counts 10→15 and 500→0.
     */
    fun convertCash(convertCash: Double, convertRedBag: Int) {
        val index = data.indexOfFirst {
            it is UserRedPacketItem
        }
        if (index >= 0) {
            val item = data[index]
            val userRedPacketItem = item as? UserRedPacketItem ?: return
            userRedPacketItem.lastCash = userRedPacketItem.cash
            userRedPacketItem.lastRedBag = userRedPacketItem.redBag
            userRedPacketItem.cash+=convertCash
            userRedPacketItem.redBag-=convertRedBag
            data[index] = userRedPacketItem
            // Triggers convert for only this row, which starts the balance animations.
            notifyItemChanged(index)
        }
    }

    /**
     * Dispatches on the holder's view type rather than on the item's class. Each branch's safe
     * cast returns early, so a mismatched item leaves the recycled view showing whatever it held
     * before.
     */
    override fun convert(helper: BaseViewHolder, item: Item) {
        when (helper.itemViewType) {
            1 -> {//用户信息
                val userRedPacketItem = item as? UserRedPacketItem ?: return

                helper.getViewOrNull<ImageView>(R.id.ivIcon)?.apply {
                    Glide.with(this@GameEnhancedRedPacketSidebarAdapter.context)
                        .load(userRedPacketItem.headPortrait)
                        .circleCrop()
                        .into(this)
                }

                helper.getViewOrNull<TextView>(R.id.tvUserName)?.apply {
                    text = userRedPacketItem.nickname
                }
                // The redeem control is looked up as a TextView, and the single-debouncing click
                // drops repeated taps that come too quickly.
                helper.getViewOrNull<TextView>(R.id.ivRedeem)?.apply {
                    ClickUtils.applySingleDebouncing(this) {
                        callback.onRedeemClick()
                    }
                }

                // The animation starts from lastCash only when the values differ, and otherwise
                // counts up from 0. lastCash is never reset here, so each later rebind of this row
                // replays the same lastCash→cash range until convertCash runs again. If the values
                // are equal, for example cash 8.0 with lastCash 8.0, it animates 0→8.
                helper.getViewOrNull<TextView>(R.id.tvCash)?.apply {
                    val value = userRedPacketItem.cash
                    val startValue = if (userRedPacketItem.cash != userRedPacketItem.lastCash) {
                        userRedPacketItem.lastCash.toFloat()
                    } else {
                        0f
                    }
                    val endValue = value.toFloat()
                    // The Double balance is narrowed to Float for ValueAnimator.ofFloat. Each
                    // frame's value goes through NumberFormatter before it is shown.
                    ValueAnimator.ofFloat(startValue, endValue).apply {
                        duration = 400
                        interpolator = AccelerateInterpolator()
                        addUpdateListener { animator ->
                            val animatedValue = animator.animatedValue as? Float ?: 0f
                            text = NumberFormatter.format(animatedValue)
                        }
                    }
                    .start()

                }

                helper.getViewOrNull<ImageView>(R.id.ivCash)?.apply {
                    Glide.with(this@GameEnhancedRedPacketSidebarAdapter.context)
                        .load(StringDecoder.decode(""))
                        .into(this)
                }

                // Uses the same start rule as the cash counter, on Int values. Example: redBag 0
                // with lastRedBag 500 animates 500→0, and redBag 300 with lastRedBag 300 animates
                // 0→300.
                helper.getViewOrNull<TextView>(R.id.tvRedBag)?.apply {
                    val value = userRedPacketItem.redBag
                    val startValue = if (userRedPacketItem.redBag != userRedPacketItem.lastRedBag) {
                        userRedPacketItem.lastRedBag
                    } else {
                        0
                    }
                    val endValue = value
                    ValueAnimator.ofInt(startValue, endValue).apply {
                        duration = 400
                        interpolator = AccelerateInterpolator()
                        addUpdateListener { animator ->
                            val animatedValue = animator.animatedValue as? Int ?: 0
                            text = animatedValue.toString()
                        }
                    }
                        .start()
                }
                helper.getViewOrNull<ImageView>(R.id.ivRedBag)?.apply {
                    Glide.with(this@GameEnhancedRedPacketSidebarAdapter.context)
                        .load(StringDecoder.decode(""))
                        .into(this)
                }


                // The withdraw and exchange taps are debounced in the same way and carry no item
                // data.
                helper.getViewOrNull<TextView>(R.id.tvWithdraw)?.apply {
                    ClickUtils.applySingleDebouncing(this) {
                        callback.onWithdrawClick()
                    }
                }

                helper.getViewOrNull<TextView>(R.id.tvExchange)?.apply {
                    ClickUtils.applySingleDebouncing(this) {
                        callback.onExchangeClick()
                    }
                }
            }

            // Props section: the title puts the number of props between two decoded strings. A new
            // horizontal list adapter is attached on each bind.
            2 -> {
                val propsSection = item as? PropsSection ?: return
                helper.getViewOrNull<TextView>(R.id.tvTitle)?.apply {
                    text = StringDecoder.decode("") + propsSection.props.size + StringDecoder.decode("")
                }
                helper.getViewOrNull<RecyclerView>(R.id.rvProps)?.apply {
                    layoutManager = LinearLayoutManager(
                        this@GameEnhancedRedPacketSidebarAdapter.context,
                        RecyclerView.HORIZONTAL,
                        false
                    )

                    val gamePropsAdapter = GamePropsAdapter()
                    adapter = gamePropsAdapter
                    // getOrNull together with the safe cast ignores a position that falls outside
                    // the child list instead of throwing.
                    gamePropsAdapter.setOnItemClickListener { adapter, view, position ->
                        val ly = gamePropsAdapter.data.getOrNull(position) as? PropsItem
                            ?: return@setOnItemClickListener
                        callback.onPropsClick(ly)
                    }
                    // The props are copied into a new mutable list, so the child adapter never
                    // holds the section's own list.
                    gamePropsAdapter.setNewInstance(mutableListOf<PropsItem>().apply {
                        addAll(propsSection.props)
                    })
                }
            }

            // Game recommendation section: a four-column grid whose adapter is recreated and
            // refilled from section.gameList.games on each bind.
            3 -> {
                val section = item as? GameRecommendSection ?: return

                val rvGameList = helper.getViewOrNull<RecyclerView>(R.id.rvGameList)
                if(rvGameList != null) {
                    rvGameList.layoutManager = GridLayoutManager(
                        context,
                        4
                    )

                    val gameRecommendAdapter = GameRecommendAdapter()
                    rvGameList.adapter = gameRecommendAdapter

                    // A tap counts only if this view was not accepted in the last 800 ms. The
                    // explicit bounds check skips positions that are not in the child data.
                    gameRecommendAdapter.setOnItemClickListener { adapter, view, position ->
                        if (!DebouncingUtils.isValid(view, 800)) return@setOnItemClickListener
                        if(position < 0 || position >= gameRecommendAdapter.data.size) return@setOnItemClickListener
                        callback.onGameClick(gameRecommendAdapter.data[position])
                    }

                    gameRecommendAdapter.setNewInstance(mutableListOf<ProductInfo2>().apply {
                        addAll(section.gameList.games)
                    })
                }
            }

            // Daily cash card: two backgrounds are loaded, and the go button's style depends on
            // the streak. Tapping anywhere on the root reports onGetCashClick.
            4 -> {//每日提现
                val item = item as? DailyCashItem ?: return

                helper.getViewOrNull<ImageView>(R.id.ivBg)?.apply {
                    Glide.with(this@GameEnhancedRedPacketSidebarAdapter.context)
                        .load(StringDecoder.decode(""))
                        .into(this)
                }

                helper.getViewOrNull<ImageView>(R.id.ivPanelBg)?.apply {
                    Glide.with(this@GameEnhancedRedPacketSidebarAdapter.context)
                        .load(StringDecoder.decode(""))
                        .into(this)
                }

                helper.getViewOrNull<TextView>(R.id.tvGo)?.apply {
                    // Only a streak above 1 uses the first style. Streaks of 0 and 1 both fall to
                    // the second style.
                    if (item.streakDays > 1) {
                        setBackgroundResource(R.drawable.wan_game_business_bg_91ffffff_ffdb2f_c39)
                        text = StringDecoder.decode("")
                        setTextColor(HiddenColor.parse(StringDecoder.decode("")))
                    } else {
                        setBackgroundResource(R.drawable.wan_game_business_bg_ffdb2f_c39)
                        text = StringDecoder.decode("")
                        setTextColor(HiddenColor.parse(StringDecoder.decode("")))
                    }
                }

                // The panel builds its own contents from the same DailyCashItem.
                helper.getViewOrNull<GetCashEveryDayPanel>(R.id.getCashEveryDayPanel)?.apply {
                    setData(item)
                }

                helper.getViewOrNull<View>(R.id.rootView)?.apply {
                    ClickUtils.applySingleDebouncing(this) {
                        callback.onGetCashClick()
                    }
                }
            }

            // Sign-in section: the button style depends on the number of signed days. Both a day
            // cell tap and a root tap call onSignInClick.
            5 -> {//签到领红包
                val item = item as? SignInSection ?: return

                helper.getViewOrNull<TextView>(R.id.tvGo)?.apply {
                    // Only more than one signed day selects the first style, so 0 and 1 share the
                    // second style.
                    if(item.signedDays>1){
                        setBackgroundResource(R.drawable.wan_game_business_bg_fff1de_c39)
                        text = StringDecoder.decode("")
                        setTextColor(HiddenColor.parse(StringDecoder.decode("")))
                    }else{
                        setBackgroundResource(R.drawable.wan_game_business_bg_ffe3b3_c39)
                        text = StringDecoder.decode("")
                        setTextColor(HiddenColor.parse(StringDecoder.decode("")))
                    }
                }

                helper.getViewOrNull<RecyclerView>(R.id.rvDaySign)?.apply {
                    layoutManager = LinearLayoutManager(
                        this@GameEnhancedRedPacketSidebarAdapter.context,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                    val signInRewardAdapter = SignInRewardAdapter()
                    adapter = signInRewardAdapter
                    // The days are copied into a new list before they are handed to the child
                    // adapter.
                    signInRewardAdapter.setNewInstance(mutableListOf<SignInSection.SignInDay>().apply {
                        addAll(item.days)
                    })
                    // The tapped day's index is not passed on. Every cell leads to the same
                    // callback, debounced at 800 ms per view.
                    signInRewardAdapter.setOnItemClickListener { adapter, view, index ->
                        if(!DebouncingUtils.isValid(view,800)) return@setOnItemClickListener
                        callback.onSignInClick()
                    }
                }

                helper.getViewOrNull<View>(R.id.rootView)?.apply {
                    ClickUtils.applySingleDebouncing(this) {
                        callback.onSignInClick()
                    }
                }

            }
        }
    }

    /**
     * Child adapter for one prop cell: the image, a tag showing either a name or a countdown, and
     * a count.
     */
    class GamePropsAdapter:BaseQuickAdapter<PropsItem, BaseViewHolder>(R.layout.wan_game_business_item_enhanced_redpacket_sidebar_props) {

        override fun convert(holder: BaseViewHolder, ly: PropsItem) {
            val binding = WanGameBusinessItemEnhancedRedpacketSidebarPropsBinding.bind(holder.itemView)
            Glide.with(context)
                .load(ly.imageUrl)
                .into(binding.ivProps)

            // A countdown of 0 or less hides the tag even when propDetail is present. Otherwise
            // the prop name wins over the formatted countdown. Example: countdown 0 with a detail
            // gives no tag but a visible count. Countdown 90 with no detail gives the tag with
            // NumberFormatter.formatUnit(90) and a hidden count.
            if (ly.countdown <= 0) {
                binding.tvPropsTag.visibility = View.GONE
            } else if (ly.propDetail != null) {
                binding.tvPropsTag.visibility = View.VISIBLE
                binding.tvPropsTag.text = ly.propDetail.name + StringDecoder.decode("")
            } else {
                binding.tvPropsTag.visibility = View.VISIBLE
                binding.tvPropsTag.text = StringDecoder.decode("") + NumberFormatter.formatUnit(ly.countdown)
            }


            // INVISIBLE rather than GONE keeps the count's space, so cells with and without a
            // count keep the same layout.
            if (ly.propDetail != null) {
                binding.tvNum.visibility = View.VISIBLE
                binding.tvNum.text = StringDecoder.decode("") + ly.propDetail.count
            } else {
                binding.tvNum.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Child adapter for one sign-in day, which picks one of four looks. status 2 is checked first,
     * then today with status 1, then claimed == 1, and then a fallback. Example: status 1,
     * todayFlag 0, claimed 1 takes the third look.
     */
    class SignInRewardAdapter: BaseQuickAdapter<SignInSection.SignInDay, BaseViewHolder>(R.layout.wan_game_business_item_sign_in_reward) {
        override fun convert(holder: BaseViewHolder, item: SignInSection.SignInDay) {
            val binding = WanGameBusinessItemSignInRewardBinding.bind(holder.itemView)
            binding.tvDayDesc.setText(item.dayDesc)
            // Every branch sets the visibility of all four status views, ivStatus3, tvAmountDesc,
            // ivStatus2 and tvStatus1. Cells are recycled, so a view left unset would keep the
            // state of the day it last showed.
            if (item.status == 2) {
                binding.root.setBackgroundResource(R.drawable.wan_game_business_bg_fff6eb_c4_ffdeb8_s1)
                binding.tvDayDesc.setTextColor(HiddenColor.parse(StringDecoder.decode("")))

                binding.ivStatus3.visibility = View.INVISIBLE
                binding.tvAmountDesc.visibility = View.VISIBLE
                binding.tvAmountDesc.setTextColor(HiddenColor.parse(StringDecoder.decode("")))
                binding.tvAmountDesc.setText(item.amountDesc)
                binding.ivStatus2.visibility = View.VISIBLE
                binding.ivStatus2.setImageResource(R.mipmap.wan_game_business_img_sign_in_reward_2)
                binding.tvStatus1.visibility = View.INVISIBLE
            } else if (item.todayFlag == 1 && item.status == 1) {
                binding.root.setBackgroundResource(R.drawable.wan_game_business_bg_fd434e_c4)
                binding.tvDayDesc.setTextColor(Color.WHITE)

                binding.ivStatus3.visibility = View.INVISIBLE
                binding.tvAmountDesc.visibility = View.VISIBLE
                binding.tvAmountDesc.setTextColor(HiddenColor.parse(StringDecoder.decode("")))
                binding.tvAmountDesc.setText(item.amountDesc)
                binding.ivStatus2.visibility = View.INVISIBLE
                binding.tvStatus1.visibility = View.VISIBLE
                binding.tvStatus1.setTextColor(HiddenColor.parse(StringDecoder.decode("")))
                binding.tvStatus1.setText(StringDecoder.decode(""))
            } else {
                // claimed == 1 replaces the amount with the ivStatus3 image. Any other day shows
                // the amount in the plain style.
                if (item.claimed == 1) {
                    binding.root.setBackgroundResource(R.drawable.wan_game_business_bg_d4a46f_c4)
                    binding.tvDayDesc.setTextColor(Color.WHITE)

                    binding.ivStatus3.visibility = View.VISIBLE
                    binding.ivStatus3.setImageResource(R.mipmap.wan_game_business_img_sign_in_reward_1)
                    binding.tvAmountDesc.visibility = View.INVISIBLE
                    binding.ivStatus2.visibility = View.INVISIBLE
                    binding.tvStatus1.visibility = View.VISIBLE
                    binding.tvStatus1.setTextColor(HiddenColor.parse(StringDecoder.decode("")))
                    binding.tvStatus1.setText(StringDecoder.decode(""))
                } else {
                    binding.root.setBackgroundResource(R.drawable.wan_game_business_bg_ffe3e1_c4_ffb0b0_s1)
                    binding.tvDayDesc.setTextColor(HiddenColor.parse(StringDecoder.decode("")))

                    binding.ivStatus3.visibility = View.INVISIBLE
                    binding.tvAmountDesc.visibility = View.VISIBLE
                    binding.tvAmountDesc.setTextColor(HiddenColor.parse(StringDecoder.decode("")))
                    binding.tvAmountDesc.setText(item.amountDesc)
                    binding.ivStatus2.visibility = View.INVISIBLE
                    binding.tvStatus1.visibility = View.VISIBLE
                    binding.tvStatus1.setTextColor(HiddenColor.parse(StringDecoder.decode("")))
                    binding.tvStatus1.setText(StringDecoder.decode(""))
                }
            }
        }
    }

    /**
     * Child adapter for one grid cell: a cover image, a rounded icon and the product name.
     */
    class GameRecommendAdapter : BaseQuickAdapter<ProductInfo2, BaseViewHolder>(R.layout.wan_game_business_item_enhanced_redpacket_sidebar_game) {

        override fun convert(holder: BaseViewHolder, oy: ProductInfo2) {
            // If the cover fails to load, the color resource is shown in its place.
            holder.getViewOrNull<ImageView>(R.id.item_game_img)?.apply {
                Glide.with(holder.itemView.context)
                    .load(oy.gameLevelPictureUrl)
                    .error(R.color.action_bar_title_color)
                    .into(this)
            }

            holder.getViewOrNull<ImageView>(R.id.ivGameIcon)?.apply {
                // The radius is read from a dimension resource in pixels, so the rounding scales
                // with screen density.
                val cornerRadius = DimenUtils.getDimensionPixelSize(this@GameRecommendAdapter.context, R.dimen.wan_dp_6)
                Glide.with(holder.itemView.context)
                    .load(oy.iconUrl)
                    .apply(RequestOptions().transform(RoundedCorners(cornerRadius)))
                    .into(this)
            }

            holder.getViewOrNull<TextView>(R.id.tvGameName)?.apply {
                setText(oy.productName)
            }


        }

    }
}
