/*
 * A part that was not granted decodes as null; an amount key missing inside a present part decodes
 * as 0.
 */
package unnamed

import kotlinx.serialization.Serializable

/**
 * 今日宝箱的领奖结果：红包币和现金，未获得的一项为空
 */
@Serializable
data class ReceiveResult(
    val redBag: RedBagReward? = null,
    val cash: CashReward? = null,
) {
    @Serializable
    data class RedBagReward(val amount: Int = 0)

    @Serializable
    data class CashReward(val amount: Double = 0.0)
}
