/*
 * Provides a draggable side entry button with two optional badges. dispatchTouchEvent sends each
 * non-null touch to a DragViewHelper, whose callbacks move the view when a drag ends and handle a
 * click by debouncing it, forwarding it to onClick and then clearing both badges. Setting
 * showRedPoint or showDailyCashTips recomputes which badge is shown. onLayout keeps the helper's
 * viewBounds equal to ivEnter's rectangle. locate pins the view to the left edge, and
 * getDialogTranslateData exposes the current margins and size for other code to use.
 */
package com.daltatix.yhyyb.game.bussiness.widget.enhanced.redpacket

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.DebouncingUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutEnhancedRedpacketSidebarEnterBinding
import unnamed.DialogTranslateData
import unnamed.DragViewHelper
import unnamed.StringDecoder
import unnamed.generateRandomDragViewTagList

class EnhancedRedPacketSidebarEnter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Invoked with this view after a click passes the debounce check.
     */
    var onClick: OnClickListener? = null

    /**
     * The initializer writes the backing field directly without calling the setter, so
     * refreshFloatTips never runs before binding exists.
     */
    var showRedPoint = false
        set(value) {
            field = value
            refreshFloatTips()
        }

    var showDailyCashTips = false
        set(value) {
            field = value
            refreshFloatTips()
        }

    /**
     * Daily cash tips take priority: with both flags true only ivDailyCashTips shows, and clearing
     * showDailyCashTips then brings the red point back.
     */
    private fun refreshFloatTips() {
        when {
            showDailyCashTips -> {
                binding.ivDailyCashTips.visibility = View.VISIBLE
                binding.redPoint.visibility = View.GONE
            }

            showRedPoint -> {
                binding.redPoint.visibility = View.VISIBLE
                binding.ivDailyCashTips.visibility = View.GONE
            }

            else -> {
                binding.redPoint.visibility = View.GONE
                binding.ivDailyCashTips.visibility = View.GONE
            }
        }
    }

    private val binding: WanGameBusinessLayoutEnhancedRedpacketSidebarEnterBinding

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.wan_game_business_layout_enhanced_redpacket_sidebar_enter, this, true)
        binding = WanGameBusinessLayoutEnhancedRedpacketSidebarEnterBinding.bind(this)
    }

    /**
     * Declared after the init block, so binding is already set when this helper is created.
     */
    private val dragViewHelper = object : DragViewHelper(
        context,
        StringDecoder.decode("").generateRandomDragViewTagList(),
        true
    ) {

        override fun onDragStart() {
        }

        override fun onDragEnd() {
            val width = this@EnhancedRedPacketSidebarEnter.width
            val height = this@EnhancedRedPacketSidebarEnter.height
            val params = layoutParams
            // The new params are applied only when non-null, and a null result leaves the view
            // where it was dropped.
            val newParams = calculateLayoutParams(
                width, height,
                params
            )
            if (newParams != null) {
                layoutParams = newParams
            }
        }

        override fun onViewClick() {
            // DebouncingUtils rejects a second click on the same view within 800 ms, so fast
            // repeated taps fire onClick only once.
            if (!DebouncingUtils.isValid(this@EnhancedRedPacketSidebarEnter, 800)) {
                return
            }
            onClick?.onClick(this@EnhancedRedPacketSidebarEnter)
            // The badges are cleared after the callback runs, so the listener still sees the old
            // flags.
            showDailyCashTips = false
            showRedPoint = false
        }

        override fun onParamsUpdated(params: FrameLayout.LayoutParams) {
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Updated after every layout so that the helper's viewBounds always matches ivEnter's
        // current position.
        dragViewHelper.viewBounds.set(
            binding.ivEnter.left, binding.ivEnter.top,
            binding.ivEnter.right, binding.ivEnter.bottom
        )
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.dispatchTouchEvent(ev)
        // Every touch goes to the helper, and its return value decides whether this view consumes
        // the event, instead of the normal dispatch to the children.
        return dragViewHelper.handleTouchEvent(ev)
    }

    fun getDialogTranslateData(): DialogTranslateData {
        val params = layoutParams
        return if (params is FrameLayout.LayoutParams) {
            DialogTranslateData(
                params.leftMargin,
                params.topMargin,
                params.width,
                params.height
            )
        } else {
            // Returned when the parent is not a FrameLayout.
            DialogTranslateData(0, 0, 0, 0)
        }
    }

    fun getEnterLocationOnScreen(): IntArray {
        return IntArray(2).apply {
            // Fills [x, y] with the screen coordinates of ivEnter's top-left corner.
            binding.ivEnter.getLocationOnScreen(this)
        }
    }

    fun locate() {
        // Posted so that it runs after the current pass, when the container height is available.
        post {
            val params = layoutParams
            if (params is FrameLayout.LayoutParams) {
                // Stick to the left edge at a fixed fraction of the container height
                params.leftMargin = 0
                // For example, a container height of 1300 gives 1300 × 0.41538462 ≈ 540.00001,
                // which truncates to 540.
                params.topMargin = (dragViewHelper.getContainerHeight() * 0.41538462f).toInt()
                // Reassigning the params triggers a new layout, which changing their fields in
                // place would not do.
                layoutParams = params
            }
        }
    }

}
