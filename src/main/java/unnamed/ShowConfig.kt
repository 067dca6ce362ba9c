/*
 * Display configuration read from JSON: parse builds a ShowItem list plus a count and a time
 * interval, and toPrintString renders those items as text lines.
 */
package unnamed

import org.json.JSONObject

data class ShowConfig(
    val showCount: Int,
    val showTimeInterval: Int,
    val voList: List<ShowItem> = emptyList()
) {
    /**
     * Each item of type 1, 2 or 3 adds one line, made of a label and one field read from its json;
     * items of any other type add nothing.
     */
    fun toPrintString(): String = StringBuilder().apply {
        this@ShowConfig.voList.forEach {
            when (it.type) {
                1 -> {
                    append(StringDecryptor.decrypt(""))
                    append(it.json.opt(StringDecryptor.decrypt("")))
                    append('\n')
                }
                2 -> {
                    append(StringDecryptor.decrypt(""))
                    append(it.json.opt(StringDecryptor.decrypt("")))
                    append('\n')
                }
                3 -> {
                    append(StringDecryptor.decrypt(""))
                    append(it.json.opt(StringDecryptor.decrypt("")))
                    append('\n')
                }
            }
        }
    }.toString()
    companion object {
        /**
         * 解析展示配置，json 为空时返回 null
         */
        fun parse(json: JSONObject?): ShowConfig? {
            if (json == null) return null
            val voList = mutableListOf<ShowItem>()
            // A missing array leaves voList empty, and entries for which ShowItem.parse returns
            // null are dropped, so voList can be shorter than the array.
            json.optJSONArray(StringDecryptor.decrypt(""))?.let { array ->
                if (array.length() > 0) {
                    (0 until array.length())
                        .map { array.optJSONObject(it) }
                        .map { ShowItem.parse(it) }
                        .forEach { if (it != null) voList.add(it) }
                }
            }
            // Absent or non-numeric values fall back to 2 and 30.
            val showCount = json.optInt(StringDecryptor.decrypt(""), 2)
            val showTimeInterval = json.optInt(StringDecryptor.decrypt(""), 30)
            return ShowConfig(showCount, showTimeInterval, voList)
        }
    }
}
