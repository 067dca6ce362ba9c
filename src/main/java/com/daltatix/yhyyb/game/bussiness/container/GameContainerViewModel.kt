/*
 * Passes one-shot "open another game" events through a SharedFlow to every component that shares
 * the same ViewModelStoreOwner; notifyOpenOtherGame builds the target CardInfo from two strings
 * and emits on viewModelScope, so callers need not suspend.
 */
package com.daltatix.yhyyb.game.bussiness.container

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import unnamed.CardInfo

class GameContainerViewModel: ViewModel() {
    companion object {
        /**
         * Returns the instance stored for this owner and creates it on the first call, so all
         * callers with the same owner share one flow.
         */
        fun get(owner: ViewModelStoreOwner): GameContainerViewModel {
            return ViewModelProvider(owner)[GameContainerViewModel::class.java]
        }
    }

    data class OpenOtherGameEvent(val currentGameRequest: CardInfo, val targetGameRequest: CardInfo)

    /**
     * With no replay or buffer, emit waits for current collectors, and an event emitted while
     * nobody collects is lost.
     */
    private val _openOtherGameFlow: MutableSharedFlow<OpenOtherGameEvent> = MutableSharedFlow()
    val openOtherGameFlow: SharedFlow<OpenOtherGameEvent> = _openOtherGameFlow.asSharedFlow()

    fun notifyOpenOtherGame(currentGameRequest: CardInfo, gameAppId: String, gameAppName: String) {
        viewModelScope.launch {
            val requestResult = CardInfo(gameAppId, gameAppName)
            _openOtherGameFlow.emit(OpenOtherGameEvent(currentGameRequest, requestResult))
        }
    }
}
