/*
 * Clamps the given time at zero: for example, -5 becomes 0 and 30 stays 30.
 */
package com.yao.guang.adsource.mediatomsource

/** The play time shown for a game: the server's timer value for it, never below zero. */
object GamePlayTimeRepo {
    @JvmStatic
    fun getPlayTime(gameAppId: String, time: Long): Long = time.coerceAtLeast(0L)
}
