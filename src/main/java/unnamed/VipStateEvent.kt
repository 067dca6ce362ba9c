package unnamed

/** Posted when a reward video with the VIP cover starts ([isShow]) and when it closes. */
data class VipStateEvent(val isShow: Boolean)
