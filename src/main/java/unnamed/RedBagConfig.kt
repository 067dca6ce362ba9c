/*
 * Holds red-bag status values and an ecpm figure, and builds them from JSON through the
 * companion's parse. The isDemolished and isReceived checks read the two integer statuses.
 */
package unnamed

import org.json.JSONObject

/**
 * 红包配置
 */
data class RedBagConfig(
    /**
     * 拆红包状态
     */
    val demolitionStatus: Int = 1,
    /**
     * 领红包状态
     */
    val receiveStatus: Int = 1,
    /**
     * 可以领红包状态
     */
    val showReceiveRedBag: Boolean = false,
    val showRedBagWindow: Boolean = false,
    val ecpm: Float = 0.0F,
) {
    /**
     * 是否已拆红包
     * demolitionStatus 等于 2 表示已拆红包
     */
    fun isDemolished(): Boolean = demolitionStatus == 2

    /**
     * 是否已领红包
     * receiveStatus 等于 2 表示已领红包
     */
    fun isReceived(): Boolean = receiveStatus == 2

    companion object {
        /**
         * Returns null only for a null object. Absent keys fall back to the same defaults as the
         * constructor, and ecpm is read as a double and then narrowed to Float.
         */
        fun parse(json: JSONObject?): RedBagConfig? {
            json ?: return null
            return RedBagConfig(
                demolitionStatus = json.optInt(StringDecoder.decode(""), 1),
                receiveStatus = json.optInt(StringDecoder.decode(""), 1),
                showReceiveRedBag = json.optBoolean(StringDecoder.decode(""), false),
                showRedBagWindow = json.optBoolean(StringDecoder.decode(""), false),
                ecpm = json.optDouble(StringDecoder.decode(""), 0.0).toFloat()
            )
        }
    }
}
