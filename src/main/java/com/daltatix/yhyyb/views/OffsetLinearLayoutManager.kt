/*
 * A GridLayoutManager that reports a vertical scroll offset from cached row heights.
 * onLayoutCompleted records the height of each visible item that begins a row.
 * computeVerticalScrollOffset adds up the heights stored for earlier positions and subtracts the
 * first visible child's top.
 */
package com.daltatix.yhyyb.views

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OffsetLinearLayoutManager(context: Context, spanCount:Int) : GridLayoutManager(context, spanCount) {

    /**
     * Maps adapter position to pixel height. It holds only positions at span index 0, so each row
     * counts once.
     */
    private val heightMap = hashMapOf<Int, Int>()

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        if (childCount == 0) return 0
        return try {
            val firstChildPosition = findFirstVisibleItemPosition()
            val firstChildView = findViewByPosition(firstChildPosition)
            var topOffset = 0
            if (firstChildPosition > 0) {
                // 从前面的items取得父布局的 top
                var i = 0
                while (i < firstChildPosition) {
                    topOffset += heightMap[i] ?: 0
                    i++
                }
            }
            // Example: with spanCount 2 and rows of 100 px, first visible position 4 with top -30
            // gives positions 0 and 2, so 200, and 200 - (-30) = 230. Rows never laid out add 0.
            topOffset - (firstChildView?.top ?: 0)
        } catch (e: java.lang.Exception) {
            0
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        val firstItem = findFirstVisibleItemPosition()
        val endItem = findLastVisibleItemPosition()
        if (firstItem >= 0 && endItem >= 0) {
            if (endItem >= firstItem) {
                var i = firstItem
                while (i <= endItem) {
                    val view = findViewByPosition(i)
                    if (view != null) {
                        // one height a row: only the item that starts a row keeps its height
                        if (spanSizeLookup.getSpanIndex(i, spanCount) == 0) heightMap[i] = view.height else heightMap.remove(i)
                    }
                    i++
                }
            }
        }
    }
}
