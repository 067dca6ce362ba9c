/*
 * Builds an immutable reward model from a JSON object, one nested parser per section. Each parser
 * returns null for a null object, so an absent section leaves its field null. Missing or unusable
 * scalar keys fall back to zero or empty-string defaults. Every key name is produced by a
 * StringDecoder.decode call at parse time.
 */
package unnamed

import org.json.JSONObject

/**
 * All sections are optional and independent; for example, a payload holding only the cash object
 * yields a RewardInfo whose cash is set and whose other four fields are null.
 */
data class RewardInfo(
    val cash: CashAmount? = null,
    val props: UserProps? = null,
    val redBag: RedBag? = null,
    val bonus: Bonus? = null,
    val extra: Reward? = null
) {
    data class CashAmount(
        val amount: Double = 0.0
    ) {
        companion object Parser {
            /**
             * optDouble returns 0.0 when the key is absent or its value cannot be read as a
             * number, so a present but malformed amount is indistinguishable from zero.
             */
            fun parse(json: JSONObject?): CashAmount? {
                if (json == null) return null

                return CashAmount(
                    amount = json.optDouble(StringDecoder.decode(""), 0.0)
                )
            }
        }
    }

    data class UserProps(
        val userPropsContent: String = "",
        val propsExpireTime: Long = 0,
        val propsName: String = "",
        val propsNum: Int = 0,
        val tag: String = ""
    ) {
        companion object Parser {
            /**
             * Each of the five fields is read independently, so a partial object still produces
             * UserProps with defaults filling the gaps, such as propsNum 0 when the count key is
             * missing.
             */
            fun parse(json: JSONObject?): UserProps? {
                if (json == null) return null

                return UserProps(
                    userPropsContent = json.optString(StringDecoder.decode(""), ""),
                    propsExpireTime = json.optLong(StringDecoder.decode(""), 0),
                    propsName = json.optString(StringDecoder.decode(""), ""),
                    propsNum = json.optInt(StringDecoder.decode(""), 0),
                    tag = json.optString(StringDecoder.decode(""), "")
                )
            }
        }
    }

    data class RedBag(
        val amount: Int = 0,
        val redBagName: String = "",
        val tag: String = ""
    ) {
        companion object Parser {
            fun parse(json: JSONObject?): RedBag? {
                if (json == null) return null

                return RedBag(
                    amount = json.optInt(StringDecoder.decode(""), 0),
                    redBagName = json.optString(StringDecoder.decode(""), ""),
                    tag = json.optString(StringDecoder.decode(""), "")
                )
            }
        }
    }

    /**
     * Has the same shape and key reads as RedBag but is kept as a separate type, so the two
     * sections can differ without affecting each other.
     */
    data class Bonus(
        val amount: Int = 0,
        val redBagName: String = "",
        val tag: String = "",
    ) {
        companion object Parser {
            fun parse(json: JSONObject?): Bonus? {
                if (json == null) return null

                return Bonus(
                    amount = json.optInt(StringDecoder.decode(""), 0),
                    redBagName = json.optString(StringDecoder.decode(""), ""),
                    tag = json.optString(StringDecoder.decode(""), "")
                )
            }
        }
    }

    data class Reward(
        val cash: CashAmount? = null,
        val redBag: RedBag? = null,
    ) {
        companion object Parser {
            /**
             * Reuses the CashAmount and RedBag parsers, so a nested cash or red bag object missing
             * from this section becomes null in the same way it does at the top level.
             */
            fun parse(json: JSONObject?): Reward? {
                if (json == null) return null

                return Reward(
                    cash = CashAmount.parse(json.optJSONObject(StringDecoder.decode(""))),
                    redBag = RedBag.parse(json.optJSONObject(StringDecoder.decode(""))),
                )
            }
        }
    }

    companion object Parser {
        /**
         * Uses optJSONObject for every section, which yields null when a key is absent or holds a
         * non-object value; the child parser then returns null instead of throwing.
         */
        fun parse(json: JSONObject?): RewardInfo? {
            if (json == null) return null

            return RewardInfo(
                cash = CashAmount.parse(json.optJSONObject(StringDecoder.decode(""))),
                props = UserProps.parse(json.optJSONObject(StringDecoder.decode(""))),
                redBag = RedBag.parse(json.optJSONObject(StringDecoder.decode(""))),
                bonus = Bonus.parse(json.optJSONObject(StringDecoder.decode(""))),
                extra = Reward.parse(json.optJSONObject(StringDecoder.decode("")))
            )
        }
    }
}
