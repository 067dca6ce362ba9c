/*
 * Keeps the VIP info and an ad-free end time in wall-clock millis, turning a remaining duration
 * into an absolute deadline so that later reads shrink as time passes. setVipInfo and
 * setRemainingTime set the deadline, and the query methods read it. release clears the deadline
 * and posts a change event once it has passed, and clear drops both values.
 */
package unnamed

/**
 * A game container's VIP and ad-free state (a scoped object of the container's Koin scope): set from
 * the game's config and from ad-free props; the container's 1 s tick ends the ad-free time.
 */
class ScopedService {
    private var vipInfo: CardInfo.VipInfo? = null
    private var adFreeEndTime = 0L

    fun setVipInfo(info: CardInfo.VipInfo) {
        vipInfo = info
        setRemainingTime(info.remainFreeAdTime)
    }

    /**
     * Writes the live remaining time back into the held VipInfo before returning it, so the stored
     * object itself changes on every call.
     */
    fun getVipInfo(): CardInfo.VipInfo? = vipInfo?.apply { remainFreeAdTime = remainingTime() }

    /** Starts an ad-free time of [remainingTime] ms from now. */
    fun setRemainingTime(remainingTime: Long) {
        // Example: a value of 5000 at now=1000 sets the end to 6000. Zero or a negative value
        // stores 0, which means no ad-free time.
        adFreeEndTime = if (remainingTime > 0) System.currentTimeMillis() + remainingTime else 0L
    }

    /**
     * The result is clamped at 0, so a deadline that has passed reads as no time left.
     */
    private fun remainingTime(): Long = (adFreeEndTime - System.currentTimeMillis()).coerceAtLeast(0L)

    fun isVip(): Boolean = vipInfo?.isVip() == true

    fun isVipExpiringSoon(): Boolean {
        val left = vipInfo?.leftTime ?: return false
        // True only for a VIP with between 1 ms and 24 h left. A leftTime that is 0 or missing
        // does not count as expiring.
        return isVip() && left in 1..EXPIRING_SOON
    }

    fun hasAdFreeTime(): Boolean = remainingTime() > 0

    /** 0: ads show; 1: VIP; 2: in an ad-free time. */
    fun adFreeState(): Int = when {
        // VIP takes precedence, so a VIP who also has ad-free time reports 1.
        isVip() -> 1
        hasAdFreeTime() -> 2
        else -> 0
    }

    /** The container's tick: ends the ad-free time once it ran out. */
    fun release() {
        // A stored 0 falls outside the range, so the event is posted once per elapsed deadline and
        // not on every tick.
        if (adFreeEndTime in 1..System.currentTimeMillis()) {
            adFreeEndTime = 0L
            EventBus.getDefault().post(VipChangeEvent())
        }
    }

    fun clear() {
        vipInfo = null
        adFreeEndTime = 0L
    }

    private companion object {
        const val EXPIRING_SOON = 24 * 60 * 60 * 1000L
    }
}
