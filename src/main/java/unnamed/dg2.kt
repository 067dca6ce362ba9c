package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import com.lxj.xpopup.animator.ScaleAlphaAnimator
import com.lxj.xpopup.enums.PopupAnimation

/**
 * XPopup's scale-and-fade animator under its obfuscated name: a = animateDismiss,
 * b = the target view, a_10 = animating, f = observe an animation (keeps a_10 up to date).
 */
open class dg2(targetView: View, animationDuration: Int, popupAnimation: PopupAnimation) :
    ScaleAlphaAnimator(targetView, animationDuration, popupAnimation) {

    @JvmField
    protected var a_10: Boolean = false

    protected val b: View get() = targetView

    protected fun f(animator: ViewPropertyAnimator): ViewPropertyAnimator =
        animator.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                a_10 = true
            }

            override fun onAnimationEnd(animation: Animator) {
                a_10 = false
            }
        })

    open fun a() = super.animateDismiss()

    override fun animateDismiss() = a()
}
