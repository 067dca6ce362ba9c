/*
 * Parses a reel configuration from JSON, returning null for null input.
 */
package unnamed

import org.json.JSONObject

data class ReelConfig(
    val range: PageResult2,
    val start: Int,
    val end: Int
) {
    companion object Parser {
        fun parse(json: JSONObject?): ReelConfig? {
            if (json == null) return null

            return ReelConfig(
                range = PageResult2.parse(json.optJSONObject("".decode())) ?: PageResult2(),
                start = json.optInt("".decode(), 0),
                end = json.optInt("".decode(), 0)
            )
        }
    }
}
