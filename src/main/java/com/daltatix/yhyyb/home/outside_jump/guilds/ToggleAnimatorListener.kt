/*
 * Resumes a suspended coroutine with true once its animation ends, so the caller runs its next
 * step only afterwards; the other animation events do nothing.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds

import android.animation.Animator
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ToggleAnimatorListener(
    private val continuation: Continuation<Boolean>
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        continuation.resume(true)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
