/*
 * Holds a serializable game card with mutable like state. toggleLike flips like between 0 and 1
 * and moves showLikeCount by one in step with it. getShowLikeCountText renders that count,
 * abbreviating counts from 10000 upward.
 */
package unnamed

import com.daltatix.yhyyb.bean.GameV2Bean
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.serialization.Serializable

@Serializable
data class GameCardInfo(
    val id: Int = -1,
    val url: String = "",                     // 链接
    var like: Int = 0,                        // 喜欢状态：0未喜欢，1已喜欢
    val showCoverUrl: String = "",            // 封面图URL
    var showLikeCount: Int = 0,               // 喜欢数量
    val shareContent: String = "",            // 分享文案
    val shareTitle: String = "",              // 分享标题
    val product: GameV2Bean? = null           // 游戏信息
) {
    /** 是否为喜欢状态 */
    fun isLiked(): Boolean = like == 1

    /** 切换喜欢状态 */
    fun toggleLike() {
        if (isLiked()) {
            like = 0
            showLikeCount--
        } else {
            like = 1
            showLikeCount++
        }
    }

    /**
     * 获取格式化后的喜欢数字描述：
     * - 小于 10000：直接显示数字
     * - 大于等于 10000：按“万”格式显示，最多保留一位小数
     */
    fun getShowLikeCountText(): String {
        // From 10000 up, the count is divided by 10000 and truncated to one decimal place. For
        // example, 123456 gives 12.3, while 120000 gives 12.0, which strips to scale 0 and prints
        // as 12.
        return if (showLikeCount < 10000) {
            showLikeCount.toString()
        } else {
            val num = BigDecimal(showLikeCount)
                .divide(BigDecimal(10000), 1, RoundingMode.DOWN)
            if (num.stripTrailingZeros().scale() <= 0) {
                num.toBigInteger().toString()
            } else {
                num.toString()
            }
        }
    }
}
