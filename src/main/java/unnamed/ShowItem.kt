/*
 * Reads one scene JSON object eagerly at construction. Scalar values fall back to 0 or empty text,
 * nested objects become wrappers or null when absent, and the tips array becomes a two-level
 * array. The raw object stays reachable through json and get for keys not read here, and parse
 * maps a null object to a null item.
 */
package unnamed

import org.json.JSONObject

/**
 * One props scene of a game's ShowConfig (scene type 1-4): when it shows (threshold level, its
 * timing values read with [get]), its texts, the red bag and props it offers and the reward it grants.
 */
class ShowItem(val json: JSONObject) {
    /**
     * type and threshold read 0 when missing or not numeric, and the text fields read empty.
     */
    val type: Int = json.optInt(StringDecryptor.decrypt(""), 0)
    val threshold: Int = json.optInt(StringDecryptor.decrypt(""), 0)
    val requestTitle: String = json.optString(StringDecryptor.decrypt(""))
    val requestBtnText: String = json.optString(StringDecryptor.decrypt(""))
    val receiveBtnText: String = json.optString(StringDecryptor.decrypt(""))
    val lottieText: String = json.optString(StringDecryptor.decrypt(""))
    /**
     * reward, redBag and prop are null when their key is missing or is not an object, so callers
     * must check before reading them.
     */
    val reward: Reward? = json.optJSONObject(StringDecryptor.decrypt(""))?.let { Reward(it) }
    val redBag: RedBag? = json.optJSONObject(StringDecryptor.decrypt(""))?.let { RedBag(it) }
    val prop: Prop? = json.optJSONObject(StringDecryptor.decrypt(""))?.let { Prop(it) }

    /** Highlight tips rates: pairs of (from, to) progress values. */
    val tipsRateArray: Array<Array<Double>> = json.optJSONArray(StringDecryptor.decrypt(""))?.let { array ->
        Array(array.length()) { i ->
            val pair = array.optJSONArray(i)
            // A row that is not an array gets length 0, so pair!! is never reached for it, and
            // non-numbers read as 0.0. Example: [[0.2,0.5],null] gives [[0.2,0.5],[]].
            Array(pair?.length() ?: 0) { j -> pair!!.optDouble(j, 0.0) }
        }
    } ?: arrayOf()

    /** A scene value by its key (timings and the like). */
    fun get(key: String): Any? = json.opt(key)

    /**
     * The reward the scene grants, read once from its object; missing numbers become 0.
     */
    class Reward(json: JSONObject) {
        val num: Int = json.optInt(StringDecryptor.decrypt(""), 0)
        val expireTime: Long = json.optLong(StringDecryptor.decrypt(""), 0L)
        val name: String = json.optString(StringDecryptor.decrypt(""))
        val tag: String = json.optString(StringDecryptor.decrypt(""))
    }

    /**
     * Unlike the other wrappers, RedBag reads its values from the kept object on every call, so
     * later changes to that object show up.
     */
    class RedBag(private val json: JSONObject) {
        fun readRedBagPictureUrl(): String = json.optString(StringDecryptor.decrypt(""))
        fun readRedBagName(): String = json.optString(StringDecryptor.decrypt(""))
        fun readTag(): String = json.optString(StringDecryptor.decrypt(""))
        /**
         * Gives 0.0 when the value is missing or not a number.
         */
        fun readRedBagRandom(): Double = json.optDouble(StringDecryptor.decrypt(""), 0.0)
    }

    /**
     * The offered prop's picture, name, count and tag, read once; a missing count is 0.
     */
    class Prop(json: JSONObject) {
        val pictureUrl: String = json.optString(StringDecryptor.decrypt(""))
        val name: String = json.optString(StringDecryptor.decrypt(""))
        val num: Int = json.optInt(StringDecryptor.decrypt(""), 0)
        val tagText: String = json.optString(StringDecryptor.decrypt(""))
    }

    companion object {
        @JvmStatic
        fun parse(json: JSONObject?): ShowItem? = json?.let { ShowItem(it) }
    }
}
