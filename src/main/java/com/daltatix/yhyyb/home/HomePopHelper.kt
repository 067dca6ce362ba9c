/*
 * Decides which popup, if any, the home screen shows, and reports it as a PopResult through a
 * LoginCallback on the main thread. Each entry point (cold start, hot start, home resume) runs one
 * coroutine that tries the sources in a fixed order: the startup game guide (cold start only), a
 * share code read from the clipboard, the task-box status, and finally the game list or tip check.
 * The first three sources are tried through the helpers below, and the task-box lookup also
 * records its data in popDialog. lastTab holds the last clipboard text handled, so the same text
 * is not handled twice.
 */
package com.daltatix.yhyyb.home

import com.blankj.utilcode.util.StringUtils
import com.daltatix.yhyyb.bean.LastGameDetail
import com.daltatix.yhyyb.utils.WanUtil
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.ActivityHelper
import unnamed.AnalyticsEvents
import unnamed.ApiClient
import unnamed.AppStartupManager
import unnamed.ConfigManager
import unnamed.GameList as GuideGameList
import unnamed.LoginCallback
import unnamed.Logger2
import unnamed.ProductCard
import unnamed.StringDecoder
import unnamed.TaskStatusInfo
import unnamed.UserSessionCache

/**
 * Holds one coroutine scope for all popup checks, so cancel() stops every pending check at once.
 */
class HomePopHelper {

    /**
     * Each subtype carries the payload its popup needs; NoPop means a result was found but no data
     * goes with it, while a null result means nothing applies.
     */
    sealed class PopResult {
        object NoPop : PopResult()
        data class LastGame(val lastGame: LastGameDetail) : PopResult()
        data class TodayBox(val box: TaskStatusInfo) : PopResult()
        data class BoxPop(val popDetail: TaskStatusInfo) : PopResult()
        data class GameList(val gameList: ProductCard) : PopResult()
        data class GameGuide(val guide: GuideGameList) : PopResult()
    }

    /**
     * Runs on the main dispatcher, so callbacks reach callers on the main thread; once cancelled,
     * later launches on it do not run.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Last clipboard text that passed the prefix check; it starts empty, so the first matching
     * text is always new.
     */
    private var lastTab = ""
    /**
     * Set whenever the task box is completed or running, even if another popup is shown instead;
     * nothing in this class clears it.
     */
    var popDialog: TaskStatusInfo? = null

    /**
     * Returns GameList, NoPop or null; the product-card request is only made until the first
     * launch is marked done.
     */
    private suspend fun fetchGameGuide(): PopResult? {
        val isFirstLaunchOver = UserSessionCache.getInstance().isFirstLaunchDone()
        if (!isFirstLaunchOver) {
            // Bridges the callback API into the coroutine; the callback resumes the continuation
            // on each of its paths.
            val rv = suspendCoroutine<PopResult.GameList?> { continuation ->
                ApiClient.fetchProductCard(object : LoginCallback<ProductCard?> {
                    override fun onResult(
                        success: Boolean,
                        data: ProductCard?,
                        msg: String?,
                        errorMsg: String?
                    ) {
                        // On failure the error text goes into the analytics event and the check
                        // falls through to the tip check below.
                        if (!success || data == null) {
                            AnalyticsEvents.logNamedEvent(StringDecoder.decode("").plus(errorMsg))
                            continuation.resume(null)
                            return
                        }
                        // An empty product list is treated like a failure, so no empty game-list
                        // popup is offered.
                        if (data.productList.isNotEmpty()) {
                            continuation.resume(
                                PopResult.GameList(data)
                            )
                        } else {
                            continuation.resume(null)
                        }
                    }
                })
            }
            if (rv != null) {
                return rv
            }
        }
        // NoPop here tells the caller a tip is due although no game list applies; null means
        // nothing to show.
        if (UserSessionCache.getInstance().isTipDue()) {
            return PopResult.NoPop
        } else {
            return null
        }
    }

