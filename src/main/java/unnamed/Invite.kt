/*
 * Parses a redeem-code answer into an Invite. A null object gives null, a missing code reads -1
 * and a missing message reads empty. The red bag, cash and video parts each come from their own
 * nested object.
 */
package unnamed

import org.json.JSONObject

/**
 * The answer to a redeem code: [code] 0 when it was good (else [message] says why), the red bag and
 * cash it gives, and the optional video that adds to them ([videoAd]).
 */
data class Invite(
    val code: Int = -1,
    val message: String = "",
    val redBag: RewardInfo.RedBag? = null,
    val cash: RewardInfo.CashAmount? = null,
    val videoAd: VideoAd? = null,
) {
    data class VideoAd(val enabled: Boolean = false, val recordValue: Long = 0L)

    companion object {
        @JvmStatic
        fun parse(json: JSONObject?): Invite? {
            json ?: return null
            // The video part stays null when its nested object is absent; inside it, missing
            // fields read false and 0.
            val video = json.optJSONObject(StringDecoder.decode(""))?.let {
                VideoAd(it.optBoolean(StringDecoder.decode(""), false), it.optLong(StringDecoder.decode(""), 0L))
            }
            return Invite(
                json.optInt(StringDecoder.decode(""), -1), json.optString(StringDecoder.decode("")),
                RewardInfo.RedBag.parse(json.optJSONObject(StringDecoder.decode(""))),
                RewardInfo.CashAmount.parse(json.optJSONObject(StringDecoder.decode(""))), video
            )
        }
    }
}
