/*
 * A non-null response is served instead of the network; null lets the next rule or the network
 * handle the request.
 */
package unnamed

import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse

/** A rule of the game page's web requests: answers a request itself (local or cached file) or null to let it go. */
interface WebRequestCall {
    fun intercept(request: WebResourceRequest): WebResourceResponse?
}
