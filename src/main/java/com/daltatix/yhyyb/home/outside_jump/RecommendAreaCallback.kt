/*
 * Turns the callback-style payload request into a suspended coroutine result. The callback passes
 * its arguments to deliver, which resumes the stored continuation with the payload only on success
 * with data, and with null otherwise.
 */
package com.daltatix.yhyyb.home.outside_jump

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.LoginCallback
import unnamed.PayloadWrapper

class RecommendAreaCallback(private val continuation: Continuation<PayloadWrapper?>) :
    LoginCallback<PayloadWrapper> {
    override fun onResult(
        success: Boolean,
        data: PayloadWrapper?,
        message: String?,
        extra: String?
    ) {
        deliver(success, data as PayloadWrapper?, message, extra)
    }

    /**
     * Message and extra are ignored. A continuation may be resumed only once, so each instance
     * serves a single request.
     */
    fun deliver(success: Boolean, data: PayloadWrapper?, message: String?, extra: String?) {
        if (success && data != null) {
            continuation.resume(data)
        } else {
            continuation.resume(null)
        }
    }
}
