/*
 * Declares what a game bridge needs from its host: activity, context and root view access,
 * back-press handling, JavaScript evaluation, permission requests, video playback control and the
 * feed ad container. Abstract members must be implemented, while the notification hooks for game
 * requests, loading, offline package download, task sync and the ARPU threshold have empty
 * defaults, so implementers override only the events they care about.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import org.json.JSONObject
import unnamed.AdCallback
import unnamed.CardInfo
import unnamed.PermissionResultListener
import unnamed.SyncTaskBeginInfo
import unnamed.TaskRewardInfo
import unnamed.TaskValue
import unnamed.VideoAdReward
import unnamed.WebRequestCall

interface IBridgeCallback {

    fun reload()
    val activityInstance: Activity?
    val contextInstance: Context?
    fun handleEvent(jsonObject: JSONObject, adCallback: AdCallback) {
        adCallback.callback(jsonObject)
    }
    fun handleBackPressed()
    fun takeOverBackPressed(enable: Boolean)
    fun evaluateJavascript(evaluateValue: String)
    val isActivityRunning: Boolean
    fun gameBegin()
    val rootView: View?
    fun requestPermission(permissions: Array<String>, callback: PermissionResultListener?)
    /**
     * The call may be null, so an override has to handle a request that was never created.
     */
    fun onCreateWebRequestCall(call: WebRequestCall?) {}
    fun onRequestGameSuccess(cardInfo: CardInfo) {}
    fun onRequestGameFailed(message: String) {}
    fun onVideoAdGetReward(reward: VideoAdReward) {}
    fun onLoadGame(cardInfo: CardInfo) {}
    fun finishGameLaunch()
    fun exitPage()
    val feedAdContainer: ViewGroup?
    fun onDownloadOfflinePackageProgress(progress: Float) {}
    fun onSyncTaskBegin(task: SyncTaskBeginInfo) {}
    fun onSyncTaskEnd(taskValue: TaskValue) {}
    fun onSyncTaskSuccess(taskReward: TaskRewardInfo) {}
    fun setUserAgeVideoType(userAge: String)
    fun setUserGenderVideoType(userGender: String)
    fun onLoadingBegin(cardInfo: CardInfo, isBegin: Boolean) {}
    /**
     * Implementers that do not override this answer false for every request.
     */
    fun launchH5Page(jsonObject: JSONObject): Boolean {
        return false
    }
    fun showVideoView()
    fun hideVideoView()
    fun pauseVideo()
    fun resumeVideo()
    fun playNextVideo()
    fun playLastVideo()
    fun setVideoQuestionListener(adCallback: AdCallback)
    /**
     * Takes a plain Int, while the bridge-side reportAnswer receives its value wrapped in JSON.
     */
    fun reportAnswer(value: Int)
    fun showNoNetworkDialog()
    /**
     * The empty default lets hosts ignore threshold changes entirely.
     */
    fun onArpuThresholdReached(isArpuThresholdReached: Boolean) {

    }
}
