/*
 * Keeps one shared navigator that launches games through ConfigManager and reports whether the X5
 * core can load. X5 listeners live in a copy-on-write list, so adding or removing one while the
 * list is being walked is allowed. openGame records the game before launching it.
 */
package com.yao.guang.adsource.mediatomsource

import com.blankj.utilcode.util.Utils
import com.tencent.smtt.sdk.QbSdk
import unnamed.ConfigManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Opens games (through ConfigManager's game launch) and tells the web pages about the X5 core:
 * whether it can load, and who waits for it.
 */
class GameNavigator private constructor() {
    private val x5Callbacks = CopyOnWriteArrayList<X5InitialCallback>()
    private var currentGameId = ""
    private var currentGameName = ""
    private var fromGameList = false

    fun isX5Installed(): Boolean = QbSdk.canLoadX5(Utils.getApp())

    fun addX5Callback(callback: X5InitialCallback) {
        // addIfAbsent keeps at most one entry per listener, so registering twice needs only one
        // removal.
        x5Callbacks.addIfAbsent(callback)
    }

    fun removeX5Callback(callback: X5InitialCallback) {
        x5Callbacks.remove(callback)
    }

    fun openGame(prdId: String, productName: String) {
        setCurrentGame(prdId, productName)
        ConfigManager.getInstance().launchGame(prdId, productName)
    }

    fun setCurrentGame(prdId: String, productName: String) {
        currentGameId = prdId
        currentGameName = productName
    }

    fun setFromGameList(value: Boolean) {
        fromGameList = value
    }

    companion object {
        /**
         * Created on first use; getInstance and instance return the same object.
         */
        private val shared by lazy { GameNavigator() }

        @JvmStatic
        fun getInstance(): GameNavigator = shared

        @JvmStatic
        fun instance(): GameNavigator = shared
    }
}
