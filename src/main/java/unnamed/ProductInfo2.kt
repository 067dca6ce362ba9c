/*
 * Holds one product's display data and builds it from a JSON object, using defaults when the
 * object or a field is missing. Field keys and some default strings come from decode calls.
 */
package unnamed

import org.json.JSONObject

data class ProductInfo2(
    var prdId: String = "",
    var productName: String = "",
    var appClassifyStr: String = "",
    var iconPictureId: Int = -1,
    var iconPictureName: String = decode(""),
    var iconUrl: String = "",
    val gameLevelPictureUrl: String = "",
    val gameLevelPictureId: Int = -1,
    val gameLevelPictureName: String = decode(""),
    val star: Double = 0.0,
    val starScore: Double = 0.0
) {
    companion object {
        /**
         * Returns null for a null object. For string fields, an explicit JSON null gives the
         * default and is never passed to optString. Numeric fields rely on the opt defaults, so
         * ids become -1 and ratings 0.0 when a value is absent or unparsable.
         */
        fun parse(json: JSONObject?): ProductInfo2? {
            if (json == null) {
                return null
            }
            return ProductInfo2(
                prdId = if (json.isNull(decode(""))) "" else json.optString(decode(""), ""),
                productName = if (json.isNull(decode("")))  "" else json.optString(decode(""), ""),
                appClassifyStr = if (json.isNull(decode("")))  "" else json.optString(decode(""), ""),
                iconPictureId = json.optInt(decode(""), -1),
                iconPictureName = if (json.isNull(decode("")))  decode("") else json.optString(
                    decode(""), decode("")
                ),
                iconUrl = if (json.isNull(decode("")))  "" else json.optString(decode(""), ""),
                gameLevelPictureUrl = if (json.isNull(decode("")))  "" else json.optString(
                    decode(""), ""
                ),
                gameLevelPictureId = json.optInt(decode(""), -1),
                gameLevelPictureName = if (json.isNull(decode("")))  decode("") else json.optString(
                    decode(""), decode("")
                ),
                star = json.optDouble(decode(""), 0.0),
                starScore = json.optDouble(decode(""), 0.0)
            )
        }
    }

    /**
     * Uses a decoded default when the classification string is empty.
     */
    val appClassifyStrOrDefault get() = if (appClassifyStr.isEmpty()) decode("") else appClassifyStr
}
