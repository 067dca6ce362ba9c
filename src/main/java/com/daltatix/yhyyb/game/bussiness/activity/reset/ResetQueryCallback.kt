/*
 * Bridges GameApi's callback to a suspended coroutine. It resumes with the result only when
 * success is true and the result is non-null, and with null otherwise, so callers treat null as
 * failure.
 */
package com.daltatix.yhyyb.game.bussiness.activity.reset

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.GameApi
import unnamed.ReelConfig

class ResetQueryCallback(
    private val cont: Continuation<ReelConfig?>
) : GameApi.Callback<ReelConfig> {
    override fun onResult(success: Boolean, result: ReelConfig?, code: String?, msg: String?) {
        if (success && result != null) {
            cont.resume(result)
        } else {
            cont.resume(null)
        }
    }
}
