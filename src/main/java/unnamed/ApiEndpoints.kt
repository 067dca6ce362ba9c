/*
 * Holds no state and makes no requests. Every path is a slash plus its call name, built fresh on
 * each call, and the host is asked of AdConfigConstants each time, so a change there is seen at
 * once.
 */
package unnamed

/**
 * The game business backend: its host (the app's backend, AdConfigConstants.selectHost()) and the
 * paths of its calls (RequestNetData, LuWanRequestNetData). Each path is named after its call.
 */
object ApiEndpoints {
    /**
     * Not cached: each call asks selectHost again.
     */
    fun defaultDomain(): String = AdConfigConstants.selectHost()

    /**
     * Same value as defaultDomain, under the name that base-URL callers use.
     */
    fun getBaseUrl(): String = defaultDomain()

    /**
     * Example: path("withdraw") returns "/withdraw"; the name is neither encoded nor checked.
     */
    private fun path(name: String): String = "/$name"

    /**
     * These are relative paths only; none carries the host, so each must be joined to getBaseUrl.
     */
    fun accountInfo(): String = path("accountInfo")
    fun achievementTask(): String = path("achievementTask")
    fun adConfig(): String = path("adConfig")
    fun antiAddictionCheck(): String = path("antiAddictionCheck")
    fun backupData(): String = path("backupData")
    fun checkAlipayBind(): String = path("checkAlipayBind")
    fun checkUpdate(): String = path("checkUpdate")
    fun checkWechatBind(): String = path("checkWechatBind")
    fun coinInfo(): String = path("coinInfo")
    fun coinRewardSubmit(): String = path("coinRewardSubmit")
    fun courtyardBuild(): String = path("courtyardBuild")
    fun cpBallAction(): String = path("cpBallAction")
    fun cpBallIndex(): String = path("cpBallIndex")
    fun dailyTask(): String = path("dailyTask")
    fun gameEvent(): String = path("gameEvent")
    fun gameHome(): String = path("gameHome")
    fun ingotWithdrawHome(): String = path("ingotWithdrawHome")
    fun initConfig(): String = path("initConfig")
    fun keyValue(): String = path("keyValue")
    fun lotteryWithdrawInfo(): String = path("lotteryWithdrawInfo")
    fun modifyCoin(): String = path("modifyCoin")
    fun productConfig(): String = path("productConfig")
    fun refreshGameInfo(): String = path("refreshGameInfo")
    fun reward(): String = path("reward")
    fun rewardAmount(): String = path("rewardAmount")
    fun sessionData(): String = path("sessionData")
    fun setting(): String = path("setting")
    fun shieldConfig(): String = path("shieldConfig")
    fun uploadArrayData(): String = path("uploadArrayData")
    fun uploadGameAction(): String = path("uploadGameAction")
    fun userInfo(): String = path("userInfo")
    fun withdraw(): String = path("withdraw")
    fun withdrawAll(): String = path("withdrawAll")
    fun withdrawHome(): String = path("withdrawHome")
    fun withdrawInfo(): String = path("withdrawInfo")
    fun withdrawRecord(): String = path("withdrawRecord")
}
