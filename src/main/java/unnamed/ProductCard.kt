/*
 * Serializable card holding a button label, a title and a product list, all defaulting to empty.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ProductCard(
    val button: String = "",        //按钮名称
    val productList: List<ProductInfo3> = listOf(),
    val title: String = ""      //标题
)
