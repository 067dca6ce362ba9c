/*
 * Builds shop item records from JSON. A null object yields null, and each field falls back to a
 * default when its value is absent.
 */
package unnamed

import org.json.JSONObject

data class ShopItem(val itemId: Long = 0, val name: String = "",
                    val price: Price? = null, val quantity: Int = 0,
                    val props: Props? = null, val points: Points? = null,
                    val lives: Lives? = null) {
    /**
     * True only when quantity is exactly 1, so the default quantity of 0 gives false.
     */
    val isSingle: Boolean
        get() = quantity == 1

    data class Points(val amount: Int = 0) {
        companion object PointsFactory {
            /**
             * A missing or non-numeric value reads as 0 through optInt.
             */
            fun parse(obj: JSONObject?): Points? {
                if (obj == null) return null
                return Points(obj.optInt(""))
            }
        }
    }

    data class Lives(val amount: Int = 0) {
        companion object LivesFactory {
            fun parse(obj: JSONObject?): Lives? {
                if (obj == null) return null
                return Lives(obj.optInt(""))
            }
        }
    }

    data class Price(val amount: Double = 0.0) {
        companion object PriceFactory {
            fun parse(obj: JSONObject?): Price? {
                if (obj == null) return null
                // The fallback of 0.0 matches the field default, so an absent value gives
                // Price(0.0).
                return Price(obj.optDouble("", 0.0))
            }
        }
    }

    data class Props(val propsExpireTime: Long = 0, val propsName: String = "", val propsNum: Int = 0) {
        companion object PropsFactory {
            fun parse(obj: JSONObject?): Props? {
                if (obj == null) return null
                // Arguments are positional (expire time, name, count), and absent values take the
                // opt getters' defaults.
                return Props(obj.optLong(""), obj.optString(""), obj.optInt(""))
            }
        }
    }
    companion object Factory {
        fun parse(obj: JSONObject?): ShopItem? {
            if (obj == null) return null
            // A missing nested object makes optJSONObject return null, so that sub-parse returns
            // null and the field stays null.
            return ShopItem(obj.optLong(""), obj.optString(""),
                    Price.parse(obj.optJSONObject("")),
                    obj.optInt(""),
                    Props.parse(obj.optJSONObject("")),
                    Points.parse(obj.optJSONObject("")),
                    Lives.parse(obj.optJSONObject("")))
        }
    }
}
