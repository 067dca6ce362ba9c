/*
 * Lets the user pick games from a LikeGameClassifyBean in a three-column grid, then reports the
 * picked GameItems, or a cancel, through SelectionListener. Each game is wrapped in an
 * IntentionItem whose isSelected flag flips on every item click. GameIntentionListAdapter draws
 * that flag, and refreshConfirmBtn enables confirm only while at least one item is selected.
 * Confirm collects the selected games, calls onSelected, closes the popup and sends an event;
 * cancel calls onCancel, closes the popup and sends an event. The companion keeps a weak reference
 * to the shown popup so that a new show replaces the old one.
 */
package com.daltatix.yhyyb.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.FullScreenPopupView
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.databinding.DialogGameIntentionBinding
import com.yao.guang.adsource.mediatomsource.AnalyticsEvent
import com.yao.guang.adsource.mediatomsource.GameItem
import com.yao.guang.adsource.mediatomsource.IntentionItem
import com.yao.guang.adsource.mediatomsource.LikeGameClassifyBean
import com.yao.guang.adsource.mediatomsource.StringResolver
import java.lang.ref.WeakReference
import unnamed.HiddenColor

/**
 * 游戏意向弹窗
 */
@SuppressLint("ViewConstructor")
class GameIntentionDialog(
    context: Context,
    private val likeGameClassifyBean: LikeGameClassifyBean,
    val callback: SelectionListener,
) : FullScreenPopupView(context) {

    /**
     * Holds the only selection state; the confirm handler, the item click handler and
     * refreshConfirmBtn all read adapter.data.
     */
    private val adapter = GameIntentionListAdapter()

    /**
     * 弹窗显示后回调
     */
    override fun doAfterShow() {
        super.doAfterShow()
        // 曝光事件
        AnalyticsEvent
            .create(StringResolver.resolve(""))
            .addParam(StringResolver.resolve(""), StringResolver.resolve(""))
            .send()
    }

    /**
     * 弹窗创建后，进行UI处理
     */
    override fun onCreate() {
        super.onCreate()

        val bind = DialogGameIntentionBinding.bind(contentView)
        // RecyclerView 排版
        bind.rvGameList.layoutManager = GridLayoutManager(context, 3)
        bind.rvGameList.adapter = adapter

        // 确认按钮点击事件
        ClickUtils.applySingleDebouncing(bind.tvConfirm) {
            // 获取所有已选项
            val selectedItems = adapter.data.asSequence().filter {
                it.isSelected
            }.map {
                // Keeps list order: with items A, B and C where A and C are selected, the result
                // is [A.game, C.game].
                it.game
            }.toList()

            // Even if the button were enabled with nothing picked, this return ensures onSelected
            // never gets an empty list.
            if (selectedItems.isEmpty()) {
                return@applySingleDebouncing
            }

            // 回调事件
            callback.onSelected(selectedItems)
            // Closing comes after the callback, so the listener runs while the popup is still
            // open.
            dismissDialog()
            // 确定点击
            AnalyticsEvent
                .create(StringResolver.resolve(""))
                .addParam(StringResolver.resolve(""), StringResolver.resolve(""))
                .addParam(StringResolver.resolve(""), StringResolver.resolve(""))
                .send()
        }

        // 取消按钮点击事件
        ClickUtils.applySingleDebouncing(bind.tvCancel) {
            // Cancel has no selection check and runs whatever the grid state is.
            callback.onCancel()
            dismissDialog()
            // 进行点击
            AnalyticsEvent
                .create(StringResolver.resolve(""))
                .addParam(StringResolver.resolve(""), StringResolver.resolve(""))
                .addParam(StringResolver.resolve(""), StringResolver.resolve(""))
                .send()
        }

        // 设置项点击事件
        adapter.setOnItemClickListener { _, _, position ->
            val findData = adapter.data.getOrNull(position) ?: return@setOnItemClickListener
            // Flips the flag, so tapping the same game a second time deselects it.
            findData.isSelected = !findData.isSelected
            // Rebinds every row, because the adapter shows or hides the selection overlay from
            // each item's isSelected.
            adapter.notifyDataSetChanged()
            // 刷新确定按钮状态
            refreshConfirmBtn(bind)
        }

        val gameItemArrayList = ArrayList<IntentionItem>()
        // Every game becomes one IntentionItem that carries the selection flag toggled by item
        // clicks.
        gameItemArrayList.addAll(likeGameClassifyBean.games.map { game -> IntentionItem(game) })

        adapter.setNewInstance(gameItemArrayList)

        // 刷新确定按钮状态
        refreshConfirmBtn(bind)
    }

    /**
     * The find call stops at the first selected item; null means nothing is selected, so the
     * button is disabled and given one text color, otherwise it is enabled and given the other. It
     * runs after the first load and after every toggle.
     */
    private fun refreshConfirmBtn(bind: DialogGameIntentionBinding) {
        // 获取所有已选项
        val findFirst = adapter.data.find {
            it.isSelected
        }
        // 判断是否具备选中条件
        if (findFirst == null) {
            // 设置为未选中状态
            bind.tvConfirm.isEnabled = false
            bind.tvConfirm.setTextColor(HiddenColor.parse(StringResolver.resolve("")))
        } else {
            // 设置为已选中状态
            bind.tvConfirm.isEnabled = true
            bind.tvConfirm.setTextColor(HiddenColor.parse(StringResolver.resolve("")))
        }
    }

    /**
     * 获取弹窗布局文件
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_game_intention
    }

    /**
     * 点击事件监听
     */
    interface SelectionListener {

        /**
         * 确认所选游戏
         */
        fun onSelected(games: List<GameItem>)

        /**
         * 取消点击
         */
        fun onCancel()
    }

    // 弹窗引用
    companion object {
        // 弹窗引用
        private var weakDialog: WeakReference<BasePopupView>? = null

        /**
         * 移除弹窗
         */
        fun dismissDialog() {
            // Nothing is referenced, so there is nothing to close.
            if (weakDialog == null) {
                return
            }
            weakDialog?.get()?.dismiss()
            weakDialog = null
        }

        /**
         * 弹窗是否已被加载
         */
        fun isShowing(): Boolean {
            // Reports whether show has stored a reference that dismissDialog has not yet cleared.
            return weakDialog != null
        }

        /**
         * 显示弹窗
         */
        fun show(
            context: Context,
            likeGameClassifyBean: LikeGameClassifyBean,
            callback: SelectionListener,
        ) {

            // Keeps a single instance by closing any popup still referenced before building the
            // new one.
            if (weakDialog != null) {
                dismissDialog()
            }

            val dialog = GameIntentionDialog(context, likeGameClassifyBean, callback)

            val view = XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                // 弹出和消失的动画
                .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(dialog)
                .show()

            // Stores the popup returned by show(), which is what dismissDialog later dismisses.
            weakDialog = WeakReference(view)
        }
    }
}
