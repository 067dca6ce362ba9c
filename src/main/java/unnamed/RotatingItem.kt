/*
 * Serializable rotating entry whose display text is chosen by its type.
 */
package unnamed

import com.daltatix.yhyyb.bean.GameV2Bean
import kotlinx.serialization.Serializable

@Serializable
data class RotatingItem(
    val type: Int = 0,
    val bonus: ProductInfo3? = null,
    val gameBean: GameV2Bean? = null
) {
    // 获取显示文本
    val displayText: String get() {
        // Type 5 uses the game bean's color and type 6 the bonus's color; a missing source or any
        // other type falls back to a decoded default.
        return when (type) {
            5 -> gameBean?.rotatingColor ?: "".decode()
            6 -> bonus?.rotatingColor ?: "".decode()
            else -> "".decode()
        }
    }
}
