/*
 * Shows a full-screen VIP entry cover over the top activity for a limited time. show waits 1000 ms
 * and attaches the cover at match-parent size. It then connects the enter image to the caller's
 * listener plus a tracking event, makes the cover visible, and hides it after 8000 ms. The cover
 * is therefore on screen from about 1 s to about 9 s after the call. hide sets GONE and detaches
 * the view, so each show attaches it again and registers the click handler again.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.daltatix.yhyyb.game.bussiness.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.EventTracker
import unnamed.StringDecoder

class AdVipCover @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // 使用 CoroutineScope 来管理协程
    private val appScope = CoroutineScope(Dispatchers.Main)

    init {
        init()
    }

    // 将当前view添加到Activity上
    private fun addToActivity() {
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

    private fun init() {
        // Inflating with this as root attaches the layout's children directly to this
        // ConstraintLayout, which lets findViewById on the cover find ivVipEnter.
        LayoutInflater.from(context)
            .inflate(R.layout.wan_game_business_layout_ad_vip_cover, this)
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
     * 显示弹窗，8 秒后自动关闭
     */
    fun show(enterClickListener: OnClickListener) {
        // Only skips calls made while the cover is shown; during the first 1000 ms it is still
        // GONE.
        if (visibility == VISIBLE) return
        appScope.launch {
            delay(1000)
            addToActivity()
            findViewById<ImageView>(R.id.ivVipEnter)?.let {
                // The handler is set again on every show. Debouncing drops rapid repeated taps, so
                // a quick double tap calls the listener and sends the event only once.
                ClickUtils.applySingleDebouncing(it) { clickedView ->
                    enterClickListener.onClick(clickedView)
                    // 埋点
                    JSONObject().apply {
                        // The tracking payload is built fresh for each tap and is sent after the
                        // caller's listener has run.
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                        put(StringDecoder.decode(""), StringDecoder.decode(""))
                    }.let { params ->
                        EventTracker.track(StringDecoder.decode(""), params)
                    }
                }
            }
            visibility = VISIBLE
            // The cover closes after 8000 ms whether or not it was tapped; calling hide when the
            // view is already detached just sets GONE again.
            delay(8000)
            hide()
        }
    }
}
