/*
 * Moves a ViewPager2 to a page over a chosen duration by animating a fake drag rather than using
 * the pager's own animation.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2

/**
 * 以指定时长平滑切换 ViewPager2 的页面
 */
object ViewPagerScroller {

    @JvmStatic
    fun setCurrentItem(pager: ViewPager2, item: Int, duration: Long) {
        // One page width per step: width 1080 from page 0 to 2 gives 2160, going back gives a
        // negative value, and zero (same page or unmeasured pager) jumps directly.
        val pxToDrag = pager.width * (item - pager.currentItem)
        if (pxToDrag == 0) {
            pager.setCurrentItem(item, false)
            return
        }
        var previousValue = 0
        val animator = ValueAnimator.ofInt(0, pxToDrag)
        animator.addUpdateListener {
            val currentValue = it.animatedValue as Int
            // Drags only the change since the previous frame, negated because dragging left moves
            // the pager forward.
            pager.fakeDragBy(-(currentValue - previousValue).toFloat())
            previousValue = currentValue
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                pager.beginFakeDrag()
            }

            override fun onAnimationEnd(animation: Animator) {
                pager.endFakeDrag()
            }
        })
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = duration
        animator.start()
    }
}
