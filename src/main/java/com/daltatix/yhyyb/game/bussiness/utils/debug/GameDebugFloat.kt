/*
 * A full-size transparent overlay that holds a draggable 44dp debug icon; tapping the icon opens
 * GameDebugDialog with the game process tag. Callers create it, then call attachTo, which in
 * non-debug builds returns without adding anything.
 */
package com.daltatix.yhyyb.game.bussiness.utils.debug

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.daltatix.yhyyb.game.bussiness.R
import com.daltatix.yhyyb.game.bussiness.api.GameBusinessSdk
import com.yao.guang.adsource.mediatomsource.DimensionUtils

/**
 * 调试浮窗，用于x5调试以及崩塌测试
 */
class GameDebugFloat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created during construction and added at once as a square child, so it exists before
     * attachTo positions it.
     */
    private val debugView: GameDebugView = GameDebugView(context).apply {
        onClick = View.OnClickListener { view -> openDebugDialog(context, this@GameDebugFloat, view) }
        val size = DimensionUtils.getPixelSize(context, R.dimen.wan_dp_44)
        val params = ViewGroup.LayoutParams(size, size)
        addView(this, params)
    }
    // 游戏进程Tag
    private var tag: String = ""

    private companion object {
        /**
         * Kept static and given the float explicitly, so the click lambda reads the current tag
         * rather than the value at construction.
         */
        private fun openDebugDialog(context: Context, floatView: GameDebugFloat, view: View) {
            GameDebugDialog.showDialog(context, floatView.tag)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Adds this overlay to group filling it, then places the icon; calling it twice would add the
     * same view to a second parent.
     */
    fun attachTo(group: ViewGroup, key: String = "") {
        if(!GameBusinessSdk.isDebug()) return
        tag = key
        val p = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        group.addView(this, p)
        debugView.locate()
    }

}
