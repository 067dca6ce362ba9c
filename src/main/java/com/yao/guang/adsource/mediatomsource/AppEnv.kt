/*
 * Reads the running Application and the debug flag from AndroidUtilCode. isSwitchOn is true
 * exactly when the app is a debuggable build.
 */
package com.yao.guang.adsource.mediatomsource

import android.app.Application
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils

/**
 * 运行环境：应用实例、是否调试包、调试开关
 */
object AppEnv {

    fun application(): Application = Utils.getApp()

    fun isDebugMode(): Boolean = AppUtils.isAppDebug()

    /** 调试开关打开时，网页内核按 ConfigCenter 的设置选择 */
    fun isSwitchOn(): Boolean = isDebugMode()
}
