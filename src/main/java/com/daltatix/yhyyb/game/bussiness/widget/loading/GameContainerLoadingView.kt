/*
 * Declares the contract for game-loading views: callers pass the running game's info, ask the view
 * to show and animate, and later hide it.
 */
package com.daltatix.yhyyb.game.bussiness.widget.loading

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import unnamed.CardInfo

abstract class GameContainerLoadingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    abstract fun onRunningGame(gameInfo: CardInfo)
    abstract fun showAndLoading()
    abstract fun hide()
}
