/*
 * A toast-like banner that shows a text message over whichever activity is on top. show waits one
 * second on a main-thread coroutine, sets the text, and moves the view into that activity's
 * content view at 60% opacity. hide makes it GONE and detaches it from its parent. The view starts
 * GONE, and show returns at once while it is VISIBLE.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.daltatix.yhyyb.game.bussiness.R
import com.yao.guang.adcore.global.AdSourceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class EcpmTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Main dispatcher, so the text and visibility updates after the delay run on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var contentView: TextView? = null

    init {
        inflateContent()
    }

    private fun inflateContent() {
        // Inflated with a null root, so layout attributes on the XML root are ignored and addView
        // gives the view default params.
        val view = LayoutInflater.from(context).inflate(R.layout.wan_game_business_layout_ecpm_tips, null)
        contentView = view?.findViewById(R.id.tv_content)
        addView(view)
        visibility = View.GONE
    }

    fun show(content: String, type: AdSourceType? = null) {
        if (visibility == View.VISIBLE) return
        scope.launch {
            delay(1 * 1000)
            contentView?.text = content
            attachToTopActivity(type)
            visibility = View.VISIBLE
        }

    }

    fun hide() {
        visibility = View.GONE
        val parent = parent
        parent?.apply {
            if (this is ViewGroup) {
                removeView(this@EcpmTipsView)
            }
        }
    }

    private fun attachToTopActivity(type: AdSourceType?) {
        val topActivity = ActivityUtils.getTopActivity() ?: return
        // If the top activity is finishing or destroyed, nothing is attached, but show still marks
        // the view VISIBLE.
        if (topActivity.isFinishing || topActivity.isDestroyed) return
        val decorView = topActivity.findViewById<View>(android.R.id.content)
        if (decorView is ViewGroup) {
            // Removing from any previous parent first matters because addView throws if the view
            // already has a parent.
            decorView.post {
                (this.parent as? ViewGroup)?.removeView(this)
                val layoutParams = MarginLayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
                )
                this.alpha = 0.6f
                decorView.addView(this, layoutParams)
                // Keeps the banner above the other children of the content view.
                this.bringToFront()
            }
        }
    }

}
