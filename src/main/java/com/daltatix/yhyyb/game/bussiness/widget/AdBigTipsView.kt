/*
 * Shows a full-screen tip over the activity that is currently on top, then removes it shortly
 * after. The view starts hidden. show launches a main-thread coroutine that waits 1000 ms,
 * attaches the view to the top activity's content container, makes it visible, waits 1500 ms and
 * calls hide. The tip therefore appears about 1 s after the call and lasts about 1.5 s. hide both
 * sets GONE and detaches the view, so every show attaches it again.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.game.bussiness.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @description 大tips弹窗
 */
class AdBigTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 使用 CoroutineScope 来管理协程
    private val appScope = CoroutineScope(Dispatchers.Main)

    init {
        init()
    }

    /**
     * The layout is inflated without a parent, so its root attributes are not applied; it becomes
     * the only child of this FrameLayout.
     */
    private fun init() {
        // 加载布局文件
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_ad_bigtips, null)
        // 内容
        addView(contentView)
        // 默认不显示
        visibility = GONE
    }

    /**
     * 关闭弹窗
     */
    fun hide() {
        visibility = GONE
        if (parent != null && parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }
    }

    /**
     * 显示弹窗
     */
    fun show() {
        // This only skips calls made while the tip is on screen; during the first 1000 ms delay
        // the view is still GONE, so the check does not apply yet.
        if (visibility == VISIBLE) return
        appScope.launch {
            // 等待固定的 1000 毫秒
            delay(1000)
            // 添加到 Activity
            addToActivity()
            visibility = VISIBLE

            // 等待固定的 1500 毫秒
            delay(1500)

            // 关闭弹窗
            hide()
        }
    }

    private fun addToActivity() {
        // Returns without attaching if no activity is tracked, or if the top activity is finishing
        // or destroyed.
        val topActivity = ActivityUtils.getTopActivity() ?: return
        if (topActivity.isFinishing || topActivity.isDestroyed) {
            return
        }
        val rootView = topActivity.findViewById<View>(android.R.id.content)
        if (rootView is ViewGroup) {
            // 确保包裹视图已添加到窗口
            rootView.post {
                moveIntoContent(rootView)
            }
        }
    }

    /**
     * A view can have only one parent, so it is removed from any earlier container before being
     * added at match-parent size and raised above its siblings.
     */
    private fun moveIntoContent(rootView: View) {
        // 移除包裹视图的父容器
        if (parent != null && parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }
        // 添加包裹视图到窗口
        (rootView as ViewGroup).addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // 将包裹视图置于最上层
        bringToFront()
    }
}
