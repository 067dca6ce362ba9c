/*
 * Shows a dismissible overlay that lists recommended guilds, added into a FrameLayout the caller
 * supplies. show sets up the RecyclerView and its adapter, draws a divider under each row, loads
 * the list, records a prompt day in the session cache and sends an analytics event; updateList
 * later replaces the rows. Row and join taps go from the adapter's ItemListener through this view
 * to the outer Callback, and join taps are also reported to analytics. Closing detaches the view
 * and then notifies onDismiss.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogOutsideGameGuildsRecommendBinding
import com.daltatix.yhyyb.databinding.ItemOutsideGameGuildsRecommendBinding

import unnamed.AnalyticsEvents
import unnamed.DimenUtils
import unnamed.GuildItem
import unnamed.HiddenColor
import unnamed.StringDecoder
import unnamed.UserSessionCache

class GuildsRecommendView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding =
        DialogOutsideGameGuildsRecommendBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The property is read at each tap, so it can be assigned before or after show; while it is
     * null, taps and dismissal reach no one.
     */
    var callback: Callback? = null

    /**
     * Built on first use; the listener reads the current callback on every tap, so replacing
     * callback later takes effect without rebuilding the adapter.
     */
    private val adapter by lazy { GuildsRecommendListAdapter(callback = object : GuildsRecommendListAdapter.ItemListener {
        override fun onItemClick(item: GuildItem) {
            callback?.onItemClick(item)
        }

        override fun onJoinClick(item: GuildItem) {
            callback?.onJoinClick(item)
            // Sent after forwarding the tap, with the guild's id and name attached.
            AnalyticsEvents
                .newEvent(StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putString(StringDecoder.decode(""), StringDecoder.decode(""))
                .putNumber(StringDecoder.decode(""), item.info.id)
                .putString(StringDecoder.decode(""), item.info.name)
                .send()
        }
    })  }

    /**
     * Hides the view, detaches it only if it has a ViewGroup parent, and only then calls
     * onDismiss, so the callback sees the view already removed.
     */
    fun dismiss() {
        visibility = GONE
        (parent as? ViewGroup)?.removeView(this)
        callback?.onDismiss()
    }

    /**
     * Adds this view to container, so call it only while the view has no parent, because addView
     * throws otherwise; the list is handed to the adapter through setNewInstance.
     */
    fun show(container: FrameLayout, recommendList: MutableList<GuildItem>) {
        binding.rvGuilds.adapter = adapter
        binding.rvGuilds.layoutManager = LinearLayoutManager(context)
        // Draws a divider line below each item
        binding.rvGuilds.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = HiddenColor.parse(StringDecoder.decode(""))
            }

            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(c, parent, state)

                val childCount = parent.childCount
                // Divider thickness in pixels from a dimension resource, with 0f as the fallback.
                val width = context?.let { DimenUtils.getDimension(it, R.dimen.wan_dp_1) } ?: 0f
                for (i in 0 until childCount) {
                    // Attached child indexes at or past the data size get no line.
                    if (i < 0 || i >= adapter.data.size) {
                        continue
                    }
                    val childView: View = parent.getChildAt(i)
                    val layoutParams = childView.layoutParams
                    if (layoutParams is RecyclerView.LayoutParams) {
                        // The line starts below the child's bottom margin: with bottom 200 px,
                        // margin 4 and width 1, it covers y 204 to 205.
                        val top = childView.bottom + layoutParams.bottomMargin * 1F
                        c.drawRect(
                            childView.left.toFloat(),
                            top,
                            childView.right.toFloat(),
                            top + width,
                            paint
                        )
                    }
                }
            }
        })
        adapter.setNewInstance(recommendList)

        // The empty listener makes the panel consume taps, so they don't fall through to the views
        // underneath.
        binding.root.setOnClickListener {}
        // Debounced so that rapid taps on close don't run dismiss and onDismiss repeatedly.
        ClickUtils.applySingleDebouncing(binding.ivClose) { dismiss() }

        container.addView(this)

        // Runs on every show, before the impression event is sent.
        UserSessionCache.getInstance().recordPromptDay()

        AnalyticsEvents
            .newEvent(StringDecoder.decode(""))
            .putString(StringDecoder.decode(""), StringDecoder.decode(""))
            .send()
    }

    interface Callback {
        fun onItemClick(item: GuildItem)
        fun onJoinClick(item: GuildItem)
        fun onDismiss()
    }

    /**
     * Replaces all rows at once with the list that is passed in.
     */
    fun updateList(recommendList: MutableList<GuildItem>) {
        adapter.setNewInstance(recommendList)
    }

    /**
     * Binds one GuildItem per row and reports taps only through the ItemListener it was
     * constructed with.
     */
    class GuildsRecommendListAdapter(private val callback: ItemListener) :
        BaseQuickAdapter<GuildItem, BaseViewHolder>(R.layout.item_outside_game_guilds_recommend) {
        override fun convert(holder: BaseViewHolder, item: GuildItem) {
            // Rows are recycled, so every property set below is set again on each bind to avoid
            // keeping state from an earlier item.
            val itemBinding = ItemOutsideGameGuildsRecommendBinding.bind(holder.itemView)

            val guildInfo = item.info
            Glide.with(holder.itemView.context)
                .load(guildInfo.iconUrl)
                .into(itemBinding.ivGuildsIcon)
            itemBinding.tvGuildsName.text = guildInfo.name
            // Shown as members over limit, for example 12/50.
            itemBinding.tvGuildsNum.text = "${guildInfo.memberCount}/${guildInfo.memberLimit}"
            itemBinding.tvGuildsContribute.text = guildInfo.contribution.toString()

            // At most two games are shown, and the index picks the icon slot for each.
            val gameList = guildInfo.games.take(2)
            gameList.forEachIndexed { index, serialGuildGameInfo ->
                when (index) {
                    0 -> {
                        Glide.with(holder.itemView.context)
                            .load(serialGuildGameInfo.iconUrl)
                            .error(R.drawable.bg_f4f4f4_c6)
                            .into(itemBinding.ivGame1)
                    }

                    1 -> {
                        Glide.with(holder.itemView.context)
                            .load(serialGuildGameInfo.iconUrl)
                            .error(R.drawable.bg_f4f4f4_c6)
                            .into(itemBinding.ivGame2)
                    }

                    else -> Unit

                }
            }

            // Because of take(2), the size is 0, 1 or 2: one game shows only the first icon, none
            // shows the placeholder, and two show both icons.
            if (gameList.size == 1) {
                itemBinding.ivGame2.visibility = View.GONE
                itemBinding.ivGame1.visibility = View.VISIBLE
                itemBinding.tvGamePlaceHolder.visibility = View.GONE
            } else if (gameList.isEmpty()) {
                itemBinding.ivGame2.visibility = View.GONE
                itemBinding.ivGame1.visibility = View.GONE
                itemBinding.tvGamePlaceHolder.visibility = View.VISIBLE
            } else {
                itemBinding.ivGame2.visibility = View.VISIBLE
                itemBinding.ivGame1.visibility = View.VISIBLE
                itemBinding.tvGamePlaceHolder.visibility = View.GONE
            }


            // Only state 2 gets the highlighted style and a working join tap; 0 and every other
            // value get the grey style and an empty listener, which replaces any join listener
            // left from a recycled row.
            when (item.joinState) {
                2 -> {
                    itemBinding.tvJoin.text = StringDecoder.decode("")
                    itemBinding.tvJoin.setTextColor(Color.BLACK)
                    itemBinding.tvJoin.setBackgroundResource(R.drawable.bg_ffd821_c29)
                    ClickUtils.applySingleDebouncing(itemBinding.tvJoin) {
                        callback.onJoinClick(item)
                    }
                }

                0 -> {
                    itemBinding.tvJoin.text = StringDecoder.decode("")
                    itemBinding.tvJoin.setTextColor(HiddenColor.parse(StringDecoder.decode("")))
                    itemBinding.tvJoin.setBackgroundResource(R.drawable.bg_f7f7f7_c29)
                    itemBinding.tvJoin.setOnClickListener {  }
                }

                else -> {
                    itemBinding.tvJoin.text = StringDecoder.decode("")
                    itemBinding.tvJoin.setTextColor(HiddenColor.parse(StringDecoder.decode("")))
                    itemBinding.tvJoin.setBackgroundResource(R.drawable.bg_f7f7f7_c29)
                    itemBinding.tvJoin.setOnClickListener {  }
                }
            }

            // A debounced tap anywhere on the row reports onItemClick, whatever the join state.
            ClickUtils.applySingleDebouncing(itemBinding.root) {
                callback.onItemClick(item)
            }
        }

        interface ItemListener {
            fun onItemClick(item: GuildItem)
            fun onJoinClick(item: GuildItem)
        }
    }
}
