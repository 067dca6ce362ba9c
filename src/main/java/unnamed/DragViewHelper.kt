/*
 * Turns raw touch events into a drag or a click for a floating view. A down inside the touch
 * rectangle starts tracking, and movement past the system touch slop switches to dragging. Each
 * later move builds fresh FrameLayout params and passes them through notifyParams to the position
 * hooks. A lift without dragging counts as a click, while a lift after a drag runs onDragEnd and
 * then onDragFinished. Without startDrag, moved params use WRAP_CONTENT for both sides.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Lets a floating view (in a FrameLayout) be dragged and clicked: the view hands its touch events
 * to [handleTouchEvent] and sets the layout params the helper hands back. Touches outside
 * [touchBounds] pass through. The hooks and helpers stand under the names the views use.
 */
abstract class DragViewHelper(
    context: Context,
    val tags: List<String> = emptyList(),
    private val clickable: Boolean = true,
) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val metrics = context.resources.displayMetrics
    /**
     * An empty rectangle accepts touches anywhere. touchBounds, pigBounds and viewBounds return
     * this same instance, so filling it through them limits where a drag may start.
     */
    private val bounds = Rect()
    private var downRawX = 0f
    private var downRawY = 0f
    /**
     * Where inside the view the finger went down, which keeps the grabbed point under the finger:
     * grabbed at x=30 with the finger at rawX 200 gives leftMargin 170.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    private var dragging = false
    private var tracking = false
    private var dragWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    private var dragHeight = ViewGroup.LayoutParams.WRAP_CONTENT

    val viewBounds: Rect get() = bounds

    fun touchBounds(): Rect = bounds
    fun pigBounds(): Rect = bounds

    fun screenWidth(): Int = metrics.widthPixels
    fun screenHeight(): Int = metrics.heightPixels
    fun getContainerHeight(): Int = metrics.heightPixels
    fun parentWidth(): Int = metrics.widthPixels
    fun parentHeight(): Int = metrics.heightPixels

    open fun onDragStart() {}
    open fun onDragEnd() {}
    open fun onClick() {}
    open fun onViewClick() {}
    open fun onAdjustPosition() {}
    open fun relocate() {}
    open fun onPositionChanged(ly: FrameLayout.LayoutParams) {}
    open fun onDragParams(params: FrameLayout.LayoutParams) {}
    open fun onParamsUpdated(params: FrameLayout.LayoutParams) {}

    /** Remembers the size of the view being dragged (its layout params when the drag starts). */
    fun startDrag(width: Int, layoutParams: ViewGroup.LayoutParams?) {
        dragWidth = layoutParams?.width ?: width
        dragHeight = layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun handleTouch(event: MotionEvent): Boolean = handleTouchEvent(event)

    fun handleTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Bounds are checked in view-local coordinates. Returning false leaves the gesture
                // to other handlers, and the later branches also bail out while tracking is false.
                tracking = bounds.isEmpty || bounds.contains(event.x.toInt(), event.y.toInt())
                if (!tracking) return false
                downRawX = event.rawX
                downRawY = event.rawY
                offsetX = event.x
                offsetY = event.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!tracking) return false
                // With a slop of 16 px and a down at rawX 100, a move to 110 can still be a click,
                // while a move to 117 starts the drag and fires onDragStart once.
                if (!dragging && (abs(event.rawX - downRawX) > touchSlop || abs(event.rawY - downRawY) > touchSlop)) {
                    dragging = true
                    onDragStart()
                }
                if (dragging) {
                    // New params on every move, sized from startDrag, with margins taken straight
                    // from screen coordinates.
                    val params = FrameLayout.LayoutParams(dragWidth, dragHeight).apply {
                        leftMargin = (event.rawX - offsetX).toInt()
                        topMargin = (event.rawY - offsetY).toInt()
                    }
                    notifyParams(params)
                }
            }
            // A cancel ends a drag the same way a lift does, but it never counts as a click.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!tracking) return false
                tracking = false
                if (dragging) {
                    dragging = false
                    onDragEnd()
                    onDragFinished()
                } else if (clickable && event.actionMasked == MotionEvent.ACTION_UP) {
                    onClick()
                    onViewClick()
                }
            }
        }
        // Every tracked event counts as consumed, including actions not handled above.
        return true
    }

    /** After a drag's end hook: keeps the view on screen. */
    internal open fun onDragFinished() {
        onAdjustPosition()
        relocate()
    }

    internal open fun notifyParams(params: FrameLayout.LayoutParams) {
        onPositionChanged(params)
        onDragParams(params)
        onParamsUpdated(params)
    }

    /** Moves the view to the nearer side edge of the screen. */
    fun attachToEdge(width: Int, layoutParams: ViewGroup.LayoutParams?) {
        val params = layoutParams as? FrameLayout.LayoutParams ?: return
        // Snaps by the view's centre. Width 100 on a 1080 px screen with leftMargin 600 has its
        // centre at 650, past 540, so the view moves to 980.
        params.leftMargin = if (params.leftMargin + width / 2 < screenWidth() / 2) 0 else screenWidth() - width
        notifyParams(params)
    }

    /** The view's layout params kept inside the screen, or null if it is not in a FrameLayout. */
    fun adjustLayoutParams(width: Int, height: Int, layoutParams: ViewGroup.LayoutParams?): FrameLayout.LayoutParams? {
        val params = layoutParams as? FrameLayout.LayoutParams ?: return null
        // The upper limit is floored at 0 because coerceIn throws when max is below min, as it
        // would for a view wider than the screen. With width 200 on 1080 px, leftMargin is held to
        // 0..880, so -20 becomes 0 and 950 becomes 880. The params change in place and no hook is
        // called.
        params.leftMargin = params.leftMargin.coerceIn(0, (screenWidth() - width).coerceAtLeast(0))
        params.topMargin = params.topMargin.coerceIn(0, (screenHeight() - height).coerceAtLeast(0))
        return params
    }

    fun buildLayoutParams(width: Int, height: Int, layoutParams: ViewGroup.LayoutParams?) =
        adjustLayoutParams(width, height, layoutParams)

    fun calculateLayoutParams(width: Int, height: Int, layoutParams: ViewGroup.LayoutParams?) =
        adjustLayoutParams(width, height, layoutParams)
}
