/*
 * An image view that can be dragged inside its FrameLayout parent and snapped into place, used as
 * the debug icon. Every non-null touch goes to a DragViewHelper, which decides between a tap and a
 * drag; taps call onClick, while drag callbacks rewrite this view's layout params. locate puts the
 * icon on the left edge at a fixed fraction of the container height once layout has run.
 */
package com.daltatix.yhyyb.game.bussiness.utils.debug

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.daltatix.yhyyb.game.bussiness.R
import com.yao.guang.adsource.mediatomsource.DragViewHelper
import com.yao.guang.adsource.mediatomsource.StringResolver

/**
 * 拖动View
 */
class GameDebugView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Invoked by the helper on a tap; a null value makes taps do nothing.
     */
    var onClick: View.OnClickListener? = null

    /**
     * The anonymous subclass links the helper's callbacks to this view's size and layout params.
     */
    private val dragViewHelper: DragViewHelper = object : DragViewHelper(
        context,
        listOf(StringResolver.resolve(""), StringResolver.resolve("")),
        true
    ) {
        override fun onViewClicked() {
            onClick?.onClick(this@GameDebugView)
        }

        override fun onDragStart() {
            startDrag(this@GameDebugView.width, this@GameDebugView.layoutParams)
        }

        // The adjusted params are applied only when the helper returns non-null.
        override fun onDragEnd() {
            val v =
                adjustLayoutParams(this@GameDebugView.width, this@GameDebugView.height, this@GameDebugView.layoutParams)
            if (v != null) {
                layoutParams = v
            }
        }

        override fun onLayoutParamsChanged(layoutParams: FrameLayout.LayoutParams) {
            this@GameDebugView.layoutParams = layoutParams
        }
    }

    init {
        setBackgroundResource(R.mipmap.wan_game_business_debug_1)
    }

    /**
     * Returning the helper's result means the view's own click and touch handling is bypassed for
     * every non-null event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if(ev == null) return super.dispatchTouchEvent(ev)
        else return dragViewHelper.dispatchTouch(ev)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Bounds are reset to the view's local size after every layout so the helper's hit area
        // follows size changes.
        dragViewHelper.getBounds().set(0, 0, width, height)
    }

    fun locate() {
        // Posting delays the placement until the view is laid out and the container height can be
        // read.
        post {
            // Placement is skipped if the params are not FrameLayout params.
            val p = layoutParams as? FrameLayout.LayoutParams ?: return@post
            p.leftMargin = 0
            // 贴左侧，距顶部约四分之一高度处
            p.topMargin = (dragViewHelper.getContainerHeight() * 0.25641027f).toInt()
            layoutParams = p
        }
    }

}
