/*
 * A bridge the WebView page calls through @JavascriptInterface. Such calls arrive on a WebView
 * background thread, so each method posts to the main looper and returns at once. The Callback
 * then runs later on the main thread, in the order the calls came.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

/**
 * 提现页面的广告桥：页面调用展示/关闭广告、更新红包金额，转到主线程交给 [Callback]
 */
class JsInterface(private val callback: Callback) {

    interface Callback {
        fun closeFeedAd(unitId: String)
        fun displayFeedAd(unitId: String, showTag: String)
        fun displayInsertAd(unitId: String, showTag: String)
        fun displayVideoAd(unitId: String, showTag: String)
        fun newDisplayVideoAd(unitId: String, showTag: String)
        fun updateRedPacketAmount(amount: Double)
    }

    /**
     * Built on the main looper explicitly, so the bridge can be constructed on any thread.
     */
    private val main = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun closeFeedAd(unitId: String) {
        main.post { callback.closeFeedAd(unitId) }
    }

    @JavascriptInterface
    fun displayFeedAd(unitId: String, showTag: String) {
        main.post { callback.displayFeedAd(unitId, showTag) }
    }

    @JavascriptInterface
    fun displayInsertAd(unitId: String, showTag: String) {
        main.post { callback.displayInsertAd(unitId, showTag) }
    }

    @JavascriptInterface
    fun displayVideoAd(unitId: String, showTag: String) {
        main.post { callback.displayVideoAd(unitId, showTag) }
    }

    @JavascriptInterface
    fun newDisplayVideoAd(unitId: String, showTag: String) {
        main.post { callback.newDisplayVideoAd(unitId, showTag) }
    }

    @JavascriptInterface
    fun updateRedPacketAmount(amount: Double) {
        // The amount passes through exactly as the page sent it, with no rounding or check.
        main.post { callback.updateRedPacketAmount(amount) }
    }
}
