/*
 * Holds one reward process that parse reads from a JSONObject, plus a few single-field accessors.
 * parse returns null for a null object and takes rewardId from its caller rather than from the
 * JSON. It reads every other field from the key of the same name, falling back to 0, false or an
 * empty string when the key is missing or cannot be read as that type. taskCount gives totalTasks
 * and rewardMoney gives amount.
 */
package unnamed

import org.json.JSONObject

/**
 * A card's red-packet task process (CardInfo.Config.settings, TaskRewardInfo.settings): its levels
 * and tasks, the money it holds and the texts shown with it.
 */
data class RedBagResponse(
    val rewardId: Int = 0,
    val type: Int = 0,
    val mode: Int = 0,
    val status: Int = 0,
    val title: String = "",
    val subtitle: String = "",
    val tipText: String = "",
    val money: Double = 0.0,
    val amount: Double = 0.0,
    val progress: Double = 0.0,
    val bonusRatio: Double = 0.0,
    val levelStart: Int = 0,
    val currentLevel: Int = 0,
    val totalTasks: Int = 0,
    val completedCount: Int = 0,
    val step: Int = 0,
    val totalSteps: Int = 0,
    val isNewbie: Boolean = false,
    val isRewardPending: Boolean = false,
    val isAllFinished: Boolean = false,
    /** The next task reward text (the "more" dialog shows it). */
    val sourceName: String = "",
    /** When set, the host app is told (GameContainerController.notifyGame) with level/isEnabled as the type. */
    val gemLimit: Boolean = false,
    val level: Boolean = false,
    val isEnabled: String = "",
) {
    fun taskCount(): Int = totalTasks

    /** The money this step rewards. */
    fun rewardMoney(): Double = amount

    /** The money held before the reward is added. */
    fun currentMoney(): Double = money

    /** The money held once this process state is reached. */
    fun resultMoney(): Double = money

    companion object {
        fun parse(json: JSONObject?, rewardId: Int): RedBagResponse? {
            // Null input gives null rather than an all-default object, so callers can tell a
            // missing process apart.
            json ?: return null
            // Android's opt getters also convert numeric text, so "5" under totalTasks still reads
            // as 5.
            return RedBagResponse(
                rewardId = rewardId,
                type = json.optInt("type", 0),
                mode = json.optInt("mode", 0),
                status = json.optInt("status", 0),
                title = json.optString("title", ""),
                subtitle = json.optString("subtitle", ""),
                tipText = json.optString("tipText", ""),
                money = json.optDouble("money", 0.0),
                amount = json.optDouble("amount", 0.0),
                progress = json.optDouble("progress", 0.0),
                bonusRatio = json.optDouble("bonusRatio", 0.0),
                levelStart = json.optInt("levelStart", 0),
                currentLevel = json.optInt("currentLevel", 0),
                totalTasks = json.optInt("totalTasks", 0),
                completedCount = json.optInt("completedCount", 0),
                step = json.optInt("step", 0),
                totalSteps = json.optInt("totalSteps", 0),
                isNewbie = json.optBoolean("isNewbie", false),
                isRewardPending = json.optBoolean("isRewardPending", false),
                isAllFinished = json.optBoolean("isAllFinished", false),
                sourceName = json.optString("sourceName", ""),
                gemLimit = json.optBoolean("gemLimit", false),
                level = json.optBoolean("level", false),
                isEnabled = json.optString("isEnabled", ""),
            )
        }
    }
}
