/*
 * Three interception rules: one serves a local folder, one downloads into a size-bounded cache,
 * and one asks a list of rules in order. Both file rules stream a file with a MIME type guessed
 * from its extension, falling back to application/octet-stream. A request a rule does not cover
 * gets null.
 */
package unnamed

import android.webkit.MimeTypeMap
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.URL

private fun mimeOf(path: String): String =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path)) ?: "application/octet-stream"

private fun fileResponse(file: File): WebResourceResponse =
    WebResourceResponse(mimeOf(file.name), "UTF-8", FileInputStream(file))

/** Serves a game page's files from its unzipped offline package: [remoteUrlNoScheme] maps onto [localFolder]. */
class LocalPathRule(private val remoteUrlNoScheme: String, private val localFolder: String) : WebRequestCall {
    override fun intercept(request: WebResourceRequest): WebResourceResponse? {
        val url = request.url ?: return null
        val noScheme = (url.host ?: return null) + (url.path ?: "")
        if (!noScheme.startsWith(remoteUrlNoScheme)) return null
        val root = File(localFolder).canonicalFile
        val file = File(root, noScheme.removePrefix(remoteUrlNoScheme).trimStart('/')).canonicalFile
        // With remoteUrlNoScheme example.com/game that maps to localFolder/js/a.js; a canonical
        // path that climbs out of the root, or that is not a regular file, returns null.
        return if (file.isFile && file.path.startsWith(root.path + File.separator)) fileResponse(file) else null
    }
}

/**
 * Keeps what a game page loads from the [allowedHosts] in [dir], at most [maxSize] bytes (the oldest
 * files go first), and serves it from there the next time.
 */
class DiskCacheRule(private val dir: File, private val maxSize: Long, private val allowedHosts: CaseInsensitiveSet) : WebRequestCall {
    override fun intercept(request: WebResourceRequest): WebResourceResponse? {
        val url = request.url ?: return null
        val host = url.host ?: return null
        if (!allowedHosts.containsIgnoreCase(host)) return null
        // The name is the URL's hash in hex plus its last segment, e.g. <hex>_logo.png, keeping
        // the extension for the MIME guess.
        val file = File(dir, Integer.toHexString(url.toString().hashCode()) + "_" + (url.lastPathSegment ?: ""))
        if (!file.isFile) {
            val connection = URL(url.toString()).openConnection() as HttpURLConnection
            try {
                // Non-2xx answers and any exception return null so the web view loads the resource
                // itself; finally still disconnects.
                if (connection.responseCode !in 200..299) return null
                // Written under a .part name and renamed when complete, so an interrupted download
                // never passes the isFile check.
                val part = File(dir, file.name + ".part")
                connection.inputStream.use { input -> part.outputStream().use { input.copyTo(it) } }
                part.renameTo(file)
            } catch (e: Exception) {
                return null
            } finally {
                connection.disconnect()
            }
            trim()
        }
        // Touching the time on every hit makes trim drop the least recently used files first.
        file.setLastModified(System.currentTimeMillis())
        return fileResponse(file)
    }

    private fun trim() {
        val files = dir.listFiles()?.sortedBy { it.lastModified() } ?: return
        // With maxSize 100 and sizes 60, 50, 30 from oldest: the total is 140, deleting the 60
        // leaves 80, and the loop stops.
        var size = files.sumOf { it.length() }
        for (f in files) {
            if (size <= maxSize) break
            size -= f.length()
            f.delete()
        }
    }
}

/** The first answer of [rules], in their order. */
class CompositeRule(private val rules: List<WebRequestCall>) : WebRequestCall {
    /**
     * Later rules are not asked once one answers, and an empty list always returns null.
     */
    override fun intercept(request: WebResourceRequest): WebResourceResponse? =
        rules.firstNotNullOfOrNull { it.intercept(request) }
}
