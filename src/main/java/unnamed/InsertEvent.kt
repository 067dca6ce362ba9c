package unnamed

/** Posted while an interstitial ad shows over the game ([isShowing]) and when it is gone. */
data class InsertEvent(val isShowing: Boolean)
