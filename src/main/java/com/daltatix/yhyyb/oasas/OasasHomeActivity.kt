/*
 * Game home screen that lists games in a two-column grid and opens the one tapped. initData asks
 * GameApi for the game list and replaces the adapter contents on success. initView attaches the
 * same adapter to the RecyclerView and wires the settings drawer and item clicks. Taps are
 * debounced and resolved by position before GameNavigator opens the game.
 */
package com.daltatix.yhyyb.oasas

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.biz.base.page.AbstractActivity
import com.blankj.utilcode.util.DebouncingUtils
import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.databinding.PageOasasHomeBinding
import com.yao.guang.adsource.mediatomsource.GameApi
import com.yao.guang.adsource.mediatomsource.GameNavigator

class OasasHomeActivity : AbstractActivity<PageOasasHomeBinding>() {


    companion object {
        fun start(context: Context) {
            val intent = Intent(context, OasasHomeActivity::class.java)
            // CLEAR_TASK only takes effect together with NEW_TASK; the pair wipes the current task
            // so this screen becomes its root and Back leaves the app.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val oasasHomeAdapter = OasasHomeListAdapter()

    override fun initData() {
        // On failure or a null bean nothing changes and no error is shown, so the grid keeps
        // whatever it held before.
        GameApi.requestGameList { isOk, bean, code, msg ->
            if (isOk && bean != null) {
                // Copied into a fresh list because setNewInstance keeps the list it is given as
                // the adapter's data, so later adapter edits don't touch bean.gameList.
                val list: MutableList<GameV2Bean> = mutableListOf()
                list.addAll(bean.gameList)
                oasasHomeAdapter.setNewInstance(list)
            }
        }
    }

    override fun initView() {
        binding.rvGameList.layoutManager = GridLayoutManager(this, 2)
        binding.rvGameList.adapter = oasasHomeAdapter
        binding.ivSetting.setOnClickListener {
            OasasHomeSettingDialog.show(this)
        }
        oasasHomeAdapter.setOnItemClickListener { adapter, view, position ->
            if (!DebouncingUtils.isValid(view, 800)) {
                return@setOnItemClickListener
            }
            // A position that no longer maps to an item, for example after the list was replaced,
            // ends the click quietly.
            val item = oasasHomeAdapter.getItemOrNull(position) ?: return@setOnItemClickListener
            GameNavigator.getInstance().openGame(item.prdId, item.productName)
        }
    }

    override fun getBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PageOasasHomeBinding {
        return PageOasasHomeBinding.inflate(inflater, container, false)
    }
}
