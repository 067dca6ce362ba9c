/*
 * Builds a page of product records from a JSON object. Each record object is parsed with
 * ProductInfo2.parse and records that fail to parse are dropped. The paging counters are read as
 * integers that default to 0.
 */
package unnamed

import org.json.JSONObject

data class PageResult2(
    val current: Int = 0,
    val size: Int = 0,
    val total: Int = 0,
    val pages: Int = 0,
    val records: List<ProductInfo2> = emptyList()
) {
    companion object {
        fun parse(json: JSONObject?): PageResult2? {
            // A null input gives null instead of an empty page; any non-null object gives a page.
            if (json == null) return null
            
            // 对象数组，逐项解析为ProductInfo2，解析失败的项跳过
            val recordsArray = json.optJSONArray(StringDecryptor.decrypt(""))
            val records = mutableListOf<ProductInfo2>()
            // A missing or empty array leaves records empty.
            if (recordsArray != null && recordsArray.length() > 0) {
                val recordsSize = recordsArray.length()
                for (i in 0 until recordsSize) {
                    // An entry that is not an object comes back as null and is passed to
                    // ProductInfo2.parse as null, which decides whether it is kept.
                    val recordJson = recordsArray.optJSONObject(i)
                    val gameItem = ProductInfo2.parse(recordJson)
                    if (gameItem != null) {
                        records.add(gameItem)
                    }
                }
            }
            
            // The counters come straight from the JSON and are not checked against records. If 3
            // of 5 records parse, size still reads whatever the JSON says.
            return PageResult2(
                current = json.optInt(StringDecryptor.decrypt(""), 0),
                size = json.optInt(StringDecryptor.decrypt(""), 0),
                total = json.optInt(StringDecryptor.decrypt(""), 0),
                pages = json.optInt(StringDecryptor.decrypt(""), 0),
                records = records
            )
        }
    }
}
