/*
 * Aliases for the search list's row type, plus the game row class.
 */
package unnamed

import com.daltatix.yhyyb.bean.GameV2Bean

// Rows of the game search results (home/search).

/** The row base of the search results (type 0 a game, type 1 a divider). */
typealias SearchResultItem = ListItem

typealias SearchItem = SearchResultItem

class SearchResultGameItem(val game: GameV2Bean) : ListItem {
    /**
     * Every game row reports the fixed type 0.
     */
    override val itemType: Int get() = 0
}
