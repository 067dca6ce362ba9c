/*
 * Wraps a classification in a tab, and a game in a list row of type 0. The list-row base is only
 * an alias of ListItem.
 */
package unnamed

import com.daltatix.yhyyb.bean.GameV2Bean
import com.daltatix.yhyyb.bean.GameV2ClassificationBean

// Rows and tabs of the classification pages (home/classification).

/** A tab of the classification page. */
class ClassificationTab(private val classification: GameV2ClassificationBean) {
    fun classification(): GameV2ClassificationBean = classification
}

/** The row base of the classification game list (type 0 a game, type 1 the "more games" label). */
typealias ClassificationListItem = ListItem

/** A game of a classification; highlighted games are reported under the classification's highlighted name. */
class ClassificationGameItem(val product: GameV2Bean, val isHighlighted: Boolean = false) : ListItem {
    /**
     * Always 0, whether or not the game is highlighted.
     */
    override val itemType: Int get() = 0
}
