/*
 * Models the sidebar's sections as Item subclasses, each reporting a fixed item type that the
 * multi-type list uses to pick a layout. Item.parse reads a type field and hands the object to the
 * matching parser, so only types 4 and 5 come from JSON here. The section classes for types 1 to 3
 * have no parser in this file.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import org.json.JSONObject

/** One section of the enhanced red-packet sidebar (GameEnhancedRedPacketSidebarAdapter's item types 1-5). */
abstract class Item : MultiItemEntity {
    companion object {
        /** A section of the sidebar's activity list: the daily cash (type 4) or the sign-in (type 5). */
        @JvmStatic
        fun parse(json: JSONObject?): Item? = when (json?.optInt(StringDecoder.decode(""), 0)) {
            // A null object, a missing type (read as 0) or any other number gives null.
            4 -> DailyCashItem.parse(json)
            5 -> SignInSection.parse(json)
            else -> null
        }
    }
}

/** The user's red bag and cash (sidebar type 1); last* are the values before a change, to animate it. */
class UserRedPacketItem(
    var nickname: String = "",
    var headPortrait: String = "",
    var cash: Double = 0.0,
    var redBag: Int = 0,
    var lastCash: Double = 0.0,
    var lastRedBag: Int = 0,
) : Item() {
    override val itemType: Int get() = 1
}

/** The user's props (sidebar type 2). */
class PropsSection(val props: List<PropsItem>) : Item() {
    /**
     * The props list is passed in as built, and this section does not parse it.
     */
    override val itemType: Int get() = 2
}

/** Games to play next (sidebar type 3). */
class GameRecommendSection(val gameList: Notice = Notice()) : Item() {
    /**
     * Defaults to an empty Notice, so a section built without games lists none.
     */
    override val itemType: Int get() = 3
}

/** The daily sign-in (sidebar type 5): its state (1 = can sign in), the days signed, each day's reward. */
class SignInSection(val state: Int = 0, val signedDays: Int = 0, val days: List<SignInDay> = emptyList()) : Item() {
    override val itemType: Int get() = 5

    /**
     * One day of the sign-in. status, todayFlag and claimed stay as raw ints, and each is 0 when
     * missing.
     */
    class SignInDay(
        val dayDesc: String = "",
        val amountDesc: String = "",
        val status: Int = 0,
        val todayFlag: Int = 0,
        val claimed: Int = 0,
    )

    companion object {
        @JvmStatic
        fun parse(json: JSONObject?): SignInSection? {
            json ?: return null
            val array = json.optJSONArray(StringDecoder.decode(""))
            // A missing array gives no days, and non-object entries are skipped, so the day list
            // can be shorter than the array.
            val days = (0 until (array?.length() ?: 0)).mapNotNull { i ->
                array!!.optJSONObject(i)?.let {
                    SignInDay(
                        it.optString(StringDecoder.decode("")), it.optString(StringDecoder.decode("")),
                        it.optInt(StringDecoder.decode("")), it.optInt(StringDecoder.decode("")), it.optInt(StringDecoder.decode(""))
                    )
                }
            }
            // state and signedDays read 0 when absent, which is not the can-sign-in state 1.
            return SignInSection(json.optInt(StringDecoder.decode("")), json.optInt(StringDecoder.decode("")), days)
        }
    }
}
