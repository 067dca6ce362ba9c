/*
 * Feeds a banner carousel of game entries. Each page shows the game's icon, loaded with Glide,
 * beside one line of colored text that SpanUtils builds from the title, the name and the count.
 * onCreateHolder inflates the page layout and onBindView fills it.
 */
package com.daltatix.yhyyb.home.outside_jump

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.ItemOutsideJumpBannerBinding
import com.youth.banner.adapter.BannerAdapter
import unnamed.GameBannerItem
import unnamed.StringDecoder

/**
 * 跳转外部游戏 - 游戏Banner适配器
 */
class OutsideJumpGameBannerAdapter(data: MutableList<GameBannerItem>
) : BannerAdapter<GameBannerItem, OutsideJumpGameBannerAdapter.ViewHolder>(data) {

    override fun onBindView(holder: ViewHolder?, data: GameBannerItem?, position: Int, size: Int) {
        if (holder == null) return
        // A null holder or item leaves the page as it was, keeping its earlier icon and text.
        if (data == null) return
        // 图片
        Glide.with(holder.itemView.context)
            .load(data.iconUrl)
            .k()
            .w(R.drawable.bg_f4f4f4_circle)
            .into(holder.binding.ivIcon)
        // 文字
        val title = if (data.title.length > 3) data.title.substring(0, 4) + StringDecoder.decode("") else data.title
        // Titles longer than three characters are cut to their first four and get a suffix, so a
        // five-character title keeps four. Each of the three appended spans sets its own color,
        // with the middle span wrapping the name, and create() writes the result into tvInfo.
        SpanUtils.with(holder.binding.tvInfo)
            .append(title)
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .append(StringDecoder.decode("") + data.name + StringDecoder.decode(""))
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .append(data.count.toString())
            .setForegroundColor(Color.parseColor(StringDecoder.decode("")))
            .create()
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_outside_jump_banner, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        /**
         * The binding is built once per holder and reused on every bind.
         */
        val binding = ItemOutsideJumpBannerBinding.bind(itemView)
    }
}
