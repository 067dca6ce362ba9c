/*
 * Reads the debug web-core mode from the app's default SharedPreferences through one shared
 * ConfigCenter.
 */
package com.yao.guang.adsource.mediatomsource

import com.blankj.utilcode.util.SPUtils

/**
 * 调试配置：网页内核模式（1 系统 WebView，2 X5，其它按远程配置）
 */
class ConfigCenter private constructor() {

    companion object {
        private val instance = ConfigCenter()

        @JvmStatic
        fun getInstance(): ConfigCenter = instance
    }

    /**
     * Read afresh on every call; an unset value gives 0.
     */
    fun getMode(): Int = SPUtils.getInstance().getInt(StringResolver.resolve(""), 0)
}
