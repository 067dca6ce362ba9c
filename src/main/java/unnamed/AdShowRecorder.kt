/*
 * Each call reads the game's counter, adds one and writes it back, so 2 becomes 3; the two ad
 * kinds use separate counters.
 */
package unnamed

/** Counts, per game, the reward videos and interaction ads shown (read back by the task sync's profile). */
object AdShowRecorder {
    @JvmStatic
    fun recordRewardVideo(gameId: String) {
        GameBusinessPrefs.setGroupCounter(GameBusinessPrefs.getGroupCounter(gameId) + 1, gameId)
    }

    @JvmStatic
    fun recordInteraction(gameId: String) {
        GameBusinessPrefs.setGroupValue(GameBusinessPrefs.getGroupValue(gameId) + 1, gameId)
    }
}
