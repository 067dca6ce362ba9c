/*
 * Extends a web view screen so page script can drive native features through one registered
 * bridge: APK downloads with progress sent back to the page, purchases and balance lookups,
 * several kinds of ads, a redeem-code dialog, a reward dialog and back-key handling. Bridge
 * callbacks set up in initWebViewInterfaceCustomWithChild route to private helpers, and most
 * results go back to the page by loading a script URL into the current WebView. A download request
 * is parsed into DownloadArgs, any running task is cancelled, and one of two download engines is
 * picked. That engine's listener reports status codes through downloadApkProgressCallback and
 * clears the stored task on pause, cancel, failure or (for one engine) completion. The two task
 * fields and takeOverBackPressed are the shared state, and onDestroy cancels downloads and tears
 * down the feed ad manager.
 */
package com.daltatix.yhyyb.web

import android.os.Bundle
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.daltatix.yhyyb.R
import com.daltatix.yhyyb.game.bussiness.container.enhanced.redpacket.GameEnhancedRedPacketRedeemCodeDialog
import com.daltatix.yhyyb.home.welfare.WelfareCenterRewardRealDialog
import com.daltatix.yhyyb.utils.ApkDownloadManager
import com.daltatix.yhyyb.utils.ApkDownloadTask
import com.daltatix.yhyyb.utils.KotlinxSerializationUtils
import com.yao.guang.support.cpl.web.CPLWebViewActivity
import kotlinx.serialization.Serializable
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlin.math.abs
import unnamed.AdLoader
import unnamed.AdViewManager
import unnamed.AnalyticsEvents
import unnamed.DownloadListener
import unnamed.DownloadTask
import unnamed.FileDownloaderHelper
import unnamed.Logger2
import unnamed.PurchaseBridge
import unnamed.StoragePaths
import unnamed.StringDecoder
import unnamed.VideoAdRequester
import unnamed.VipJsBridge

/**
 * Open so subclasses can override updateRedPacketAmount and showWelfareCenterRewardDialog.
 */
open class WzWebViewActivity : CPLWebViewActivity() {

    companion object {
        @JvmField
        val JS_REDEEM_CODE_SUCCESS_CALLBACK = StringDecoder.decode("")

        @JvmField
        val JS_DOWNLOAD_PROGRESS = StringDecoder.decode("")

        @JvmField
        val JS_ON_BACKPRESSED = StringDecoder.decode("")
    }

    /**
     * In-flight FileDownloaderHelper task; assigned only after download() returns a success
     * result, and set back to null by its listener on pause, failure or completion.
     */
    private var currentDownloadWithFileDownloaderTask: DownloadTask? = null
    /**
     * In-flight ApkDownloadManager task; holds whatever startDownload returns and is set back to
     * null by its listener on cancel or error.
     */
    private var currentDownloadWithApkDownloadManagerTask: ApkDownloadTask? = null
    /**
     * Set by the page through the bridge; while true, onBackPressed hands the back key to script
     * instead of closing the screen.
     */
    private var takeOverBackPressed: Boolean = false

