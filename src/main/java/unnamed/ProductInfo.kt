/*
 * Serializable product record; absent string fields decode as empty strings.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ProductInfo(
    val pictureUrl: String = "",
    val prdId: String = "",
    val productName: String = ""
)
