/*
 * Holds a game's backend fields, which default to empty strings when missing, and wraps them as a
 * list row.
 */
package com.yao.guang.adsource.mediatomsource

import kotlinx.serialization.Serializable

/** A game as the backend sends it in the new-game activity list and the liked-game choices. */
@Serializable
data class GameItemBean(
    val name: String = "",
    val iconUrl: String = "",
    val imageUrl: String = "",
    /** When the game's activity begins: the list puts its games under a header of this time */
    val beginTime: String = "",
    /** The link the game is opened at */
    val jumpTarget: String = "",
)

/** A game as a row of the new-game activity list (GameItemProvider) and as a choice of the game-intention dialogs. */
class GameItem(val game: GameItemBean) : ListItem {
    /**
     * Must equal GameItemProvider's view type 6, or the list cannot find a provider to draw this
     * row.
     */
    override val itemType: Int get() = 6

    /**
     * These getters read through to game, so they always match the wrapped bean.
     */
    val name: String get() = game.name

    val iconUrl: String get() = game.iconUrl

    val imageUrl: String get() = game.imageUrl
}
