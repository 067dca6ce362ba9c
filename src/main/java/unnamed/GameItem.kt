/*
 * Wraps one game bean as a list row whose item type picks its provider, with 9 as the default
 * type.
 */
package unnamed

import com.daltatix.yhyyb.bean.GameV2Bean

/** A game row of the game lists (the home grid, type 9; the more-games list, type 0; the search list). */
class GameItem(
    val game: GameV2Bean,
    override val itemType: Int = 9,
    private val labeled: Boolean = false,
) : ListItem {
    /**
     * Alias of game for callers that read bean.
     */
    val bean: GameV2Bean get() = game

    /** Whether the row carries its category's label. */
    fun isLabeled(): Boolean = labeled
}
