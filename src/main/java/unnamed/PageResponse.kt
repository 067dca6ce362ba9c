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
        fun getCurrentValue(): Int {
            return current
        }

        fun getPagesValue(): Int {
            return pages
        }

        fun getRecordList(): List<PageRecord> {
            return records
        }

        fun getSizeValue(): Int {
            return size
        }

        fun getTotalValue(): Int {
            return total
        }
    }

    fun getPageInfo(): PageInfo {
        return info
    }
}
