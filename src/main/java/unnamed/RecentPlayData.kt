/*
 * Serializable list of recent plays that defaults to empty when the field is absent.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class RecentPlayData(
    val recentPlayVOList: List<ProductInfo3> = emptyList()
) {

    companion object {
        /**
         * Returns the serializer generated for this class.
         */
        fun recentPlaySerializer(): KSerializer<RecentPlayData> {
            return serializer()
        }
    }
}
