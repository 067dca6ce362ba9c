/*
 * Picks a file name, builds the APK's path under the StoragePaths directory and starts a
 * DownloadTask there. Any exception thrown along the way is wrapped in the Result.
 */
package unnamed

import com.blankj.utilcode.util.AppUtils
import java.io.File

/**
 * H5 页面发起的 APK 下载与安装
 */
object FileDownloaderHelper {

    /**
     * 下载 APK 到应用的下载目录
     *
     * @param restart 是否删掉已有文件重新下载
     */
    fun download(
        url: String,
        appName: String,
        packageName: String,
        listener: DownloadListener,
        restart: Boolean,
    ): Result<DownloadTask> = runCatching {
        // Falls back from package name to app name to the url's hash code, so a file name exists
        // even when both names are empty.
        val name = packageName.ifEmpty { appName }.ifEmpty { url.hashCode().toString() }
        val path = StoragePaths.getDirectory() + File.separator + StringDecoder.decode("") +
            File.separator + name + StringDecoder.decode("")
        if (restart) {
            File(path).delete()
        }
        DownloadTask(url, path, listener).start()
    }

    /** 调起系统安装 */
    fun install(path: String) {
        AppUtils.installApp(path)
    }
}
