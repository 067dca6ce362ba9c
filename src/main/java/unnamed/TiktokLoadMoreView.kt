/*
 * A load-more footer built in code: one full-size black frame holding four stacked TextViews, one
 * per load state, all hidden at first. Each view is tagged with its own label, and each state
 * getter finds its view by that tag, so the base class can show and hide them per state.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 短视频列表底部的加载更多视图：整屏黑底，中间一行提示
 */
class TiktokLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View {
        val root = FrameLayout(parent.context)
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        root.setBackgroundColor(0xFF000000.toInt())
        // Each label doubles as its tag, and both come from the same constant, so the lookup key
        // always matches the text.
        listOf(LOADING, COMPLETE, END, FAIL).forEach { tag ->
            root.addView(TextView(parent.context).apply {
                this.tag = tag
                text = tag
                setTextColor(0xFFFFFFFF.toInt())
                gravity = Gravity.CENTER
                // All four views start GONE, and because they overlap in one frame, only the view
                // made visible is seen.
                visibility = View.GONE
            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return root
    }

    /**
     * findViewWithTag compares with equals, so the same constant string finds its view.
     */
    override fun getLoadingView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(LOADING)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(COMPLETE)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(END)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.itemView.findViewWithTag(FAIL)

    private companion object {
        const val LOADING = "加载中…"
        const val COMPLETE = "上滑加载更多"
        const val END = "没有更多了"
        const val FAIL = "加载失败，点击重试"
    }
}
