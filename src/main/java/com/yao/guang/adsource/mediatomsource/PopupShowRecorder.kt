/*
 * Stores the current wall-clock time in milliseconds under one key per popup, in a private
 * preferences file, through a single lazily created instance.
 */
package com.yao.guang.adsource.mediatomsource

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * 记录首页各营销弹窗最近一次弹出的时间
 */
class PopupShowRecorder private constructor() {

    private val prefs by lazy { Utils.getApp().getSharedPreferences("popup_show_recorder", Context.MODE_PRIVATE) }

    private fun record(key: String) {
        // apply writes asynchronously, and a later record for the same popup overwrites the
        // earlier time.
        prefs.edit().putLong(key, System.currentTimeMillis()).apply()
    }

    /** 加速通道弹窗（任一样式）弹出 */
    fun recordSpeedPassShown() = record("speed_pass")

    /** 加速通道整屏弹窗弹出 */
    fun recordSpeedPassFullShown() = record("speed_pass_full")

    /** 福利中心弹窗弹出 */
    fun recordWelfareCenterShown() = record("welfare_center")

    companion object {
        private val holder by lazy { PopupShowRecorder() }

        @JvmStatic
        fun getInstance(): PopupShowRecorder = holder
    }
}
