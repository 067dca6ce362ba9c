/*
 * Extends XPopup's ScaleAlphaAnimator so that dismissal goes through startAnimation, which
 * subclasses can replace.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import com.lxj.xpopup.animator.ScaleAlphaAnimator
import com.lxj.xpopup.enums.PopupAnimation

/**
 * XPopup's scale-and-fade animator with a dismiss animation of the popup's own ([startAnimation]);
 * [observeAnimator] keeps [isDismissing] (an animation runs) and [isInitialized] (one has run) up to date.
 */
abstract class BasePopupAnimator(targetView: View, animationDuration: Int, popupAnimation: PopupAnimation) :
    ScaleAlphaAnimator(targetView, animationDuration, popupAnimation) {

    /**
     * True between onAnimationStart and onAnimationEnd of an animator passed to observeAnimator.
     */
    var isDismissing = false
        private set
    /**
     * Set on the first observed start and never cleared.
     */
    var isInitialized = false
        private set

    open fun startAnimation() = super.animateDismiss()

    /**
     * XPopup calls animateDismiss; routing it here lets an override of startAnimation replace the
     * dismiss.
     */
    override fun animateDismiss() = startAnimation()

    /**
     * setListener replaces any listener already on that animator. A view's ViewPropertyAnimator is
     * reused, so later animations of the same view also report here until another listener is set.
     */
    fun observeAnimator(animator: ViewPropertyAnimator): ViewPropertyAnimator =
        animator.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                isDismissing = true
                isInitialized = true
            }

            override fun onAnimationEnd(animation: Animator) {
                isDismissing = false
            }
        })
}
