/*
 * Models a serializable paged result, where a wrapper holds page metadata and records in private
 * fields that are exposed only through read-only getters. Defaults let absent fields decode as
 * zero or an empty list.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PageResponse(private val info: PageInfo = PageInfo()) {
    @Serializable
    data class PageInfo(
        private val current: Int = 0,
        private val size: Int = 0,
        private val total: Int = 0,
        private val pages: Int = 0,
        private val records: List<PageRecord> = listOf()
    ) {
        /**
         * Each getter returns its private constructor field unchanged.
         */
        val currentValue: Int get() {
            return current
        }

        val pagesValue: Int get() {
            return pages
        }

        val recordList: List<PageRecord> get() {
            return records
        }

        val sizeValue: Int get() {
            return size
        }

        val totalValue: Int get() {
            return total
        }
    }

    val pageInfo: PageInfo get() {
        return info
    }
}
