/*
 * Feeds the app config request's result to a waiting coroutine. Success with non-null data resumes
 * the continuation with the config; any other outcome resumes it with null, which the caller
 * treats as no config.
 */
package com.daltatix.yhyyb.home.outside_jump

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.AppConfig
import unnamed.LoginCallback

class RecommendGroupCallback(private val continuation: Continuation<AppConfig?>) :
    LoginCallback<AppConfig> {
    override fun onResult(
        success: Boolean,
        data: AppConfig?,
        message: String?,
        extra: String?
    ) {
        deliver(success, data as AppConfig?, message, extra)
    }

    /**
     * The message and extra arguments are unused; each instance must receive only one result,
     * since resuming twice throws.
     */
    fun deliver(success: Boolean, data: AppConfig?, message: String?, extra: String?) {
        if (success && data != null) {
            continuation.resume(data)
        } else {
            continuation.resume(null)
        }
    }
}
