/*
 * Collects a url, save path, headers and an optional listener through chained setters, then builds
 * a DownloadTask from them. listener(...) returns the task unstarted, while start() builds one
 * with the listener set earlier, which may still be null, and starts it. getInstance always makes
 * a new builder.
 */
package unnamed

/** Builds a file download (DownloadTask): url, save path and listener, then start() on the task. */
class Downloader private constructor() {
    private var url = ""
    private var path = ""

    fun url(url: String) = apply { this.url = url }
    fun create(url: String) = url(url)

    fun savePath(path: String) = apply { this.path = path }
    fun setPath(path: String) = savePath(path)

    fun prepare() = this

    private var listener: DownloadListener? = null
    private val headers = LinkedHashMap<String, String>()

    fun addHeader(name: String, value: String) = apply { headers[name] = value }

    /** The download task, not yet started. */
    fun listener(listener: DownloadListener): DownloadTask = DownloadTask(url, path, listener, headers)

    fun setListener(listener: DownloadListener) = apply { this.listener = listener }

    fun start(): DownloadTask = DownloadTask(url, path, listener, headers).start()

    companion object {
        @JvmStatic
        fun getInstance(): Downloader = Downloader()
    }
}
