/*
 * Parsers that turn sidebar JSON into data classes. Each one returns null for a null object, fills
 * missing values with defaults, and leaves out list entries that do not parse.
 */
package unnamed

import org.json.JSONObject

/**
 * Shared reader for game lists: a missing array gives an empty list, and entries for which
 * ProductInfo2.parse returns null are dropped.
 */
private fun JSONObject.games(key: String): List<ProductInfo2> {
    val array = optJSONArray(key) ?: return emptyList()
    return (0 until array.length()).mapNotNull { ProductInfo2.parse(array.optJSONObject(it)) }
}

/** The user's cash and red-bag balance (the sidebar's top section). */
data class Banner2(val amount: Double = 0.0, val count: Int = 0) {
    /**
     * amount and count each fall back to 0 on their own, so a partial object still yields a
     * Banner2.
     */
    companion object {
        @JvmStatic
        fun parse(json: JSONObject?): Banner2? =
            json?.let { Banner2(it.optDouble(StringDecoder.decode(""), 0.0), it.optInt(StringDecoder.decode(""), 0)) }
    }
}

/** The user's coupons (ad-free cards) among the sidebar's props. */
data class TaskModule(val coupons: List<Coupon> = emptyList()) {
    /** An ad-free card: [value2] is the ad-free time it gives, as shown. */
    data class Coupon(val id: Long = 0L, val name: String = "", val imageUrl: String = "", val value2: String = "", val count: Int = 0)

    companion object {
        @JvmStatic
        fun parse(json: JSONObject?): TaskModule? {
            json ?: return null
            val array = json.optJSONArray(StringDecoder.decode(""))
            // An absent array gives an empty coupon list rather than null, and array!! is only
            // reached when the range is non-empty, which means the array exists.
            return TaskModule((0 until (array?.length() ?: 0)).mapNotNull { i ->
                array!!.optJSONObject(i)?.let {
                    // count defaults to 1 when missing, unlike the other coupon fields, which
                    // default to 0 or empty.
                    Coupon(
                        it.optLong(StringDecoder.decode("")), it.optString(StringDecoder.decode("")), it.optString(StringDecoder.decode("")),
                        it.optString(StringDecoder.decode("")), it.optInt(StringDecoder.decode(""), 1)
                    )
                }
            })
        }
    }
}

/** Games recommended next to the one being played. */
data class Notice(val games: List<ProductInfo2> = emptyList()) {
    companion object {
        @JvmStatic
        fun parse(json: JSONObject?): Notice? = json?.let { Notice(it.games(StringDecoder.decode(""))) }
    }
}
