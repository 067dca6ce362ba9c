/*
 * Marks a row type for the multi-type adapters and gives aliases for it and for the search result
 * bean.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A row of the app's multi-type lists (BRVAH provider adapters): its item type picks the provider. */
interface ListItem : MultiItemEntity

/**
 * Another name for ListItem; both stand for the same type.
 */
typealias MultiItem = ListItem

/** An outside game in the search results (the product bean of OutsideGameSearchPage). */
typealias ProductItem = ProductInfo3
