/*
 * Appends each entry to the URL's existing query, URL-encoded by Uri.Builder; null values become
 * empty parameters.
 */
package unnamed

import android.net.Uri

/** Query parameters added to a page URL. */
object UrlParams {
    @JvmStatic
    fun appendParams(url: String, params: Map<String, String?>): String {
        val builder = Uri.parse(url).buildUpon()
        params.forEach { (key, value) -> builder.appendQueryParameter(key, value ?: "") }
        return builder.build().toString()
    }
}
