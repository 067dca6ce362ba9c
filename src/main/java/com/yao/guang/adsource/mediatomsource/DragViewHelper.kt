/*
 * Adapts the base drag helper to hooks that subclasses override. A tap becomes onViewClicked. The
 * end of a drag calls the horizontal edge hook only when adsorb is set, and then always calls the
 * vertical one. Each new set of layout params goes to both params hooks in turn. The public
 * methods expose the base helper's touch bounds, touch handling, edge attachment and param
 * adjustment.
 */
package com.yao.guang.adsource.mediatomsource

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The drag helper (unnamed.DragViewHelper) under the names the speed-pass tips and the debug ball
 * use; with [adsorb] the view is moved to the nearer side edge when a drag ends.
 */
abstract class DragViewHelper(
    context: Context,
    tags: List<String> = emptyList(),
    private val adsorb: Boolean = true,
) : unnamed.DragViewHelper(context, tags, true) {

    open fun onViewClicked() {}
    open fun onHorizontalBoundary() {}
    open fun onVerticalBoundary() {}
    open fun onParamsChanged(params: FrameLayout.LayoutParams) {}
    open fun onLayoutParamsChanged(layoutParams: FrameLayout.LayoutParams) {}

    override fun onClick() = onViewClicked()

    override fun onDragFinished() {
        if (adsorb) onHorizontalBoundary()
        onVerticalBoundary()
    }

    /**
     * Both hooks get the same params object, so a subclass can override either name.
     */
    override fun notifyParams(params: FrameLayout.LayoutParams) {
        onParamsChanged(params)
        onLayoutParamsChanged(params)
    }

    fun bounds(): Rect = touchBounds()
    fun getBounds(): Rect = touchBounds()
    fun dispatchTouch(event: MotionEvent): Boolean = handleTouchEvent(event)

    fun applyHorizontal(width: Int, layoutParams: ViewGroup.LayoutParams?) = attachToEdge(width, layoutParams)

    fun computeParams(width: Int, height: Int, layoutParams: ViewGroup.LayoutParams?) =
        adjustLayoutParams(width, height, layoutParams)
}
