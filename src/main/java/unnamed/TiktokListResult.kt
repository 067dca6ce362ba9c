package unnamed

import kotlinx.serialization.Serializable

/**
 * 短视频列表的一页
 */
@Serializable
data class TiktokListResult(
    val items: List<GameCardInfo> = emptyList(),
)
