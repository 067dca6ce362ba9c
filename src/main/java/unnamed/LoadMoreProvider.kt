/*
 * Gives any adapter that implements it a LoadMoreHelper as its load-more module, bound to that
 * adapter.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

interface LoadMoreProvider : LoadMoreModule {

    /**
     * Creates the load-more helper bound to [baseQuickAdapter].
     */
    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): LoadMoreHelper{
        return LoadMoreHelper(baseQuickAdapter)
    }
}
