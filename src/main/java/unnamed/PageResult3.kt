/*
 * Serializable page of ProductInfo3 records; defaults let absent fields decode.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PageResult3(
    val current: Int = 0,
    val size: Int = 0,
    val total: Int = 0,
    val pages: Int = 0,
    val records: List<ProductInfo3> = emptyList()
)
