/*
 * Shows a paged list of games the user may reset and lets them pick up to the remaining reset
 * count. After GameResetDialog confirms, it clears each picked game's stored preferences and
 * lowers the count. The view model's gameResetListLiveData drives the list: a refresh replaces the
 * data and sets the count, a later page is appended, and hasMore decides whether load-more
 * continues. A selection is kept in two places that must change together: item.selected for
 * drawing, and selectedSet, which holds adapter positions. initData starts the first refresh, and
 * scrolling to the end requests further pages.
 */
package com.daltatix.yhyyb.game.bussiness.activity.reset

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.biz.base.page.AbstractActivity
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SpanUtils
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessActivityGameResetBinding
import org.json.JSONObject
import unnamed.BaseCallback
import unnamed.EventTracker
import unnamed.HiddenColor
import unnamed.PrefsProvider
import unnamed.ProductInfo2
import unnamed.StringDecoder

// 重置组件
class GameResetActivity : AbstractActivity<WanGameBusinessActivityGameResetBinding>() {

    companion object {

        /**
         * Passes no extras, because the list is loaded by initData after the screen starts.
         */
        fun start(context: Context) {
            val intent = Intent(context, GameResetActivity::class.java)
            context.startActivity(intent)
        }

    }

    /**
     * Scoped to this activity through ViewModelProvider, so it outlives configuration changes.
     */
    private val vm by lazy {
        ViewModelProvider(this)[GameResetViewModel::class.java]
    }

    private val adapter by lazy {
        GameResetListAdapter()
    }

    // 当前剩余重置次数
    private var resetCount = 0

    // 已经选择的游戏，存的是游戏列表的下标
    private val selectedSet = mutableSetOf<Int>()

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WanGameBusinessActivityGameResetBinding {
        return WanGameBusinessActivityGameResetBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        binding.rvGameList.layoutManager = LinearLayoutManager(this)
        binding.rvGameList.adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener {
            fetchData(false)
        }
        // Toggles one row. Deselecting always works, but selecting is refused once
        // selectedSet.size reaches resetCount: with resetCount 2 and two picks, a third tap
        // changes nothing. The flag and the set are updated together so the row image and the
        // counter agree.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data.getOrNull(position) ?: return@setOnItemClickListener
            if (item.selected) {
                selectedSet.remove(position)
                item.selected = false
                adapter.notifyItemChanged(position)
            } else {
                if (selectedSet.size >= resetCount) {
                    return@setOnItemClickListener
                }
                selectedSet.add(position)
                item.selected = true
                adapter.notifyItemChanged(position)
            }
            // Runs after every tap, including refused ones, so the counter always matches
            // selectedSet.size.
            binding.tvSelected.text = StringDecoder.decode("") + selectedSet.size + ""
        }

        // Shows the starting count of zero before any tap.
        binding.tvSelected.text = StringDecoder.decode("") + selectedSet.size + ""

        // Debounced so a quick double tap opens only one dialog. Stored positions are mapped back
        // to ProductInfo2 through adapter.data, and positions missing from the list are skipped.
        // Nothing happens when the resulting list is empty.
        ClickUtils.applySingleDebouncing(binding.tvReset) {
            // 先弹出一个弹框，让用户确认是不是确认重置
            val relList = mutableListOf<ProductInfo2>()
            selectedSet.forEach {
                val item = adapter.data.getOrNull(it) ?: return@forEach
                relList.add(item.item)
            }
            if (relList.isEmpty()) {
                return@applySingleDebouncing
            }
            GameResetDialog.show(this, relList, object : BaseCallback {

                override fun onCancel() {
                    super.onCancel()
                }

                // Runs only after the dialog's request has succeeded. Preferences are cleared per
                // product, then the count drops by the number reset: 3 left with 2 reset gives 1.
                // Both selection stores are then cleared so that the next pick starts from zero.
                override fun onConfirm() {
                    // 接口调用成功
                    relList.forEach {
                        PrefsProvider.getPrefs(
                            GameBusinessSdk.getApplication(),
                            it.prdId,
                            StringDecoder.decode("")
                        ).clear()
                    }
                    updateResetCount(resetCount - relList.size)
                    adapter.data.forEach {
                        it.selected = false
                    }
                    adapter.notifyDataSetChanged()
                    selectedSet.clear()
                    GameReset2Dialog.show2(this@GameResetActivity)

                    // Sends one tracking event per reset game, carrying its prdId and productName.
                    relList.forEach {
                        EventTracker.track(
                            StringDecoder.decode(""),
                            JSONObject().apply {
                                put(StringDecoder.decode(""), StringDecoder.decode(""))
                                put(StringDecoder.decode(""), it.prdId)
                                put(StringDecoder.decode(""), it.productName)
                            }
                        )
                    }
                }

                override fun onDismiss() {

                }
            })
        }

        ClickUtils.applySingleDebouncing(binding.ivClose) {
            finish()
        }

        // A refresh page replaces the list, sets the reset count and redraws the weekly info line.
        // Any other page is only appended and leaves resetCount unchanged.
        vm.gameResetListLiveData.observe(this) {
            if (it.isRefresh) {
                adapter.setNewInstance(it.list.toMutableList())
                updateResetCount(it.resetCount)
                binding.tvInfo.text = StringDecoder.decode("") + it.resetCountPerWeek + StringDecoder.decode("")
            } else {
                adapter.addData(it.list)
            }
            // loadMoreEnd stops further loading, while loadMoreComplete lets the next scroll to
            // the end call fetchData(false).
            if (it.hasMore) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.loadMoreEnd()
            }
        }

    }

    override fun initData() {
        fetchData(true)
    }

    /**
     * true starts the list over, and false asks the view model for the next page.
     */
    private fun fetchData(isRefresh: Boolean) {
        vm.queryGameReset(isRefresh)
    }

    /**
     * Redraws tv2 as three coloured spans with the count in the middle, then stores the count that
     * the selection limit checks.
     */
    private fun updateResetCount(count: Int) {
        SpanUtils.with(binding.tv2)
                .append(StringDecoder.decode(""))
                .setForegroundColor(HiddenColor.parse(StringDecoder.decode("")))
                .append("${count}")
                .setForegroundColor(HiddenColor.parse(StringDecoder.decode("")))
                .append(StringDecoder.decode(""))
                .setForegroundColor(HiddenColor.parse(StringDecoder.decode("")))
                .create()
        this.resetCount = count
    }

}
