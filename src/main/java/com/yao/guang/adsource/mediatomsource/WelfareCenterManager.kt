/*
 * The single instance is built eagerly, and getWidgetBean reads the session cache on every call.
 */
package com.yao.guang.adsource.mediatomsource

import com.daltatix.yhyyb.bean.WelfareCenterWidgetBean
import unnamed.UserSessionCache

/**
 * 福利中心小组件数据：取定时任务保存的最新一份
 */
class WelfareCenterManager private constructor() {

    companion object {
        private val instance = WelfareCenterManager()

        @JvmStatic
        fun getInstance(): WelfareCenterManager = instance
    }

    fun getWidgetBean(): WelfareCenterWidgetBean {
        // Never null: a default bean is returned when nothing is cached.
        return UserSessionCache.getInstance().welfareWidget ?: WelfareCenterWidgetBean()
    }
}
