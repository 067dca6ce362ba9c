/*
 * Every method has an empty default, so a listener overrides only what it needs. DownloadTask
 * calls each group of aliases together, so overriding two aliases of one event runs both.
 */
package unnamed

/**
 * Callbacks of a file download (DownloadTask). Each event comes under the names the pages
 * override (onStarted/onProgress/onError, onDownloading/onFailed, onDownload*); all are optional.
 */
interface DownloadListener {
    /**
     * Sent first by start, always with 0 and 0.
     */
    fun onPending(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {}

    fun onStarted(task: DownloadTask?) {}

    /**
     * totalBytes is -1 when the server gives no length.
     */
    fun onStarted(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {}

    fun onProgress(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {}

    fun onDownloading(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {}

    fun onPaused(task: DownloadTask?, soFarBytes: Int, totalBytes: Int) {}

    fun onCompleted(task: DownloadTask?) {}

    fun onError(task: DownloadTask?, e: Throwable?) {}

    fun onFailed(task: DownloadTask?, e: Throwable?) {}

    fun onCancelled(task: DownloadTask?) {}

    /**
     * From DownloadTask, blockCount is always 1 and downloadedSize is 0.
     */
    fun onDownloadStart(task: DownloadTask?, blockCount: Int, downloadedSize: Int) {}

    fun onDownloadProgress(task: DownloadTask?, currentSize: Int, totalSize: Int) {}

    fun onDownloadResumed(task: DownloadTask?, blockCount: Int, downloadedSize: Int) {}

    fun onDownloadSuccess(task: DownloadTask?) {}

    fun onDownloadCancelled(task: DownloadTask?) {}

    fun onDownloadFailed(task: DownloadTask?, e: Throwable?) {}
}
