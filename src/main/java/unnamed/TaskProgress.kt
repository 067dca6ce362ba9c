/*
 * Builds an immutable TaskProgress tree from JSON. TaskProgress parsing hands its nested objects
 * to the Reward and Checkpoint parsers, and Reward hands its cash object to CashReward. Every
 * field is read with an opt call and a default, so a missing or uncoercible key yields 0, false,
 * -1 or an empty string instead of throwing. Null input returns null at each level, and a missing
 * nested object leaves that field null.
 */
package unnamed

import org.json.JSONObject

data class TaskProgress(
    val taskId: Int = 0,
    val stage: Int = 0,
    val completed: Boolean = false,
    val progress: Int = 0,
    val maxProgress: Int = 0,
    val day: Int = 0,
    val reward: Reward? = null,
    val checkpoint: Checkpoint? = null
) {
    companion object TaskProgressParser {
        /**
         * day comes from the caller rather than the JSON, so parsing the same object for different
         * days gives unequal results.
         */
        fun parse(json: JSONObject?, day: Int): TaskProgress? {
            if (json == null) return null
            return TaskProgress(
                taskId = json.optInt(StringDecoder.decode(""), 0),
                stage = json.optInt(StringDecoder.decode(""), 0),
                completed = json.optBoolean(StringDecoder.decode(""), false),
                progress = json.optInt(StringDecoder.decode(""), 0),
                maxProgress = json.optInt(StringDecoder.decode(""), 0),
                day = day,
                reward = json.optJSONObject(StringDecoder.decode(""))?.let { Reward.RewardParser.parse(it) },
                checkpoint = json.optJSONObject(StringDecoder.decode(""))?.let { Checkpoint.CheckpointParser.parse(it) }
            )
        }
    }

    /**
     * id defaults to -1 rather than 0, keeping an absent id apart from a zero id.
     */
    data class Reward(
        val id: Long = -1,
        val amount: Double = 0.0,
        val type: Int = 0,
        val count: Int = 0,
        val level: Int = 0,
        val label: String = "",
        val cash: CashReward? = null
    ) {
        /**
         * Only a type of exactly 2 counts as cash, and this does not check that cash is non-null.
         */
        val isCash: Boolean get() = type == 2
        
        companion object RewardParser {
            fun parse(json: JSONObject?): Reward? {
                if (json == null) return null
                // label is read only when isNull is false; since isNull holds for both an absent
                // key and an explicit JSON null, either case gives an empty string.
                return Reward(
                    id = json.optLong(StringDecoder.decode(""), -1L),
                    amount = json.optDouble(StringDecoder.decode(""), 0.0),
                    type = json.optInt(StringDecoder.decode(""), 0),
                    count = json.optInt(StringDecoder.decode(""), 0),
                    level = json.optInt(StringDecoder.decode(""), 0),
                    label = if (json.isNull(StringDecoder.decode(""))) "" else json.optString(StringDecoder.decode(""), ""),
                    cash = json.optJSONObject(StringDecoder.decode(""))?.let { CashReward.CashRewardParser.parse(it) }
                )
            }
        }

        data class CashReward(
            val id: Long = -1,
            val cashAmount: Double = 0.0,
            val redBagAmount: Int = 0
        ) {
            companion object CashRewardParser {
                fun parse(json: JSONObject?): CashReward? {
                    if (json == null) return null
                    return CashReward(
                        id = json.optLong(StringDecoder.decode(""), -1L),
                        cashAmount = json.optDouble(StringDecoder.decode(""), 0.0),
                        redBagAmount = json.optInt(StringDecoder.decode(""), 0)
                    )
                }
            }
        }
    }

    data class Checkpoint(
        val checkpoint: Int = 0,
        val first: Int = 0,
        val taskName: String = "",
        val taskReward: Int = 0,
        val taskRewardStr: String = ""
    ) {
        /**
         * Only a value of exactly 1 is true, so the default 0 reads as not first.
         */
        val isFirst: Boolean get() = first == 1
        
        companion object CheckpointParser {
            fun parse(json: JSONObject?): Checkpoint? {
                if (json == null) return null
                // taskName and taskRewardStr use the same isNull guard as Reward.label.
                return Checkpoint(
                    checkpoint = json.optInt(StringDecoder.decode(""), 0),
                    first = json.optInt(StringDecoder.decode(""), 0),
                    taskName = if (json.isNull(StringDecoder.decode(""))) "" else json.optString(StringDecoder.decode(""), ""),
                    taskReward = json.optInt(StringDecoder.decode(""), 0),
                    taskRewardStr = if (json.isNull(StringDecoder.decode(""))) "" else json.optString(StringDecoder.decode(""), "")
                )
            }
        }
    }
}
