package com.daltatix.yhyyb.embedded_game.widget

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.gt
import unnamed.ns

/**
 * 挂起转化 Bitmap
 */
class BitmapResumeTarget(
    private val continuation: Continuation<Bitmap?>
) : ns<Bitmap>() {

    private var resumed = false

    // 只恢复一次协程，避免加载回调多次触发
    private fun resumeOnce(bitmap: Bitmap?) {
        if (!resumed) {
            resumed = true
            continuation.resume(bitmap)
        }
    }

    override fun g(resource: Bitmap, transition: gt<in Bitmap>?) {
        resumeOnce(resource)
    }

    override fun f(drawable: Drawable?) {
        resumeOnce(null)
    }

    override fun n(drawable: Drawable?) {
        super.n(drawable)
        resumeOnce(null)
    }
}
