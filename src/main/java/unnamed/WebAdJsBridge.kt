/*
 * Each page call is posted through a Handler bound to the main looper and then reaches the
 * Callback method for the same action, with updateRedPacketAmount arriving as onAmount.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * 提现页面的广告桥（与 [JsInterface] 相同的页面方法），转到主线程交给 [Callback]
 */
class WebAdJsBridge(private val callback: Callback) {

    /**
     * No defaults here: an implementer must handle all six calls.
     */
    interface Callback {
        fun showVideoAd(position: String, showTag: String)
        fun showNewVideoAd(position: String, showTag: String)
        fun showFeedAd(position: String, viewId: String)
        fun showInsertAd(position: String, showTag: String)
        fun closeFeedAd(viewId: String)
        fun onAmount(value: Double)
    }

    /**
     * post always queues, even when called from the main thread, so a callback never runs inside
     * the page's own call.
     */
    private val main = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun displayVideoAd(position: String, showTag: String) {
        // Arguments are captured by the lambda and delivered unchanged.
        main.post { callback.showVideoAd(position, showTag) }
    }

    @JavascriptInterface
    fun newDisplayVideoAd(position: String, showTag: String) {
        main.post { callback.showNewVideoAd(position, showTag) }
    }

    @JavascriptInterface
    fun displayFeedAd(position: String, viewId: String) {
        main.post { callback.showFeedAd(position, viewId) }
    }

    @JavascriptInterface
    fun displayInsertAd(position: String, showTag: String) {
        main.post { callback.showInsertAd(position, showTag) }
    }

    @JavascriptInterface
    fun closeFeedAd(viewId: String) {
        main.post { callback.closeFeedAd(viewId) }
    }

    @JavascriptInterface
    fun updateRedPacketAmount(value: Double) {
        main.post { callback.onAmount(value) }
    }
}
