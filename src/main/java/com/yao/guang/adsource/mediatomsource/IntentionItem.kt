/*
 * Pairs a game with a mutable selection flag that is false until set.
 */
package com.yao.guang.adsource.mediatomsource

/** A game offered by the game-intention dialog, and whether the user has picked it. */
class IntentionItem(val game: GameItem) {
    /**
     * Kept per item, so each choice holds its own state.
     */
    var isSelected: Boolean = false
}

/** The same choice under the name the game-business module's intention list imports. */
typealias GameIntentionItem = IntentionItem
