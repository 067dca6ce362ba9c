/*
 * Decides, for one game request, whether an offline package is needed by comparing a normalized
 * package URL with a per-game database record. It then builds a combined set of web-request rules
 * for local-path mapping and/or a disk cache and hands it to the listener. When a download is
 * needed, the package is downloaded, unzipped, tracked and its archive deleted. requestGameSuccess
 * drives the flow, and the listener sees onDownloadRequired first and onFinished either at once or
 * from the download callbacks. The coroutine scope and the single downloadTask reference are
 * shared by all calls, and cancel() ends both for good.
 */
package com.daltatix.yhyyb.game.bussiness.container

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ZipUtils
import com.daltatix.yhyyb.game.bussiness.db.GameBusinessDatabase
import java.io.File
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.AdAnalytics
import unnamed.CardInfo
import unnamed.CaseInsensitiveSet
import unnamed.CompositeRule
import unnamed.DiskCacheRule
import unnamed.DownloadTask
import unnamed.Downloader
import unnamed.EventTracker
import unnamed.GameOfflinePackageEntity
import unnamed.LocalPathRule
import unnamed.StringDecoder
import unnamed.WebRequestCall

class GameProxyController {
    /**
     * Every launch names Main or IO explicitly, so this dispatcher is never used directly. The
     * scope is never recreated, so after cancel() later requests launch into a cancelled scope and
     * do not run.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Holds only the latest download. It is set when a download is built and cleared on
     * completion, error or pause, so cancel() reaches only a running download.
     */
    private var downloadTask: DownloadTask? = null

