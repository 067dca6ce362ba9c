/*
 * Declares the row models of the home game list. Each row reports a fixed item type (0, 1, 3, 4,
 * 5, 7, 8 and 11 here; game rows use 9) that picks its provider, and carries the data that
 * provider draws. The classification and outside-jump rows also hold the nested list adapter and
 * exposure listener that their provider attaches, so these live as long as the row data rather
 * than any one view holder.
 */
package unnamed

import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.bean.GameV2CategoryAreaBean
import com.daltatix.yhyyb.bean.GameV2CenterBean
import com.daltatix.yhyyb.home.game_list_v2.GameListV2ClassificationItemProvider
import com.daltatix.yhyyb.home.game_list_v2.GameListV2OutsideJumpProvider
import com.daltatix.yhyyb.utils.ItemExposureOnScrollListener

// Rows of the home game list (GameListV2Adapter); the item type picks the provider.

/** The row base as the providers name it. */
typealias ProviderItem = ListItem

/** 最近在玩 */
class RecentlyPlayItem(val items: List<GameV2Bean>) : ListItem {
    override val itemType: Int get() = 0
}

/** 轮播图 */
class GameListBannerItem(private val bannerList: List<RotatingItem>) : ListItem {
    override val itemType: Int get() = 1

    fun getBannerList(): List<RotatingItem> = bannerList
}

class GameListV2Style2Item(val data: GameV2CenterBean) : ListItem {
    override val itemType: Int get() = 3
}

class GameListV2Style3Item(val data: GameV2CenterBean) : ListItem {
    override val itemType: Int get() = 4
}

/** 样式4（排行） */
class GameListItem(private val content: GameV2CenterBean) : ListItem {
    override val itemType: Int get() = 5

    fun content(): GameV2CenterBean = content
}

/** 分类专区：one category area with its games; the provider keeps its list adapter and exposure listener here */
class GameListClassificationItem(private val category: GameV2CategoryAreaBean) : ListItem {
    /**
     * Null until the provider sets it; because it is kept on the row data, it outlives any one
     * view holder.
     */
    private var adapter: GameListV2ClassificationItemProvider.ClassificationItemListAdapter? = null
    private var exposureListener: ItemExposureOnScrollListener<String>? = null

    override val itemType: Int get() = 7

    fun getCategory(): GameV2CategoryAreaBean = category

    fun getAdapter() = adapter

    fun setAdapter(adapter: GameListV2ClassificationItemProvider.ClassificationItemListAdapter?) {
        this.adapter = adapter
    }

    fun getExposureListener() = exposureListener

    fun setExposureListener(listener: ItemExposureOnScrollListener<String>?) {
        exposureListener = listener
    }
}

/** 外跳游戏专区 */
class OutsideJumpItem(val pageData: GameV2CenterBean) : ListItem {
    /**
     * Public and mutable, unlike the classification row's accessor pair; null until set.
     */
    var adapter: GameListV2OutsideJumpProvider.OutsideJumpItemListAdapter? = null
    var exposureListener: ItemExposureOnScrollListener<String>? = null

    override val itemType: Int get() = 8
}

/** 外跳游戏趣玩：games and the ticker of what players earned */
class OutsideJumpGameItem(val content: Content) : ListItem {
    override val itemType: Int get() = 11

    /**
     * Holds both lists the row shows: the games and the ticker entries.
     */
    class Content(val gameList: List<ProductInfo3>, val bannerList: List<OutsideJumpBannerInfo>)
}

/**
 * One ticker entry: the icon and nickname of a player and the amount they earned.
 */
class OutsideJumpBannerInfo(val iconUrl: String, val nickname: String, val amount: Int)
