package com.yao.guang.adsource.mediatomsource

import org.json.JSONObject

/**
 * WzWebView 交给宿主页面处理的业务
 */
interface BusinessDelegate {

    /** 下载安装 APK */
    fun install(downloadArg: String)

    /** 激励视频附带的业务参数 */
    fun rewardInfo(): JSONObject?

    /** 页面要求返回；返回 true 表示宿主已处理 */
    fun handleBack(isBackLastActivity: Boolean): Boolean

    /** 页面接管返回键 */
    fun takeOverBack(enable: Boolean)

    /** 红包余额变化 */
    fun updateRedPacket(amount: Double)
}
