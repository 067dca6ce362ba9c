/*
 * A serializable record of a channel's id, description, lookup code, avatar, name, owner nickname
 * and member count.
 */
package unnamed

import kotlinx.serialization.Serializable

/**
 * Every field has a default (-1, empty string or 0), so kotlinx.serialization decodes input that
 * omits any key, and no-argument construction works.
 */
@Serializable
data class GuildInfo(
    /**
     * 频道id
     */
    val id: Long = -1,
    /**
     * 频道描述
     */
    val description: String = "",
    /**
     * 频道查询码
     */
    val guildNo: String = "",
    /**
     * 频道头像
     */
    val headPortrait: String = "",
    /**
     * 频道名称
     */
    val name: String = "",
    /**
     * 频道创建者
     */
    val ownerUserNickname: String = "",

    /**
     * 成员个数
     */
    val userCount: Int = 0
)
