/*
 * Holds one coupon's fields and builds it from a JSONObject. Each field is read with an opt
 * getter, so a missing or unconvertible key falls back to the same default the constructor uses
 * instead of throwing. Every key name is obtained from StringDecoder.decode at the moment of the
 * call.
 */
package unnamed

import org.json.JSONObject

data class CouponInfo(
    val id: Long = -1,                  // 优惠券 ID
    val expireTime: Long = 0,           // 过期时间
    val leftDays: Int = 0,              // 剩余天数
    val name: String = "",              // 优惠券名称
    val number: Int = 0,                // 数量
    val unit: String = "",              // 单位
    val usedNumber: Int = 0,            // 已使用数量
    val value: Int = 0                  // 数值
) {
    companion object {
        /**
         * Returns null only for a null object. Any non-null object yields a CouponInfo, with id -1
         * and zero or empty values for each key it lacks.
         */
        fun fromJson(obj: JSONObject?): CouponInfo? {
            if (obj == null) return null

            return CouponInfo(
                id = obj.optLong(StringDecoder.decode(""), -1),
                expireTime = obj.optLong(StringDecoder.decode(""), 0),
                leftDays = obj.optInt(StringDecoder.decode(""), 0),
                name = obj.optString(StringDecoder.decode(""), ""),
                number = obj.optInt(StringDecoder.decode(""), 0),
                unit = obj.optString(StringDecoder.decode(""), ""),
                usedNumber = obj.optInt(StringDecoder.decode(""), 0),
                value = obj.optInt(StringDecoder.decode(""), 0)
            )
        }
    }
}
