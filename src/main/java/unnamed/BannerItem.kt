/*
 * Serializable banner record; absent fields decode to defaults, and the type code is checked
 * against two private constants.
 */
package unnamed

import kotlinx.serialization.Serializable

private const val TYPE_ONE = 1

private const val TYPE_TWO = 2

@Serializable
data class BannerItem(
    val id: Long = -1L,
    val pictureUrl: String = "",
    val linkUrl: String = "",
    val type: Int = 0,
) {
    companion object

    fun isTypeOne() = type == TYPE_ONE

    fun isTypeTwo() = type == TYPE_TWO
}
