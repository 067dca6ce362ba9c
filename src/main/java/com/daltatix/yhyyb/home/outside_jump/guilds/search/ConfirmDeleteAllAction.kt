/*
 * Hands the delete-all dialog's confirm to the given fragment's searchViewModel, which clears the
 * whole search history and then republishes it.
 */
package com.daltatix.yhyyb.home.outside_jump.guilds.search

import com.daltatix.yhyyb.home.search.GameSearchAllDeleteDialog

/** Clears the guild search history once the player confirms. */
class ConfirmDeleteAllAction(private val fragment: OutsideGameGuildsSearchRecommendFragment) : GameSearchAllDeleteDialog.Callback {
    override fun onConfirm() {
        fragment.searchViewModel.deleteAllHistory()
    }
}
