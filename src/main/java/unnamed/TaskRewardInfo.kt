/*
 * Builds a reward record from a JSON object. Parser.parse reads flags, up to three task items,
 * counts and nested objects from the root, and hands each nested object to its own parse function:
 * RedBagResponse, TaskProgress, TaskDetail, CardInfo.VipInfo, and the nested RankInfo, AmountLimit
 * and AmountCap parsers. Missing or mistyped fields fall back to defaults instead of throwing:
 * numbers become 0 or -1, strings become "", and nested objects become null or a default instance.
 * Only a null root makes Parser.parse return null.
 */
package unnamed

import org.json.JSONObject

data class TaskRewardInfo(
    val enabled: Boolean,
    val primaryItem: TaskItem,
    var title: String = "",
    val bonusItem: TaskItem?,
    val extraItem: TaskItem?,
    val settings: RedBagResponse = RedBagResponse(),
    val config: TaskProgress = TaskProgress(),
    val level: Int = 0,
    val detail: TaskDetail? = null,
    val rankInfo: RankInfo? = null,
    val goldLimit: AmountLimit? = null,
    val gemLimit: AmountCap? = null,
    val rewardCount: Int = 0,
    val progress: CardInfo.VipInfo? = null
) {

    /**
     * Returns a fresh default VipInfo when parsing found no progress object, so callers need no
     * null check. The fallback is not stored back into the record.
     */
    fun getProgressOrDefault(): CardInfo.VipInfo {
        return progress ?: CardInfo.VipInfo()
    }

    data class RankInfo(
        val activeStatus: Int = 0,
        val currentRank: Int = 0,
        val needPassCheckPoint: Int = 0,
        val nextReward: String = "",
        val rankOffset: Int = 0
    ) {
        companion object RankInfoParser {
            /**
             * Every field is read with optInt or optString, so an absent key gives 0 or "" and the
             * parse never throws.
             */
            fun parse(json: JSONObject?): RankInfo? {
                if (json == null) {
                    return null
                } else {
                    val activeStatus = json.optInt(StringDecoder.decode(""), 0)
                    val currentRank = json.optInt(StringDecoder.decode(""), 0)
                    val needPassCheckPoint = json.optInt(StringDecoder.decode(""), 0)
                    // An explicit JSON null is mapped to "" here rather than being passed to
                    // optString.
                    val nextReward = if (!json.isNull(StringDecoder.decode("")))
                        json.optString(StringDecoder.decode(""), "")
                    else ""
                    val rankOffset = json.optInt(StringDecoder.decode(""), 0)
                    return RankInfo(
                        activeStatus = activeStatus,
                        currentRank = currentRank,
                        needPassCheckPoint = needPassCheckPoint,
                        nextReward = nextReward,
                        rankOffset = rankOffset
                    )
                }
            }
        }
    }

    data class AmountLimit(
        val maxAmount: String = ""
    ) {
        companion object AmountLimitParser {
            fun parse(json: JSONObject?): AmountLimit? {
                if (json == null) {
                    return null
                } else {
                    val maxAmount = json.optString(StringDecoder.decode(""), "")
                    return AmountLimit(maxAmount = maxAmount)
                }
            }
        }
    }

    /**
     * Has the same shape and parse logic as AmountLimit but is a separate type, so gemLimit and
     * goldLimit cannot be swapped by mistake.
     */
    data class AmountCap(
        val maxAmount: String = ""
    ) {
        companion object AmountCapParser {
            fun parse(json: JSONObject?): AmountCap? {
                if (json == null) {
                    return null
                } else {
                    val maxAmount = json.optString(StringDecoder.decode(""), "")
                    return AmountCap(maxAmount = maxAmount)
                }
            }
        }
    }

    companion object Parser {
        fun parse(root: JSONObject?): TaskRewardInfo? {
            if (root == null) {
                return null
            }
            val enabled = root.optBoolean(StringDecoder.decode(""), false)
            // The primary item is never null. An absent object becomes TaskItem(-1, "", ""), so an
            // id of -1 is the only sign that it was missing.
            val primName = root.optJSONObject(StringDecoder.decode(""))?.let {
                it.let {
                    TaskItem(
                        id = it.optInt(StringDecoder.decode(""), -1),
                        taskValue = it.optString(StringDecoder.decode(""), ""),
                        taskKey = it.optString(StringDecoder.decode(""), "")
                    )
                }
            } ?: TaskItem(-1, "", "")

            // Unlike the primary item, the bonus and extra items stay null when their objects are
            // absent.
            val bonusItem = root.optJSONObject(StringDecoder.decode(""))?.let {
                it.let {
                    TaskItem(
                        id = it.optInt(StringDecoder.decode(""), -1),
                        taskValue = it.optString(StringDecoder.decode(""), ""),
                        taskKey = it.optString(StringDecoder.decode(""), "")
                    )
                }
            }

            val extraItem = root.optJSONObject(StringDecoder.decode(""))?.let {
                it.let {
                    TaskItem(
                        id = it.optInt(StringDecoder.decode(""), -1),
                        taskValue = it.optString(StringDecoder.decode(""), ""),
                        taskKey = it.optString(StringDecoder.decode(""), "")
                    )
                }
            }

            // The same stage value is passed to both RedBagResponse.parse and TaskProgress.parse,
            // since configStage is only an alias. If either parser returns null, a default
            // instance replaces it, so settings and config are never null.
            val settingsStage = root.optInt(StringDecoder.decode(""), 0)
            val settings = RedBagResponse.parse(
                root.optJSONObject(StringDecoder.decode("")),
                settingsStage
            ) ?: RedBagResponse()
            val configStage = settingsStage
            val config = TaskProgress.parse(
                root.optJSONObject(StringDecoder.decode("")),
                configStage
            ) ?: TaskProgress()
            // The level number counts only when a separate boolean key is true. For example, with
            // that flag false and a level of 5 in the JSON, level is 0.
            val level = if (root.optBoolean(StringDecoder.decode(""), false)) root.optInt(StringDecoder.decode(""), 0) else 0
            val detail = TaskDetail.parse(root.optJSONObject(StringDecoder.decode("")))
            // When the key is absent, optJSONObject gives null and ?.let skips the nested parse,
            // so the field stays null.
            val rankInfo = root.optJSONObject(StringDecoder.decode(""))?.let { RankInfo.parse(it) }
            val goldLimit = root.optJSONObject(StringDecoder.decode(""))?.let { AmountLimit.parse(it) }
            val gemLimit = root.optJSONObject(StringDecoder.decode(""))?.let { AmountCap.parse(it) }
            val resouceNum = root.optInt(StringDecoder.decode(""), 0)
            val progress = root.optJSONObject(StringDecoder.decode(""))?.let { CardInfo.VipInfo.parse(it) }

            // Title is not passed here, so a parsed record always has title "" until a caller
            // assigns it, since it is the only var.
            return TaskRewardInfo(
                enabled = enabled,
                primaryItem = primName,
                bonusItem = bonusItem,
                extraItem = extraItem,
                settings = settings,
                config = config,
                level = level,
                detail = detail,
                rankInfo = rankInfo,
                goldLimit = goldLimit,
                gemLimit = gemLimit,
                rewardCount = resouceNum,
                progress = progress
            )
        }
    }

    /**
     * Plain holder for one task entry. The parser uses id -1 to mean the entry was missing or had
     * no id.
     */
    data class TaskItem(
        val id: Int,
        val taskValue: String,
        val taskKey: String
    )
}
