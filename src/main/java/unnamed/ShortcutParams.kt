package unnamed

import kotlinx.serialization.Serializable

/** What a launcher shortcut, widget or notification hands to the launch dispatch (stored as JSON). */
@Serializable
data class ShortcutParams(
    val gameAppId: String = "",
    val gameId: String = "",
    val prdId: String = "",
    val productId: String = "",
    val gameName: String = "",
    val productName: String = "",
    val source: String = "",
    val label: String = "",
    val detail: String = "",
    val shortcutKey: String = "",
    val tab: String = "",
    val tabExtra: String = "",
    val scene: String = "",
    val linkUrl: String = "",
    val page: String = "",
    val type: String = "",
    val channel: String = "",
    val extra: String = "",
)
