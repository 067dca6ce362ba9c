/*
 * Holds one red-packet configuration read from a JSON object, and picks a random amount between
 * its minimum and maximum when it is parsed.
 */
package unnamed

import kotlin.random.Random
import org.json.JSONObject

data class RedBagInfo(
    val redBagMin: Double = 0.0, //红包最小值
    val redBagName: String = "",
    val redBagPictureUrl: String= "",
    val regBagMax: Double= 0.0, //红包最大值
    val tag: String= "", //红包名称标识
    val redBagRandom: Double = 0.0 //最后红包的随机值
) {
    companion object {
        /**
         * Returns null only when the object itself is null, so every fresh parse of the same JSON
         * draws a new redBagRandom.
         */
        fun fromJson(json: JSONObject?): RedBagInfo? {
            return if (json == null) {
                null
            } else {
                // A missing number falls back to 0.0, so a range with both bounds absent gives a
                // random value of 0.0.
                val redBagMin =
                    json.optDouble("", 0.0)
                // isNull is true for a missing key as well as a JSON null, so either case yields
                // an empty string.
                val redBagName =
                    if (json.isNull("") ) "" else json.optString(
                        "",
                        ""
                    )
                val redBagPictureUrl =
                    if (json.isNull("") ) "" else json.optString(
                        "",
                        ""
                    )
                val tag =
                    if (json.isNull("")) "" else json.optString(
                        "",
                        ""
                    )
                val regBagMax =
                    json.optDouble("", 0.0)
                RedBagInfo(
                    regBagMax = regBagMax,
                    redBagMin = redBagMin,
                    redBagName = redBagName,
                    redBagPictureUrl = redBagPictureUrl,
                    tag = tag,
                    redBagRandom = redBagMin + (regBagMax - redBagMin) * Random.nextDouble()
                )
            }
        }
    }
}
