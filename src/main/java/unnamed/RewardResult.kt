/*
 * Turns a JSON object's game array into a RewardResult that holds a list of parsed games.
 */
package unnamed

import org.json.JSONObject

/** Games like the one being played (the exit dialog's list). */
data class RewardResult(val gameList: List<ProductInfo2> = emptyList()) {
    companion object {
        @JvmStatic
        fun parse(json: JSONObject?): RewardResult {
            // A null object or a missing array gives an empty result, and entries for which
            // ProductInfo2.parse returns null are dropped by mapNotNull.
            val array = json?.optJSONArray(StringDecoder.decode("")) ?: return RewardResult()
            return RewardResult((0 until array.length()).mapNotNull { ProductInfo2.parse(array.optJSONObject(it)) })
        }
    }
}
