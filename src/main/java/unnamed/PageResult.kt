/*
 * Serializable paging response: PageInfo carries counters and a list of RotatingItem records, and
 * any absent field decodes as zero or an empty list.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class PageResult(
    val pageInfo: PageInfo = PageInfo()
) {
    companion object {
        /** Returns the generated serializer. */
        fun pageResultSerializer(): KSerializer<PageResult> = serializer()
    }

    @Serializable
    data class PageInfo(
        val current: Int = 0,
        val size: Int = 0,
        val total: Int = 0,
        val pages: Int  = 0,
        val records: List<RotatingItem> = emptyList()
    )
}
