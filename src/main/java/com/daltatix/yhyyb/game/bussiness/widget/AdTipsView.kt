/*
 * Shows a small text tip, which also holds a red-package icon from its layout, on top of the
 * current activity's content. showWithTips waits 1000 ms on the main thread, writes the given text
 * into the content label, attaches the view at wrap-content size and makes it visible. show does
 * the same with a default text. This view never hides itself, so it stays until hide is called,
 * which sets GONE and removes it from its parent.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.game.bussiness.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.StringDecoder

/**
 * @description 弹窗
 */
class AdTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 使用 CoroutineScope 来管理协程
    private val appScope = CoroutineScope(Dispatchers.Main)

    /**
     * Both views are looked up once in init; if the layout lacks an id, the field stays null and
     * any update through it is skipped.
     */
    private var contentText: TextView? = null
    private var redPackageIcon: ImageView? = null

    init {
        init()
    }

    private fun init() {
        // 加载布局文件
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_ad_tips, null)
        // 获取内容文本
        contentText = contentView.findViewById(R.id.tv_content)
        redPackageIcon = contentView.findViewById(R.id.iv_redpackage)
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
     * 显示弹窗（默认文案）
     */
    fun show() {
        showWithTips(StringDecoder.decode(""))
    }

    fun showWithTips(txt: String) {
        // The tip stays visible until hide is called, so calls made while it is shown are ignored
        // and the text is not replaced; call hide first to show a new text.
        if (visibility == VISIBLE) return
        appScope.launch {
            // 等待固定的 1000 毫秒
            delay(1000)
            // 设置文案
            contentText?.text = txt
            // 添加到 Activity
            addToActivity()
            visibility = VISIBLE
        }
    }

    private fun addToActivity() {
        // If there is no usable top activity, nothing is attached.
        val topActivity = ActivityUtils.getTopActivity() ?: return
        if (topActivity.isFinishing || topActivity.isDestroyed) {
            return
        }
        val rootView = topActivity.findViewById<View>(android.R.id.content)
        if (rootView is ViewGroup) {
            // 确保包裹视图已添加到窗口
            rootView.post {
                // Runs on a later pass of the content view's queue; the view may already have been
                // set VISIBLE by then.
                moveIntoContent(rootView)
            }
        }
    }

    /**
     * Removing the view from any current parent first is needed, because adding a view that
     * already has a parent throws. The wrap-content size lets the tip keep its own measured size.
     */
    private fun moveIntoContent(rootView: View) {
        // 移除包裹视图的父容器
        if (parent != null && parent is ViewGroup) {
            (parent as ViewGroup).removeView(this)
        }
        // 添加包裹视图到窗口
        (rootView as ViewGroup).addView(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // 将包裹视图置于最上层
        bringToFront()
    }
}
