/*
 * Models a card that is built from JSON. CardInfo holds a name, a tag and an optional Config. Each
 * nested type (Config, Position, RankInfo with RankEntry, VipInfo) has a companion parse that
 * takes a possibly null JSONObject and returns null for null input. Config.parse is the entry
 * point for a payload: it reads each scalar with an opt call and a fallback, then hands
 * sub-objects to the Position, RankInfo, VipInfo, RedBagResponse and TaskProgress parsers. Keys
 * are produced by StringDecoder.decode at every read, and CardInfo's accessors supply defaults
 * when config or its VIP section is absent.
 */
package unnamed

import org.json.JSONObject

/**
 * config is a var in the data-class constructor, so equals, hashCode and copy all include it.
 * Assigning config after the card is stored in a hash-based collection changes its hash.
 */
data class CardInfo(
    val name: String,
    val tag: String,
    var config: Config? = null
) {


    /**
     * Falls back to 2 when config is null. This matches Config.statusCode's default and
     * Config.parse's fallback, so a card without config and one whose JSON lacks the status key
     * report the same value.
     */
    fun getStatus(): Int = config?.statusCode ?: 2

    /**
     * Returns a new default VipInfo (not VIP, TYPE_NONE, zero times) when config or its vip is
     * null. VipInfo's fields are mutable, but changes to that fresh default are not kept anywhere.
     */
    fun getVipInfo(): VipInfo = config?.vip ?: VipInfo()


    /**
     * Joins decoded labels with name, tag and the config's own toString. A null config is written
     * as "null" by string concatenation.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + name + StringDecoder.decode("") + tag + StringDecoder.decode("") + config + ""
    }

    companion object Factory {
        /**
         * Builds a card without config, so getStatus gives 2 and getVipInfo gives a default
         * VipInfo.
         */
        fun create(name: String, tag: String): CardInfo = CardInfo(name, tag, null)

        /**
         * The attached Config copies name into type, tag into link and extra into rawDescription.
         * It also sets a fixed score of 0.1, a weight of 5.0 and a decoded color, and every other
         * field keeps its constructor default, such as id -1 and statusCode 2.
         */
        fun createWithConfig(name: String, tag: String, extra: String): CardInfo {
            val card = create(name, tag)
            card.config = (Config(
                type = name,
                rewards = emptyList(),
                score = 0.1,
                rawDescription = extra,
                link = tag,
                weight = 5.0,
                color = StringDecoder.decode("")
            ))
            return card
        }
    }

    /**
     * Only score lacks a default, so any direct construction must supply it. startTime defaults to
     * 180000 and statusCode to 2, the same fallbacks that Config.parse uses.
     */
    data class Config(
        val id: Int = -1,
        val type: String = "",
        val rewards: List<Position> = emptyList(),
        val score: Double,
        val rawDescription: String = "",
        val title: String = "",
        val image: String = "",
        val link: String = "",
        val icon: String = "",
        val weight: Double = 0.0,
        val color: String = "",
        val subtitle: String = "",
        val level: Int = 0,
        val maxLevel: Int = 0,
        val locked: Boolean = false,
        val starred: Boolean = false,
        val visible: Boolean = false,
        val order: Int = 0,
        val statusCode: Int = 2,
        val muted: Boolean = false,
        val pinned: Boolean = false,
        val settings: RedBagResponse = RedBagResponse(),
        val extras: TaskProgress = TaskProgress(),
        val range: TaskRewardInfo.TaskItem? = null,
        val rankInfo: RankInfo? = null,
        val ratio: Double = 0.0,
        val label: String = "",
        val repeatable: Boolean = false,
        val startTime: Long = 180000L,
        val endTime: Long = 0L,
        val autoPlay: Boolean = false,
        val payload: String = "",
        val vip: VipInfo? = null,
        val highlighted: Boolean = false,
    ) {
        fun getRewardList(): List<Position> = rewards
        /**
         * Formats rawDescription through TextFormatter.format with a single-entry substitution
         * map. The work is redone on every call and nothing is cached.
         */
        fun getDescription(): String =
            TextFormatter.format(rawDescription, mapOf(StringDecoder.decode("") to StringDecoder.decode("")))
        fun isVisible(): Boolean = visible
        fun isHighlighted(): Boolean = highlighted
        fun isAutoPlay(): Boolean = autoPlay
        fun isLocked(): Boolean = locked
        fun isRepeatable(): Boolean = repeatable
        fun isMuted(): Boolean = muted
        fun isPinned(): Boolean = pinned
        fun isStarred(): Boolean = starred
        /**
         * isLevelTwo and isLevelOneOnly both require level 1 and differ only in maxLevel. Level 1
         * with maxLevel 2 makes isLevelTwo true and isLevelOneOnly false, while level 2 makes all
         * three checks false.
         */
        fun isLevelOne(): Boolean = level == 1
        fun isLevelTwo(): Boolean = isLevelOne() && maxLevel == 2
        fun isLevelOneOnly(): Boolean = isLevelOne() && maxLevel == 1
        companion object Parser {
            /**
             * Each field is read with an opt call, so a missing or mistyped key yields the
             * fallback instead of throwing. Some fallbacks differ from the constructor defaults.
             */
            fun parse(json: JSONObject?): Config? {
                if (json == null) return null
                val type = json.optString(StringDecoder.decode(""), "")
                val id = json.optInt(StringDecoder.decode(""), -1)
                // This value fills the fourth positional slot of the constructor call below, which
                // is score. A payload without the key therefore gets a score of 0.5.
                val ratio = json.optDouble(StringDecoder.decode(""), 0.5)
                val label = json.optString(StringDecoder.decode(""), "")
                val pay = json.optString(StringDecoder.decode(""), "")
                val link = json.optString(StringDecoder.decode(""), "")
                val img = json.optString(StringDecoder.decode(""), "")
                val tit = json.optString(StringDecoder.decode(""), "")
                val posArr = json.optJSONArray(StringDecoder.decode(""))
                // A missing key, a non-array value or an empty array all give an empty list, and
                // the loop is never entered.
                val posList = if (posArr == null || posArr.length() <= 0) {
                    emptyList()
                } else {
                    val out = mutableListOf<Position>()
                    val total = posArr.length()
                    if (total > 0) {
                        var idx = 0
                        // An entry that is not a JSON object makes optJSONObject return null,
                        // Position.parse turns that into null, and the entry is skipped. For
                        // example, an array holding an object, a number and an object yields two
                        // positions in their original order.
                        do {
                            val p = Position.parse(posArr.optJSONObject(idx))
                            p?.let(out::add)
                            idx++
                        } while (idx < total)
                    }
                    out
                }
                val weight = json.optDouble(StringDecoder.decode(""), 0.0)
                val scoreText = json.optString(StringDecoder.decode(""), "")
                // The isNull check turns both an explicit JSON null and a missing key into an
                // empty string. subtitle is therefore empty in either case, whatever optString
                // would return for a null.
                val subText = if (json.isNull(StringDecoder.decode(""))) "" else json.optString(StringDecoder.decode(""), "")
                val level = json.optInt(StringDecoder.decode(""), 0)
                val maxLevel = json.optInt(StringDecoder.decode(""), 0)
                val locked = json.optBoolean(StringDecoder.decode(""), false)
                val starred = json.optBoolean(StringDecoder.decode(""), false)
                val visible = json.optBoolean(StringDecoder.decode(""), false)
                val order = json.optInt(StringDecoder.decode(""), 0)
                val statusCode = json.optInt(StringDecoder.decode(""), 2)
                val muted = json.optBoolean(StringDecoder.decode(""), false)
                val pinned = json.optBoolean(StringDecoder.decode(""), false)
                // optRewardId is passed to both sub-parsers below. When either parse returns null,
                // a default instance takes its place, so settings and extras are never null,
                // unlike range, rankInfo and vip.
                val optRewardId = json.optInt(StringDecoder.decode(""), 0)
                val settings = RedBagResponse.parse(json.optJSONObject(StringDecoder.decode("")), optRewardId) ?: RedBagResponse()
                val extras = TaskProgress.parse(json.optJSONObject(StringDecoder.decode("")), optRewardId) ?: TaskProgress()
                val rangeObj = json.optJSONObject(StringDecoder.decode(""))
                // range is built only when the key holds a JSON object. Its int falls back to -1
                // and its two strings to empty.
                val range = if (rangeObj == null) {
                    null
                } else {
                    TaskRewardInfo.TaskItem(
                        rangeObj.optInt(StringDecoder.decode(""), -1),
                        rangeObj.optString(StringDecoder.decode(""), ""),
                        rangeObj.optString(StringDecoder.decode(""), ""),
                    )
                }
                // rankInfo stays null when the key is absent or does not hold an object.
                val rank = RankInfo.Parser.parse(json.optJSONObject(StringDecoder.decode("")))
                val rankRatio = json.optDouble(StringDecoder.decode(""), 0.0)
                val rankKey = if (json.isNull(StringDecoder.decode(""))) "" else json.optString(StringDecoder.decode(""), "")
                val repeatable = json.optBoolean(StringDecoder.decode(""), false)
                val start = json.optLong(StringDecoder.decode(""), 180000L)
                val end = json.optLong(StringDecoder.decode(""), 0L)
                val autoPlay = json.optBoolean(StringDecoder.decode(""), false)
                val pay2 = json.optString(StringDecoder.decode(""), "")
                // vip stays null unless the key holds an object, and CardInfo.getVipInfo
                // substitutes a default for that null.
                val vip = json.optJSONObject(StringDecoder.decode(""))?.let(VipInfo.Parser::parse)
                val highlighted = json.optBoolean(StringDecoder.decode(""), false)
                // The arguments are positional and must line up with all 34 constructor
                // parameters. As written, ratio lands in score, label in rawDescription, rankRatio
                // in ratio and rankKey in label. Inserting or reordering a Config field without
                // editing this list shifts values silently, because many neighbouring parameters
                // share a type.
                return Config(
                    id, type, posList, ratio, label, pay, link, img, tit, weight,
                    scoreText, subText, level, maxLevel, locked, starred, visible,
                    order, statusCode, muted, pinned, settings, extras, range,
                    rank, rankRatio, rankKey, repeatable, start, end,
                    autoPlay, pay2, vip, highlighted
                )
            }
        }

        /**
         * Writes all 34 fields in constructor order, each preceded by a decoded label. Nested
         * values use their own toString, and null ones print as "null".
         */
        override fun toString(): String {
            return StringDecoder.decode("") + id + StringDecoder.decode("") + type + StringDecoder.decode("") + rewards + StringDecoder.decode("") + score + StringDecoder.decode("") +
                    rawDescription + StringDecoder.decode("") + title + StringDecoder.decode("") + image + StringDecoder.decode("") + link + StringDecoder.decode("") +
                    icon + StringDecoder.decode("") + weight + StringDecoder.decode("") + color + StringDecoder.decode("") + subtitle + StringDecoder.decode("") + level + StringDecoder.decode("") +
                    maxLevel + StringDecoder.decode("") + locked + StringDecoder.decode("") + starred + StringDecoder.decode("") + visible + StringDecoder.decode("") + order + StringDecoder.decode("") +
                    statusCode + StringDecoder.decode("") + muted + StringDecoder.decode("") + pinned + StringDecoder.decode("") + settings + StringDecoder.decode("") +
                    extras + StringDecoder.decode("") + range + StringDecoder.decode("") + rankInfo + StringDecoder.decode("") + ratio + StringDecoder.decode("") + label + StringDecoder.decode("") +
                    repeatable + StringDecoder.decode("") + startTime + StringDecoder.decode("") + endTime + StringDecoder.decode("") + autoPlay + StringDecoder.decode("") +
                    payload + StringDecoder.decode("") + vip + StringDecoder.decode("") + highlighted + ""
        }
    }

    /**
     * parse returns null only for a null object. Missing keys just leave either string empty.
     */
    data class Position(
        val cpPosition: String,
        val wzPosition: String
    ) {
        companion object Parser {
            fun parse(json: JSONObject?): Position? {
                if (json == null) return null
                val cp = json.optString(StringDecoder.decode(""), "")
                val wz = json.optString(StringDecoder.decode(""), "")
                return Position(cp, wz)
            }
        }

        override fun toString(): String {
            return StringDecoder.decode("") + cpPosition + StringDecoder.decode("") + wzPosition + ""
        }
    }

    data class RankInfo(
        val activeStatus: Int = 0,
        val currentRank: Int = 0,
        val rankOffset: Int = 0,
        val endActivityReward: String = "",
        val showEndActivityWindow: Boolean = false,
        val rankListRespList: List<RankEntry> = emptyList()
    ) {
        fun getRankList(): List<RankEntry> = rankListRespList
        fun isShowEndActivityWindow(): Boolean = showEndActivityWindow
        /**
         * Only statuses 0, 1 and 2 match a predicate. Any other value, such as 3, makes isActive,
         * isInactive and isPending all false.
         */
        fun isActive(): Boolean = activeStatus == 2
        fun isInactive(): Boolean = activeStatus == 0
        fun isPending(): Boolean = activeStatus == 1
        companion object Parser {
            fun parse(json: JSONObject?): RankInfo? {
                if (json == null) return null
                val status = json.optInt(StringDecoder.decode(""), 0)
                val rank = json.optInt(StringDecoder.decode(""), 0)
                val offset = json.optInt(StringDecoder.decode(""), 0)
                // Like the subtitle read in Config.parse, this maps an explicit JSON null or a
                // missing key to an empty reward string.
                val reward = if (json.isNull(StringDecoder.decode(""))) "" else json.optString(StringDecoder.decode(""), "")
                val shown = json.optBoolean(StringDecoder.decode(""), false)
                val entries = mutableListOf<RankEntry>()
                // Entries go into a fresh mutable list that RankInfo exposes as a read-only List.
                // Elements that are not objects are dropped, and a missing or non-array value
                // leaves the list empty.
                json.optJSONArray(StringDecoder.decode(""))?.let { arr ->
                    if (arr.length() > 0) {
                        var idx = 0
                        val total = arr.length()
                        if (total > 0) {
                            do {
                                RankEntry.Parser.parse(arr.optJSONObject(idx))?.let(entries::add)
                                idx++
                            } while (idx < total)
                        }
                    }
                }
                return RankInfo(status, rank, offset, reward, shown, entries)
            }
        }

        /**
         * Every field has a default, and parse maps null or absent strings to empty. An empty JSON
         * object therefore produces an entry equal to RankEntry().
         */
        data class RankEntry(
            val checkpoint: Int = 0,
            val headPortrait: String = "",
            val nickName: String = "",
            val rankValue: Int = 0,
            val userSelf: Boolean = false
        ) {
            fun isUserSelf(): Boolean = userSelf
            companion object Parser {
                fun parse(json: JSONObject?): RankEntry? {
                    if (json == null) return null
                    val stage = json.optInt(StringDecoder.decode(""), 0)
                    val head = if (json.isNull(StringDecoder.decode(""))) "" else json.optString(StringDecoder.decode(""), "")
                    val nick = if (json.isNull(StringDecoder.decode(""))) "" else json.optString(StringDecoder.decode(""), "")
                    val rank = json.optInt(StringDecoder.decode(""), 0)
                    val self = json.optBoolean(StringDecoder.decode(""), false)
                    return RankEntry(stage, head, nick, rank, self)
                }
            }

            override fun toString(): String {
                return StringDecoder.decode("") + checkpoint + StringDecoder.decode("") + headPortrait + StringDecoder.decode("") + nickName +
                        StringDecoder.decode("") + rankValue + StringDecoder.decode("") + userSelf + ""
            }
        }

        override fun toString(): String {
            return StringDecoder.decode("") + activeStatus + StringDecoder.decode("") + currentRank + StringDecoder.decode("") + rankOffset + StringDecoder.decode("") +
                    endActivityReward + StringDecoder.decode("") + showEndActivityWindow + StringDecoder.decode("") + rankListRespList + ""
        }
    }

    /**
     * The fields are vars, and getVipInfo returns the very object stored in config.vip when one
     * exists. Editing that instance therefore changes what the card reports later.
     */
    data class VipInfo(
        var remainFreeAdTime: Long = 0L,
        var vip: Boolean = false,
        var leftTime: Long = 0L,
        var vipType: Int = VipType.TYPE_NONE
    ) {
        fun isVip(): Boolean = vip

        object VipType {
            const val TYPE_NONE = 0
            const val TYPE_FIRST = 1
            const val TYPE_SECOND = 2
        }

        companion object Parser {
            /**
             * The two long fields are read by separate optLong calls, each falling back to 0. An
             * empty object yields a VipInfo equal to VipInfo(), with vipType TYPE_NONE.
             */
            fun parse(json: JSONObject?): VipInfo? {
                if (json == null) return null
                val left = json.optLong(StringDecoder.decode(""), 0L)
                val vip = json.optBoolean(StringDecoder.decode(""), false)
                val leftTime = json.optLong(StringDecoder.decode(""), 0L)
                val type = json.optInt(StringDecoder.decode(""), VipType.TYPE_NONE)
                return VipInfo(left, vip, leftTime, type)
            }
        }

        override fun toString(): String {
            // Prints the four fields in constructor order, each preceded by a decoded label.
            return StringDecoder.decode("") + remainFreeAdTime + StringDecoder.decode("") + vip + StringDecoder.decode("") + leftTime + StringDecoder.decode("") + vipType + ""
        }
    }
}