    /**
     * Cancels whichever tasks are stored, logging each one first; it does not null the fields
     * itself, so clearing them is left to the listeners.
     */
    private fun cancelDownload() {
        currentDownloadWithFileDownloaderTask?.let {
            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + it.getTaskInfo())
            it.cancel()
        }
        currentDownloadWithApkDownloadManagerTask?.let {
            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + it)
            it.cancel()
        }
    }

    private fun downloadApkAndInstall(downloadArgJson: String) {
        // Any parse failure logs the message (an empty string when the message is null), reports
        // code 16 with an empty url and 0 progress, and starts nothing.
        val downloadArg = try {
            KotlinxSerializationUtils.json.decodeFromString(DownloadArgs.serializer(), downloadArgJson)
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + (e.message
                ?: ""))
            downloadApkProgressCallback("", 16, 0F)
            return
        }

        // Runs before either engine starts, so a new request replaces, rather than runs beside,
        // the one the page started earlier.
        cancelDownload()

        // Only downloadWay 2 selects ApkDownloadManager; the default 1 and any other value fall
        // through to FileDownloaderHelper.
        if (downloadArg.downloadWay == 2) {
            downloadWithApkDownloadManager(downloadArg)
        } else {
            downloadWithFileDownloader(downloadArg)
        }
    }

    // code: 2 下载中, 4 取消/暂停, 8 完成, 16 失败
    private fun downloadApkProgressCallback(url: String, code: Int, progress: Float) {
        // Fills the template with url, code and progress using the device locale, so
        // locale-sensitive number formats in the script follow the device setting.
        val js =
            JS_DOWNLOAD_PROGRESS.format(Locale.getDefault(), url, code, progress)
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + js)
        // With no WebView the update is dropped silently, and no retry or queue is kept.
        getWebView()?.let {
            it.loadUrl(js)
            JSHookAop.loadUrl(it, js)
        }
    }

    private fun downloadWithApkDownloadManager(f: DownloadArgs) {
        // Captured by the listener so that cancel and error report the last known percentage
        // rather than 0.
        var progress = 0f

        // 获取下载文件路径
        val fileName = if (f.packageName.isNotEmpty()) {
            "${
                f.packageName.replace(
                    StringDecoder.decode(""), StringDecoder.decode("")
                )
            }${StringDecoder.decode("")}"
        } else {
            "${System.currentTimeMillis()}${(Math.random() * 10000).toInt()}${StringDecoder.decode("")}"
        }
        // The file name comes from packageName after a character substitution plus a fixed suffix;
        // an empty packageName instead gives current millis followed by a random 0–9999 integer,
        // e.g. millis 5000 and random 42 give "500042" before the suffix. The file sits in a fixed
        // subfolder of StoragePaths.getDirectory().
        val filePath =
            "${StoragePaths.getDirectory()}${File.separator}${StringDecoder.decode("")}${File.separator}$fileName"

        currentDownloadWithApkDownloadManagerTask =
            ApkDownloadManager.instance.startDownload(f.url, filePath, object :
                ApkDownloadTask.Listener {
                // The timer starts when the listener is built, so the first interval is measured
                // from the start of the download.
                private var lastReportTime: Long = System.currentTimeMillis()
                // Each entry is the minimum number of seconds between successive speed reports,
                // used in order.
                private val intervals = intArrayOf()
                // Index of the next entry in intervals and the count of reports already sent.
                private var reportCount = 0
                override fun onCancel() {
                    downloadApkProgressCallback(
                        f.url,
                        4,
                        progress
                    )
                    clearApkTask()
                }

                override fun onError(e: IOException) {
                    downloadApkProgressCallback(
                        f.url,
                        16,
                        progress
                    )
                    clearApkTask()
                }

                override fun onProgress(info: ApkDownloadTask.ProgressInfo) {
                    // Stored before any reporting so both the analytics event and the page
                    // callback see the same value.
                    progress = info.getProgress()

                    // getOrNull returns null once reportCount passes the last entry (at once for
                    // an empty array), which ends the speed reports while page updates continue.
                    intervals.getOrNull(reportCount)?.let { interval ->
                        val currentTime = System.currentTimeMillis()
                        // abs keeps the elapsed time positive even if the wall clock moves
                        // backwards.
                        val timeElapsed = abs(currentTime - lastReportTime)
                        // interval is in seconds and the clock in milliseconds; e.g. interval 5
                        // needs 5000 ms to pass.
                        if (timeElapsed >= interval * 1000) {
                            // 计算下载速度，单位 mbps
                            val speed = info.getSpeed() * 8.0 / (1000 * 1000)

                            // Speed is the engine's reported rate times 8 divided by one million,
                            // e.g. 1,250,000 gives 10.0; the event tags engine 2 along with
                            // progress, speed, interval and app name.
                            AnalyticsEvents.newEvent(StringDecoder.decode(""))
                                .putInt(
                                    StringDecoder.decode(""),
                                    2
                                )
                                .putFloat(
                                    StringDecoder.decode(""),
                                    progress
                                )
                                .putDouble(
                                    StringDecoder.decode(""),
                                    speed
                                )
                                .putInt(
                                    StringDecoder.decode(""),
                                    interval
                                )
                                .putString(
                                    StringDecoder.decode(""),
                                    f.appName
                                )
                                .send()

                            // Moving to the next entry and restarting the timer here makes each
                            // threshold count from the previous report, not from the start.
                            reportCount++
                            lastReportTime = currentTime
                        }
                    }
                    // Sent on every progress tick with code 2, whether or not a speed report went
                    // out.
                    downloadApkProgressCallback(
                        f.url,
                        2,
                        progress
                    )
                }

                override fun onSuccess(file: File) {
                    // Forces 100 instead of the last progress value so the page always sees a full
                    // bar on success.
                    downloadApkProgressCallback(
                        f.url,
                        8, 100f
                    )
                    FileDownloaderHelper.install(file.path)
                }

                // Clears the outer field, which is what lets cancelDownload skip a task that has
                // already finished.
                private fun clearApkTask() {
                    currentDownloadWithApkDownloadManagerTask = null
                }
            })

        // Logged as soon as startDownload returns, with engine value 2 matching the value used in
        // this engine's speed events.
        AnalyticsEvents.newEvent(StringDecoder.decode(""))
            .putInt(
                StringDecoder.decode(""),
                2
            )
            .putString(
                StringDecoder.decode(""),
                f.url
            )
            .putString(
                StringDecoder.decode(""),
                f.appName
            )
            .send()
    }

    private fun downloadWithFileDownloader(f: DownloadArgs) {
        var progress = 0f
        // download returns a Result; the task is taken from it after the listener is set up,
        // below.
        val result = FileDownloaderHelper.download(
            f.url,
            f.appName,
            f.packageName,
            object : DownloadListener {
                private var lastReportTime: Long = System.currentTimeMillis()
                private val intervals = intArrayOf()
                // Byte count at the previous speed report, so each report measures only the bytes
                // since then.
                private var lastBytes = 0
                private var reportCount = 0
                // Cancel only logs here; the page gets no status callback and the field is left as
                // is.
                override fun onCancelled(oc: DownloadTask?) {
                    AnalyticsEvents.logNamedEvent(
                        StringDecoder.decode("") + f.url + StringDecoder.decode("") + f.packageName + StringDecoder.decode("") + f.appName
                    )
                }

                override fun onStarted(oc: DownloadTask?, done: Int, total: Int) {
                    AnalyticsEvents.logNamedEvent(
                        StringDecoder.decode("") + f.url + StringDecoder.decode("") + f.packageName + StringDecoder.decode("") + f.appName
                    )
                }

                override fun onPaused(oc: DownloadTask?, done: Int, total: Int) {
                    // Float division, so a total of 0 gives NaN or Infinity instead of throwing;
                    // e.g. done 3,000,000 of 12,000,000 gives 25.0.
                    progress = done * 100F / total
                    AnalyticsEvents.logNamedEvent(
                        StringDecoder.decode("") + f.url + StringDecoder.decode("") + f.packageName + StringDecoder.decode("") + f.appName
                    )
                    // Pause is reported to the page with code 4, the same code that cancel uses in
                    // the other engine.
                    downloadApkProgressCallback(f.url, 4, progress)
                    clearFileTask()
                }

                override fun onDownloading(oc: DownloadTask?, done: Int, total: Int) {
                    // Same percentage formula as in onPaused; the value is reused by the page
                    // callback and any speed report below.
                    progress = done * 100F / total

                    intervals.getOrNull(reportCount)?.let { interval ->
                        val currentTime = System.currentTimeMillis()
                        val timeElapsed = abs(currentTime - lastReportTime)
                        if (timeElapsed >= interval * 1000) {

                            // 计算下载速度，单位 mbps
                            val speed = (done - lastBytes) * 8.0 / (1000 * 1000)

                            // Speed is the byte difference since the last report times 8 divided
                            // by one million, e.g. 5,000,000 minus 2,500,000 gives 20.0; the event
                            // tags engine 1.
                            AnalyticsEvents.newEvent(StringDecoder.decode(""))
                                .putInt(
                                    StringDecoder.decode(""),
                                    1
                                )
                                .putFloat(
                                    StringDecoder.decode(""),
                                    progress
                                )
                                .putDouble(
                                    StringDecoder.decode(""),
                                    speed
                                )
                                .putInt(
                                    StringDecoder.decode(""),
                                    interval
                                )
                                .putString(
                                    StringDecoder.decode(""),
                                    f.appName
                                )
                                .send()

                            reportCount++
                            lastReportTime = currentTime
                            // Saved together with the timer so the next delta starts from this
                            // report.
                            lastBytes = done
                        }
                    }
                    Logger2.log(
                        StringDecoder.decode(""), StringDecoder.decode("") + progress
                    )

                    downloadApkProgressCallback(f.url, 2, progress)
                }

                override fun onFailed(oc: DownloadTask?, e: Throwable?) {
                    AnalyticsEvents.logNamedEvent(
                        StringDecoder.decode("") + f.url + StringDecoder.decode("") + f.packageName + StringDecoder.decode("") + f.appName
                    )
                    // Failure keeps the last percentage so the page can show where it stopped.
                    downloadApkProgressCallback(
                        f.url, 16,
                        progress
                    )
                    clearFileTask()
                }

                override fun onCompleted(oc: DownloadTask?) {
                    AnalyticsEvents.logNamedEvent(
                        StringDecoder.decode("") + f.url + StringDecoder.decode("") + f.packageName + StringDecoder.decode("") + f.appName
                    )
                    // With no task or no path only the log line above runs, and there is no
                    // progress callback and no install.
                    val path = oc?.path ?: return
                    // 安装apk
                    progress = 100F
                    downloadApkProgressCallback(
                        f.url, 8,
                        100F
                    )
                    // Install starts only after the page has been told the download is complete.
                    FileDownloaderHelper.install(path)

                    clearFileTask()
                }

                private fun clearFileTask() {
                    currentDownloadWithFileDownloaderTask = null
                }
            },
            true
        )
        try {
            // getOrThrow rethrows the stored failure, which sends control to the catch block, so
            // the field is only set for a task that actually started.
            val dt = result.getOrThrow()
            // 记录成功开启的下载任务
            AnalyticsEvents.newEvent(StringDecoder.decode(""))
                .putInt(
                    StringDecoder.decode(""),
                    1
                )
                .putString(
                    StringDecoder.decode(""),
                    f.url
                )
                .putString(
                    StringDecoder.decode(""),
                    f.appName
                )
                .send()
            currentDownloadWithFileDownloaderTask = dt
        } catch (e: Exception) {
            e.printStackTrace()
            // 记录开启失败
            AnalyticsEvents.logNamedEvent(StringDecoder.decode("") + f.url + StringDecoder.decode("") + f.packageName + StringDecoder.decode("") + f.appName)
            // A start failure looks to the page like any other failure: code 16 with 0 progress.
            downloadApkProgressCallback(f.url, 16, 0F)
        }
    }

    // 接入新的视频代码位
    private fun newDisplayVideoAd(adLoc: String, doId: String) {
        // The requester takes doId before adLoc; whatever script URL it returns is run in the
        // page, if a WebView is still present.
        onceVideoAdProvider.requestVideoAdWithStats(this, doId, adLoc, object : VideoAdRequester.AdResultCallback {
            override fun onResult(url: String) {
                getWebView()?.let {
                    it.loadUrl(url)
                    JSHookAop.loadUrl(it, url)
                }
            }
        })
    }

    private fun payOrderWithCommodity(payArg: String) {
        // The holder looks the WebView up each time it is asked, so late results reach the current
        // view or find null.
        PurchaseBridge.purchaseWithWebView(payArg, object : PurchaseBridge.WebViewHolder {
            override fun getWebView(): WebView? {
                return this@WzWebViewActivity.getWebView()
            }
        })
    }

    private fun redeemCodeDialog(qqDeeplink: String) {
        // On success the callback template is formatted with no arguments and run in the page;
        // dismissal without success sends nothing.
        GameEnhancedRedPacketRedeemCodeDialog.show(
            this,
            qqDeeplink,
            object : GameEnhancedRedPacketRedeemCodeDialog.RedeemCallback {
                override fun onSuccess() {
                    getWebView()?.let {
                        val js = JS_REDEEM_CODE_SUCCESS_CALLBACK.format(Locale.getDefault())
                        it.loadUrl(js)
                        JSHookAop.loadUrl(it, js)
                    }

                }
            }
        )
    }

    private fun useAdCardWithVip(id: Long) {
        // Passes the page-supplied id to the order-status lookup; results go to the page through
        // the holder's WebView.
        PurchaseBridge.fetchOrderStatus(id, object : PurchaseBridge.WebViewHolder {
            override fun getWebView(): WebView? {
                return this@WzWebViewActivity.getWebView()
            }
        })
    }

    private fun vipInfo() {
        // Balance lookup needs no arguments; the result goes to the page through the same holder
        // pattern.
        PurchaseBridge.fetchBalance(object : PurchaseBridge.WebViewHolder {
            override fun getWebView(): WebView? {
                return this@WzWebViewActivity.getWebView()
            }
        })
    }

    /**
     * Empty hook for subclasses; the bridge listener below has its own empty updateRedPacketAmount
     * and does not call this.
     */
    open fun updateRedPacketAmount(amount: Double) {

    }

    /**
     * Built on first access; onCreate attaches it to root_view and onDestroy destroys it.
     */
    private val feedAdDisplayProvider: AdViewManager by lazy {
        AdViewManager(this)
    }

    /**
     * One requester serves both newDisplayVideoAd and displayInsertAd.
     */
    private val onceVideoAdProvider: VideoAdRequester by lazy {
        VideoAdRequester()
    }

    private fun displayFeedAd(adLoc: String, doId: String) {
        // The returned script URL is run in the page so it learns the ad result.
        feedAdDisplayProvider.loadAd(this, adLoc, doId, object : AdViewManager.LogSink {
            override fun onResult(jsUrl: String) {
                getWebView()?.let {
                    it.loadUrl(jsUrl)
                    JSHookAop.loadUrl(it, jsUrl)
                }
            }
        })
    }

    private fun closeFeedAd(doId: String) {
        // Dismisses the feed ad that doId names; nothing is sent to the page.
        feedAdDisplayProvider.dismissAd(this, doId)
    }

    private fun displayVideoAd(adLoc: String, doId: String) {
        val provider = object : AdLoader.AdParamsProvider {
            // No extra JSON parameters go to the loader; the WebView is resolved when the loader
            // asks for it.
            override fun getJsonParams(): JSONObject? {
                return null
            }

            override fun getWebView(): WebView? {
                return this@WzWebViewActivity.getWebView()
            }
        }
        AdLoader.loadAd(this, adLoc, doId, provider)
    }

    private fun displayInsertAd(adLoc: String, doId: String) {
        // Uses the plain request without the stats variant, with the same doId-then-adLoc order
        // and the same page callback.
        onceVideoAdProvider.requestVideoAd(this, doId, adLoc, object : VideoAdRequester.AdResultCallback {
            override fun onResult(url: String) {
                getWebView()?.let {
                    it.loadUrl(url)
                    JSHookAop.loadUrl(it, url)
                }
            }
        })
    }


    /**
     * Every field has a default, so JSON missing a key still decodes; an empty packageName selects
     * the timestamp file name.
     */
    @Serializable
    data class DownloadArgs(
        val url: String = "",
        val packageName: String = "",
        val appName: String = "",
        val downloadWay: Int = 1,
    )

    override fun initWebViewInterfaceCustomWithChild() {
        /**
         * The parent's interfaces are registered first; with no WebView nothing from this class is
         * added.
         */
        super.initWebViewInterfaceCustomWithChild()
        val w = getWebView() ?: return
        /**
         * A single bridge object under one name carries every page-to-native call handled here.
         */
        w.addJavascriptInterface(
            VipJsBridge(object : VipJsBridge.Listener {
                // The balance sent by the page is ignored here.
                override fun updateRedPacketAmount(balance: Double) {
                }

                override fun onUseAdCard(id: Long) {
                    // Each override that calls super runs the listener's default behaviour first,
                    // then the native action.
                    super.onUseAdCard(id)
                    useAdCardWithVip(id)
                }

                override fun onTakeOverBackPressed(takeOver: Boolean) {
                    super.onTakeOverBackPressed(takeOver)
                    // Only the page can change this flag, and it stays as last set until the page
                    // changes it again.
                    takeOverBackPressed = takeOver
                }

                override fun onVipInfo() {
                    super.onVipInfo()
                    vipInfo()
                }

                override fun onRedeemCode(qqDeeplink: String) {
                    super.onRedeemCode(qqDeeplink)
                    redeemCodeDialog(qqDeeplink)
                }

                override fun onPayOrder(payArg: String) {
                    super.onPayOrder(payArg)
                    payOrderWithCommodity(payArg)
                }

                override fun onDownloadApk(downloadArg: String) {
                    super.onDownloadApk(downloadArg)
                    downloadApkAndInstall(downloadArg)
                }

                override fun onPlayVideoAd(doId: String, adLoc: String) {
                    displayVideoAd(doId, adLoc)
                }

                override fun onPlayNewVideoAd(adLoc: String, doId: String) {
                    newDisplayVideoAd(adLoc, doId)
                }

                override fun onInsertAd(adLoc: String, doId: String) {
                    displayInsertAd(adLoc, doId)
                }

                override fun onFeedAd(adLoc: String, doId: String) {
                    displayFeedAd(adLoc, doId)
                }

                override fun onCloseFeedAd(doId: String) {
                    closeFeedAd(doId)
                }

                override fun onWelfareCenterReward(code: String) {
                    super.onWelfareCenterReward(code)
                    showWelfareCenterRewardDialog(code)
                }

                override fun onReserved() {
                    super.onReserved()
                }
            }),
            StringDecoder.decode("")
        )
    }

    override fun onBackPressed() {
        // JS接管返回键交互
        val w = getWebView()
        // Both a live WebView and the page's request are needed; otherwise the default back
        // behaviour runs.
        if (w != null && takeOverBackPressed) {
            // The page decides what back means; the screen stays open unless the script closes it.
            w.loadUrl(JS_ON_BACKPRESSED)
            JSHookAop.loadUrl(w, JS_ON_BACKPRESSED)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Applies the utility's soft-keyboard layout adjustment to this screen.
        KeyboardUtils.fixAndroidBug5497(this)
        // Feed ads get a container only when the layout has root_view; findViewById returns null
        // otherwise.
        findViewById<ConstraintLayout>(R.id.root_view)?.let {
            feedAdDisplayProvider.attachTo(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels downloads after super.onDestroy so no task outlives the screen.
        cancelDownload()
        feedAdDisplayProvider.destroy()
    }

    open fun showWelfareCenterRewardDialog(coin: String) {
        // Passes 0 and the coin string from the page straight to the dialog; subclasses may
        // override this to show a different dialog.
        WelfareCenterRewardRealDialog.show(this,0,coin)
    }

}
