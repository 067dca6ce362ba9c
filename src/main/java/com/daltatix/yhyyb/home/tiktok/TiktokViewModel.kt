/*
 * Holds the list screen's data. It loads the card list into LiveData through a coroutine and sends
 * like or unlike requests whose outcome is only logged.
 */
package com.daltatix.yhyyb.home.tiktok

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.ApiClient
import unnamed.GameCardInfo
import unnamed.ReportLogger
import unnamed.StringDecryptor

class TiktokViewModel : ViewModel() {

    val tiktokListLiveData = MutableLiveData<List<GameCardInfo>>()

    fun fetchTiktokList() {
        viewModelScope.launch {
            // Suspends until FetchListCallback resumes. A failed request arrives as an empty list,
            // and a successful one can still carry a null list, so observers may receive either.
            val result = suspendCoroutine {
                ApiClient.fetchTiktokList(FetchListCallback(it))
            }

            // viewModelScope runs on the main dispatcher, so value can be assigned directly. The
            // job is cancelled when the ViewModel is cleared.
            tiktokListLiveData.value = result
        }
    }

    fun tiktokLikeOrCancel(item: GameCardInfo, hwId: Int) {
        // Fire-and-forget: nothing updates the item or the LiveData here, and hwId appears only in
        // the success log line.
        ApiClient.tiktokLikeOrCancel(item) { success, data: Boolean?, code, message ->
            if (success) {
                ReportLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + code + " " + message + " " + hwId)
            } else {
                ReportLogger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + code + " " + message)
            }
        }
    }
}
