/*
 * Builds the target path and starts a DownloadTask, returning failures as a Result instead of
 * throwing.
 */
package unnamed

import android.net.Uri
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * 应用内下载：把文件下载到应用的外部文件目录，下载好的安装包交给系统安装
 */
object DownloadManager {

    /**
     * 开始下载 [url] 到 [dirName] 目录下的 [fileName]（为空时取链接中的文件名）
     */
    @JvmStatic
    fun download(url: String, dirName: String, fileName: String, listener: DownloadListener): Result<DownloadTask> =
        runCatching {
            val app = Utils.getApp()
            // getExternalFilesDir gives null when external storage is unavailable, and the
            // internal files directory is used then.
            val dir = app.getExternalFilesDir(dirName) ?: File(app.filesDir, dirName)
            // When fileName is empty, a link whose last path segment is app.apk saves as app.apk.
            val name = fileName.ifEmpty { Uri.parse(url).lastPathSegment ?: "" }
            // An empty link, or no file name from either source, fails the Result here.
            require(url.isNotEmpty() && name.isNotEmpty()) { "no download url" }
            DownloadTask(url, File(dir, name).path, listener).start()
        }

    /** 安装下载好的安装包 */
    @JvmStatic
    fun installApk(path: String) {
        AppUtils.installApp(path)
    }
}
