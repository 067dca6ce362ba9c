/*
 * Kotlinx-serializable beans for the outside-jump tab, its guild screens and its search. Every
 * property has a default, so keys missing from an answer decode to those defaults: ids to -1,
 * lists to empty and texts to empty. GuildItem is the one class here that is not serializable, and
 * it keeps a mutable join state.
 */
package unnamed

import kotlinx.serialization.Serializable

// Beans of the outside-jump tab, its guilds and its search (decoded by ApiClient with kotlinx).

/** A category tab of the outside-jump games; styleType 2 shows its games as cards. */
@Serializable
data class StyleSpec(val id: Long = -1L, val styleType: Int = 0, val name: String = "")

/**
 * The list of category tabs.
 */
@Serializable
data class ClassifyList(val items: List<StyleSpec> = emptyList())

/** One page of a category's games; label is the seed the next page is asked with. */
@Serializable
data class PayloadWrapper(val config: Config = Config(), val label: String = "") {
    /**
     * A page's games; currentPage and totalPages are 0 when the answer lacks them.
     */
    @Serializable
    data class Config(
        val items: List<ProductInfo3> = emptyList(),
        val currentPage: Int = 0,
        val totalPages: Int = 0
    )
}

/** The app's configuration pictures: banners (type 2: the rank entry) and pictures (type 1: the guild search header). */
@Serializable
data class AppConfig(
    val banners: List<BannerItem> = emptyList(),
    val pictureList: List<BannerItem> = emptyList()
)

/** Posted when a fresh AppConfig is stored in AppStartupManager. */
class AppConfigEvent

@Serializable
data class GuildsConfig(val content: String = "")

/**
 * The player's own guild; the id stays -1 when the answer has none.
 */
@Serializable
data class MineGuildsInfo(val id: Long = -1L)

/**
 * One game icon shown on a recommended guild.
 */
@Serializable
data class SerialGuildGameInfo(val iconUrl: String = "")

/** A guild recommended to a player without one. */
@Serializable
data class SerialGuildInfo(
    val id: Long = -1L,
    val name: String = "",
    val iconUrl: String = "",
    val memberCount: Int = 0,
    val memberLimit: Int = 0,
    val contribution: Long = 0L,
    val games: List<SerialGuildGameInfo> = emptyList()
)

/** status 0: the player may not be recommended guilds now. */
@Serializable
data class RecommendGuildsResponse(val status: Int = 0, val guilds: List<SerialGuildInfo> = emptyList())

/** A recommended guild with the player's state for it: 2 may join, 1 applied, 0 joined. */
class GuildItem(val info: SerialGuildInfo, var joinState: Int = 2)

/**
 * Application statuses; each decodes as 2 when its status key is missing, the same value as
 * GuildItem's default join state.
 */
@Serializable
data class GuildApplyInfoList(val statuses: List<ApplyStatus> = emptyList()) {
    @Serializable
    data class ApplyStatus(val status: Int = 2)
}

/** An application to a guild; status 1: accepted. */
@Serializable
data class AuditResult(val name: String = "", val status: Int = 0)

/**
 * The player's guild applications with their outcomes.
 */
@Serializable
data class AuditListResult(val results: List<AuditResult> = emptyList())

/** code 1: the player may create a guild; otherwise message says why not. */
@Serializable
data class AllowCreateResponse(val code: Int = 0, val message: String = "")

/** status 0: joined, 1: applied. */
@Serializable
data class JoinGuildResponse(val status: Int = 1)

/**
 * Guild search hits, as GuildInfo beans.
 */
@Serializable
data class SearchResponse(val guilds: List<GuildInfo> = emptyList())

/** A guild of the recommended list of the guild search page. */
@Serializable
data class PageRecord(
    val guildId: Long = -1L,
    val headPortrait: String = "",
    val name: String = "",
    val userCount: Int = 0,
    val userLimit: Int = 0,
    val ownerUserNickname: String = "",
    val description: String = ""
)

/** Hot keywords (items) and hot games (gameList) of the outside-game search. */
@Serializable
data class OutsideGameSearchInfo(
    val items: List<Keyword> = emptyList(),
    val gameList: List<ProductInfo3> = emptyList()
) {
    @Serializable
    data class Keyword(val keyword: String = "")
}

/**
 * One page of outside-game search results; when the answer lacks pageResult, it decodes as an
 * empty page with page numbers 0.
 */
@Serializable
data class OutsideGameSearchPage(val pageResult: PageResult = PageResult()) {
    @Serializable
    data class PageResult(
        val recordList: List<ProductItem> = emptyList(),
        val currentPage: Int = 0,
        val pages: Int = 0
    )
}

/**
 * Null-aware string equality for Java callers: two nulls are equal, a null and a string are not,
 * and otherwise the contents are compared.
 */
object StringCompare {
    @JvmStatic
    fun equal(a: String?, b: String?): Boolean = a == b
}
