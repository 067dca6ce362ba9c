/*
 * Shows the four action views once the animation ends and ignores every other animation event.
 */
package com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket

import android.animation.Animator
import android.view.View
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessDialogEnhancedRedpacketProcess3Binding

/** The lucky-cash animation ended: its buttons show. */
class RedPacketAnimatorListener(private val binding: WanGameBusinessDialogEnhancedRedpacketProcess3Binding) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        // Android also calls onAnimationEnd after onAnimationCancel, so the buttons appear even
        // when the animation is cancelled.
        binding.ivRequestBtn.visibility = View.VISIBLE
        binding.ivRequestAd.visibility = View.VISIBLE
        binding.tvRequestBtn.visibility = View.VISIBLE
        binding.tvGiveUp.visibility = View.VISIBLE
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
