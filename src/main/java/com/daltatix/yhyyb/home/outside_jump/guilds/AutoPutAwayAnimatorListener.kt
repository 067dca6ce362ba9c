/*
 * Bridges an Animator to a suspended coroutine: when the animation ends, the stored Continuation
 * is resumed with true so the waiting code can go on, while start, cancel and repeat do nothing.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds

import android.animation.Animator
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// collapseAnimation 动画的监听器
class AutoPutAwayAnimatorListener(
    private val continuation: Continuation<Boolean>
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // 动画结束时恢复挂起的协程
        continuation.resume(true)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
