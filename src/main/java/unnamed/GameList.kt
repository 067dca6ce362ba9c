/*
 * Serializable list of games with a type; the defaults let absent fields decode as an empty list
 * and type 1.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class GameList(
    val gameList: List<ProductInfo> = emptyList(),
    val type: Int = 1
) {
    // 辅助方法
    val hasGames: Boolean get() = gameList.isNotEmpty()
    val isTypeTwo: Boolean get() = type == 2

    companion object {
        fun gameListSerializer() = serializer()
    }
}
