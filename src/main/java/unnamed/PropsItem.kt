/*
 * Describes a prop and works out its remaining time from its creation time, lifetime and the
 * current clock.
 */
package unnamed

/**
 * A prop of the user's: a game prop of a props scene (kept in the prefs as JSON; [expireTime] ms after
 * [createTime] it expires, 0 = never) or an ad-free card ([couponInfo]).
 */
data class PropsItem(
    val createTime: Long = 0L,
    val expireTime: Long = 0L,
    val name: String = "",
    val tag: String = "",
    val imageUrl: String = "",
    val propDetail: PropDetail? = null,
    val couponInfo: TaskModule.Coupon? = null,
) {
    data class PropDetail(val name: String = "", val count: Int = 0)

    /** Time left before it expires, ms (0 for a prop that does not expire). */
    val countdown: Long get() = if (expireTime <= 0L) 0L else createTime + expireTime - System.currentTimeMillis()

    /**
     * Same value as countdown. It goes negative after expiry: created at 1,000,000 with a 60,000
     * lifetime, it gives 30,000 at 1,030,000 and -10,000 at 1,070,000.
     */
    val tagValue: Long get() = countdown

    /** An ad-free card can be used from the sidebar. */
    val isUsable: Boolean get() = couponInfo != null

    /**
     * A lifetime of 0 or less never expires, however old the prop.
     */
    fun isExpired(): Boolean = expireTime > 0L && countdown <= 0L

    companion object {
        /**
         * Coupon cards get no times and an empty tag, so isExpired never reports them expired.
         */
        @JvmStatic
        fun from(coupon: TaskModule.Coupon): PropsItem = PropsItem(
            name = coupon.name, imageUrl = coupon.imageUrl,
            propDetail = PropDetail(coupon.name, coupon.count), couponInfo = coupon
        )
    }
}