    /**
     * 下载并解压离线包
     */
    private fun downloadOfflinePackage(gameRequest: CardInfo, offlineZipFolder: String,offlineUnzipFolder:String, listener: DownloadListener) {
        // A null config or description gives an empty URL string here.
        val urlStr = gameRequest.config?.rawDescription.orEmpty()
        // The download URL is the normalized one with a substitution applied, so it can differ
        // from the URL stored in the database.
        val url = urlStr.normalizeUrl().replace(replaceSource, replaceTarget)
        // Taken before the task is built, so costTime in onCompleted spans the whole download.
        val startTime = System.currentTimeMillis()
        downloadTask = Downloader.getInstance()
            .url(url)
            .savePath(offlineZipFolder)
            .listener(object : unnamed.DownloadListener {

                override fun onProgress(task: DownloadTask?, soFar: Int, total: Int) {
                    scope.launch(Dispatchers.Main) {
                        // Float multiplication before division avoids integer truncation: soFar
                        // 512 and total 2048 give 25.0.
                        val progress = soFar * 100f / total
                        AdAnalytics.log(StringDecoder.decode("") + progress)
                        // Progress reaches the listener on Main, not on the downloader's callback
                        // thread.
                        listener.onDownloadOfflinePackageProgress(progress)
                    }
                }

                override fun onCompleted(task: DownloadTask?) {
                    AdAnalytics.log(StringDecoder.decode(""))
                    // Download time in milliseconds, measured from startTime.
                    val costTime = System.currentTimeMillis() - startTime
                    AdAnalytics.logDetail("${gameRequest.name}-${gameRequest.tag}${StringDecoder.decode("")}${costTime}".trimIndent())
                    scope.launch(Dispatchers.Main) {
                        // 下载完成，更新进度为100%
                        listener.onDownloadOfflinePackageProgress(100f)

                        // 解压
                        val (success, error, costTimeUnZip) = withContext(Dispatchers.IO) {
                            // Unzip runs on IO, and any exception is turned into a result instead
                            // of thrown, so tracking, archive deletion and onFinished still happen
                            // after a failed unzip.
                            try {
                                val unZipStartTime = System.currentTimeMillis()
                                // The archive is read from the path the downloader saved to, and
                                // its contents go into the unzip folder.
                                ZipUtils.unzipFile(offlineZipFolder, offlineUnzipFolder)
                                val costTimeUnZip = System.currentTimeMillis() - unZipStartTime
                                AdAnalytics.log("${gameRequest.name}-${gameRequest.tag}${StringDecoder.decode("")}${costTimeUnZip}".trimIndent())
                                // The triple holds success, the error message and the unzip time
                                // in ms. A failure carries 0 ms and the exception message.
                                Triple(true, "", costTimeUnZip)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Triple(false, e.message.orEmpty(), 0L)
                            }
                        }
                        AdAnalytics.log(StringDecoder.decode("") + success)

                        // 埋点事件
                        val eventMap = JSONObject()
                        // Unzip time is recorded only when the unzip succeeded. Download time and
                        // the other fields are always sent.
                        if (success) {
                            eventMap.put(StringDecoder.decode(""), costTimeUnZip)
                        }
                        eventMap.put(StringDecoder.decode(""), costTime)
                        eventMap.put(StringDecoder.decode(""), StringDecoder.decode("") + success)
                        eventMap.put(StringDecoder.decode(""), error)
                        eventMap.put(StringDecoder.decode(""), gameRequest.name)
                        eventMap.put(StringDecoder.decode(""), gameRequest.tag)
                        EventTracker.track(StringDecoder.decode(""), eventMap)

                        // 删除ZIP文件
                        launch(Dispatchers.IO) {
                            // The deletion runs in a child coroutine that is not awaited, so
                            // onFinished can be called before the archive is gone.
                            FileUtils.delete(offlineZipFolder)
                        }

                        // 通知外部下载流程结束（成功或失败都通知）
                        listener.onFinished()
                        // Cleared after notifying, so cancel() no longer targets a finished task.
                        downloadTask = null
                    }
                }

                // The error path reports the same onFinished signal as completion. The listener
                // gets no separate failure callback.
                override fun onError(task: DownloadTask?, e: Throwable?) {
                    scope.launch(Dispatchers.Main) {
                        // 失败埋点
                        val eventMap = JSONObject()
                        eventMap.put(StringDecoder.decode(""), StringDecoder.decode(""))
                        eventMap.put(StringDecoder.decode(""), e?.message.orEmpty())
                        eventMap.put(StringDecoder.decode(""), gameRequest.name)
                        eventMap.put(StringDecoder.decode(""), gameRequest.tag)
                        EventTracker.track(StringDecoder.decode(""), eventMap)

                        val msg = "${gameRequest.name}-${gameRequest.tag}${StringDecoder.decode("")}${e?.message.orEmpty()}".trimIndent()
                        AdAnalytics.log(msg)

                        // 通知下载流程结束
                        listener.onFinished()
                        downloadTask = null
                    }
                }

                // A pause clears the reference but calls no listener method, so onFinished does
                // not come from this path.
                override fun onPaused(task: DownloadTask?, soFar: Int, total: Int) {
                    // 暂停时清理任务引用
                    AdAnalytics.log(StringDecoder.decode("") + (soFar * 100f / total).toInt())
                    downloadTask = null
                }

                // Pending and cancelled events are ignored, so a download stopped by cancel()
                // produces no listener callback.
                override fun onPending(task: DownloadTask?, soFar: Int, total: Int) {}

                override fun onCancelled(task: DownloadTask?) {}
            })
        downloadTask?.start()
    }

