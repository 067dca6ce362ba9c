package com.daltatix.yhyyb.home

import android.content.Context
import com.daltatix.yhyyb.bean.LastGameDetail
import unnamed.GameList
import unnamed.ProductCard
import unnamed.TaskStatusInfo

/**
 * 首页弹窗管理
 */
class HomeDialogPopManager private constructor() {
    companion object {
        /**
         * 获取首页弹窗管理的唯一实例
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HomeDialogPopManager() }
    }

    /**
     * 初始化弹窗类
     */
    private fun initDialogs() {
        EmbedGameV2Dialog.prepare()
        EmbedGameWinningIdeaDialog.prepare()
        EmbedGameWinningIdeaV2Dialog.prepare()
        CPLGameGuideDialog.prepare()
        TodayPiggyBoxMissionDialog.prepare()
    }

    /**
     * 显示游戏后进行游戏指引弹窗
     * @param context 上下文
     * @param card 游戏信息
     * @param callback 弹出窗事件回调点
     */
    fun showGameGuideDialog(
        context: Context,
        card: ProductCard,
        callback: CPLGameGuideDialog.GuideCallback
    ) {
        initDialogs()
        CPLGameGuideDialog.show(context, card, callback)
    }

    /**
     * 显示嵌入游戏的弹窗
     * @param context 上下文
     * @param card 游戏信息
     * @param callback 弹出窗事件回调点
     */
    fun showEmbedGameDialog(
        context: Context,
        card: LastGameDetail,
        callback: EmbedGameV2Dialog.PopupCallback
    ) {
        initDialogs()
        EmbedGameV2Dialog.show(context, card, false, callback)
    }

    /**
     * 显示嵌入游戏的弹窗
     */
    fun showEmbedGameDialogFlagged(
        context: Context,
        card: LastGameDetail,
        callback: EmbedGameV2Dialog.PopupCallback
    ) {
        initDialogs()
        EmbedGameV2Dialog.show(context, card, true, callback)
    }

    /**
     * 显示聚合游戏后 赢到优惠弹窗
     * @param context 上下文
     * @param cardIcon 游戏图标
     * @param cardTitle 游戏标题
     */
    fun showWinningIdeaDialog(
        context: Context,
        cardIcon: String,
        cardTitle: String
    ) {
        initDialogs()
        EmbedGameWinningIdeaDialog.show(context, cardIcon, cardTitle)
    }
    /**
     * 显示聚合游戏后 赢到优惠弹窗
     * @param context 上下文
     * @param gameList 游戏列表
     * @param intArray 优惠数组
     * @param selectedGameIndex 选中游戏索引
     * @param keywords 关键词
     */
    fun showWinningIdeaV2Dialog(
        context: Context,
        gameList: GameList,
        intArray: IntArray,
        selectedGameIndex: Int,
        keywords: Int
    ) {
        initDialogs()
        EmbedGameWinningIdeaV2Dialog.show35(context, gameList, intArray, selectedGameIndex, keywords)
    }

    /**
     * 显示今日宝箱任务弹出框
     * @param context 上下文
     * @param taskStatusInfo 任务列表
     * @param callback 弹出窗事件回调点
     */
    fun showTodayPiggyBoxMissionDialog(
        context: Context,
        taskStatusInfo: TaskStatusInfo,
        callback: TodayPiggyBoxMissionDialog.Callback
    ) {
        initDialogs()
        TodayPiggyBoxMissionDialog.showDialog(context, taskStatusInfo, callback)
    }
}
