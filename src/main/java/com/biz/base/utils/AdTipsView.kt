/*
 * Shows a small overlay label on top of an activity's content view, holding an ad's platform
 * initial and its formatted creation time. The view inflates its layout into itself and starts
 * gone. show waits one second on the main thread, fills the text, attaches the view under
 * android.R.id.content 100dp from the top and makes it visible. hide makes it gone again and
 * detaches it.
 */
package com.biz.base.utils

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.biz.base.R
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.TimeUtils
import com.yao.guang.adsource.mediatomsource.AdSources.AdSourceInfo
import com.yao.guang.adsource.mediatomsource.StringDecoder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    companion object {
        private fun addViewToContent(view: AdTipsView, content: View) {
            (view.parent as? ViewGroup)?.removeView(view)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topMargin = ConvertUtils.dp2px(100f)
            (content as ViewGroup).addView(view, layoutParams)
            view.bringToFront()
        }
    }

    init {
        inflateLayout()
    }

    private fun addToContentView(activity: Activity) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.findViewById<View>(android.R.id.content)?.let { content ->
                if (content is ViewGroup) {
                    // Posting defers the attach until the content view's next message-loop turn.
                    content.post {
                        addViewToContent(this, content)
                    }
                }
            }
        }
    }


    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_ad_info_tips, this)
        visibility = View.GONE
    }

    fun hide() {
        visibility = View.GONE
        (parent as? ViewGroup)?.removeView(this)
    }

    fun show(activity: Activity, adInfo: AdSourceInfo) {
        // Only the visible state blocks a repeat call. During the one-second delay the view is
        // still gone, so another call launches a second coroutine.
        if (visibility == View.VISIBLE) {
            return
        }

        scope.launch {
            // Show the tips only after a short delay
            delay(1000)
            findViewById<TextView>(R.id.tv_ad_info)?.let {
                // The text is the first character of the platform name, a space, then createdTime
                // formatted by TimeUtils with the decoded pattern.
                it.text =
                    "${adInfo.platformName.take(1)} ${
                        TimeUtils.millis2String(
                            adInfo.createdTime,
                            StringDecoder.decode("")
                        )
                    }"
            }
            addToContentView(activity)
            // Set right after addToContentView queues the attach, so the view is marked visible
            // before it is actually in the hierarchy. If the activity is finishing, it stays
            // detached.
            visibility = View.VISIBLE
        }

    }
}
