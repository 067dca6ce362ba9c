/*
 * Default handlers for WelfareBridge: every call is ignored unless overridden, except onMessage.
 */
package unnamed

/**
 * 福利中心、我的页面（WzWebViewFragment）的 JS 接口回调
 */
interface WelfareBridgeCallback {
    /**
     * Writes the page's message through Logger2 with a tag from StringDecoder; overriding replaces
     * this logging.
     */
    fun onMessage(msg: String) {
        Logger2.log(StringDecoder.decode(""), msg)
    }

    fun newDisplayVideoAd(code: String, userId: String) {}
    fun displayVideoAd(code: String, userId: String) {}
    fun displayInsertAd(code: String, userId: String) {}
    fun displayFeedAd(code: String, userId: String) {}
    fun closeFeedAd(userId: String) {}
    fun redeemCode(code: String) {}
    fun setVipFlag(enable: Boolean) {}
    fun vipInfo() {}
    fun showWelfareCenterReward(reward: String) {}
    fun updateRedPacketAmount(remaining: Double) {}
    fun payOrder(orderJson: String) {}
    fun useAdCard(remainingDuration: Long) {}
    fun onClose() {}
}
