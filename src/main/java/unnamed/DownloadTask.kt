/*
 * Downloads one file on its own thread and posts every listener call to the main thread. start()
 * posts onPending and spawns the worker. The worker streams 16 KB reads into the file and reports
 * start, throttled progress, then completion or failure. cancel() sets a volatile flag that the
 * loop checks between reads; the partial file is then deleted and no failure is reported.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

/**
 * One file download: start() fetches [url] (with the request [headers]) into [path] on a worker
 * thread and reports to the listener on the main thread; cancel() stops it.
 */
class DownloadTask(
    val url: String,
    val path: String,
    private val listener: DownloadListener?,
    private val headers: Map<String, String> = emptyMap(),
) {
    /**
     * Numbered from 1 per process by a shared counter; the id also names the worker thread.
     */
    val id: Int = nextId.incrementAndGet()

    @Volatile
    private var cancelled = false
    private val main = Handler(Looper.getMainLooper())

    fun start(): DownloadTask {
        // Clears an earlier cancel, so a task can be started again.
        cancelled = false
        main.post { listener?.onPending(this, 0, 0) }
        Thread({ run() }, "download-$id").start()
        return this
    }

    fun getTaskInfo(): String = "$id $url $path"

    fun cancel() {
        // Only the first cancel posts the callbacks; later calls return at once.
        if (cancelled) return
        cancelled = true
        main.post {
            listener?.onCancelled(this)
            listener?.onDownloadCancelled(this)
        }
    }

    private fun run() {
        var connection: HttpURLConnection? = null
        try {
            val opened = URL(url).openConnection() as HttpURLConnection
            headers.forEach { (name, value) -> opened.setRequestProperty(name, value) }
            connection = opened
            // Non-2xx responses reach the catch block as an IOException.
            if (connection.responseCode !in 200..299) throw IOException("HTTP " + connection.responseCode)
            // -1 when the server sends no length.
            val total = connection.contentLength
            main.post {
                listener?.onStarted(this)
                listener?.onStarted(this, 0, total)
                listener?.onDownloadStart(this, 1, 0)
            }
            val file = File(path)
            // Creates missing parent folders; an existing file at path is overwritten.
            file.parentFile?.mkdirs()
            var soFar = 0
            var lastReport = 0L
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(16 * 1024)
                    while (!cancelled) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        soFar += n
                        val now = System.currentTimeMillis()
                        // Throttles progress to about one post every 200 ms; the first read always
                        // posts, since lastReport starts at 0.
                        if (now - lastReport > 200) {
                            lastReport = now
                            // Copied to a val so the posted lambda sees this count, not a later
                            // one.
                            val done = soFar
                            main.post {
                                listener?.onProgress(this, done, total)
                                listener?.onDownloading(this, done, total)
                                listener?.onDownloadProgress(this, done, total)
                            }
                        }
                    }
                }
            }
            if (cancelled) {
                file.delete()
                return
            }
            val done = soFar
            main.post {
                // With no length, the final progress uses the byte count as the total: 5,000 bytes
                // read gives 5,000 of 5,000.
                listener?.onProgress(this, done, if (total > 0) total else done)
                listener?.onDownloading(this, done, if (total > 0) total else done)
                listener?.onDownloadProgress(this, done, if (total > 0) total else done)
                listener?.onCompleted(this)
                listener?.onDownloadSuccess(this)
            }
        } catch (e: Exception) {
            // Errors after a cancel are dropped, since the cancel callbacks were already posted.
            if (!cancelled) {
                main.post {
                    listener?.onError(this, e)
                    listener?.onFailed(this, e)
                    listener?.onDownloadFailed(this, e)
                }
            }
        } finally {
            connection?.disconnect()
        }
    }

    private companion object {
        val nextId = AtomicInteger()
    }
}
