/*
 * Parses the daily cash withdrawal's JSON into one sidebar item of type 4 and its per-day entries,
 * giving every missing field a default.
 */
package unnamed

import org.json.JSONObject

/** The daily cash withdrawal (sidebar type 4): its state (1 = can withdraw), the days in a row, each day's step. */
class DailyCashItem(val state: Int = 0, val streakDays: Int = 0, val items: List<Item> = emptyList()) : unnamed.Item() {
    override val itemType: Int get() = 4

    /** One day of the streak: its title and reward text; status above 1 = done. */
    class Item(val title: String = "", val subTitle: String = "", val status: Int = 0, val days: Int = 0)

    companion object {
        @JvmStatic
        fun parse(json: JSONObject?): DailyCashItem? {
            // A null object gives null, not an empty item.
            json ?: return null
            val array = json.optJSONArray(StringDecoder.decode(""))
            // A missing array counts as length 0 and gives no items. Entries that are not objects
            // are skipped, so items may be shorter than the array.
            val items = (0 until (array?.length() ?: 0)).mapNotNull { i ->
                array!!.optJSONObject(i)?.let {
                    Item(
                        title = it.optString(StringDecoder.decode(""), ""),
                        subTitle = it.optString(StringDecoder.decode(""), ""),
                        status = it.optInt(StringDecoder.decode(""), 0),
                        days = it.optInt(StringDecoder.decode(""), 0),
                    )
                }
            }
            // Missing numbers become 0, and missing texts become empty.
            return DailyCashItem(
                state = json.optInt(StringDecoder.decode(""), 0),
                streakDays = json.optInt(StringDecoder.decode(""), 0),
                items = items,
            )
        }
    }
}
