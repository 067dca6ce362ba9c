package unnamed

/** What a rewarded video granted in a game: coins and cash. */
data class VideoAdReward(val amount: Int = 0, val cashAmount: Double = 0.0)