    companion object {
        // 最大缓存大小500MB
        const val MAX_CACHE_SIZE = 500L * 1024 * 1024
        @JvmField
        val offlineDirName = StringDecoder.decode("")
        @JvmField
        val replaceSource = StringDecoder.decode("")
        @JvmField
        val replaceTarget = StringDecoder.decode("")
        @JvmField
        val offlineIndexDirName = StringDecoder.decode("")
        @JvmField
        val offlineZipName = StringDecoder.decode("")

        /**
         * These names are loaded into each DiskCacheRule through buildSettingsSnapshot.
         */
        private val allowedHosts = setOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )
    }

    /**
     * Builds a new case-insensitive set per call, so each DiskCacheRule gets its own instance.
     */
    private fun buildSettingsSnapshot(): CaseInsensitiveSet {
        return CaseInsensitiveSet().apply {
            addAllNames(allowedHosts)
        }
    }

    /**
     * 去掉url中的query和fragment，解析失败时原样返回
     */
    private fun String.normalizeUrl(): String {
        // Rebuilds the URL from protocol, host, optional port and path, which drops query,
        // fragment and user info. A URL with port 8080, path /g/index.html and query v=2 comes
        // back with the same port and path and no query.
        return try {
            val url = URL(this)
            val protocol = url.protocol
            val host = url.host
            // URL.port is -1 when no port is written, and then the three-argument constructor
            // keeps the port out of the result.
            val port = url.port.takeIf { it != -1 }
            val path = url.path ?: StringDecoder.decode("")
            (if (port != null) URL(protocol, host, port, path) else URL(protocol, host, path)).toString()
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            // Malformed input is returned unchanged, so callers go on with the raw string.
            this
        }
    }

    /**
     * The task is cancelled before the scope. Coroutines still queued on the scope, such as
     * onCompleted handling, will not run, so the listener may never get onFinished.
     */
    fun cancel() {
        downloadTask?.cancel()
        scope.cancel()
    }


    fun requestGameSuccess(gameRequest: CardInfo, listener: DownloadListener) {
        // Runs on Main, switching to IO only for database calls and file deletion.
        scope.launch(Dispatchers.Main) {
            val sb = StringBuilder()
            // A missing config counts as false for both flags.
            val needInjectJs: Boolean = gameRequest.config?.isLocked() ?: false
            val needHtmlCache: Boolean = gameRequest.config?.isStarred() ?: false
            // With neither flag set, no rules are created and the listener is told at once that no
            // download is required and the flow is finished.
            if (!needInjectJs && !needHtmlCache) {
                listener.onDownloadRequired(false)
                listener.onFinished()
                return@launch
            }
            // This buffer collects a trace of the decisions and is written once, through
            // logDetail, at the end.
            sb.append("${gameRequest.name}-${gameRequest.tag}\n")
            sb.append("${StringDecoder.decode("")}${needInjectJs}${StringDecoder.decode("")}${needHtmlCache}\n")

            // 1. 设置离线包 (ZIP 和解压后的目录)
            val offlineUnzipFolder = PathUtils.join(PathUtils.join(PathUtils.getInternalAppFilesPath(), StringDecoder.decode("")), gameRequest.name)
            FileUtils.createOrExistsDir(offlineUnzipFolder)

            val offlinePath = gameRequest.config?.rawDescription ?: return@launch

            // The normalized URL is the key compared with the database, so a change only in the
            // query string does not trigger a new download.
            val urlStr = offlinePath.normalizeUrl()
            sb.append("${StringDecoder.decode("")}${urlStr}\n")
            // This scheme-less form becomes the prefix that LocalPathRule maps to the local unzip
            // folder.
            val remoteUrlNoScheme = urlStr.replace(StringDecoder.decode(""), "")
            // The folder name is derived from the URL and stored in the record, so each distinct
            // package URL gets its own folder under the game's folder.
            val diskResourceDir = remoteUrlNoScheme
                .replace(StringDecoder.decode(""), "")
                .replace(StringDecoder.decode(""), "")
                .replace(StringDecoder.decode(""), StringDecoder.decode(""))
            val diskResourceFolder = PathUtils.join(offlineUnzipFolder,diskResourceDir)

            FileUtils.createOrExistsDir(diskResourceFolder)
            sb.append("${StringDecoder.decode("")}${offlineUnzipFolder}${StringDecoder.decode("")}${remoteUrlNoScheme}${StringDecoder.decode("")}${diskResourceDir}\n")
            val offlineZipFolder = PathUtils.join(diskResourceFolder, StringDecoder.decode(""))
            val offlineUnZipFolder = PathUtils.join(diskResourceFolder, StringDecoder.decode(""))


            //判断游戏包是否存在，根据数据库判断：如果获取到的url与数据库中的相同，若不存在就提示下载；如果url不同，提示下载，并更新数据库；，如果没获取到，说明是首次，就提示下载，并插入新数据

            //从数据库获取游戏包记录 ，
            val offlinePackageRecord = withContext(Dispatchers.IO) {
                // Records are looked up by game name only, one per game.
                GameBusinessDatabase.getInstance().getGameOfflinePackageDao().getOfflinePackageByGameName(gameRequest.name)
            }
            //判断是否需要下载
            var needDownload = false
            // On a first visit, a record is inserted even when only caching is wanted. A download
            // is requested only when JS injection is on.
            if (offlinePackageRecord == null) {
                //如果没获取到，说明是首次，就提示下载，并插入新数据
                sb.append(StringDecoder.decode(""))
                needDownload = needInjectJs
                withContext(Dispatchers.IO) {
                    GameBusinessDatabase.getInstance().getGameOfflinePackageDao().insertGameOfflinePackage(
                        GameOfflinePackageEntity(
                            gameRequest.name,
                            gameRequest.tag,
                            urlStr,
                            diskResourceDir
                        )
                    )
                }
            } else if (offlinePackageRecord.url != urlStr) {
                // The package URL has changed: the old folder is emptied, the record is updated,
                // and a download is requested when injection is on.
                sb.append(StringDecoder.decode("") + offlinePackageRecord.url + StringDecoder.decode(""))
                needDownload = needInjectJs
                //提示下载，更新数据库，删除旧缓存
                //删除旧缓存
                val oldOfflineUnzipFolder = PathUtils.join(offlineUnzipFolder,offlinePackageRecord.folderName)
                // deleteAllInDir empties the old folder but keeps it. The deletion is not awaited,
                // so it runs while the flow continues.
                launch(Dispatchers.IO) {
                    FileUtils.deleteAllInDir(oldOfflineUnzipFolder)
                }
                // The record gets the new URL and folder, so the next call with the same URL
                // reaches the else branch.
                withContext(Dispatchers.IO) {
                    GameBusinessDatabase.getInstance().getGameOfflinePackageDao().updateOfflinePackage(gameRequest.name,urlStr,diskResourceDir)
                }
            }else{
                //文件不存在就下载
                if (!FileUtils.isFileExists(offlineUnZipFolder)){
                    // The URL is the same but the unzipped folder is missing, so it is downloaded
                    // again, again only when injection is on.
                    sb.append(StringDecoder.decode(""))
                    needDownload = needInjectJs
                }
            }


            val list = mutableListOf<WebRequestCall>()
            //是否需要注入js
            if (needInjectJs) {
                // Maps requests under the remote prefix to the unzip folder, even while that
                // folder is still being downloaded.
                list.add(LocalPathRule(remoteUrlNoScheme, offlineUnZipFolder))
            }
            //是否需要缓存
            if (needHtmlCache) {
                //磁盘放在 根目录 游戏包根目录 url对应游戏包唯一目录 缓存目录 中
                val diskCacheFolder = PathUtils.join(diskResourceFolder, StringDecoder.decode(""))
                // The cache folder sits inside the per-URL folder, so it is emptied along with the
                // old package when the URL changes.
                FileUtils.createOrExistsDir(diskCacheFolder)
                list.add(
                    DiskCacheRule(
                        File(diskCacheFolder),
                        MAX_CACHE_SIZE,
                        buildSettingsSnapshot()
                    )
                )
            }
            // Past the early return, at least one flag is true, so the list always holds at least
            // one rule here.
            if (list.isNotEmpty()) {
                // The rules are delivered before any download starts.
                listener.onCreateWebRequestCall(CompositeRule(list))
            }

            // With a download, onFinished comes later from the completed or error callback instead
            // of here.
            if (needDownload) {
                listener.onDownloadRequired(true)
                downloadOfflinePackage(gameRequest, offlineZipFolder,offlineUnZipFolder, listener)
            } else {
                listener.onDownloadRequired(false)
                listener.onFinished()
            }
            // This is logged right after the download starts, not after it ends.
            AdAnalytics.logDetail(sb.toString())
        }
    }

    /**
     * 下载回调接口
     */
    interface DownloadListener {
        /**
         * Percent from 0 to 100, always called on Main.
         */
        fun onDownloadOfflinePackageProgress(progress: Float)  // 离线包下载进度
        fun onDownloadRequired(required: Boolean)              // 是否需要下载
        fun onCreateWebRequestCall(call: WebRequestCall?)             // 创建请求规则
        /**
         * Called on the early exit, on the no-download path, and after download completion or
         * error. It is not called on pause or cancel.
         */
        fun onFinished()                                       // 下载流程结束
    }

}