    /**
     * Always reports success, even when the guide check found nothing and the result is null, so
     * callers must handle a null PopResult.
     */
    private suspend fun dispatchGameGuide(callback: LoginCallback<PopResult?>) {
        val guideResult = fetchGameGuide()
        if (guideResult is PopResult.GameList) {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
        } else if (guideResult is PopResult.NoPop) {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
        }
        callback.onResult(true, guideResult, "", "")
    }

    // Reads the clipboard after a short delay; a new text with the expected prefix is decrypted and handled by its type.
    private suspend fun scanTiktokVideoGameInfo(): PopResult? {
        // Waits 20 ms before reading the clipboard.
        delay(20)
        try {
            val clipboard =
                WanUtil.getClipboardText(ActivityHelper.getContext())
            // Only texts that are non-empty and start with the expected prefix are handled; others
            // return null at the end.
            if (clipboard.length > 0 && clipboard.startsWith(StringDecoder.decode(""))) {
                // A text equal to lastTab returns null without decrypting, so a share code left on
                // the clipboard pops up only once.
                if (clipboard != lastTab) {
                    Logger2.log(
                        StringDecoder.decode(""),
                        StringDecoder.decode("").plus(clipboard)
                    )
                    // lastTab is updated before decryption, so a text that fails to decrypt or
                    // parse is also not tried again.
                    lastTab = clipboard
                    // The prefix matched by the regex is removed, and only the rest is decrypted.
                    val decrypted = WanUtil.aesDecrypt(
                        clipboard.replaceFirst(
                            Regex(StringDecoder.decode("")), ""
                        ),
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                    // A decrypted text that is not valid JSON throws here and ends in the catch
                    // below with null.
                    val json = JSONObject(decrypted)
                    val type = json.optString(StringDecoder.decode(""), "")
                    val opType = StringDecoder.decode("")
                    // Two types are handled: one only sends a string event and yields no popup,
                    // the other may look up a game.
                    if (type != opType) {
                        if (type == StringDecoder.decode("")) {
                            val appJson = json.optJSONObject(StringDecoder.decode(""))
                            if (appJson != null) {
                                val 部分 =
                                    appJson.optString(
                                        StringDecoder.decode(""),
                                        ""
                                    )
                                val 部位 =
                                    StringDecoder.decode("")
                                // The string event is sent only when 部分 equals the expected value
                                // and 内衬 is not empty.
                                if (部分 == 部位) {
                                    val 内衬 =
                                        appJson.optString(
                                            StringDecoder.decode(""),
                                            ""
                                        )
                                    if (!StringUtils.isEmpty(内衬)) {
                                        Logger2.log(
                                            StringDecoder.decode(""),
                                            StringDecoder.decode("").plus(内衬)
                                        )
                                        ApiClient.sendStringEvent(内衬)
                                    }
                                }
                            }
                        }
                    } else {
                        // Builds an analytics event before the nested object is checked; it is
                        // only sent when liningType matches.
                        val 编织 =
                            json.optJSONObject(StringDecoder.decode(""))
                        val 标准 =
                            AnalyticsEvents.newEvent(StringDecoder.decode(""))
                        if (编织 != null) {
                            val liningType = 编织.optString(
                                StringDecoder.decode(""), ""
                            )
                            if (liningType == StringDecoder.decode("")) {
                                val liningName: String
                                // A JSON null name becomes an empty string and is not put into the
                                // event, while a missing key also gives an empty name through
                                // optString.
                                if (编织.isNull(StringDecoder.decode(""))) {
                                    liningName = ""
                                } else {
                                    liningName = 编织.optString(
                                        StringDecoder.decode(""), ""
                                    )
                                    标准.putString(StringDecoder.decode(""), liningName)
                                }
                                // Missing fields fall back to -1 and an empty string, and these
                                // defaults are still recorded in the event.
                                val forecast =
                                    编织.optInt(StringDecoder.decode(""), -1)
                                val winner =
                                    编织.optString(StringDecoder.decode(""), "")
                                标准.putInt(StringDecoder.decode(""), forecast)
                                标准.putString(StringDecoder.decode(""), winner)
                                // The event is sent before the name check, so it is recorded even
                                // when no game lookup follows.
                                标准.send()
                                if (StringUtils.isEmpty(liningName)) {
                                    return null
                                } else {
                                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode("")+liningName)
                                    // Asks the server for the named game; a failed request or
                                    // missing data gives null, so the caller goes on to the next
                                    // source.
                                    val scanResult =
                                        suspendCoroutine<PopResult.LastGame?> { continuation ->
                                            ApiClient.fetchLastGameDetail(liningName,
                                                object : LoginCallback<LastGameDetail> {
                                                    override fun onResult(
                                                        success: Boolean,
                                                        data: LastGameDetail?,
                                                        msg: String?,
                                                        errorMsg: String
                                                    ) {
                                                        if (!success || data == null) {
                                                            Logger2.log(
                                                                StringDecoder.decode(""),
                                                                StringDecoder.decode("").plus(
                                                                    errorMsg
                                                                )
                                                            )
                                                            continuation.resume(null)
                                                            return
                                                        }
                                                        continuation.resume(
                                                            PopResult.LastGame(data)
                                                        )
                                                    }
                                                })
                                        }
                                    if (scanResult != null) {
                                        return scanResult
                                    } else {
                                        return null
                                    }
                                }
                            } else {
                                return null
                            }
                        } else {
                            return null
                        }
                    }
                    // Reached after the string-event branch, so that branch never yields a popup.
                    return null
                }
            }
            return null
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * isHome chooses the popup kind: on the home tab a completed or running box is always BoxPop,
     * elsewhere TodayBox is used only when an update is due.
     */
    private suspend fun fetchTodayBoxDetail(isHome: Boolean): PopResult? {
        return suspendCoroutine { continuation ->
            ApiClient.fetchTaskStatusInfo(object : LoginCallback<TaskStatusInfo> {
                override fun onResult(
                    success: Boolean,
                    data: TaskStatusInfo?,
                    msg: String?,
                    errorMsg: String?
                ) {
                    val statusDetail = data?.progress
                    // Null unless the request succeeded, the box is enabled and has progress; a
                    // box that is neither completed nor running also gives null.
                    if (!success || data == null || !data.enabled || statusDetail == null) {
                        continuation.resume(null)
                        return
                    }
                    if (statusDetail.isCompleted || statusDetail.isRunning) {
                        if (isHome) {
                            continuation.resume(PopResult.BoxPop(data))
                        } else {
                            // Example: off the home tab with isUpdateDue false, a running box
                            // gives BoxPop; with it true, the same box gives TodayBox.
                            val isUpdateDue =
                                UserSessionCache.getInstance().isUpdateDue()
                            if (!isUpdateDue) {
                                continuation.resume(PopResult.BoxPop(data))
                            } else {
                                continuation.resume(PopResult.TodayBox(data))
                            }
                        }
                        // Runs after resume, in the same callback, so popDialog is set for every
                        // BoxPop or TodayBox result.
                        popDialog = data
                    } else {
                        continuation.resume(null)
                    }
                }
            })
        }
    }

    /**
     * Call when the host goes away; after this, none of the entry points run their checks.
     */
    fun cancel() {
        scope.cancel()
    }

    /**
     * Order on cold start: startup guide, clipboard share code, task box, then the game list or
     * tip; each of the first three stops the chain when it yields a result.
     */
    fun onColdStart(homeInitSwitchTab: String, callback: LoginCallback<PopResult?>) {
        scope.launch {
            // Three tab values skip all popups on cold start without calling the callback.
            if (homeInitSwitchTab == StringDecoder.decode("") || homeInitSwitchTab == StringDecoder.decode("") || homeInitSwitchTab == StringDecoder.decode("")) {
                return@launch
            }
            val isPermissionGranted = UserSessionCache.getInstance().isPermissionGranted()
            // The startup guide is only considered while permission is not yet granted and the
            // startup handler lists games.
            val handler =
                if ((isPermissionGranted)) (null) else AppStartupManager.getInstance().handler
            val gameGuide = if (handler != null && handler.hasGames) {
                PopResult.GameGuide(handler)
            } else {
                null
            }
            if (gameGuide != null) {
                Logger2.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("").plus(
                        gameGuide.guide.gameList.joinToString(StringDecoder.decode("")) { it.productName })
                )
                callback.onResult(
                    true, gameGuide, "", ""
                )
                return@launch
            }
            // Only a LastGame result is delivered from the clipboard scan; a null result goes on
            // to the task box.
            val scanResult = scanTiktokVideoGameInfo()
            if (scanResult is PopResult.LastGame) {
                Logger2.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("").plus(scanResult.lastGame.productName)
                )
                callback.onResult(true, scanResult, "", "")
                return@launch
            }
            // Example: an empty tab gives isHome false, and so does the one excluded tab value;
            // any other non-empty tab gives true.
            val isHome = 0 < homeInitSwitchTab.length && homeInitSwitchTab != StringDecoder.decode("")
            val detailResult = fetchTodayBoxDetail(isHome)
            if (detailResult is PopResult.TodayBox) {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
                callback.onResult(
                    true, detailResult, "", ""
                )
                return@launch
            } else if (detailResult is PopResult.BoxPop) {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
                callback.onResult(
                    true, detailResult, "", ""
                )
            }
            dispatchGameGuide(callback)
        }
    }

