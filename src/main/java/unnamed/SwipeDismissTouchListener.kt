/*
 * Touch listener that lets the user drag a view sideways and dismiss it. ACTION_DOWN records the
 * start point and starts velocity tracking if the callbacks allow it. ACTION_MOVE becomes a swipe
 * once the horizontal drag passes the touch slop, then moves and fades the view. ACTION_UP either
 * slides the view off and collapses its height, or springs it back. A non-null velocityTracker
 * marks a gesture in progress, so MOVE, UP and CANCEL do nothing when canStartSwipe returned false
 * at down.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.annotation.RequiresApi
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class SwipeDismissTouchListener(private val view: View, private val callbacks: SwipeCallbacks) : View.OnTouchListener {

    private val slop: Int
    private val minFlingVelocity: Int
    private val animationDuration: Long

    private var downX = 0f

    private var downY = 0f
    private var swiping = false
    /**
     * Holds +slop or -slop, so the translation starts from zero where the swipe begins instead of
     * jumping by the slop distance.
     */
    private var swipeSlopSign = 0
    private var velocityTracker: VelocityTracker? = null
    /**
     * Added to each event's x, so coordinates stay relative to the untranslated view while it
     * moves.
     */
    private var dragTranslationX = 0f
    /**
     * Starts at 1 so the alpha division never divides by zero; onTouch rereads the width while it
     * is below 2, as happens before the view is measured.
     */
    private var viewWidth = 1

    init {
        val vc = ViewConfiguration.get(view.context)
        slop = vc.scaledTouchSlop
        // The fling threshold is 16 times the system minimum, so only fast flicks dismiss without
        // a half-width drag.
        minFlingVelocity = vc.scaledMinimumFlingVelocity * 16
        animationDuration = view.context.resources.getInteger(
            android.R.integer.config_shortAnimTime
        ).toLong()
    }

    @RequiresApi(api = 11)
    private fun animateDismiss() {
        val lp = view.layoutParams
        val originalHeight = view.height
        // Collapses the height from its current value down to 1 pixel.
        val animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // onDismiss runs before alpha, translation and height are restored, so a reused
                // view comes back at full size.
                callbacks.onDismiss(view)
                view.alpha = 1f
                view.translationX = 0f
                lp.height = originalHeight
                view.layoutParams = lp
            }
        })
        animator.addUpdateListener { valueAnimator ->
            lp.height = valueAnimator.animatedValue as Int
            view.layoutParams = lp
        }
        animator.start()
    }

    @RequiresApi(api = 12)
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        event.offsetLocation(dragTranslationX, 0f)
        if (viewWidth < 2) {
            viewWidth = view.width
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                callbacks.run {
                    // When canStartSwipe is false the tracker stays null and the rest of the
                    // gesture is ignored, yet onSwipeStateChanged(true) is still called below.
                    if (canStartSwipe()) {
                        velocityTracker = VelocityTracker.obtain().also {
                            it.addMovement(event)
                        }
                    }
                    onSwipeStateChanged(v, true)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // Acts only while a gesture is tracked, springing the view back and clearing all
                // gesture state.
                velocityTracker?.run {
                    view.animate()
                        .translationX(0f)
                        .alpha(1f)
                        .setDuration(animationDuration)
                        .setListener(null)
                    recycle()
                    velocityTracker = null
                    dragTranslationX = 0f
                    downX = 0f
                    downY = 0f
                    swiping = false
                }
            }
            MotionEvent.ACTION_UP -> {
                velocityTracker?.run {
                    // Measured in raw screen coordinates, so the view's own translation does not
                    // affect it.
                    val deltaX = event.rawX - downX
                    addMovement(event)
                    computeCurrentVelocity(1000)
                    val velocityX = xVelocity
                    val absVelocityX = abs(velocityX)
                    val absVelocityY = abs(yVelocity)
                    var dismiss = false
                    var dismissRight = false
                    // Example: with viewWidth 400 (half is 200 by integer division), a 250 px drag
                    // dismisses toward the drag direction.
                    if (abs(deltaX) > viewWidth / 2 && swiping) {
                        dismiss = true
                        dismissRight = deltaX > 0
                    } else if (minFlingVelocity <= absVelocityX
                        && absVelocityY < absVelocityX
                        && swiping
                    ) {

                        // A fling dismisses only if it points the same way as the drag: deltaX 50
                        // with xVelocity -3000 gives false and the view springs back.
                        dismiss = xVelocity < 0 == deltaX < 0
                        dismissRight = xVelocity > 0
                    }
                    if (dismiss) {
                        // Slides a full view width off-screen while fading out, then
                        // animateDismiss collapses the height.
                        view.animate()
                            .translationX(if (dismissRight) viewWidth.toFloat() else -viewWidth.toFloat())
                            .alpha(0f)
                            .setDuration(animationDuration)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    animateDismiss()
                                }
                            })
                    } else if (swiping) {
                        view.animate()
                            .translationX(0f)
                            .alpha(1f)
                            .setDuration(animationDuration)
                            .setListener(null)
                        // Only the spring-back path reports the end of swiping; the dismiss path
                        // reports through onDismiss instead.
                        callbacks.onSwipeStateChanged(v, false)
                    }
                    // The tracker is recycled and cleared on every up, whether or not the view was
                    // dismissed.
                    recycle()
                    velocityTracker = null
                    dragTranslationX = 0f
                    downX = 0f
                    downY = 0f
                    swiping = false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.run {
                    addMovement(event)
                    val deltaX = event.rawX - downX
                    val deltaY = event.rawY - downY
                    // Example with slop 8: deltaX 20 and deltaY 9 starts a swipe, but deltaY 10
                    // does not, because it is not below half of deltaX.
                    if (abs(deltaX) > slop && Math.abs(deltaY) < abs(deltaX) / 2) {
                        swiping = true
                        swipeSlopSign = if (deltaX > 0) slop else -slop
                        // Stops the parent, such as a scrolling list, from taking over the rest of
                        // the gesture.
                        view.parent.requestDisallowInterceptTouchEvent(true)
                        var cancelEvent = MotionEvent.obtain(event)
                        // A cancel copy of the event is sent to the view, so its own press or
                        // click handling stops once swiping begins.
                        cancelEvent.action = (MotionEvent.ACTION_CANCEL or
                                (event.actionIndex shl MotionEvent.ACTION_POINTER_INDEX_SHIFT))
                        view.onTouchEvent(cancelEvent)
                        cancelEvent.recycle()
                    }
                    if (swiping) {
                        dragTranslationX = deltaX
                        view.translationX = deltaX - swipeSlopSign
                        // Alpha reaches 0 at half the view width: with width 400 and deltaX 100 it
                        // is 0.5, then it is clamped to 0..1.
                        var alpha = 1 - 2 * abs(deltaX) / viewWidth
                        alpha = max(0f, min(1f, alpha))
                        view.alpha = alpha
                        return true
                    }
                }
            }
            else -> v.performClick()
        }
        // Returning false lets the view handle non-swipe touches itself.
        return false
    }

    /**
     * canStartSwipe gates tracking at down; onSwipeStateChanged reports the start at down and the
     * end on spring-back; onDismiss fires after the height collapse finishes.
     */
    interface SwipeCallbacks {
        fun onSwipeStateChanged(view: View, swiping: Boolean)
        fun canStartSwipe(): Boolean
        fun onDismiss(view: View)
    }
}
