package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

interface LoadMoreProvider{

    /**
     * Creates the load-more helper bound to [baseQuickAdapter].
     */
    fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): LoadMoreHelper{
        return LoadMoreHelper(baseQuickAdapter)
    }
}
