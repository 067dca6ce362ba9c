/*
 * Adapts the callback-style list request to a coroutine, resuming the held continuation with the
 * item list on success or an empty list on failure, never with an exception.
 */
package com.daltatix.yhyyb.home.tiktok

import kotlin.Result
import kotlin.coroutines.Continuation
import unnamed.GameCardInfo
import unnamed.LoginCallback
import unnamed.TiktokListResult

class FetchListCallback(val continuation: Continuation<List<GameCardInfo>?>) : LoginCallback<TiktokListResult> {


    override fun onResult(
        success: Boolean,
        data: TiktokListResult?,
        code: String?,
        message: String?
    ) {
        handleResult(success, data as TiktokListResult?, code, message)
    }

    fun handleResult(
        success: Boolean,
        data: TiktokListResult?,
        code: String?,
        message: String?
    ) {
        // Failure is folded into an empty list, so the suspended caller never throws and cannot
        // tell a failed request from an empty one.
        if (success) {
            continuation.resumeWith(Result.success(data!!.items))
        } else {
            continuation.resumeWith(Result.success(emptyList()))
        }

    }

}