    /**
     * On resume the task box is always checked as on the home tab, so only BoxPop can come back
     * from it.
     */
    fun onHomeActResume(type: String, callback: LoginCallback<PopResult?>) {
        scope.launch {
            val detailResult = fetchTodayBoxDetail(true)
            if (detailResult != null) {
                if (detailResult is PopResult.BoxPop) {
                    Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
                    callback.onResult(
                        true,
                        detailResult,
                        "",
                        ""
                    )
                }
            }
            // The custom-mode flag acts once: it is cleared before the guide check, so the next
            // resume skips that check unless the flag is set again.
            val isCustomMode = ConfigManager.getInstance().isCustomMode()
            if (isCustomMode) {
                ConfigManager.getInstance().setCustomMode(false)
                dispatchGameGuide(callback)
            }
        }
    }

    /**
     * Same chain as cold start without the startup guide step, with the same three tab values
     * skipping it.
     */
    fun onHotStart(currentSwitchTab: String, callback: LoginCallback<PopResult?>) {
        scope.launch {
            if (currentSwitchTab == StringDecoder.decode("") || currentSwitchTab == StringDecoder.decode("") || currentSwitchTab == StringDecoder.decode("")) {
                return@launch
            }
            val scanResult = scanTiktokVideoGameInfo()
            if (scanResult is PopResult.LastGame) {
                Logger2.log(
                    StringDecoder.decode(""),
                    StringDecoder.decode("").plus(scanResult.lastGame.productName)
                )
                callback.onResult(true, scanResult, "", "")
                return@launch
            }
            // Same isHome rule as on cold start, applied to the tab shown when the app returns.
            val isHome = 0 < currentSwitchTab.length && currentSwitchTab != StringDecoder.decode("")
            val detailResult = fetchTodayBoxDetail(isHome)
            if (detailResult is PopResult.TodayBox) {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
                callback.onResult(
                    true, detailResult, "", ""
                )
                return@launch
            } else if (detailResult is PopResult.BoxPop) {
                Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""))
                callback.onResult(
                    true, detailResult, "", ""
                )
            }
            // Reached when the box gave BoxPop or nothing, so the callback may receive both a
            // BoxPop and the guide result.
            dispatchGameGuide(callback)
        }
    }
}
