/*
 * Turns a Glide bitmap load into a suspend call: the target holds the waiting continuation and
 * resumes it with the loaded bitmap, or with null when the load fails or is cleared.
 */
package com.daltatix.yhyyb.embedded_game.widget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 挂起转化 Bitmap
 */
class BitmapResumeTarget(
    private val continuation: Continuation<Bitmap?>
) : CustomTarget<Bitmap>() {

    private var resumed = false

    // 只恢复一次协程，避免加载回调多次触发
    private fun resumeOnce(bitmap: Bitmap?) {
        if (!resumed) {
            resumed = true
            continuation.resume(bitmap)
        }
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        resumeOnce(resource)
    }

    /**
     * If a clear arrives after onResourceReady, the flag ignores it, so the caller keeps the
     * bitmap it already received.
     */
    override fun onLoadCleared(drawable: Drawable?) {
        resumeOnce(null)
    }

    override fun onLoadFailed(drawable: Drawable?) {
        super.onLoadFailed(drawable)
        resumeOnce(null)
    }
}
