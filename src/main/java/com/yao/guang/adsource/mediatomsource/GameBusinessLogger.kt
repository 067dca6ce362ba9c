/*
 * Passes each message straight to GameLog, with no filtering or buffering.
 */
package com.yao.guang.adsource.mediatomsource

import unnamed.GameLog

/** The game business pages' log. */
object GameBusinessLogger {
    @JvmStatic
    fun log(message: String) = GameLog.log(message)
}
