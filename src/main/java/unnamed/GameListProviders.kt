/*
 * Row providers for the home game list, built on BRVAH. The base provider maps an attached view
 * holder back to its row by subtracting the header views from the adapter position, then passes
 * the row to onViewAttached for exposure counting. The callback interfaces carry clicks and
 * exposures out of the rows, and the grid provider draws one game per cell and forwards its taps.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.bean.GameV2Bean

/**
 * Provider of one row type of the home game list: BRVAH's item provider over [ListItem] rows,
 * told through [onViewAttached] which row a view shows when it is attached (the rows count their exposure then).
 */
abstract class BaseItemProvider : com.chad.library.adapter.base.provider.BaseItemProvider<ListItem>() {

    /**
     * Empty by default, so providers that count no exposure need not override it.
     */
    open fun onViewAttached(holder: BaseViewHolder, item: ListItem) {}

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val adapter = getAdapter() ?: return
        // Adapter positions include header views, so the header count is subtracted to index the
        // data. getOrNull skips a stale position: for example, NO_POSITION (-1) minus 1 header
        // gives -2, which returns instead of throwing.
        val item = adapter.data.getOrNull(holder.adapterPosition - adapter.headerLayoutCount) ?: return
        onViewAttached(holder, item)
    }
}

/** Callback of the game rows (styles 1 to 5): more, a game tapped, a game shown. */
interface StyleCallback {
    fun onMoreClick(position: Int)

    fun onItemClick(position: Int, bean: GameV2Bean)

    fun onItemExposed(position: Int, bean: GameV2Bean)
}

/**
 * Both aliases name the same interface, so one implementation serves either name.
 */
typealias GameListCallback = StyleCallback

typealias GameEventHandler = StyleCallback

/** Callback of the outside-jump row: a game tapped, more, a game shown. */
interface ProviderListener {
    fun onHeaderClick(position: Int, bean: GameV2Bean)

    fun onMoreClick(postion: Int)

    fun onItemExposed(position: Int, bean: GameV2Bean)
}

/** 更多游戏：the two-column game grid under the home list's areas (row type 9). */
class GameListV2Style5Provider(private val callback: StyleCallback) : BaseItemProvider() {
    override val itemViewType: Int get() = 9

    override val layoutId: Int get() = R.layout.lo_item_game_list_v2_grid

    override fun convert(holder: BaseViewHolder, item: ListItem) {
        // Rows that are not GameItem draw nothing here.
        val game = (item as? GameItem)?.game ?: return
        Glide.with(context).load(game.gameLevelPictureUrl)
            .placeholder(R.drawable.bg_f4f4f4_c8).error(R.drawable.bg_f4f4f4_c8)
            .into(holder.getView<ImageView>(R.id.ivGameImg))
        holder.setText(R.id.tvGameName, game.productName)
    }

    override fun onClick(holder: BaseViewHolder, view: View, data: ListItem, position: Int) {
        // Taps on rows that are not games are ignored.
        val game = (data as? GameItem)?.game ?: return
        callback.onItemClick(position, game)
    }
}
