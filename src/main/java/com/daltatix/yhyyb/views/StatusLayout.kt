/*
 * Switches a FrameLayout between its content, an empty page and a loading page by making one child
 * visible. The constructor inflates the empty and loading layouts as the first two children.
 * Children declared in XML are added after them, so onFinishInflate shows the last child, which is
 * the content when one is declared and the loading page otherwise. Each show method hides every
 * child first.
 */
package com.daltatix.yhyyb.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import com.daltatix.yhyyb.R

/**
 * 用于展示状态布局
 * 默认有三个预置布局：
 * 1、内容页
 * 2、空布局
 * 3、加载中
 */
class StatusLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle) {

    val emptyView: View
    val loadingView: View

    init {
        var emptyLayout = R.layout.layout_common_page_empty
        var loadingLayout = R.layout.layout_common_page_loading
        // Attribute 0 replaces the empty layout and attribute 1 replaces the loading layout; each
        // falls back to the common page when unset.
        attrs?.run {
            context.obtainStyledAttributes(attrs, R.styleable.StatusLayout).run {
                emptyLayout =
                    getResourceId(0, R.layout.layout_common_page_empty)
                loadingLayout = getResourceId(
                    1,
                    R.layout.layout_common_page_loading
                )
                recycle()
            }
        }
        emptyView = LayoutInflater.from(context).inflate(emptyLayout, this, false)
        addView(emptyView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        loadingView = LayoutInflater.from(context).inflate(loadingLayout, this, false)
        addView(loadingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun showEmpty(message: String = "") {
        children.forEach { child ->
            child.visibility = View.GONE
        }
        emptyView.visibility = View.VISIBLE
        // An empty message keeps whatever text the empty layout already shows. A layout without
        // the message view is left alone.
        if (message.isNotEmpty()) {
            emptyView.findViewById<TextView>(R.id.status_empty_message)?.text = message
        }
    }

    fun showLoading() {
        children.forEach { child ->
            child.visibility = View.GONE
        }
        loadingView.visibility = View.VISIBLE
    }

    fun showLastChild() {
        children.forEach { child ->
            child.visibility = View.GONE
        }
        if (childCount > 0) {
            getChildAt(childCount - 1).visibility = View.VISIBLE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        showLastChild()
    }

    /**
     * Does nothing if the empty layout has no view with the retry id.
     */
    fun setEmptyRetryListener(l: OnClickListener) {
        emptyView.findViewById<TextView>(R.id.status_empty_retry)?.setOnClickListener(l)
    }
}
