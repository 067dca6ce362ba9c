package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule

/**
 * 列表的加载更多模块（BaseRecyclerViewAdapterHelper 的 BaseLoadMoreModule）
 */
open class LoadMoreHelper(adapter: BaseQuickAdapter<*, *>) : BaseLoadMoreModule(adapter)
