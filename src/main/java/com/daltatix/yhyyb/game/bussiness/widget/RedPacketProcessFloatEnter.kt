/*
 * A FrameLayout that inflates the red-packet floating ball layout into itself and hands most calls
 * to the RedPacketProcessProgressView with id dragView. The container's own visibility follows
 * that child: show30 installs a debounced click handler, shows the child and sets VISIBLE, while
 * hide2 removes the handler, hides the child and sets GONE. isShowing reads only the container's
 * visibility. The child is looked up lazily, so it depends on the constructor having inflated the
 * layout first.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.DebouncingUtils
import com.daltatix.yhyyb.game.bussiness.R
import unnamed.DialogTranslateData
import unnamed.RedBagResponse

/**
 * 红包进度浮窗入口
 */
class RedPacketProcessFloatEnter : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflating with this as root attaches the layout's views directly under this FrameLayout,
        // so findViewById on this view can reach dragView.
        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(
            R.layout.wan_game_business_layout_redpacket_process_float,
            this
        )
    }

    /**
     * Resolved on first use rather than in the constructor; the !! throws if the inflated layout
     * has no dragView.
     */
    private val drag by lazy {
        findViewById<RedPacketProcessProgressView>(R.id.dragView)!!
    }

    /**
     * 定位到悬浮球
     */
    fun locate2() {
        drag.locate()
    }

    /**
     * 悬浮球是否已显示
     */
    val isShowing: Boolean
        get() = visibility == VISIBLE

    /**
     * 隐藏悬浮球
     */
    fun hide2() {
        // The debounced wrapper from show30 is dropped, so a click after hiding reaches no
        // caller's listener.
        drag.onClick = null
        drag.hide()
        visibility = View.GONE
    }

    /**
     * 初始化悬浮球
     */
    fun initialize(redBag: RedBagResponse, progress: Double) {
        drag.initial(redBag, progress)
    }

    fun show30(listener: OnClickListener) {
        // The caller's listener is wrapped rather than set directly, so each show30 call replaces
        // the previous wrapper.
        drag.onClick = OnClickListener {
            // 800ms 内的重复点击忽略
            if (DebouncingUtils.isValid(it, 800L)) {
                listener.onClick(it)
            }
        }
        drag.show()
        visibility = View.VISIBLE
    }

    /**
     * 获取悬浮球位置
     */
    fun getDialogTranslateData(): DialogTranslateData {
            // Only FrameLayout.LayoutParams carry margins here; any other params type yields all
            // zeros. width and height are the raw layout values, so they can be MATCH_PARENT (-1)
            // or WRAP_CONTENT (-2) instead of pixels.
            val params = drag.layoutParams
            var left = 0
            var top = 0
            var w = 0
            var h = 0
            if (params is LayoutParams) {
                left = params.leftMargin
                top = params.topMargin
                w = params.width
                h = params.height
            }
            return DialogTranslateData(
                left,
                top,
                w,
                h
            )
        }

    fun showSwipeLeftTips2(redBag: RedBagResponse) {
        drag.showSwipeLeftTips(redBag)
    }

    /**
     * action defaults to a no-op and is passed on unchanged with the other arguments.
     */
    fun update2(
        current: RedBagResponse,
        next: RedBagResponse?,
        style: RedPacketProcessProgressView.RedPacketUpdate,
        action: () -> Unit = {}
    ) {
        drag.update(current, next, style, action)
    }

}
