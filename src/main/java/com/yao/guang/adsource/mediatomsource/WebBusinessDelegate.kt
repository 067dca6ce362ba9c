/*
 * Routes two BusinessDelegate calls to overridable hooks and answers the rest with no-ops or null.
 */
package com.yao.guang.adsource.mediatomsource

import org.json.JSONObject

/**
 * 网页弹窗用的业务代理：返回即关闭页面，红包余额变化交给页面
 */
open class WebBusinessDelegate : BusinessDelegate {

    open fun onClosePage(flag: Boolean): Boolean = false

    open fun onRedPacketAmountUpdate(amount: Double) {}

    override fun install(downloadArg: String) {}

    override fun rewardInfo(): JSONObject? = null

    /**
     * The back flag passes straight through; by default the answer is false.
     */
    override fun handleBack(isBackLastActivity: Boolean): Boolean = onClosePage(isBackLastActivity)

    override fun takeOverBack(enable: Boolean) {}

    override fun updateRedPacket(amount: Double) = onRedPacketAmountUpdate(amount)
}
